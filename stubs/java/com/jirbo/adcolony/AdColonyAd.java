// Stand-in for AdColony's ad: whether it was shown.
package com.jirbo.adcolony;

public class AdColonyAd {
	boolean shown = false;

	public boolean shown() {
		return shown;
	}
}
