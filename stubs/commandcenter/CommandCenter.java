package commandcenter;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import structs.CharacterData;
import structs.FrameData;
import structs.Key;

/**
 * Stand-in for the game host's command center: it keeps the frame, tells my character from the
 * enemy's and turns commands into a queue of keys, one a frame.
 */
public class CommandCenter {
  /** Each direction at the index of its numpad digit less one (5, neutral, is blank). */
  private static final List<String> DIRECTIONS = Arrays.asList("DB", "D", "DF", "B", "", "F");

  private FrameData frameData;
  private boolean playerNumber;
  private final Deque<Key> skillKeys = new ArrayDeque<Key>();

  public void setFrameData(FrameData frameData, boolean playerNumber) {
    this.frameData = frameData;
    this.playerNumber = playerNumber;
  }

  public CharacterData getMyCharacter() {
    return frameData.getCharacter(playerNumber);
  }

  public CharacterData getEnemyCharacter() {
    return frameData.getCharacter(!playerNumber);
  }

  public int getMyX() {
    return getMyCharacter().getX();
  }

  public int getEnemyX() {
    return getEnemyCharacter().getX();
  }

  public int getDistanceX() {
    return Math.abs(getMyX() - getEnemyX());
  }

  /**
   * Queues the keys of a numpad command ("2 1 4 _ B") or of an action name, after any still
   * queued. Forward and back follow the way my character faces.
   */
  public void commandCall(String command) {
    boolean facingRight = getMyCharacter().isFront();
    Key key = null;
    boolean join = false;
    for (String token : toNumpad(command).split(" ")) {
      if (token.equals("_")) {
        join = true;
        continue;
      }
      if (!join) {
        key = new Key();
        skillKeys.add(key);
      }
      join = false;
      for (char c : token.toCharArray()) {
        press(key, c, facingRight);
      }
    }
  }

  /** Action names carry their numpad notation: D=2, DF=3, F=6, DB=1, B=4, last letter the button. */
  private static String toNumpad(String command) {
    if (Character.isDigit(command.charAt(0))) {
      return command;
    }
    if (command.endsWith("JUMP")) {
      return command.equals("JUMP") ? "8" : command.startsWith("FOR") ? "9" : "7";
    }
    String notation = command.substring(command.indexOf('_') + 1);
    StringBuilder numpad = new StringBuilder();
    for (String direction : notation.substring(0, notation.length() - 1).split("_")) {
      numpad.append(DIRECTIONS.indexOf(direction) + 1).append(' ');
    }
    return numpad.append("_ ").append(notation.charAt(notation.length() - 1)).toString();
  }

  /** Presses a button, or the directions of a numpad digit. */
  private static void press(Key key, char c, boolean facingRight) {
    if (c == 'A' || c == 'B' || c == 'C') {
      key.A |= c == 'A';
      key.B |= c == 'B';
      key.C |= c == 'C';
      return;
    }
    int digit = c - '0';
    boolean forward = digit % 3 == 0;
    boolean back = digit % 3 == 1;
    key.U |= digit >= 7;
    key.D |= digit <= 3;
    key.R |= facingRight ? forward : back;
    key.L |= facingRight ? back : forward;
  }

  public boolean getskillFlag() {
    return !skillKeys.isEmpty();
  }

  public Key getSkillKey() {
    return skillKeys.poll();
  }
}
