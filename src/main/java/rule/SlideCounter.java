package rule;

import enumerate.State;

public class SlideCounter extends Rule {

    /**
     * コンストラクタ
     *
     * @param gameState ゲーム情報クラス
     */
    public SlideCounter(GameStateInterface gameState) {
        super(gameState);
    }

    /**
     * 実行条件のチェックを行う
     *
     * @return 条件に該当する場合はtrue
     */
    @Override
    public boolean satisfied() {
        // Fails only when all three triggers are off; for example, a character on the ground, with
        // no enemy slide and speedY 0, returns false here.
        if (!this.dodgeSatisfied() && gameState.getMyCharacterData().getSpeedY() <= 0 && !this.counterSatisfied()) {
            return false;
        }
        // Any rule held in the shared combo wrapper blocks this one, even when a trigger matched.
        if (ActiveComboRuleWrapper.getSingleton().rule != null) {
            return false;
        }
        return true;
    }

    private boolean counterSatisfied() {
        if (gameState.getMyCharacterData().getState() == State.AIR && gameState.getMyCharacterData().getSpeedY() > -18) {
            return true;
        }
        return false;
    }

    private boolean dodgeSatisfied() {
        // 相手のスライドじゃなければ何もしない
        if (!gameState.getEnemyCharacterData().getAction().name().equals("STAND_D_DB_BB")) {
            return false;
        }

        // 空中ならダッシュスライド避けられないので何もしない
        if (gameState.getMyCharacterData().getState() == State.AIR) {
            return false;
        }

        // ガードは無理
        if (gameState.getEnemyCharacterData().getRemainingFrame() < 30) {
            return false;
        }

        // Uses the command center's X values, so equal X counts as not on the left.
        boolean myCharacterOnLeftSide = this.gameState.getCommandCenter().getMyX() < this.gameState.getCommandCenter().getEnemyX();

        // 通り過ぎてたらやめる
        if ((gameState.getEnemyCharacterData().isFront() && myCharacterOnLeftSide) || (!gameState.getEnemyCharacterData().isFront() && !myCharacterOnLeftSide)) {
            return false;
        }

        // お互いの一番近いほうの端の距離
        int distX;
        int enemyAttackNearestHitBoxEdge;
        int myNearestHitBoxEdge;
        if (myCharacterOnLeftSide) {
            enemyAttackNearestHitBoxEdge = gameState.getEnemyCharacterData().getX() + 256 - gameState.getEnemyMotionData().getAttackHit().getR();
            myNearestHitBoxEdge = gameState.getMyCharacterData().getRight();
        } else {
            enemyAttackNearestHitBoxEdge = gameState.getEnemyCharacterData().getX() + gameState.getEnemyMotionData().getAttackHit().getR();
            myNearestHitBoxEdge = gameState.getMyCharacterData().getLeft();
        }
        distX = Math.abs(enemyAttackNearestHitBoxEdge - myNearestHitBoxEdge);

        // 相手のX速度から止まるまでに進む距離
        int speedX = Math.abs(gameState.getEnemyCharacterData().getSpeedX());
        // Triangular sum speedX + (speedX-1) + ... + 1; speedX 6 gives 21, so the distX of 26
        // above does not trigger a dodge but 20 would.
        int restDistX = speedX * (speedX + 1) / 2;

        if (distX < restDistX) {
            return true;
        }
        return false;
    }

    /**
     * マクロ実行
     */
    @Override
    public void execute() {
        if (gameState.getMyCharacterData().getState() == State.AIR) {
            if (gameState.getMyCharacterData().getSpeedY() > 0) {
                this.gameState.getCommandCenter().commandCall("2 1 4 _ B");
            } else {
                this.execCounter();
            }
        } else {
            this.execDodge();
        }
    }

    /**
     * カウンター時のコマンド実行
     */
    private void execCounter() {
        this.gameState.getCommandCenter().commandCall("AIR_D_DF_FB");
    }

    /**
     * 回避時のコマンド実行
     */
    private void execDodge() {
        String escapeCommand;
        String approachCommand;
        // Escape and approach swap with my facing flag: escape is BACK_JUMP when isFront is true
        // and FOR_JUMP when it is false.
        if (gameState.getMyCharacterData().isFront()) {
            escapeCommand = "BACK_JUMP";
            approachCommand = "FOR_JUMP";
        } else {
            approachCommand = "BACK_JUMP";
            escapeCommand = "FOR_JUMP";
        }

        // X距離が離れている場合は差し込み。
        if (	 Math.abs(this.gameState.getMyCharacterData().getX() - this.gameState.getEnemyCharacterData().getX()) > 300) {
            gameState.getCommandCenter().commandCall("JUMP");
        }

        // そこそこ距離が近い時は逃げる
        // 壁際も向きで入力分岐
        if (gameState.getMyCharacterData().getX() < 300) {
            this.gameState.getCommandCenter().commandCall(approachCommand);
        } else if (gameState.getMyCharacterData().getX() > gameState.getGameData().getStageXMax() - 300) {
            this.gameState.getCommandCenter().commandCall(escapeCommand);
        } else if (gameState.getMyCharacterData().getX() < gameState.getEnemyCharacterData().getX()) {
            this.gameState.getCommandCenter().commandCall(escapeCommand);
        } else {
            this.gameState.getCommandCenter().commandCall(approachCommand);
        }
    }

    /**
     * 実行優先度を返す
     *
     * @return 優先度
     */
    @Override
    public int getPriority() {
        return -2;
    }
}
