/*
 * Rule at priority 3 that jumps away whenever the horizontal gap is under 400. The jump direction
 * comes from the stage edges and the enemy's side.
 */
package rule;

public class FleeJump extends Rule {

  public FleeJump(GameStateInterface gameState) {
    super(gameState);
  }

  @Override
  public boolean satisfied() {
    if (gameState.getCommandCenter().getDistanceX() < 400) {
      return true;
    }
    return false;
  }

  @Override
  public void execute() {
    jumpFlee();
  }

  /**
   * When isFront is true, moving left is a BACK_JUMP and moving right a FOR_JUMP; otherwise the
   * two are swapped.
   */
  private void jumpFlee() {
    String jumpLeft, jumpRight;
    if (gameState.getMyCharacterData().isFront()) {
      jumpLeft = "BACK_JUMP";
      jumpRight = "FOR_JUMP";
    } else {
      jumpRight = "BACK_JUMP";
      jumpLeft = "FOR_JUMP";
    }

    // When we are more than 300 apart, a plain JUMP is issued before the directional jump.
    if (Math.abs(gameState.getMyCharacterData().getX() - gameState.getEnemyCharacterData().getX()) > 300) {
      gameState.getCommandCenter().commandCall("JUMP");
    }
    // The stage edges take precedence: within 300 of either edge it jumps toward the centre,
    // otherwise away from the enemy. For example, at X 100 it jumps right even when the enemy is
    // also to the right.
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
    return 3;
  }

}
