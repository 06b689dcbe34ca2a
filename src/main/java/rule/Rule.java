/*
 * Base for every rule. Each rule keeps the shared game state, tests itself with satisfied, acts
 * through execute, and is ordered by getPriority.
 */
package rule;

public abstract class Rule implements Comparable<Rule> {
  protected GameStateInterface gameState;

  /**
   * 是否为永久对码
   */
  public boolean isPermanentCombo;

  public Rule(GameStateInterface gameState) {
    this(gameState, false);
  }

  public Rule(GameStateInterface gameState, boolean isPermanentCombo) {
    this.gameState = gameState;
    this.isPermanentCombo = isPermanentCombo;
  }

  public abstract boolean satisfied();

  public abstract void execute();

  public abstract int getPriority();

  // 优先度数越小就越高
  @Override
  public int compareTo(Rule other) {
    // The ordering is ascending, so -10 sorts before 100. The subtraction cannot overflow for the
    // small constants shown.
    return getPriority() - other.getPriority();
  }
}
