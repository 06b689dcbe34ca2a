/*
 * Checks each rule class on its own. A case sets fields of the two Game fighters or of the frame,
 * and fire() feeds a fresh frame, asks the rule whether it is satisfied, then executes it and
 * collects the keys it queues. Expected keys come from running the named command through a fresh
 * CommandCenter on the same frame, so both sides handle facing the same way. The combo slot is a
 * singleton shared by all rules: a test holds it with an empty rule to show which rules give way,
 * and it is emptied after every test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import enumerate.Action;
import enumerate.State;
import fighting.Attack;
import rl.simplerl.RuleWrapper;
import rule.ActiveComboRuleWrapper;
import rule.AirSlide;
import rule.DistanceAirFireball;
import rule.DistanceFireball;
import rule.EmptyRule;
import rule.FireballCounter;
import rule.FleeJump;
import rule.KneeAirCounter;
import rule.KneeAirCounterHighPrio;
import rule.MegaFireballCounter;
import rule.MegaFireballEnemyDownHighPrio;
import rule.MegaFireballTimeExtremeLow;
import rule.MegaFireballTimeLow;
import rule.NearAirFireball;
import rule.PermanentDiagonalFireball;
import rule.PermanentHardAirPunch;
import rule.PermanentHardAirPunch2;
import rule.PermanentHardAirPunch2HighPrio;
import rule.PermanentSlideCounter;
import rule.PermanentSlideDefault;
import rule.PermanentSlideHighPrio;
import rule.Rule;
import rule.ShortAttackCounter;
import rule.ShortSlideCounter;
import rule.SlideCounter;
import rule.SlideSlideCombo;
import rule.Uppercut;
import rule.UppercutAirCounter;
import rule.UppercutAirCounterHighPrio;
import rule.WrongDirectionCounter;

/**
 * Each rule's condition and command, by family, on the player's own game state. Me at x 200
 * facing right, the enemy at 600 facing left, both standing, unless a case says otherwise.
 */
public class RulesTest {
  /**
   * Down, down-back, then back joined with B on one frame: three frames of keys.
   */
  private static final String SLIDE = "2 1 4 _ B";

  private Game game;
  private Game.Fighter me, enemy;
  private CodeMonkey state;

  @Before
  public void setUp() {
    // Player one, so my fighter is the frame's true side.
    game = new Game(true);
    me = game.me;
    enemy = game.enemy;
    state = game.monkey;
  }

  @After
  public void releaseTheComboSlot() {
    // The slot outlives the test, and a rule left in it would silence the slot-aware rules in the
    // next test.
    ActiveComboRuleWrapper.getSingleton().rule = null;
  }

  private void holdTheComboSlot() {
    // An empty rule's wrapper fills the slot, which is enough to silence the rules that check it.
    ActiveComboRuleWrapper.getSingleton().rule = new RuleWrapper(new EmptyRule(state));
  }

  private void assertSends(String command, Rule rule) {
    // Both strings list each frame's keys joined by "|", so the number of frames must match too.
    String sent = game.fire(rule);
    assertEquals(game.keysOf(command), sent);
  }

  private void assertSilent(Rule rule) {
    // fire() returns null only when the rule is not satisfied; an empty string would mean
    // satisfied but sending no keys.
    assertNull(game.fire(rule));
  }

  @Test
  public void fireballCounters() {
    Rule counter = new FireballCounter(state), mega = new MegaFireballCounter(state);
    // An attack built with true trips neither counter. Adding one with false and 100 trips only
    // the plain counter, and adding one with 101 makes the mega counter fire.
    game.attacks.add(new Attack(true, 120));
    assertSilent(counter);
    assertSilent(mega);
    game.attacks.add(new Attack(false, 100));
    assertSends(SLIDE, counter);
    assertSilent(mega);
    game.attacks.add(new Attack(false, 101));
    assertSends(SLIDE, mega);

    game.attacks.clear();
    // With no attacks on screen the enemy's own action is enough: the B fireball trips only the
    // plain counter, and the C fireball trips the mega one.
    enemy.action = Action.STAND_D_DF_FB;
    assertSends(SLIDE, counter);
    assertSilent(mega);
    enemy.action = Action.STAND_D_DF_FC;
    assertSends(SLIDE, mega);
  }

  @Test
  public void fireballPressure() {
    Rule distance = new DistanceFireball(state), distantAir = new DistanceAirFireball(state);
    Rule nearAir = new NearAirFireball(state), diagonal = new PermanentDiagonalFireball(state);
    // With me at 200, the enemy must stand 386 to 499 ahead: x 586 through 699 fires, while 585
    // and 700 do not.
    enemy.x = 585;
    assertSilent(distance);
    enemy.x = 586;
    assertSends("STAND_D_DF_FA", distance);
    enemy.x = 699;
    assertSends("STAND_D_DF_FA", distance);
    enemy.x = 700;
    assertSilent(distance);

    // For these rules y 269 counts as airborne and 270 does not. At 501 the distant air rule
    // fires, and at 500 the near one.
    enemy.y = 269;
    enemy.x = 501;
    assertSends("STAND_D_DF_FA", distantAir);
    assertSilent(nearAir);
    enemy.x = 500;
    assertSilent(distantAir);
    assertSends("STAND_D_DF_FB", nearAir);
    enemy.y = 270;
    assertSilent(nearAir);
    enemy.x = 501;
    assertSilent(distantAir);

    me.action = Action.STAND_F_D_DFA;
    me.remainingFrame = 29;
    assertSends("STAND_D_DF_FB", diagonal);
    me.action = Action.STAND_D_DF_FB;
    assertSends("STAND_D_DF_FB", diagonal);
    me.remainingFrame = 30;
    assertSends("STAND_F_D_DFA", diagonal);
    me.state = State.DOWN;
    assertSilent(diagonal);
  }

  @Test
  public void finishers() {
    Rule enemyDown = new MegaFireballEnemyDownHighPrio(state), timeLow = new MegaFireballTimeLow(state);
    Rule timeExtremeLow = new MegaFireballTimeExtremeLow(state);
    // The enemy-down finisher needs 300 energy, the enemy DOWN or RISE with at most 25 frames
    // left, the enemy at x 599 rather than 600, me out of the air and the slot free. Each case
    // below breaks one of these.
    me.energy = 300;
    enemy.action = Action.DOWN;
    enemy.remainingFrame = 25;
    enemy.x = 599;
    assertSends("STAND_D_DF_FC", enemyDown);
    // The time rule stays silent with 60000 left.
    assertSilent(timeLow);
    enemy.action = Action.RISE;
    assertSends("STAND_D_DF_FC", enemyDown);
    holdTheComboSlot();
    assertSilent(enemyDown);
    releaseTheComboSlot();
    enemy.remainingFrame = 26;
    assertSilent(enemyDown);
    enemy.remainingFrame = 25;
    me.energy = 299;
    assertSilent(enemyDown);
    me.energy = 300;
    enemy.x = 600;
    assertSilent(enemyDown);
    enemy.x = 599;
    me.state = State.AIR;
    assertSilent(enemyDown);

    // The time rule fires at 9999 left, with me still in the air and at 0 hp, and gives way to a
    // held slot.
    game.remainingTime = 10000;
    assertSilent(timeLow);
    game.remainingTime = 9999;
    assertSends("STAND_D_DF_FC", timeLow);
    holdTheComboSlot();
    assertSilent(timeLow);

    // Once hp is at 0 or below, it never fires.
    me.hp = 1;
    me.state = State.STAND;
    game.remainingTime = 2000;
    assertSilent(timeExtremeLow);
    game.remainingTime = 1999;
    assertSends("STAND_D_DF_FC", timeExtremeLow);
    me.action = Action.DOWN;
    assertSilent(timeExtremeLow);
    me.action = Action.CHANGE_DOWN;
    assertSilent(timeExtremeLow);
    me.action = Action.NEUTRAL;
    me.hp = 0;
    assertSilent(timeExtremeLow);
  }

  @Test
  public void antiAir() {
    // The uppercut fires with the enemy at x 449, within 249 of me, but not at 450.
    Rule uppercut = new Uppercut(state);
    enemy.x = 450;
    assertSilent(uppercut);
    enemy.x = 449;
    assertSends("STAND_F_D_DFA", uppercut);

    enemy.y = 269;
    for (Rule airCounter : new Rule[] {new UppercutAirCounter(state), new UppercutAirCounterHighPrio(state)}) {
      me.state = State.STAND;
      enemy.y = 269;
      assertSends("STAND_F_D_DFA", airCounter);
      enemy.y = 270;
      assertSilent(airCounter);
      enemy.y = 269;
      me.state = State.DOWN;
      assertSilent(airCounter);
      me.state = State.AIR;
      assertSilent(airCounter);
    }
    // With me in the air and the enemy at y 269, the uppercut stays silent even at x 449.
    assertSilent(uppercut);

    for (Rule knee : new Rule[] {new KneeAirCounter(state), new KneeAirCounterHighPrio(state)}) {
      // The knee counters need the enemy's AIR state with me standing; at y 269 but standing the
      // enemy does not trip them.
      enemy.state = State.AIR;
      me.state = State.STAND;
      assertSends("STAND_F_D_DFB", knee);
      me.state = State.AIR;
      assertSilent(knee);
      me.state = State.DOWN;
      assertSilent(knee);
      me.state = State.STAND;
      enemy.state = State.STAND;
      assertSilent(knee);
    }
  }

  @Test
  public void slideCounterDodgesAnIncomingSlideAndCountersInTheAir() {
    Rule slideCounter = new SlideCounter(state);
    // The enemy's slide reaches 556; my right edge is at 560, within the 6 it still slides.
    me.x = 400;
    enemy.x = 520;
    // Each part is needed: the enemy's slide, speed -3, 30 remaining frames and the enemy facing
    // me. U L is a back jump for me facing right.
    enemy.action = Action.STAND_D_DB_BB;
    enemy.speedX = -3;
    enemy.remainingFrame = 30;
    assertEquals("U L", game.fire(slideCounter));
    enemy.speedX = -2;
    assertSilent(slideCounter);
    enemy.speedX = -3;
    enemy.remainingFrame = 29;
    assertSilent(slideCounter);
    enemy.remainingFrame = 30;
    enemy.front = true;
    assertSilent(slideCounter);
    // From my right, facing left: the slide reaches 740, my left edge.
    me.x = 640;
    me.front = false;
    // Facing left, my back jump is U R, and a held slot silences it.
    assertEquals("U R", game.fire(slideCounter));
    holdTheComboSlot();
    assertSilent(slideCounter);
    releaseTheComboSlot();

    // With no slide coming and me airborne, vertical speed decides: -17 gives the air fireball, 5
    // the slide keys, and -18 nothing.
    enemy.action = Action.NEUTRAL;
    me.front = true;
    me.state = State.AIR;
    me.speedY = -17;
    assertSends("AIR_D_DF_FB", slideCounter);
    me.speedY = 5;
    assertSends(SLIDE, slideCounter);
    me.speedY = -18;
    assertSilent(slideCounter);
  }

  @Test
  public void otherSlides() {
    Rule shortSlide = new ShortSlideCounter(state), permanent = new PermanentSlideCounter(state);
    Rule combo = new SlideSlideCombo(state);
    // The enemy's slide reaches 436, 76 from my right edge: more than the 36 it still slides.
    enemy.x = 400;
    enemy.action = Action.STAND_D_DB_BB;
    enemy.speedX = -8;
    enemy.remainingFrame = 25;
    assertSilent(shortSlide);
    enemy.remainingFrame = 26;
    assertSends(SLIDE, shortSlide);
    enemy.remainingFrame = 36;
    assertSilent(shortSlide);
    enemy.remainingFrame = 35;
    assertSends(SLIDE, shortSlide);
    me.state = State.AIR;
    assertSends("AIR_D_DF_FB", shortSlide);
    me.state = State.STAND;
    enemy.front = true;
    assertSilent(shortSlide);
    enemy.front = false;
    holdTheComboSlot();
    assertSilent(shortSlide);
    releaseTheComboSlot();
    enemy.x = 360;
    assertSilent(shortSlide);
    enemy.x = 700;
    assertSilent(shortSlide);

    me.state = State.AIR;
    // Airborne, the permanent counter sends the slide keys at speedY 1 and the air fireball at 0.
    me.speedY = 1;
    assertSends(SLIDE, permanent);
    me.speedY = 0;
    assertSends("AIR_D_DF_FB", permanent);

    me.state = State.STAND;
    me.action = Action.STAND_D_DB_BB;
    enemy.action = Action.NEUTRAL;
    assertSends(SLIDE, combo);
    enemy.state = State.AIR;
    assertSilent(combo);
    enemy.state = State.STAND;
    me.state = State.DOWN;
    assertSilent(combo);
  }

  @Test
  public void attackCounters() {
    Rule shortAttack = new ShortAttackCounter(state), wrongDirection = new WrongDirectionCounter(state);
    // The enemy's uppercut reaches 476, short of my right edge at 360.
    enemy.x = 400;
    enemy.action = Action.STAND_F_D_DFA;
    enemy.remainingFrame = 15;
    assertSilent(shortAttack);
    enemy.remainingFrame = 16;
    assertSends(SLIDE, shortAttack);
    enemy.remainingFrame = 36;
    assertSilent(shortAttack);
    enemy.remainingFrame = 35;
    me.energy = 300;
    assertSends("STAND_D_DF_FC", shortAttack);
    me.state = State.AIR;
    assertSends("AIR_D_DF_FB", shortAttack);
    me.state = State.STAND;
    // Silent with the enemy at 250 or 580, with the slot held, for the three other actions, with
    // the enemy airborne, and from my right side.
    enemy.x = 250;
    assertSilent(shortAttack);
    enemy.x = 580;
    assertSilent(shortAttack);
    enemy.x = 400;
    holdTheComboSlot();
    assertSilent(shortAttack);
    releaseTheComboSlot();
    for (Action notAShortAttack : new Action[] {Action.STAND_D_DF_FA, Action.STAND_D_DB_BB, Action.NEUTRAL}) {
      enemy.action = notAShortAttack;
      assertSilent(shortAttack);
    }
    enemy.action = Action.STAND_F_D_DFA;
    enemy.state = State.AIR;
    assertSilent(shortAttack);
    // From my right: the uppercut reaches 740, my left edge.
    enemy.state = State.STAND;
    me.x = 640;
    enemy.x = 560;
    enemy.front = true;
    assertSilent(shortAttack);

    // The enemy turns its back on me.
    me.x = 200;
    enemy.x = 500;
    // The enemy at 500 faces right, away from me. 300 energy buys the mega fireball and 299 the
    // slide; at 600 even 300 gives the slide, and in the air the keys are the air punch.
    assertSends("STAND_D_DF_FC", wrongDirection);
    me.energy = 299;
    assertSends(SLIDE, wrongDirection);
    me.energy = 300;
    enemy.x = 600;
    assertSends(SLIDE, wrongDirection);
    me.state = State.AIR;
    assertSends("9 2 3 6 _ B", wrongDirection);
    enemy.state = State.AIR;
    // Silent once the enemy is airborne or faces me. From the enemy's other side at 700, where its
    // back is again to me, the rule fires.
    assertSilent(wrongDirection);
    enemy.state = State.STAND;
    enemy.front = false;
    assertSilent(wrongDirection);
    me.x = 700;
    assertSends("9 2 3 6 _ B", wrongDirection);
  }

  @Test
  public void jumpsAwayFromTheEnemyAndTheStageEdges() {
    // my x, the enemy's x, the keys: off an edge first, else away; a plain jump first when apart.
    Object[][] cases = {{250, 400, "U R"}, {700, 600, "U L"}, {400, 520, "U L"}, {520, 400, "U R"},
        {320, 650, "U|U L"}};
    // Executed without the condition, so only the jump keys are checked. The same keys for both
    // facings show they are absolute left and right.
    for (Rule rule : new Rule[] {new FleeJump(state), new PermanentSlideCounter(state), new SlideCounter(state)}) {
      for (boolean facingRight : new boolean[] {true, false}) {
        me.front = facingRight;
        for (Object[] jump : cases) {
          me.x = (Integer) jump[0];
          enemy.x = (Integer) jump[1];
          // The message names the rule, my x and my facing when a case fails.
          assertEquals(rule + " " + me.x + " " + facingRight, jump[2], game.execute(rule));
        }
      }
    }
    me.x = 200;
    enemy.x = 600;
    // At the default 400 apart, FleeJump is not satisfied.
    assertSilent(new FleeJump(state));

    for (Rule rule : new Rule[] {new PermanentHardAirPunch2(state), new PermanentHardAirPunch2HighPrio(state)}) {
      for (boolean facingRight : new boolean[] {true, false}) {
        me.front = facingRight;
        me.state = State.STAND;
        // Standing, the jump goes right at x 479 and left from 480; in the air it also goes left.
        // At speedY -1 the rule switches to the air slide command, for either facing.
        me.x = 479;
        assertEquals("U R", game.fire(rule));
        me.x = 480;
        assertEquals("U L", game.fire(rule));
        me.state = State.AIR;
        assertEquals("U L", game.fire(rule));
        me.speedY = -1;
        assertSends("AIR_D_DB_BB", rule);
        me.speedY = 0;
      }
    }
  }

  @Test
  public void defaults() {
    // On the default frame the default rules fire with fixed keys, and the empty rule does not
    // fire.
    assertSends(SLIDE, new PermanentSlideDefault(state));
    assertSends(SLIDE, new PermanentSlideHighPrio(state));
    assertSends("9 2 3 6 _ B", new PermanentHardAirPunch(state));
    assertSilent(new EmptyRule(state));

    Rule airSlide = new AirSlide(state);
    // The air slide needs me airborne and above y 90: standing at 89, or airborne at 90, it stays
    // silent.
    me.y = 89;
    assertSilent(airSlide);
    me.state = State.AIR;
    assertSends("AIR_D_DF_FB", airSlide);
    me.y = 90;
    assertSilent(airSlide);
  }
}
