package structs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import enumerate.Action;

/**
 * Stand-in for the game host: the stage width and both players' motion tables, in Action order.
 * Both players play the character whose table is given.
 */
public class GameData {
  private final Vector<MotionData> playerOneMotion;
  private final Vector<MotionData> playerTwoMotion;

  public GameData(File motionTable) throws IOException {
    playerOneMotion = readMotion(motionTable);
    playerTwoMotion = readMotion(motionTable);
  }

  /** Rows of "ACTION hitR hitDamage speedX"; lines starting with # are comments. */
  private static Vector<MotionData> readMotion(File motionTable) throws IOException {
    MotionData[] motions = new MotionData[Action.values().length];
    for (String line : Files.readAllLines(motionTable.toPath())) {
      String[] v = line.trim().split("\\s+");
      if (line.startsWith("#") || v[0].isEmpty()) {
        continue;
      }
      motions[Action.valueOf(v[0]).ordinal()] = new MotionData(v[0], Integer.parseInt(v[1]),
          Integer.parseInt(v[2]), Integer.parseInt(v[3]));
    }
    return new Vector<MotionData>(Arrays.asList(motions));
  }

  public Vector<MotionData> getPlayerOneMotion() {
    return playerOneMotion;
  }

  public Vector<MotionData> getPlayerTwoMotion() {
    return playerTwoMotion;
  }

  public int getStageXMax() {
    return 960;
  }
}
