package structs;

/**
 * Stand-in for the game host: an attack's hit box, of which the player reads the right edge.
 */
public class HitArea {
  private final int r;

  public HitArea(int r) {
    this.r = r;
  }

  public int getR() {
    return r;
  }
}
