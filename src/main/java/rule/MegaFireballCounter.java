/*
 * Rule at priority -10, the lowest number shown, that slides when the enemy starts STAND_D_DF_FC
 * or has a heavy attack object out.
 */
package rule;

import enumerate.Action;

import fighting.Attack;

public class MegaFireballCounter extends Rule {

  public MegaFireballCounter(GameStateInterface gameState) {
    super(gameState);
  }

  @Override
  public boolean satisfied() {
    boolean enemyMegaFireballInAir = false;
    for (Attack a : gameState.getFrameData().getAttack()) {
      // Only enemy attacks with hit damage above 100 count here, so lighter enemy projectiles are
      // left to FireballCounter.
      if (a.isPlayerNumber() != gameState.getPlayerNumber() &&
          a.getHitDamage() > 100) {
        enemyMegaFireballInAir = true;
        break;
      }
    }

    boolean enemyMegaFireballAction =
        gameState.getEnemyCharacterData().getAction() == Action.STAND_D_DF_FC;

    // Either signal alone satisfies the rule.
    if (!enemyMegaFireballAction && !enemyMegaFireballInAir) {
      return false;
    }

    // TODO 精细计算对方攻击发生的时刻(填表)
    return true;
  }

  @Override
  public void execute() {
    gameState.getCommandCenter().commandCall("2 1 4 _ B");
  }

  @Override
  public int getPriority() {
    return -10;
  }

}
