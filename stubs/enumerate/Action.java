package enumerate;

/**
 * Stand-in for the game host: the actions the player uses. Motion data is listed in this order.
 */
public enum Action {
  NEUTRAL, JUMP, FOR_JUMP, BACK_JUMP, STAND_D_DF_FA, STAND_D_DF_FB, STAND_D_DF_FC, STAND_F_D_DFA,
  STAND_F_D_DFB, STAND_D_DB_BB, AIR_D_DF_FB, AIR_D_DB_BB, DOWN, RISE, CHANGE_DOWN
}
