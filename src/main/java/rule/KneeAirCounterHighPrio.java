package rule;

import enumerate.State;

public class KneeAirCounterHighPrio extends Rule {

  public KneeAirCounterHighPrio(GameStateInterface gameState) {
    super(gameState);
  }

  @Override
  public boolean satisfied() {
    // A DOWN or AIR state of mine blocks the counter, even while the enemy is in the air.
    if (gameState.getEnemyCharacterData().getState() == State.AIR &&
        gameState.getMyCharacterData().getState() != State.AIR &&
        gameState.getMyCharacterData().getState() != State.DOWN) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void execute() {
    gameState.getCommandCenter().commandCall("STAND_F_D_DFB");
  }

  @Override
  public int getPriority() {
    return -2;
  }

}
