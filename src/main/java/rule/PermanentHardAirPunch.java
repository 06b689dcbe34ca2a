/*
 * Always-satisfied rule at priority 9 that issues the input string 9 2 3 6 _ B each time it runs.
 */
package rule;

public class PermanentHardAirPunch extends Rule {

  public PermanentHardAirPunch(GameStateInterface gameState) {
    super(gameState);
  }

  @Override
  public boolean satisfied() {
    return true;
  }

  @Override
  public void execute() {
    gameState.getCommandCenter().commandCall("9 2 3 6 _ B");
  }

  @Override
  public int getPriority() {
    return 9;
  }

}
