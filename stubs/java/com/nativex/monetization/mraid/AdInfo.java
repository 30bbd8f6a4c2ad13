// Stand-in for NativeX's ad info: the placement an event is about.
package com.nativex.monetization.mraid;

import com.nativex.monetization.enums.NativeXAdPlacement;

public class AdInfo {
	private final NativeXAdPlacement placement;

	public AdInfo(NativeXAdPlacement placement) {
		this.placement = placement;
	}
}
