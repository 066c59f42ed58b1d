package com.dorvano.skintest.skincore;

/**
 * Outcome codes of the no-card analysis, in the order of the card version's Err
 * (com.dorvano.ijifuskintest.skincore.Err), so the ordinals agree between the two.
 */
public enum Err {
    SUCC_NO_ERROR,
    BLACK_FOUND_AROUND_IMAGE_CENTER_ERROR,
    INNER_BLACK_CYCLE_NOT_FOUND_ERROR,
    CANNOT_GET_BLACK_LUMP_ERROR,
    CANNOT_GET_LUMP_COLOR,
    CF_RECOVER_ERROR,
    Err
}
