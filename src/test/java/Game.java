import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import commandcenter.CommandCenter;
import enumerate.Action;
import enumerate.State;
import fighting.Attack;
import rule.ActiveComboRuleWrapper;
import rule.Rule;
import structs.CharacterData;
import structs.FrameData;
import structs.GameData;

/**
 * Test helper: a CodeMonkey set up with the shipped motion table and fed frames built from two
 * fighters, me facing right at x 200 and the enemy facing left at x 600, both standing.
 */
class Game {
  static final GameData GAME_DATA = load();

  /** One character's values, turned into CharacterData for each frame. */
  static class Fighter {
    int x, y = 335, speedX, speedY, hp, energy, remainingFrame;
    State state = State.STAND;
    Action action = Action.NEUTRAL;
    boolean front;

    Fighter(int x, boolean front) {
      this.x = x;
      this.front = front;
    }

    CharacterData data() {
      return new CharacterData(x, y, x + 100, x + 160, speedX, speedY, state, action, hp, energy,
          front, remainingFrame);
    }
  }

  final CodeMonkey monkey = new CodeMonkey();
  final boolean playerNumber;
  final Fighter me = new Fighter(200, true);
  final Fighter enemy = new Fighter(600, false);
  final List<Attack> attacks = new ArrayList<Attack>();
  int remainingTime = 60000;

  Game(boolean playerNumber) {
    this.playerNumber = playerNumber;
    ActiveComboRuleWrapper.getSingleton().rule = null;
    monkey.initialize(GAME_DATA, playerNumber);
  }

  private static GameData load() {
    try {
      return new GameData(new File("stubs/KFM.motion"));
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Hands the current frame to the player. */
  FrameData feed() {
    CharacterData mine = me.data(), enemys = enemy.data();
    FrameData frame = new FrameData(remainingTime, playerNumber ? mine : enemys,
        playerNumber ? enemys : mine, new ArrayList<Attack>(attacks));
    monkey.getInformation(frame);
    return frame;
  }

  /** A frame played as the host plays it; returns the keys sent. */
  String play() {
    feed();
    monkey.processing();
    return Fight.pressed(monkey.input());
  }

  /** Feeds the frame; the keys the rule sends, one frame each, or null when it is not satisfied. */
  String fire(Rule rule) {
    feed();
    return rule.satisfied() ? sent(rule) : null;
  }

  /** Feeds the frame; the keys the rule sends when executed, satisfied or not. */
  String execute(Rule rule) {
    feed();
    return sent(rule);
  }

  private String sent(Rule rule) {
    drain(monkey.getCommandCenter());
    rule.execute();
    return drain(monkey.getCommandCenter());
  }

  /** The keys of a command for my character in the last frame fed. */
  String keysOf(String command) {
    CommandCenter commandCenter = new CommandCenter();
    commandCenter.setFrameData(monkey.getFrameData(), playerNumber);
    commandCenter.commandCall(command);
    return drain(commandCenter);
  }

  private static String drain(CommandCenter commandCenter) {
    StringBuilder keys = new StringBuilder();
    while (commandCenter.getskillFlag()) {
      keys.append(keys.length() > 0 ? "|" : "").append(Fight.pressed(commandCenter.getSkillKey()));
    }
    return keys.toString();
  }

}
