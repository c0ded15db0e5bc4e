/*
 * One callback with no arguments; the listener learns only that the sweep finished.
 */
package com.pelmebex.core.view;

/**
 * Called by MasterPredictingView when its prediction sweep has gone full circle.
 */
public interface MasterPredictListener {
	void onPredictFinished();
}
