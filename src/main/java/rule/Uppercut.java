package rule;

import enumerate.State;

/**
 * 距離が近い時に地上から昇竜拳
 */
public class Uppercut extends Rule {

    /**
     * コンストラクタ
     *
     * @param gameState
     *            ゲーム情報クラス
     */
    public Uppercut(GameStateInterface gameState) {
        super(gameState);
    }

    /**
     * 実行条件のチェックを行う
     *
     * @return 条件に該当する場合はtrue
     */
    @Override
    public boolean satisfied() {
        // Unlike the air-counter rules, this checks neither enemy height nor my DOWN state, so a
        // distance of 249 while down still passes.
        if (	 gameState.getCommandCenter().getDistanceX() < 250
                && this.gameState.getMyCharacterData().getState() != State.AIR
                ) {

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
        return 3;
    }
}
