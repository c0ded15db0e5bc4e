/*
 * Adds no members to AnalyticsHelper; callers use the inherited static trackEvent.
 */
package com.pelmebex.common.web;

import com.pelmebex.core.task.AnalyticsHelper;

public class WebFragment extends AnalyticsHelper {
}
