package rule;

import enumerate.State;

public class KneeAirCounter extends Rule {

  public KneeAirCounter(GameStateInterface gameState) {
    super(gameState);
  }

  @Override
  public boolean satisfied() {
    // The same test appears in KneeAirCounterHighPrio, which differs only in having priority -2.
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
    return 2;
  }

}
