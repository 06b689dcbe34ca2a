/*
 * Read access to the current frame, the game data, and both characters' data and motions. It also
 * exposes the command center, through which every rule issues inputs.
 */
package rule;

import commandcenter.CommandCenter;

import structs.CharacterData;
import structs.FrameData;
import structs.GameData;
import structs.MotionData;

public interface GameStateInterface {
  public FrameData getFrameData();

  /**
   * This value is compared with Attack.isPlayerNumber to tell whose projectile an attack is.
   */
  public boolean getPlayerNumber();

  public GameData getGameData();

  public MotionData getMyMotionData();

  public MotionData getEnemyMotionData();

  public CharacterData getMyCharacterData();

  public CharacterData getEnemyCharacterData();

  public CommandCenter getCommandCenter();

}
