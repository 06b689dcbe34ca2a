package structs;

/**
 * Stand-in for the game host: the buttons and directions pressed in one frame.
 */
public class Key {
  public boolean A, B, C, U, D, L, R;

  public void empty() {
    A = B = C = U = D = L = R = false;
  }
}
