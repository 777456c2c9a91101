// Stand-in for AChartEngine's BarChart: only its Type, which ChartFactory takes. The drawing is
// done by GraphicalView.
package org.achartengine.chart;

public class BarChart {

	/** DEFAULT: the bars of several series stand side by side at each x. */
	public enum Type {
		/**
		 * The real enum also has STACKED.
		 */
		DEFAULT
	}

	private BarChart() {
	}
}
