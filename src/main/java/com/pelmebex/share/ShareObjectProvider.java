package com.pelmebex.share;

/**
 * Share component will use this interface to get share content
 */
public interface ShareObjectProvider {

	/**
	 * Called on every share-button click, and the result is used without a null check.
	 */
	public ShareObject getShareObject();

}
