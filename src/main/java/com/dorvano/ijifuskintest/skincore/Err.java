/*
 * Status codes: SUCC_NO_ERROR means success, and each other constant names a failure case.
 */
package com.dorvano.ijifuskintest.skincore;

public enum Err {
    SUCC_NO_ERROR,
    BLACK_FOUND_AROUND_IMAGE_CENTER_ERROR,
    INNER_BLACK_CYCLE_NOT_FOUND_ERROR,
    CANNOT_GET_BLACK_LUMP_ERROR,
    CANNOT_GET_LUMP_COLOR,
    CF_RECOVER_ERROR,
    Err
}
