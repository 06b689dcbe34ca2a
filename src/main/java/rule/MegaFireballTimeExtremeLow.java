package rule;

public class MegaFireballTimeExtremeLow extends Rule {

  public MegaFireballTimeExtremeLow(GameStateInterface gameState) {
    super(gameState);
  }

  @Override
  public boolean satisfied() {
    // Unlike the other big-fireball rules, it checks no enemy state, distance or active combo.
    if (gameState.getFrameData().getRemainingTime() < 2000
        && gameState.getMyCharacterData().getEnergy() >= 300 &&
        !gameState.getMyMotionData().getMotionName().equals("CHANGE_DOWN") &&
        !gameState.getMyMotionData().getMotionName().equals("DOWN") &&
        gameState.getMyCharacterData().getHp() > 0) {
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
    return -6;
  }

}
