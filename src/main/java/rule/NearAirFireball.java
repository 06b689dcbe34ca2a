/*
 * Rule at priority -1 that calls STAND_D_DF_FB when the gap is at most 300 and the enemy's Y is
 * below 270.
 */
package rule;

/**
 * 用空中近距离波动进行压制
 */
public class NearAirFireball extends Rule {

  public NearAirFireball(GameStateInterface gameState) {
    super(gameState);
  }

  @Override
  public boolean satisfied() {
    // This complements DistanceAirFireball, which covers gaps over 300 with the same Y test.
    if (gameState.getCommandCenter().getDistanceX() <= 300
        && gameState.getEnemyCharacterData().getY() < 270) {
      return true;
    }
    return false;
  }

  @Override
  public void execute() {
    gameState.getCommandCenter().commandCall("STAND_D_DF_FB");
  }

  @Override
  public int getPriority() {
    return -1;
  }

}
