/*
 * Permanent-combo rule at priority -1 that is always satisfied and picks its action from my state.
 * Airborne with positive vertical speed it slides, airborne otherwise it calls AIR_D_DF_FB, and on
 * the ground it jumps away as FleeJump does.
 */
package rule;

import enumerate.State;

public class PermanentSlideCounter extends Rule {

  public PermanentSlideCounter(GameStateInterface gameState) {
    super(gameState, true);
  }

  @Override
  public boolean satisfied() {
    return true;
  }

  @Override
  public void execute() {
    if (gameState.getMyCharacterData().getState() == State.AIR) {
      // A speedY of exactly zero goes to the counter branch, not the slide.
      if (gameState.getMyCharacterData().getSpeedY() > 0) {
        gameState.getCommandCenter().commandCall("2 1 4 _ B");
      } else {
        execCounter();
      }
    } else {
      execDodge();
    }

  }

  private void execCounter() {
    gameState.getCommandCenter().commandCall("AIR_D_DF_FB");
  }

  private void execDodge() {
    String jumpLeft, jumpRight;
    // When isFront is true, left is BACK_JUMP; otherwise the mapping flips.
    if (gameState.getMyCharacterData().isFront()) {
      jumpLeft = "BACK_JUMP";
      jumpRight = "FOR_JUMP";
    } else {
      jumpRight = "BACK_JUMP";
      jumpLeft = "FOR_JUMP";
    }

    // When we are more than 300 apart, an extra JUMP is issued before the directional jump.
    if (Math.abs(gameState.getMyCharacterData().getX() - gameState.getEnemyCharacterData().getX()) > 300) {
      gameState.getCommandCenter().commandCall("JUMP");
    }
    // The stage edges win over the enemy's side. Within 300 of the left edge it always jumps
    // right, and within 300 of the right edge it jumps left; otherwise it jumps away from the
    // enemy.
    if (gameState.getMyCharacterData().getX() < 300) {
      gameState.getCommandCenter().commandCall(jumpRight);
    } else if (gameState.getMyCharacterData().getX() > gameState.getGameData().getStageXMax() - 300) {
      gameState.getCommandCenter().commandCall(jumpLeft);
    } else if (gameState.getMyCharacterData().getX() < gameState.getEnemyCharacterData().getX()) {
      gameState.getCommandCenter().commandCall(jumpLeft);
    } else {
      gameState.getCommandCenter().commandCall(jumpRight);
    }

  }

  @Override
  public int getPriority() {
    return -1;
  }

}
