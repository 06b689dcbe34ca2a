package fighting;

/**
 * Stand-in for the game host: a live attack and its owner (true = player 1).
 */
public class Attack {
  private final boolean playerNumber;
  private final int hitDamage;

  public Attack(boolean playerNumber, int hitDamage) {
    this.playerNumber = playerNumber;
    this.hitDamage = hitDamage;
  }

  public boolean isPlayerNumber() {
    return playerNumber;
  }

  public int getHitDamage() {
    return hitDamage;
  }
}
