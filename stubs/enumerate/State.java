package enumerate;

/**
 * Stand-in for the game host: a character's state.
 */
public enum State {
  STAND, AIR, DOWN
}
