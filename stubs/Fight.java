import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import enumerate.Action;
import enumerate.State;
import fighting.Attack;
import gameInterface.AIInterface;
import structs.CharacterData;
import structs.FrameData;
import structs.GameData;
import structs.Key;

/**
 * Stand-in for the game host's part: loads the player by its class name and drives it at 60
 * frames a second on the frames of a file, printing the keys it sends.
 * Usage: java -cp target/classes Fight FRAMES_FILE [2]
 */
public class Fight {

  public static void main(String[] args) throws Exception {
    AIInterface ai = (AIInterface) Class.forName("CodeMonkey").newInstance();
    System.out.println(ai.getCharacter());
    ai.initialize(new GameData(new File("stubs/KFM.motion")), !(args.length > 1 && args[1].equals("2")));
    int frame = 0;
    for (String line : Files.readAllLines(Paths.get(args[0]))) {
      String[] v = line.trim().split("\\s+");
      if (line.startsWith("#") || v[0].isEmpty()) {
        continue;
      }
      List<Attack> attacks = new ArrayList<Attack>();
      for (int i = 26; i < v.length; i++) {
        String[] attack = v[i].split(":");
        attacks.add(new Attack(attack[0].equals("1"), Integer.parseInt(attack[1])));
      }
      FrameData frameData = new FrameData(Integer.parseInt(v[1]), character(v, 2), character(v, 14), attacks);
      for (int n = Integer.parseInt(v[0]); n > 0; n--) {
        long next = System.nanoTime() + 1000000000L / 60;
        frame++;
        ai.getInformation(frameData);
        ai.processing();
        String pressed = pressed(ai.input());
        if (!pressed.isEmpty()) {
          System.out.println("frame " + frame + ": " + pressed);
        }
        Thread.sleep(Math.max(0, (next - System.nanoTime()) / 1000000));
      }
    }
    ai.close();
  }

  /** The pressed keys, directions first, as "D L". */
  static String pressed(Key key) {
    return ((key.U ? " U" : "") + (key.D ? " D" : "") + (key.L ? " L" : "") + (key.R ? " R" : "")
        + (key.A ? " A" : "") + (key.B ? " B" : "") + (key.C ? " C" : "")).trim();
  }

  /** The twelve values of one character, from index i on, in CharacterData's constructor order. */
  private static CharacterData character(String[] v, int i) {
    return new CharacterData(Integer.parseInt(v[i]), Integer.parseInt(v[i + 1]),
        Integer.parseInt(v[i + 2]), Integer.parseInt(v[i + 3]), Integer.parseInt(v[i + 4]),
        Integer.parseInt(v[i + 5]), State.valueOf(v[i + 6]), Action.valueOf(v[i + 7]),
        Integer.parseInt(v[i + 8]), Integer.parseInt(v[i + 9]), Boolean.parseBoolean(v[i + 10]),
        Integer.parseInt(v[i + 11]));
  }
}
