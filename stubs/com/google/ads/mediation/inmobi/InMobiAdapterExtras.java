/*
 * Stand-in for the ad SDK's InMobi mediation extras (see README, "Stand-ins").
 */
package com.google.ads.mediation.inmobi;

public final class InMobiAdapterExtras {

	private int income;

	public void setIncome(int income) {
		this.income = income;
	}
}
