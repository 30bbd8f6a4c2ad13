package com.pelnero.facebook;

/**
 * Result callback for a request: onSuccess carries the result object, and onFailed reports failure
 * without any detail.
 */
public interface IFBCallback {
	public void onSuccess(Object obj);

	public void onFailed();
}
