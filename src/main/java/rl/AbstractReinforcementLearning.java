package rl;

import rule.GameStateInterface;
import rule.Rule;

/**
 * Basic structure for now
 */
public abstract class AbstractReinforcementLearning {

	protected Rule[] ruleBase;
	/*
	 * note that these rules are not of type RuleWrapper as they are static
	 * rules that are never moved from the DS to the RuleBase and vice versa
	 */
	protected Rule[] defaultRules;

	protected GameStateInterface gameState;

	public AbstractReinforcementLearning(final GameStateInterface gameState) {
		this.gameState = gameState;
	}

	public void setRuleBase(final Rule[] ruleBase) {
		this.ruleBase = ruleBase;
	}

	/**
	 * length counts the static rules as well as the drawn ones.
	 */
	public abstract Rule[] getDynamicScript(final int length);

	/**
	 * Called once per processed frame; implementations decide how often weights actually change.
	 */
	public abstract void update();

	public void setStaticRules(final Rule[] rules) {
		this.defaultRules = rules;
	}
}
