package rule;

import enumerate.State;

/**
 * 近くで相手が高い位置にいる時の対空昇竜拳
 */
public class UppercutAirCounter extends Rule {

    /**
     * コンストラクタ
     *
     * @param gameState
     *            ゲーム情報クラス
     */
    public UppercutAirCounter(GameStateInterface gameState) {
        super(gameState);
    }

    /**
     * 実行条件のチェックを行う
     *
     * @return 条件に該当する場合はtrue
     */
    @Override
    public boolean satisfied() {
        // All four tests must hold; e.g. distance 200 with enemy Y 300 fails, because 270 is a
        // strict upper limit on the enemy's Y.
        if (	 gameState.getCommandCenter().getDistanceX() < 250
                && this.gameState.getEnemyCharacterData().getY() < 270
                && this.gameState.getMyCharacterData().getState() != State.AIR
                && this.gameState.getMyCharacterData().getState() != State.DOWN) {

            return true;
        }
        return false;
    }

    /**
     * マクロ実行
     */
    @Override
    public void execute() {
        this.gameState.getCommandCenter().commandCall("STAND_F_D_DFA");
    }

    /**
     * 実行優先度を返す
     *
     * @return 優先度
     */
    @Override
    public int getPriority() {
        return 1;
    }
}
