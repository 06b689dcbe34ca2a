package gameInterface;

import structs.FrameData;
import structs.GameData;
import structs.Key;

/**
 * Stand-in for the game host: what the host calls on a player.
 */
public interface AIInterface {
  int initialize(GameData gameData, boolean playerNumber);

  void getInformation(FrameData frameData);

  void processing();

  Key input();

  void close();

  String getCharacter();
}
