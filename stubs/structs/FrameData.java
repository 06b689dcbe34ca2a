package structs;

import java.util.ArrayList;
import java.util.List;

import fighting.Attack;

/**
 * Stand-in for the game host: one frame of the fight. new FrameData() is an empty frame.
 */
public class FrameData {
  public boolean emptyFlag;
  public int remainingTime;
  private final CharacterData playerOne;
  private final CharacterData playerTwo;
  private final List<Attack> attacks;

  public FrameData() {
    this(0, null, null, new ArrayList<Attack>());
    emptyFlag = true;
  }

  public FrameData(int remainingTime, CharacterData playerOne, CharacterData playerTwo,
      List<Attack> attacks) {
    this.remainingTime = remainingTime;
    this.playerOne = playerOne;
    this.playerTwo = playerTwo;
    this.attacks = attacks;
  }

  public int getRemainingTime() {
    return remainingTime;
  }

  /** The live attacks of both players. */
  public List<Attack> getAttack() {
    return attacks;
  }

  /** Player 1's character for true, player 2's for false. */
  public CharacterData getCharacter(boolean playerNumber) {
    return playerNumber ? playerOne : playerTwo;
  }
}
