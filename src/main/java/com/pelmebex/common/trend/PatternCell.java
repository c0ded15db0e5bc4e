/*
 * Turns one-hit-per-row pattern data into BallDistributionCell spans before the parent constructor
 * runs, so all drawing is inherited.
 */
package com.pelmebex.common.trend;

import java.util.ArrayList;

/**
 * Pattern chart: one hit per issue, data[row] = {column, text}; drawn as a distribution with one
 * span per row.
 */
public class PatternCell extends BallDistributionCell {

	public PatternCell(int width, int height, int columnCount, int rowCount, String title,
			int headerHeight, ArrayList columnLabels, String[][] data, int[][] omissions) {
		super(width, height, columnCount, rowCount, title, headerHeight, columnLabels, toSpans(data), omissions);
	}

	private static String[][][] toSpans(String[][] data) {
		String[][][] spans = new String[data.length][][];
		for (int row = 0; row < data.length; row++) {
			// The row's pair itself becomes span 0, so a null column in it leaves that row without
			// a mark.
			spans[row] = new String[][]{data[row]};
		}
		return spans;
	}
}
