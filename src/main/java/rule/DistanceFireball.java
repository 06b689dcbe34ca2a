/*
 * Rule at priority 3 that throws a standing fireball when the horizontal gap lies strictly between
 * 385 and 500.
 */
package rule;

/**
 * 用普通波动抑制对方
 */
public class DistanceFireball extends Rule {

  public DistanceFireball(GameStateInterface gameState) {
    super(gameState);
  }

  @Override
  public boolean satisfied() {
    // Both bounds are exclusive, so a gap of 385 or 500 leaves the rule unsatisfied.
    if (gameState.getCommandCenter().getDistanceX() < 500
        && gameState.getCommandCenter().getDistanceX() > 385) {
      return true;
    }
    return false;
  }

  @Override
  public void execute() {
    gameState.getCommandCenter().commandCall("STAND_D_DF_FA");
  }

  @Override
  public int getPriority() {
    return 3;
  }

}
