/*
 * Rule at priority -1 that calls the slide input when the enemy has a projectile out or is
 * starting a standing fireball. Either signal is enough to satisfy it.
 */
package rule;

import enumerate.Action;

import fighting.Attack;

public class FireballCounter extends Rule {

  public FireballCounter(GameStateInterface gameState) {
    super(gameState);
  }

  @Override
  public boolean satisfied() {
    boolean enemyProjectileInAir = false;
    // Any attack object whose owner differs from my player number counts, whatever its kind or
    // damage.
    for (Attack a : gameState.getFrameData().getAttack()) {
      if (a.isPlayerNumber() != gameState.getPlayerNumber()) {
        enemyProjectileInAir = true;
        break;
      }
    }

    // The three standing fireball actions count even before their projectile appears.
    boolean enemyFireballAction =
        gameState.getEnemyCharacterData().getAction() == Action.STAND_D_DF_FB ||
            gameState.getEnemyCharacterData().getAction() == Action.STAND_D_DF_FA ||
            gameState.getEnemyCharacterData().getAction() == Action.STAND_D_DF_FC;

    // The rule is skipped only when neither signal is present.
    if (!enemyFireballAction && !enemyProjectileInAir) {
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
    // TODO 如果预测空中追着我的波动则用空中“波动”
    return -1;
  }

}
