package rl.simplerl;

import rule.Rule;

/**
 * Wrapper class for the rules within the rule base to store additional
 * information
 */
public class RuleWrapper extends Rule {

	/**
	 * Number of executions of this rule.
	 */
	public long execCount;

	/**
	 * Underlying rule
	 */
	public Rule rule;

	/**
	 * Weight of the rule
	 */
	public long weight;

	/**
	 * Whether the rule is in the current dynamic script or not
	 */
	public boolean inScript;

	/**
	 * Whether this rule is active in the current script, i.e. was executed
	 * often enough within the last update period. Inactive rules get only a
	 * fraction of the weight adjustment.
	 */
	public boolean active;

	public RuleWrapper(final Rule rule) {
		// The wrapper has no game state of its own; every call is delegated to the wrapped rule.
		super(null);
		this.rule = rule;
		execCount = 0;
		weight = 0;
		inScript = false;
		// The combo flag is read once here, at construction.
		isPermanentCombo = rule.isPermanentCombo;
		active = false;
	}

	@Override
	public boolean satisfied() {
		return rule.satisfied();
	}

	@Override
	public void execute() {
		// Counted per update period and cleared by the learner after each reweighting.
		execCount++;
		rule.execute();
	}

	@Override
	public int getPriority() {
		return rule.getPriority();
	}

	@Override
	public String toString() {
		return rule.getClass().getName();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * Especially takes into account the weight of two rules in order to
	 * prioritize rules for execution.
	 */
	@Override
	public int compareTo(final Rule rule) {

		if (rule.getPriority() != getPriority()) {
			return super.compareTo(rule);
		}

		// At equal priority, higher weight sorts first. The other rule must also be a RuleWrapper.
		// Weights stay within 0..300, so the difference fits an int.
		return (int) (((RuleWrapper) rule).weight - this.weight);
	}
}
