/*
 * Fires one fixed command while my own action is STAND_D_DB_BB, the same action SlideCounter
 * watches for on the enemy. satisfied() also needs the enemy out of the air state and me not down;
 * the priority is -1.
 */
package rule;

import enumerate.Action;
import enumerate.State;

public class SlideSlideCombo extends Rule {
    /**
     * コンストラクタ
     *
     * @param gameState     ゲーム情報クラス
     */
    public SlideSlideCombo(GameStateInterface gameState) {
        // Passes true as a second constructor argument, unlike the other rules here, which use the
        // one-argument form.
        super(gameState, true);
    }

    /**
     * 実行条件のチェックを行う
     *
     * @return 条件に該当する場合はtrue
     */
    @Override
    public boolean satisfied() {
        if ( this.gameState.getMyCharacterData().getAction() == Action.STAND_D_DB_BB
                && this.gameState.getEnemyCharacterData().getState() != State.AIR
                && this.gameState.getMyCharacterData().getState() != State.DOWN){
            return true;
        }
        return false;
    }


    /**
     * マクロ実行
     */
    @Override
    public void execute() {
        this.gameState.getCommandCenter().commandCall("2 1 4 _ B");
    }

    /**
     * 実行優先度を返す
     *
     * @return 優先度
     */
    @Override
    public int getPriority() {
        return -1;
    }
}
