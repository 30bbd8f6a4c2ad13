// Stand-in for NativeX's redeemed rewards.
package com.nativex.monetization.communication;

public class RedeemRewardData {
	private final Object[] rewards;

	public RedeemRewardData(Object[] rewards) {
		this.rewards = rewards;
	}

	public Object[] getRewards() {
		return rewards;
	}
}
