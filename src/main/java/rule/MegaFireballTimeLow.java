package rule;

public class MegaFireballTimeLow extends Rule {

  public MegaFireballTimeLow(GameStateInterface gameState) {
    super(gameState);
  }

  @Override
  public boolean satisfied() {
    int delay = 15;
    int nowRemainingFrame = gameState.getEnemyCharacterData().getRemainingFrame() - delay;

    boolean downOrRising = gameState.getEnemyMotionData().getMotionName().equals("DOWN") ||
        gameState.getEnemyMotionData().getMotionName().equals("RISE");

    // Unlike MegaFireballEnemyDownHighPrio, it has no distance or my-airborne check. Remaining
    // frames minus 15 must be at most 10.
    if (gameState.getFrameData().getRemainingTime() < 10000
        && gameState.getMyCharacterData().getEnergy() >= 300 && downOrRising
        && nowRemainingFrame <= 10 &&
        ActiveComboRuleWrapper.getSingleton().rule == null) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void execute() {
    gameState.getCommandCenter().commandCall("STAND_D_DF_FC");
  }

  @Override
  public int getPriority() {
    return -5;
  }

}
