/*
 * Drives CodeMonkey through the calls its host makes: initialize, then getInformation, processing
 * and input on each frame, with the learning period running on the real clock. Standard output is
 * swapped for a buffer before each test and put back after it, so the tests can count what the
 * player prints. Game supplies the shared motion table and builds each frame from two fighters.
 * Its play() returns the keys sent in one frame, which the facing and learning tests compare.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import enumerate.Action;
import rl.simplerl.RuleWrapper;
import rule.Rule;
import structs.CharacterData;
import structs.FrameData;

/** The player as the host drives it: set up, read the frame, decide and act, learn. */
public class CodeMonkeyTest {
  /**
   * The console stream in place before the test, put back in restore() so later tests print to it
   * again.
   */
  private final PrintStream stdout = System.out;
  private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

  @Before
  public void capture() {
    System.setOut(new PrintStream(printed, true));
  }

  @After
  public void restore() {
    System.setOut(stdout);
  }

  private int count(String text) {
    // Splitting with limit -1 keeps trailing empty pieces, so a match at the very end still
    // counts: "a;b;" split on ";" gives three pieces, two matches. The text is read as a regular
    // expression, so callers pass text without special characters.
    return printed.toString().split(text, -1).length - 1;
  }

  @Test
  public void setsUpTheRuleBaseAndDrawsTheFirstScript() {
    CodeMonkey monkey = new CodeMonkey();
    assertEquals("KFM", monkey.getCharacter());
    assertEquals(0, monkey.initialize(Game.GAME_DATA, true));

    Rule[] script = monkey.dynamicScript;
    assertEquals(20, script.length);
    // An identity set, so twenty entries prove twenty separate wrapper objects even if two would
    // compare equal.
    Set<Rule> distinct = Collections.newSetFromMap(new IdentityHashMap<Rule, Boolean>());
    List<String> names = new ArrayList<String>();
    for (int i = 0; i < script.length; i++) {
      distinct.add(script[i]);
      names.add(script[i].toString());
      if (i > 0) {
        // Order rule: priority rises along the script, and within one priority the weight never
        // rises.
        RuleWrapper before = (RuleWrapper) script[i - 1], after = (RuleWrapper) script[i];
        assertTrue(before.getPriority() < after.getPriority() || before.getPriority() == after.getPriority()
            && before.weight >= after.weight);
      }
    }
    assertEquals(20, distinct.size());
    assertTrue(names.contains("rule.PermanentSlideDefault") && names.contains("rule.MegaFireballCounter"));
    // The rule base, 44 wrappers at 80, and the script are printed.
    assertTrue(printed.toString().startsWith("RuleBase:\n"));
    assertEquals(44 + 18, count(" - 80;0\n"));
    assertEquals(1, count("Dynamic Script:\n"));
  }

  @Test
  public void readsMyAndTheEnemysDataBySide() {
    Game game = new Game(false);
    game.enemy.action = Action.STAND_D_DF_FC;
    FrameData frame = game.feed();
    CharacterData mine = game.monkey.getMyCharacterData();
    // Player two: Game passes my fighter second, so the frame's false side is mine and its true
    // side the enemy's.
    assertSame(frame.getCharacter(false), mine);
    assertSame(frame.getCharacter(true), game.monkey.getEnemyCharacterData());
    // Motion data is indexed by action ordinal. My NEUTRAL is ordinal 0 on the player-two table,
    // and the enemy's action is looked up on the player-one table.
    assertSame(Game.GAME_DATA.getPlayerTwoMotion().get(0), game.monkey.getMyMotionData());
    assertSame(Game.GAME_DATA.getPlayerOneMotion().get(Action.STAND_D_DF_FC.ordinal()),
        game.monkey.getEnemyMotionData());

    // Neither a frame with no time left nor an empty FrameData replaces the character data already
    // read, so the first frame's object is still returned.
    game.remainingTime = 0;
    game.feed();
    game.monkey.getInformation(new FrameData());
    assertSame(mine, game.monkey.getMyCharacterData());
  }

  @Test
  public void sendsTheKeysOfTheFirstSatisfiedRuleOneAFrame() {
    for (boolean facingRight : new boolean[] {true, false}) {
      Game game = new Game(true);
      game.me.front = facingRight;
      game.enemy.action = Action.STAND_D_DF_FC;
      // With no time left the player sends no keys and leaves nothing queued.
      game.remainingTime = 0;
      assertEquals("", game.play());
      assertFalse(game.monkey.getCommandCenter().getskillFlag());

      game.remainingTime = 60000;
      List<String> keys = new ArrayList<String>();
      for (int frame = 0; frame < 5; frame++) {
        keys.add(game.play());
      }
      // MegaFireballCounter sends 2 1 4 _ B; no rule is consulted until its keys are sent.
      assertEquals(facingRight ? Arrays.asList("", "D", "D L", "L B", "")
          : Arrays.asList("", "D", "D R", "R B", ""), keys);
    }
  }

  @Test
  public void reweighsTheRulesThatFiredAfterFourSeconds() throws InterruptedException {
    Game game = new Game(true);
    Map<RuleWrapper, Long> fired = new IdentityHashMap<RuleWrapper, Long>();
    // A little over the four-second period. Each frame costs the enemy one hp, so damage is dealt
    // throughout.
    long end = System.currentTimeMillis() + 4200;
    for (int frame = 0; System.currentTimeMillis() < end; frame++) {
      game.enemy.hp--;
      game.play();
      for (Rule rule : game.monkey.dynamicScript) {
        RuleWrapper wrapper = (RuleWrapper) rule;
        // Weights are taken at frame 10, before the period ends, from the rules that have fired by
        // then.
        if (frame == 10 && wrapper.execCount > 0) {
          fired.put(wrapper, wrapper.weight);
        }
      }
      // About one frame at 60 frames a second.
      Thread.sleep(16);
    }
    // All damage dealt: fitness 1 gives the rules that fired the full adjustment of 80.
    assertFalse(fired.isEmpty());
    for (Map.Entry<RuleWrapper, Long> wrapper : fired.entrySet()) {
      assertEquals(wrapper.getValue() + 80, wrapper.getKey().weight);
    }
    // Printed once by initialize and once more after the reweighing.
    assertEquals(2, count("RuleBase:\n"));
    assertEquals(2, count("Dynamic Script:\n"));
  }
}
