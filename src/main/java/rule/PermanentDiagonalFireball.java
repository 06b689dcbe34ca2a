package rule;

import enumerate.Action;
import enumerate.State;

public class PermanentDiagonalFireball extends Rule {

  public PermanentDiagonalFireball(GameStateInterface gameState) {
    // Passing true sets isPermanentCombo.
    super(gameState, true);
  }

  @Override
  public boolean satisfied() {
    if (gameState.getMyCharacterData().getState() != State.DOWN) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void execute() {
    // 当前动作快结束时接STAND_D_DF_FB，否则执行STAND_F_D_DFA
    if ((gameState.getMyCharacterData().getAction() == Action.STAND_D_DF_FB ||
        gameState.getMyCharacterData().getAction() == Action.STAND_F_D_DFA)
        && gameState.getMyCharacterData().getRemainingFrame() < 30) {
      // For example, STAND_F_D_DFA with 29 frames left leads to STAND_D_DF_FB. With 40 frames
      // left, or during any other action, STAND_F_D_DFA is called again.
      gameState.getCommandCenter().commandCall("STAND_D_DF_FB");
    } else {
      gameState.getCommandCenter().commandCall("STAND_F_D_DFA");
    }

  }

  @Override
  public int getPriority() {
    return -1;
  }

}
