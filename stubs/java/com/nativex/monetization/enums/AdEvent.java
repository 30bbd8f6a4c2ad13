// Stand-in for NativeX's ad events.
package com.nativex.monetization.enums;

public enum AdEvent {
	FETCHED, ALREADY_FETCHED, NO_AD, DISPLAYED, EXPIRED, ERROR
}
