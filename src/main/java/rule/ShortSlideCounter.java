/*
 * Rule at priority -3 that punishes an enemy STAND_D_DB_BB slide predicted to stop short of me. It
 * skips slides aimed away from me and estimates the slide's remaining travel from its speed. It
 * counters with a slide on the ground or an aerial fireball in the air, only while no combo rule
 * is active.
 */
package rule;

import enumerate.State;

public class ShortSlideCounter extends Rule {

  public ShortSlideCounter(GameStateInterface gameState) {
    super(gameState);
  }

  @Override
  public boolean satisfied() {
    // Any other enemy action leaves the rule unsatisfied.
    if (!gameState.getEnemyCharacterData().getAction().name().equals("STAND_D_DB_BB")) {
      return false;
    }

    // 排除掉对方转身后拉，必定打空的可能性
    boolean myCharacterOnLeftSide =
        gameState.getCommandCenter().getMyX() < gameState.getCommandCenter().getEnemyX();
    // This uses the same facing test as ShortAttackCounter, so a slide pointed away from me is
    // skipped.
    if ((gameState.getEnemyCharacterData().isFront() && myCharacterOnLeftSide)
        || (!gameState.getEnemyCharacterData().isFront() && !myCharacterOnLeftSide)) {
      return false;
    }

    // 得到即将击中距离
    int enemyAttackNearestHitBoxEdge;
    int myNearestHitBoxEdge;
    // The hitbox edges are found with the same geometry as in ShortAttackCounter.
    if (myCharacterOnLeftSide) {
      enemyAttackNearestHitBoxEdge = gameState.getEnemyCharacterData().getX() + 256
          - gameState.getEnemyMotionData().getAttackHit().getR();
      myNearestHitBoxEdge = gameState.getMyCharacterData().getRight();
    } else {
      enemyAttackNearestHitBoxEdge = gameState.getEnemyCharacterData().getX()
          + gameState.getEnemyMotionData().getAttackHit().getR();
      myNearestHitBoxEdge = gameState.getMyCharacterData().getLeft();
    }
    // This is the absolute gap between the attack's near edge and my near edge.
    int distX = Math.abs(enemyAttackNearestHitBoxEdge - myNearestHitBoxEdge);

    int absSpeedX = Math.abs(gameState.getEnemyCharacterData().getSpeedX());

    // Remaining travel is the triangular sum of the speed, so a speed of 10 gives 10 * 11 / 2 =
    // 55.
    int restDistX = absSpeedX * (absSpeedX + 1) / 2;

    int delay = 15;

    // 离攻击开始的时候多少之前开始预测？
    int nowRemainingFrame = gameState.getEnemyCharacterData().getRemainingFrame() - delay;

    // The rule fires when the gap exceeds the travel by less than 300 and remaining frames minus
    // 15 is 11 to 20, which means 26 to 35 frames left. For example, a gap of 200 with travel 55
    // leaves 145, which passes.
    if (distX > restDistX && distX - restDistX < 300// TODO 调参
        && nowRemainingFrame <= 20 && nowRemainingFrame > 10 &&
        ActiveComboRuleWrapper.getSingleton().rule == null) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void execute() {
    // Only this ground-or-air test chooses between the two counters; energy is not checked.
    if (gameState.getMyCharacterData().getState() != State.AIR) {// 地上
      gameState.getCommandCenter().commandCall("2 1 4 _ B");// 伤敌一千自损八百的冲走
      // TODO 奖励对码？
    } else {// 空中
      gameState.getCommandCenter().commandCall("AIR_D_DF_FB");// 空中正波动
      // TODO 奖励对码？
    }

  }

  @Override
  public int getPriority() {
    return -3;
  }

}
