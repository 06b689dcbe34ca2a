import commandcenter.CommandCenter;

import gameInterface.AIInterface;

import rule.GameStateInterface;
import rule.Rule;

import structs.CharacterData;
import structs.FrameData;
import structs.GameData;
import structs.Key;
import structs.MotionData;

/**
 * All the required methods for the {@link AIInterface} to work.
 * 
 * Further more this class is implementing the {@link GameStateInterface} to pass
 * a reference to itself to rules and other classes. (Could be turned into an
 * interface on its own (GameStateInterface implements AIInterface).
 * 
 * TODO constructor with playerNumber param
 */
public abstract class DynamicScriptingAI implements AIInterface,
		GameStateInterface {

	Key inputKey;
	boolean playerNumber;
	FrameData frameData;
	CommandCenter cc;
	GameData gd;

	MotionData myMotionData;
	MotionData enemyMotionData;

	CharacterData myCharacterData;
	CharacterData enemyCharacterData;

	Rule[] dynamicScript;

	@Override
	public void close() {
		// Do nothing
		// TODO or should we rather save the rule base here?
	}

	@Override
	public String getCharacter() {
		return "KFM";
	}

	@Override
	public void getInformation(FrameData frameData) {
		this.frameData = frameData;
		// The command center must get this frame before the character getters below read from it.
		this.cc.setFrameData(frameData, playerNumber);

		// On an empty frame or once time is up, character and motion data keep their previous
		// values. They stay null until the first valid frame.
		if (!frameData.emptyFlag && frameData.remainingTime > 0) {
			myCharacterData = cc.getMyCharacter();
			enemyCharacterData = cc.getEnemyCharacter();

			if (playerNumber) { // player is P1
				// Motion data is looked up by the action's ordinal, so each player's motion list
				// must be ordered like the action enum.
				myMotionData = gd.getPlayerOneMotion().elementAt(
						myCharacterData.getAction().ordinal());
				enemyMotionData = gd.getPlayerTwoMotion().elementAt(
						enemyCharacterData.getAction().ordinal());
			} else { // player is p2
				myMotionData = gd.getPlayerTwoMotion().elementAt(
						myCharacterData.getAction().ordinal());
				enemyMotionData = gd.getPlayerOneMotion().elementAt(
						enemyCharacterData.getAction().ordinal());
			}
		}
	}

	@Override
	public int initialize(GameData gameData, boolean playerNumber) {
		this.playerNumber = playerNumber;

		this.inputKey = new Key();
		this.cc = new CommandCenter();
		this.frameData = new FrameData();
		this.gd = gameData;
		// The rule base must exist before the dynamic script is drawn from it.
		initializeRuleBase();
		initializeDynamicScript();
		return 0;
	}

	/*
	 * initialize the rule base
	 */
	public abstract void initializeRuleBase();

	/*
	 * initialize the dynamic script
	 */
	public abstract void initializeDynamicScript();

	/*
	 * update the dynamic script
	 */
	public abstract void updateDynamicScript();

	@Override
	public Key input() {
		return inputKey;
	}

	@Override
	public void processing() {

		// On empty frames or after time runs out, the script is not updated and no key is chosen.
		if (!frameData.emptyFlag && frameData.getRemainingTime() > 0) {

			// update the dynamic script
			updateDynamicScript();

			// if we have something to execute, use this instead of choosing
			// another script
			if (!cc.getskillFlag()) {

				// reset key information
				inputKey.empty();

				// choose command
				for (Rule rule : dynamicScript) {

					// The first satisfied rule in script order wins, so the script's sort order
					// decides precedence. If none is satisfied, the emptied key is sent.
					if (rule.satisfied()) {

						// execute
						rule.execute();

						break;
					}
				}
			} else {
				// While a skill is being input, its keys are sent and no rule is consulted, though
				// the script update above still runs.
				inputKey = cc.getSkillKey();
			}
		}
	}

	/**
	 * required for the {@link GameStateInterface} to allow for rules and other
	 * classes to be decoupled from this class
	 */
	@Override
	public FrameData getFrameData() {
		return frameData;
	}

	/**
	 * required for the {@link GameStateInterface} to allow for rules and other
	 * classes to be decoupled from this class
	 */
	@Override
	public boolean getPlayerNumber() {
		return playerNumber;
	}

	/**
	 * required for the {@link GameStateInterface} to allow for rules and other
	 * classes to be decoupled from this class
	 */
	@Override
	public GameData getGameData() {
		return gd;
	}

	/**
	 * required for the {@link GameStateInterface} to allow for rules and other
	 * classes to be decoupled from this class
	 */
	@Override
	public MotionData getMyMotionData() {
		return myMotionData;
	}

	/**
	 * required for the {@link GameStateInterface} to allow for rules and other
	 * classes to be decoupled from this class
	 */
	@Override
	public MotionData getEnemyMotionData() {
		return enemyMotionData;
	}

	/**
	 * required for the {@link GameStateInterface} to allow for rules and other
	 * classes to be decoupled from this class
	 */
	@Override
	public CharacterData getMyCharacterData() {
		return myCharacterData;
	}

	/**
	 * required for the {@link GameStateInterface} to allow for rules and other
	 * classes to be decoupled from this class
	 */
	@Override
	public CharacterData getEnemyCharacterData() {
		return enemyCharacterData;
	}

	/**
	 * required for the {@link GameStateInterface} to allow for rules and other
	 * classes to be decoupled from this class
	 */
	@Override
	public CommandCenter getCommandCenter() {
		return cc;
	}
}
