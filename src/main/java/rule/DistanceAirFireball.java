/*
 * Rule at priority -1 that calls STAND_D_DF_FA when the horizontal gap exceeds 300 and the enemy's
 * Y is below 270.
 */
package rule;

/**
 * 用空中远距离波动抑制对方
 */
public class DistanceAirFireball extends Rule {

  public DistanceAirFireball(GameStateInterface gameState) {
    super(gameState);
  }

  @Override
  public boolean satisfied() {
    // A gap of exactly 300 fails here and is covered by NearAirFireball, whose test is at most
    // 300.
    if (gameState.getCommandCenter().getDistanceX() > 300
        && gameState.getEnemyCharacterData().getY() < 270) {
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
    return -1;
  }

}
