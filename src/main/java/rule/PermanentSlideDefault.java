/*
 * Always-satisfied fallback that slides with 2 1 4 _ B. Its priority of 100 is the highest number
 * shown, so it sorts last under Rule.compareTo.
 */
package rule;

/**
 * 这是一个后手“冲走为上策”的可能发生处
 */
public class PermanentSlideDefault extends Rule {

  public PermanentSlideDefault(GameStateInterface gameState) {
    super(gameState);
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
    return 100;
  }

}
