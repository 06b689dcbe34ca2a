/*
 * Keeps one motion row, wrapping the given hit right edge in a new HitArea.
 */
package structs;

/**
 * Stand-in for the game host: one row of a character's motion table.
 */
public class MotionData {
  private final String motionName;
  private final HitArea attackHit;
  private final int attackHitDamage;
  private final int speedX;

  public MotionData(String motionName, int hitR, int attackHitDamage, int speedX) {
    this.motionName = motionName;
    this.attackHit = new HitArea(hitR);
    this.attackHitDamage = attackHitDamage;
    this.speedX = speedX;
  }

  public String getMotionName() {
    return motionName;
  }

  public HitArea getAttackHit() {
    return attackHit;
  }

  public int getAttackHitDamage() {
    return attackHitDamage;
  }

  public int getSpeedX() {
    return speedX;
  }
}
