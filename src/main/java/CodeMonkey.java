/*
 * Configures the concrete fighting agent: it builds two permanent rules and a base of learnable
 * rules padded with empty ones, hands them to SimpleReinforcementLearning, and pulls a 20-rule
 * script from it. The superclass initialize runs initializeRuleBase before
 * initializeDynamicScript, so rl exists before the first script is requested. After that,
 * processing calls updateDynamicScript on every frame, which reweights at most once per update
 * period and otherwise returns the cached script.
 */
import java.util.ArrayList;

import rl.AbstractReinforcementLearning;
import rl.simplerl.SimpleReinforcementLearning;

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

public class CodeMonkey extends DynamicScriptingAI {

	/*
	 * algorithm parameters
	 */
	private static final int DS_SIZE = 20;

	/*
	 * Empty rules are used to effectively lower the weight of a Dynamic Script
	 * if there are not enough rules available to fill it.
	 */
	private static final int MAX_EMPTY_RULE_COUNT = 19;

	AbstractReinforcementLearning rl;

	@Override
	public void initializeRuleBase() {

		// List of perma rules
		ArrayList<Rule> staticRules = new ArrayList<Rule>();
		staticRules.add(new PermanentSlideDefault(this));
		staticRules.add(new MegaFireballCounter(this));

		// List of dynamic rules
		ArrayList<Rule> ruleBase = new ArrayList<Rule>();
		ruleBase.add(new AirSlide(this));
		ruleBase.add(new DistanceAirFireball(this));
		ruleBase.add(new NearAirFireball(this));
		ruleBase.add(new DistanceFireball(this));
		ruleBase.add(new FleeJump(this));
		ruleBase.add(new MegaFireballEnemyDownHighPrio(this));
		ruleBase.add(new MegaFireballTimeLow(this));
		ruleBase.add(new MegaFireballTimeExtremeLow(this));
		ruleBase.add(new FireballCounter(this));
		ruleBase.add(new PermanentHardAirPunch(this));
		ruleBase.add(new PermanentSlideHighPrio(this));
		ruleBase.add(new ShortAttackCounter(this));
		ruleBase.add(new ShortSlideCounter(this));
		ruleBase.add(new SlideCounter(this));
		ruleBase.add(new SlideSlideCombo(this));
		ruleBase.add(new Uppercut(this));
		ruleBase.add(new UppercutAirCounter(this));
		ruleBase.add(new WrongDirectionCounter(this));
		ruleBase.add(new KneeAirCounter(this));
		ruleBase.add(new PermanentSlideCounter(this));
		ruleBase.add(new UppercutAirCounterHighPrio(this));
		ruleBase.add(new KneeAirCounterHighPrio(this));
		ruleBase.add(new PermanentHardAirPunch2(this));
		ruleBase.add(new PermanentHardAirPunch2HighPrio(this));
		ruleBase.add(new PermanentDiagonalFireball(this));

		// empty rules
		for (int i = 0; i < CodeMonkey.MAX_EMPTY_RULE_COUNT; i++) {
			ruleBase.add(new EmptyRule(this));
		}

		// mini rl intelligence
		rl = new SimpleReinforcementLearning(this);
		// Both setters must run before the first getDynamicScript call, which reads the wrapped
		// base and the wrapped static rules.
		rl.setRuleBase(ruleBase.toArray(new Rule[0]));
		rl.setStaticRules(staticRules.toArray(new Rule[0]));
	}

	@Override
	public void initializeDynamicScript() {
		dynamicScript = rl.getDynamicScript(CodeMonkey.DS_SIZE);
	}

	@Override
	public void updateDynamicScript() {
		// update returns without changes on most frames; getDynamicScript then returns the same
		// array unless the weights changed.
		rl.update();
		dynamicScript = rl.getDynamicScript(CodeMonkey.DS_SIZE);
	}
}
