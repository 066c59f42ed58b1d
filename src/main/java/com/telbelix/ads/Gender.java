/*
 * Declares two values, Male and Female, in that order.
 */
package com.telbelix.ads;

public enum Gender {
	Male,
	Female
}
