/*
 * Placeholder rule at priority 20 that is never satisfied and whose execute does nothing.
 */
package rule;

public class EmptyRule extends Rule {

  public EmptyRule(GameStateInterface gameState) {
    super(gameState);
  }

  @Override
  public boolean satisfied() {
    return false;
  }

  @Override
  public void execute() {
    // do nothing
  }

  @Override
  public int getPriority() {
    return 20;
  }

}
