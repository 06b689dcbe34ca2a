import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import rl.simplerl.RuleWrapper;
import rl.simplerl.SimpleReinforcementLearning;
import rule.ActiveComboRuleWrapper;
import rule.EmptyRule;
import rule.MegaFireballCounter;
import rule.PermanentSlideDefault;
import rule.Rule;

/** One reweighing each, through update(), with the execution counts set by hand. */
public class LearningTest {

  @After
  public void releaseTheComboSlot() {
    ActiveComboRuleWrapper.getSingleton().rule = null;
  }

  /** Starts the clock, waits out the period and feeds the frame the reweighing reads. */
  private static void waitOutThePeriod(Game game, int enemyDamage) throws InterruptedException {
    game.feed();
    game.monkey.rl.update();
    Thread.sleep(4000);
    game.enemy.hp -= enemyDamage;
    game.feed();
    for (Rule rule : game.monkey.dynamicScript) {
      ((RuleWrapper) rule).execCount = 0;
    }
  }

  private static List<RuleWrapper> ruleBase(Game game) throws ReflectiveOperationException {
    Field field = SimpleReinforcementLearning.class.getDeclaredField("ruleWrapperBase");
    field.setAccessible(true);
    return Arrays.asList((RuleWrapper[]) field.get(game.monkey.rl));
  }

  private static boolean isStatic(RuleWrapper wrapper) {
    return wrapper.rule instanceof PermanentSlideDefault || wrapper.rule instanceof MegaFireballCounter;
  }

  private static RuleWrapper drawn(Game game, boolean permanentCombo) {
    for (Rule rule : game.monkey.dynamicScript) {
      RuleWrapper wrapper = (RuleWrapper) rule;
      if (!isStatic(wrapper) && !(wrapper.rule instanceof EmptyRule)
          && wrapper.isPermanentCombo == permanentCombo) {
        return wrapper;
      }
    }
    return null;
  }

  @Test
  public void dealingAllTheDamageRaisesTheScriptAndAComboTakesTheSlot() throws Exception {
    Game game;
    do {
      game = new Game(true);
    } while (drawn(game, true) == null || drawn(game, false) == null);
    RuleWrapper combo = drawn(game, true), other = drawn(game, false), slide = null;
    for (Rule rule : game.monkey.dynamicScript) {
      if (((RuleWrapper) rule).rule instanceof PermanentSlideDefault) {
        slide = (RuleWrapper) rule;
      }
    }
    waitOutThePeriod(game, 100);
    combo.execCount = other.execCount = slide.execCount = 50;
    combo.weight = other.weight = 150;
    game.monkey.rl.update();

    // Fitness 1: +80 for the rules that fired often, clipped at 200 but for the combo, which
    // takes the slot; +16 for the others in the script.
    assertEquals(230, combo.weight);
    assertEquals(200, other.weight);
    assertSame(combo, ActiveComboRuleWrapper.getSingleton().rule);
    // The static rules start the next period afresh too.
    assertEquals(0, slide.execCount);
    assertFalse(slide.active);
    // 4046 in all against 3520: -20 for each of the 26 rules outside the script, where it stays
    // at 80 or above, or is empty.
    for (RuleWrapper wrapper : ruleBase(game)) {
      if (wrapper != combo && wrapper != other) {
        long expected = wrapper.inScript ? 96 : wrapper.rule instanceof EmptyRule ? 60 : 80;
        assertEquals(expected, wrapper.weight);
      }
    }
    game.monkey.updateDynamicScript();
    assertTrue(Arrays.asList(game.monkey.dynamicScript).contains(combo));
  }

  @Test
  public void aPeriodWithoutDamageLowersTheRulesThatFired() throws Exception {
    Game game = new Game(true);
    RuleWrapper fired = drawn(game, false), high = null;
    for (Rule rule : game.monkey.dynamicScript) {
      if (high == null && rule != fired && !isStatic((RuleWrapper) rule)) {
        high = (RuleWrapper) rule;
        high.weight = 100;
      }
    }
    waitOutThePeriod(game, 0);
    fired.execCount = 50;
    game.monkey.rl.update();

    // Fitness 0.5: -30 for the rule that fired; -6 for the others in the script, but only above 80
    // or for empty rules; the weight lost is spread over the rules outside the script.
    assertEquals(50, fired.weight);
    assertEquals(94, high.weight);
    long scripted = 0;
    int outside = 0;
    for (RuleWrapper wrapper : ruleBase(game)) {
      if (wrapper.inScript) {
        scripted += wrapper.weight;
        if (wrapper != fired && wrapper != high) {
          assertEquals(wrapper.rule instanceof EmptyRule ? 74 : 80, wrapper.weight);
        }
      } else {
        outside++;
      }
    }
    long remainder = (3520 - scripted - 80 * outside) / outside;
    assertTrue(remainder > 0);
    for (RuleWrapper wrapper : ruleBase(game)) {
      if (!wrapper.inScript) {
        assertEquals(80 + remainder, wrapper.weight);
      }
    }
  }
}
