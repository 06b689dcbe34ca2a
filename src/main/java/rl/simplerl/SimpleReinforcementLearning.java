package rl.simplerl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rl.AbstractReinforcementLearning;

import rule.ActiveComboRuleWrapper;
import rule.EmptyRule;
import rule.GameStateInterface;
import rule.Rule;

public class SimpleReinforcementLearning extends
		AbstractReinforcementLearning {

	/*
	 * fitness constants
	 */
	/**
	 * Represents the efficiency value where rules must win to increase weights
	 */
	private static final float BREAK_EVEN = 0.8f;

	/**
	 * Only the wrapper holding the active combo slot may keep a weight above W_MAX_LOW, up to
	 * W_MAX_HIGH. All others are clipped to W_MAX_LOW.
	 */
	private static final long W_MAX_HIGH = 300;
	private static final long W_MIN = 0;
	private static final long P_MAX = 80;
	private static final long R_MAX = 80;
	private static final long INITIAL_WEIGHT = 80;
	private static final long W_MAX_LOW = 200;

	/**
	 * Update period length in system time
	 */
	private static final long UPDATE_FREQUENCY_MILLIS = 4000;

	/**
	 * Dynamic script buffer, in order to achieve low complexity
	 */
	private RuleWrapper[] script;

	/**
	 * Information whether the dynamic script has to be updated
	 */
	private boolean updateScript;

	/**
	 * Wrapped rule base (in contrast to the plain base within superclass)
	 */
	private RuleWrapper[] ruleWrapperBase;

	/**
	 * System time when the last update of the rules has been performed
	 */
	private long lastUpdateSystemMillis = 0;

	/**
	 * Negated enemy HP at the last update, used for fitness calculation
	 */
	private int enemyOldHP;

	/**
	 * Negated own HP at the last update, used for fitness calculation
	 */
	private int myOldHP;

	/**
	 * Sum of all weights in the rule base
	 */
	private long sumWeights = 0;

	/*
	 * Additional class fields
	 */

	/**
	 * "Wrapped" static rules
	 */
	private RuleWrapper[] defaultRuleWrappers;

	/**
	 * Shared singleton slot holding at most one permanent-combo wrapper. It is placed in the
	 * script ahead of the drawn rules and may exceed W_MAX_LOW.
	 */
	private ActiveComboRuleWrapper activeCombo;

	/**
	 * Implements the subclass and passes it the required game state.
	 * 
	 * @param gameState
	 */
	public SimpleReinforcementLearning(final GameStateInterface gameState) {

		super(gameState);

		this.updateScript = false;
		this.enemyOldHP = 0;
		this.myOldHP = 0;
		activeCombo = ActiveComboRuleWrapper.getSingleton();
	}

	/**
	 * Probabilistic rule selection according to a roulette wheel mechanism.
	 * Accepts a list of candidate rules.
	 * 
	 * @param rules
	 * @return selected rule
	 */
	private RuleWrapper getWeightedRandomRule(final List<RuleWrapper> rules) {

		// Roulette example: with weights 80, 80, 40 (sum 200), a draw of 150 lands in the second
		// rule's range (80, 160]. Returns null when the list is empty or all weights are zero.
		long sum = 0;
		// get sum of all weights of the list
		for (RuleWrapper rule : rules) {
			sum += rule.weight;
		}

		// select random rule
		if (sum > 0) { /*
						 * if this was <= 0 something went wrong, should not
						 * happen
						 */
			// generate random number within sum
			float rand = (float) (Math.random() * sum);

			float upperLimit = 0;
			// search for the rule that is listed behind the random number range
			for (RuleWrapper rule : rules) {
				// increase range with large and large parts of the weight sum
				// of the current rule
				upperLimit += rule.weight;

				// check whether random number (chosen from the whole weight sum
				// range) is within current range
				if (rand <= upperLimit) {
					return rule;
				}
			}
		}

		return null;
	}

	/**
	 * Probabilistically selects rules using a roulette wheel mechanism
	 * according to their weights.
	 */
	@Override
	public Rule[] getDynamicScript(final int length) {

		// check whether length suffices
		if (length > ruleWrapperBase.length) {
			throw new IllegalArgumentException(
					"Dynamic Script can not be longer than Rule Base");
		}

		// when a new length is passed, i.e. the rule script size is changed
		if ((script == null) || (script.length != length)) {
			// The array is replaced only when the length changes; otherwise it is refilled in
			// place, so callers holding the returned array see each rebuild.
			script = new RuleWrapper[length];

			// update dynamic script to just created array, and set recreate
			// flag to false
			updateDynamicScript(length);
			updateScript = false;
		}

		// if the rule base weights were changed, update (recreate) the current
		// dynamic script
		if (updateScript) {
			updateDynamicScript(length);
			updateScript = false;
		}

		// give the created dynamic script to the requesting agent
		return script;
	}

	/**
	 * Generates the dynamic script
	 * 
	 * @param length
	 */
	private void updateDynamicScript(final int length) {
		/*
		 * fill script with rules
		 */

		// resynchronize inScript booleans
		// TODO may be unnecessary as they should be set when the following code
		// generates the dynamic script
		for (RuleWrapper w : ruleWrapperBase) {
			w.inScript = false;
		}

		// start with static rules
		for (int i = 0; i < defaultRuleWrappers.length; i++) {
			// Static rules fill slots 0..n-1 before any drawing.
			script[i] = defaultRuleWrappers[i];
		}

		// creating a clone of the rule base
		ArrayList<RuleWrapper> remainingRules = new ArrayList<RuleWrapper>();
		// Draws are removed from this copy, not from the rule base.
		remainingRules.addAll(Arrays.asList(ruleWrapperBase));

		// set start counting behind the last default rule in the rule script
		int start = defaultRuleWrappers.length;
		// if an active combo is to be executed, add it to the dynamic script at
		// first place
		if (activeCombo.rule != null) {
			// The active combo is guaranteed a slot and taken out of the pool, so it cannot be
			// drawn again.
			script[start] = activeCombo.rule;
			activeCombo.rule.inScript = true;

			remainingRules.remove(activeCombo.rule);
			start++;
		}

		// set remaining script rules, starting behind the index of the last
		// added rule (static rule or active combo)
		for (int i = start; i < length; i++) {
			script[i] = getWeightedRandomRule(remainingRules);
			// Removing each pick means no wrapper appears twice. With 2 static rules and length
			// 20, 18 rules are drawn, or 17 with an active combo.
			remainingRules.remove(script[i]);
			script[i].inScript = true;
		}

		// Sorting by priority, then by descending weight, sets the order in which processing tests
		// the rules.
		Arrays.sort(script);

		logScript(script);
	}

	/**
	 * builds a textual representation of the current script
	 * 
	 * @param script
	 */
	private void logScript(final RuleWrapper[] script) {

		final StringBuilder message = new StringBuilder();
		message.append("Dynamic Script:\n");
		for (RuleWrapper ruleWrapper : script) {
			message.append(ruleWrapper.rule.getClass().getSimpleName());
			message.append(" - ");
			message.append(ruleWrapper.weight);
			message.append(";");
			message.append(ruleWrapper.execCount);
			message.append('\n');
		}
		System.out.print(message);
	}

	/**
	 * transforms the given rule base (clean-setup base) to a weighted rule base
	 */
	@Override
	public void setRuleBase(final Rule[] rules) {

		super.setRuleBase(rules);

		// read rules from given rule base
		this.ruleWrapperBase = new RuleWrapper[rules.length];
		this.sumWeights = 0;

		for (int i = 0; i < rules.length; i++) {
			// add a RuleWrapper including the parameterized Rule obtained by
			// rules[i]
			this.ruleWrapperBase[i] = new RuleWrapper(rules[i]);
			// sumWeights is set only here. 44 rules at 80 give 3520, the total that
			// distributeRemainder steers back toward.
			this.ruleWrapperBase[i].weight = SimpleReinforcementLearning.INITIAL_WEIGHT;

			// sum-up weights
			this.sumWeights += this.ruleWrapperBase[i].weight;
		}

		logRuleBase();
	}

	@Override
	public void setStaticRules(final Rule[] rules) {

		super.setStaticRules(rules);

		// create rule wrappers
		this.defaultRuleWrappers = new RuleWrapper[rules.length];
		for (int i = 0; i < rules.length; i++) {
			// Static wrappers are kept out of ruleWrapperBase, so they are never drawn and never
			// count toward sumWeights.
			defaultRuleWrappers[i] = new RuleWrapper(rules[i]);
		}
	}

	/**
	 * Called on every frame update. Does not update every frame but once per
	 * period (see UPDATE_FREQUENCY_MILLIS constant)
	 */
	@Override
	public void update() {
		long currentMillis = System.currentTimeMillis();

		// The first call only starts the clock; the first reweighting happens at least 4000 ms
		// later.
		if (lastUpdateSystemMillis == 0) {
			lastUpdateSystemMillis = currentMillis;
		}

		// Measured in system time, so the rate of reweighting does not depend on the frame rate.
		if (currentMillis - lastUpdateSystemMillis >= SimpleReinforcementLearning.UPDATE_FREQUENCY_MILLIS) {
			lastUpdateSystemMillis = currentMillis;

			updateRuleBase();
		}
	}

	/**
	 * The weights of all rules are read and the sum of all weights is
	 * calculated. Furthermore the executed rules (which are simply the rules
	 * part of the script) get an weight-increase. The new sum is then
	 * calculated again and compared with the formerly sum of weights. This
	 * difference is equaled by weight increases (positive value) or decreases
	 * (negative value) in the non-active rules.
	 */
	private void updateRuleBase() {

		// Must run before resetExecCounts clears the counts it reads.
		setActiveFlags();

		// calc amount of increase/decrease for weight adjustment
		float fitness = calcFitness();
		long adjustment = calcAdjustment(fitness);

		// weight vectors of inactive rules are increased by the fraction 1/5
		// of the active rules
		long inactiveAdjustment = adjustment / 5;

		// inactive rules should only get an weight update if they are within
		// predefined bounds
		for (RuleWrapper ruleWrapper : script) {

			// Inactive rules get a fifth of the adjustment, truncated toward zero: -30 gives -6,
			// 80 gives 16. A decrease applies only above INITIAL_WEIGHT or to an empty rule;
			// increases always apply.
			if (!ruleWrapper.active) {
				// check if rule is eligible for adjustment (increase or
				// decrease)
				if ((ruleWrapper.weight > SimpleReinforcementLearning.INITIAL_WEIGHT)
						|| (inactiveAdjustment > 0)
						|| (ruleWrapper.rule instanceof EmptyRule)) {
					ruleWrapper.weight += inactiveAdjustment;
				}
			} else {
				// Active rules get the full adjustment, positive or negative.
				ruleWrapper.weight += adjustment;
			}

			// weights of all rules have to stay within a specific weight volume
			// -> weight normalization
			clipWeight(ruleWrapper);
		}

		/*
		 * Distribute remainder (sumWeights - sum of all weight) over to
		 * non-active rules
		 */
		distributeRemainder();

		logRuleBase();

		// reset count of rule executions
		resetExecCounts();

		// script has to be updated
		this.updateScript = true;
	}

	/**
	 * Sets the active flags for each rule to support the calculation of
	 * inactiveAdjustment. Active flag checks for execCount above 10% of total
	 * executions in the script
	 */
	private void setActiveFlags() {
		int sumExecs = 0;

		for (RuleWrapper ruleWrapper : script) {
			sumExecs += ruleWrapper.execCount;
		}

		// The threshold is an integer. With 57 executions it is 5, so a rule needs at least 6.
		// With no executions it is 0 and no rule becomes active.
		final int activeThreshold = sumExecs / 10;
		for (RuleWrapper ruleWrapper : script) {
			if (ruleWrapper.execCount > activeThreshold) {
				ruleWrapper.active = true;
			}
		}
	}

	/**
	 * builds a textual representation of the current rule base
	 */
	private void logRuleBase() {
		final StringBuilder message = new StringBuilder();

		message.append("RuleBase:\n");
		for (RuleWrapper ruleWrapper : ruleWrapperBase) {
			message.append(ruleWrapper.rule.getClass().getSimpleName());
			message.append(" - ");
			message.append(ruleWrapper.weight);
			message.append(";");
			message.append(ruleWrapper.execCount);
			message.append('\n');
		}
		System.out.print(message);
	}

	/**
	 * Distributes remainder (sum of all rule weights compared to total weight
	 * volume) to non-active rules
	 */
	private void distributeRemainder() {

		long sum = 0;

		for (RuleWrapper ruleWrapper : ruleWrapperBase) {
			sum += ruleWrapper.weight;
		}

		// remainder to be distributed to non-active rules
		final long remainder = (sumWeights - sum)
				/ (ruleWrapperBase.length - script.length + defaultRuleWrappers.length);

		// The remainder is split evenly over the unscripted rules of the base, which the static
		// rules in the script are not part of. For example, 240 weight gained in the script spread
		// over 26 others gives -9 each.
		for (RuleWrapper ruleWrapper : ruleWrapperBase) {

			if (!ruleWrapper.inScript) {
				// weight must not exceed W_MAX_LOW; weight vectors of inactive
				// rules are not increased when the increase itself would lead
				// to larger values

				// also account for near-empty rules, which need to preserve
				// their weight
				if ((ruleWrapper.weight + remainder <= SimpleReinforcementLearning.W_MAX_LOW)
						&& (((ruleWrapper.weight + remainder >= SimpleReinforcementLearning.P_MAX)
								|| (remainder > 0) || (ruleWrapper.rule instanceof EmptyRule)))
						&& (ruleWrapper.weight + remainder >= W_MIN)) {

					// Applied only if the result stays within W_MIN..W_MAX_LOW. A decrease that
					// would drop below P_MAX is skipped unless the rule is empty. Truncation and
					// skipped rules mean the total is not restored exactly.
					ruleWrapper.weight += remainder;
				}
			}
		}
	}

	/**
	 * Clips weight between the lower and upper limit
	 * 
	 * @param ruleWrapper
	 */
	private void clipWeight(final RuleWrapper ruleWrapper) {
		if (ruleWrapper.weight < W_MIN) {
			ruleWrapper.weight = W_MIN;
		} else if (ruleWrapper.weight > W_MAX_HIGH) {
			ruleWrapper.weight = W_MAX_HIGH;
		} else if (ruleWrapper.weight > W_MAX_LOW) {
			// if the weight exceeds the optimal range, either allow it or
			// clip it back to the lower limit
			if ((activeCombo.rule == null) && ruleWrapper.active
					&& (ruleWrapper.rule.isPermanentCombo)) {
				// Only one wrapper can hold the slot. It claims it when it is active, a permanent
				// combo and above W_MAX_LOW, then keeps its higher weight while it holds it.
				activeCombo.rule = ruleWrapper;
			} else if (!ruleWrapper.equals(activeCombo.rule)) {
				// Any other wrapper above W_MAX_LOW is cut back to it.
				ruleWrapper.weight = W_MAX_LOW;
			}
		} else {
			// weight lies in bounds, remove from activeCombo slot if it was
			// placed there
			if (ruleWrapper.equals(activeCombo.rule)) {
				// Falling to W_MAX_LOW or below releases the slot.
				activeCombo.rule = null;
			}
		}
	}

	/**
	 * Calculated the amount of weight adjustment (to be added to the rule base
	 * weights) according to the passed fitness
	 * 
	 * @param fitness
	 *            {@link #calcFitness()}
	 * @return the amount of weight adjustment
	 */
	private long calcAdjustment(final float fitness) {
		/*
		 * note that when invoked and the fitness is exactly 0.8 the adjustment
		 * will be 0
		 */
		long adjustment;
		// Linear in fitness around 0.8. Fitness 0 gives -80, 0.5 gives round(-80 * 0.3 / 0.8) =
		// -30, and 1.0 gives 80.
		if (fitness < SimpleReinforcementLearning.BREAK_EVEN) {
			adjustment = Math.round((-R_MAX * (SimpleReinforcementLearning.BREAK_EVEN - fitness))
					/ SimpleReinforcementLearning.BREAK_EVEN);
		} else {
			adjustment = Math.round((SimpleReinforcementLearning.R_MAX * (fitness - SimpleReinforcementLearning.BREAK_EVEN))
					/ (1 - SimpleReinforcementLearning.BREAK_EVEN));
		}

		return adjustment;
	}

	/**
	 * Reset the execution count of all rules in the script, static rules
	 * included, to ensure a new, distinct active / inactive partition of rules
	 * for the next update
	 */
	private void resetExecCounts() {
		for (RuleWrapper wrapper : script) {
			wrapper.execCount = 0;
			wrapper.active = false;
		}
	}

	/**
	 * Calculates fitness within a period as the share of damage dealt to the
	 * enemy
	 * 
	 * @return fitness
	 */
	private float calcFitness() {
		// HP is negated, so the differences below are the damage taken by each side during the
		// period.
		int enemyHP = -gameState.getEnemyCharacterData().getHp();
		int myHP = -gameState.getMyCharacterData().getHp();

		// damage within update period
		int enemyHPNow = enemyHP - enemyOldHP;
		int myHPNow = myHP - myOldHP;

		// damage from the point of recent update as basis for next update
		// period
		enemyOldHP = enemyHP;
		myOldHP = myHP;

		// prevent error due to 0/0
		if ((enemyHPNow + myHPNow) == 0) {
			// A period with no damage either way scores 0.5, which yields an adjustment of -30.
			return 0.5f;
		}

		// Share of the period's damage that was dealt. Dealing 40 and taking 10 gives 0.8, the
		// break-even point, so weights stay unchanged.
		return ((float) enemyHPNow) / (enemyHPNow + myHPNow);
	}
}
