package rule;

import enumerate.State;

public class MegaFireballEnemyDownHighPrio extends Rule {

  public MegaFireballEnemyDownHighPrio(GameStateInterface gameState) {
    super(gameState);
  }

  @Override
  public boolean satisfied() {
    int delay = 15;
    // Subtracting 15 makes the rule fire earlier. With 25 frames left, 25 - 15 = 10, which passes
    // the at-most-10 test.
    int nowRemainingFrame = gameState.getEnemyCharacterData().getRemainingFrame() - delay;

    boolean downOrRising = gameState.getEnemyMotionData().getMotionName().equals("DOWN") ||
        gameState.getEnemyMotionData().getMotionName().equals("RISE");

    if (gameState.getCommandCenter().getDistanceX() < 400
        && gameState.getMyCharacterData().getEnergy() >= 300 && downOrRising
        && nowRemainingFrame <= 10
        && gameState.getMyCharacterData().getState() != State.AIR &&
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
