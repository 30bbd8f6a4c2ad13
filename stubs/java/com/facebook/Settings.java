// Stand-in for the Facebook SDK's settings: keeps the logging behaviours asked for.
package com.facebook;

import java.util.EnumSet;

public final class Settings {
	private static final EnumSet<LoggingBehavior> behaviors = EnumSet.noneOf(LoggingBehavior.class);

	public static synchronized void addLoggingBehavior(LoggingBehavior behavior) {
		behaviors.add(behavior);
	}
}
