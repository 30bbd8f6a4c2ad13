// Stand-in for the Facebook SDK's settings: there is no SDK log here to widen.
package com.facebook;

public final class Settings {

	public static void addLoggingBehavior(LoggingBehavior behavior) {
	}
}
