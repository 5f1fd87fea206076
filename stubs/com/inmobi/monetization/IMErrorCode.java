/*
 * Stand-in for the InMobi SDK's error codes (see README, "Stand-ins").
 */
package com.inmobi.monetization;

public enum IMErrorCode {
	INVALID_REQUEST
}
