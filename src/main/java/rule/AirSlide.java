/*
 * Rule at priority 1 that calls AIR_D_DF_FB when my character is in the air with Y below 90.
 */
package rule;

import enumerate.State;

public class AirSlide extends Rule {

  public AirSlide(GameStateInterface gameState) {
    super(gameState);
  }

  @Override
  public boolean satisfied() {
    // Both tests must hold, so on the ground, or at Y of 90 or more, the rule is skipped.
    if (gameState.getMyCharacterData().getState() == State.AIR
        && gameState.getMyCharacterData().getY() < 90) {// TODO 调参
      return true;
    }
    return false;
  }

  @Override
  public void execute() {
    gameState.getCommandCenter().commandCall("AIR_D_DF_FB");
  }

  @Override
  public int getPriority() {
    return 1;
  }

}
