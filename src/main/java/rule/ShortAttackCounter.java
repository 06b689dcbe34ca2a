package rule;

import enumerate.State;

public class ShortAttackCounter extends Rule {

  public ShortAttackCounter(GameStateInterface gameState) {
    super(gameState);
  }

  @Override
  public boolean satisfied() {
    // Hit damage of zero or less means the enemy's current motion is not treated as an attack.
    boolean isAttack = gameState.getEnemyMotionData().getAttackHitDamage() > 0;
    if (!isAttack) {
      return false;
    }

    // 攻击有伤害正在攻击中

    // 即将停止移动
    if (gameState.getEnemyMotionData().getSpeedX() != 0) {
      // An enemy still moving horizontally is skipped.
      return false;
    }

    // 排除波动这个特殊情况
    if (gameState.getEnemyCharacterData().getAction().name().startsWith("STAND_D_DF_F")) {
      return false;
    }
    // 如果对方在空中就不要执行对空技，因为防御也会落到地面
    if (gameState.getEnemyCharacterData().getState() == State.AIR) {
      return false;
    }

    // 得到即将击中我方的位置
    boolean myCharacterOnLeftSide =
        gameState.getCommandCenter().getMyX() < gameState.getCommandCenter().getEnemyX();
    int enemyAttackNearestHitBoxEdge;
    int myNearestHitBoxEdge;
    if (myCharacterOnLeftSide) {
      // From my left side, the attack edge is X + 256 - R; for example, X 500 and R 180 give 576.
      // From my right side, it is X + R.
      enemyAttackNearestHitBoxEdge = gameState.getEnemyCharacterData().getX() + 256
          - gameState.getEnemyMotionData().getAttackHit().getR();
      myNearestHitBoxEdge = gameState.getMyCharacterData().getRight();
    } else {
      enemyAttackNearestHitBoxEdge = gameState.getEnemyCharacterData().getX()
          + gameState.getEnemyMotionData().getAttackHit().getR();
      myNearestHitBoxEdge = gameState.getMyCharacterData().getLeft();
    }

    boolean willHit = true;

    // 是否会因为挨打时正在被对方拉向己方而转身，从而不会被击中
    if ((gameState.getEnemyCharacterData().isFront() && myCharacterOnLeftSide)
        || (!gameState.getEnemyCharacterData().isFront() && !myCharacterOnLeftSide)) {
      // An enemy whose isFront matches my side is treated as certain to miss.
      willHit = false;
    } else {
      // Otherwise the attack counts as a hit when my near edge reaches the attack edge. From the
      // left, a right edge of 580 against 576 is a hit.
      willHit = (myCharacterOnLeftSide && myNearestHitBoxEdge >= enemyAttackNearestHitBoxEdge)
          || (!myCharacterOnLeftSide && myNearestHitBoxEdge <= enemyAttackNearestHitBoxEdge);
    }

    // 离攻击开始的时候多少之前开始预测？
    int delay = 15;

    // Remaining frames minus 15 must fall within 1 to 20, so 16 to 35 frames left will pass.
    int nowRemainingFrame = gameState.getEnemyCharacterData().getRemainingFrame() - delay;

    // The rule needs a predicted miss, not a hit, so it punishes attacks that fall short.
    if (!willHit
        && gameState.getCommandCenter().getDistanceX() < 380// TODO 调参
        && nowRemainingFrame <= 20 && nowRemainingFrame > 0 &&
        ActiveComboRuleWrapper.getSingleton().rule == null) {
      return true;
    } else {
      return false;
    }

  }

  @Override
  public void execute() {
    if (gameState.getMyCharacterData().getState() != State.AIR) {// 地上
      // Energy of exactly 300 is enough for the big fireball.
      if (gameState.getMyCharacterData().getEnergy() >= 300) {
        gameState.getCommandCenter().commandCall("STAND_D_DF_FC");// 终极波动
        // TODO 奖励对码？
      } else {
        gameState.getCommandCenter().commandCall("2 1 4 _ B");// 伤敌一千自损八百的冲走
        // TODO 奖励对码？
      }

    } else {// 空中
      gameState.getCommandCenter().commandCall("AIR_D_DF_FB");// 空中正波动
      // TODO 奖励对码？
    }

  }

  @Override
  public int getPriority() {
    return -2;
  }

}
