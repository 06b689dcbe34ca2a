/*
 * Always-satisfied rule at priority 2. Each call either counters with AIR_D_DB_BB, when airborne
 * with negative vertical speed, or jumps toward the stage centre.
 */
package rule;

import enumerate.State;

public class PermanentHardAirPunch2 extends Rule {

  public PermanentHardAirPunch2(GameStateInterface gameState) {
    super(gameState);
  }

  @Override
  public boolean satisfied() {
    return true;
  }

  @Override
  public void execute() {
    // Only an airborne state with negative speedY selects the counter. On the ground, or with
    // speedY zero or positive, the dodge runs.
    if (gameState.getMyCharacterData().getState() == State.AIR
        && gameState.getMyCharacterData().getSpeedY() < 0) {
      execCounter();
    } else {
      execDodge();
    }

  }

  private void execCounter() {
    gameState.getCommandCenter().commandCall("AIR_D_DB_BB");
  }

  private void execDodge() {
    String jumpLeft, jumpRight;
    // When isFront is true, left is BACK_JUMP and right is FOR_JUMP; otherwise the two are
    // swapped.
    if (gameState.getMyCharacterData().isFront()) {
      jumpLeft = "BACK_JUMP";
      jumpRight = "FOR_JUMP";
    } else {
      jumpRight = "BACK_JUMP";
      jumpLeft = "FOR_JUMP";
    }

    // Half the stage width decides the direction. With a stage max of 960, X 400 jumps right and X
    // 500 jumps left.
    if (gameState.getMyCharacterData().getX() < gameState.getGameData().getStageXMax() / 2) {
      gameState.getCommandCenter().commandCall(jumpRight);
    } else {
      gameState.getCommandCenter().commandCall(jumpLeft);
    }
  }

  @Override
  public int getPriority() {
    return 2;
  }

}
