/*
 * Keeps one frame's values for a character in final fields set once by the constructor; each
 * getter returns its field unchanged.
 */
package structs;

import enumerate.Action;
import enumerate.State;

/**
 * Stand-in for the game host: what one frame tells of one character. front is true when the
 * character faces right.
 */
public class CharacterData {
  private final int x, y, left, right, speedX, speedY;
  private final State state;
  private final Action action;
  private final int hp, energy;
  private final boolean front;
  private final int remainingFrame;

  public CharacterData(int x, int y, int left, int right, int speedX, int speedY, State state,
      Action action, int hp, int energy, boolean front, int remainingFrame) {
    this.x = x;
    this.y = y;
    this.left = left;
    this.right = right;
    this.speedX = speedX;
    this.speedY = speedY;
    this.state = state;
    this.action = action;
    this.hp = hp;
    this.energy = energy;
    this.front = front;
    this.remainingFrame = remainingFrame;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public int getLeft() {
    return left;
  }

  public int getRight() {
    return right;
  }

  public int getSpeedX() {
    return speedX;
  }

  public int getSpeedY() {
    return speedY;
  }

  public State getState() {
    return state;
  }

  public Action getAction() {
    return action;
  }

  public int getHp() {
    return hp;
  }

  public int getEnergy() {
    return energy;
  }

  public boolean isFront() {
    return front;
  }

  public int getRemainingFrame() {
    return remainingFrame;
  }
}
