/*
 * Holds one shared slot for a RuleWrapper. Several counter rules only fire while the slot's rule
 * field is null, so setting it blocks them.
 */
package rule;

import rl.simplerl.RuleWrapper;

public class ActiveComboRuleWrapper {
  /**
   * 现在用于执行一套长的指令序列而不执行其他指令
   */
  public RuleWrapper rule;

  private static ActiveComboRuleWrapper singleton;

  /**
   * Creates the instance on the first call and returns that same instance on every later call.
   */
  public static ActiveComboRuleWrapper getSingleton() {
    if (singleton != null)
      return singleton;
    singleton = new ActiveComboRuleWrapper();
    return singleton;
  }

  private ActiveComboRuleWrapper() {
    rule = null;
  }

}
