/*
 * Counters when the enemy's facing flag does not match its side relative to me and the enemy is
 * not airborne. execute() picks one of three commands from my state, the X distance and my energy.
 */
package rule;

import enumerate.State;

/**
 * 相手が自機と逆の方向を向いている時の反撃
 */
public class WrongDirectionCounter extends Rule {

    /**
     * コンストラクタ
     *
     * @param gameState
     *            ゲーム情報クラス
     */
    public WrongDirectionCounter(GameStateInterface gameState) {
        super(gameState);
    }

    /**
     * 実行条件のチェックを行う
     *
     * @return 条件に該当する場合はtrue
     */
    @Override
    public boolean satisfied() {
        boolean myCharacterOnLeftSide = this.gameState.getCommandCenter().getMyX() < this.gameState.getCommandCenter().getEnemyX();
        boolean wrongDirection = (this.gameState.getEnemyCharacterData().isFront() && myCharacterOnLeftSide) || (!this.gameState.getEnemyCharacterData().isFront() && !myCharacterOnLeftSide);
        if (wrongDirection && this.gameState.getEnemyCharacterData().getState() != State.AIR) {
            return true;
        }
        return false;
    }

    /**
     * マクロ実行
     */
    @Override
    public void execute() {
        if (this.gameState.getMyCharacterData().getState() != State.AIR) {
            // STAND_D_DF_FC needs both limits to hold: at distance 350 with energy 299, or at
            // distance 400 with any energy, the fallback command is sent instead.
            if (this.gameState.getCommandCenter().getDistanceX() < 400 && this.gameState.getMyCharacterData().getEnergy() >= 300) {
                this.gameState.getCommandCenter().commandCall("STAND_D_DF_FC");
            } else {
                this.gameState.getCommandCenter().commandCall("2 1 4 _ B");
            }
        } else {
            this.gameState.getCommandCenter().commandCall("9 2 3 6 _ B");
        }
    }

    /**
     * 実行優先度を返す
     *
     * @return 優先度
     */
    @Override
    public int getPriority() {
        return 0;
    }
}
