/*
 * Behaves the same as PermanentHardAirPunch2 but is flagged as a permanent combo and ranked at
 * priority -1. It counters when airborne and rising, and otherwise jumps toward the centre.
 */
package rule;

import enumerate.State;

public class PermanentHardAirPunch2HighPrio extends Rule {

  public PermanentHardAirPunch2HighPrio(GameStateInterface gameState) {
    // Passing true sets isPermanentCombo.
    super(gameState, true);
  }

  @Override
  public boolean satisfied() {
    return true;
  }

  @Override
  public void execute() {
    // An airborne state with negative speedY selects the counter; every other case dodges.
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
    // When isFront is true, left maps to BACK_JUMP and right to FOR_JUMP; otherwise the two are
    // swapped.
    if (gameState.getMyCharacterData().isFront()) {
      jumpLeft = "BACK_JUMP";
      jumpRight = "FOR_JUMP";
    } else {
      jumpRight = "BACK_JUMP";
      jumpLeft = "FOR_JUMP";
    }

    // A character left of mid-stage jumps right and any other jumps left, so the jump always heads
    // toward the centre.
    if (gameState.getMyCharacterData().getX() < gameState.getGameData().getStageXMax() / 2) {
      gameState.getCommandCenter().commandCall(jumpRight);
    } else {
      gameState.getCommandCenter().commandCall(jumpLeft);
    }
  }

  @Override
  public int getPriority() {
    return -1;
  }

}
