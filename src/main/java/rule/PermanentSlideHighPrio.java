/*
 * Permanent-combo rule at priority -1 that is always satisfied and slides with 2 1 4 _ B each time
 * it runs.
 */
package rule;

public class PermanentSlideHighPrio extends Rule {

  public PermanentSlideHighPrio(GameStateInterface gameState) {
    // Passing true sets isPermanentCombo.
    super(gameState, true);
  }

  @Override
  public boolean satisfied() {
    return true;
  }

  @Override
  public void execute() {
    gameState.getCommandCenter().commandCall("2 1 4 _ B");
  }

  @Override
  public int getPriority() {
    return -1;
  }

}
