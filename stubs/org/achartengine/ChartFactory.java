// Stand-in for AChartEngine's ChartFactory: builds the bar chart view the app shows.
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

	private ChartFactory() {
	}

	/**
	 * A view that draws the dataset's bars as the renderer describes them. Both are read at each
	 * draw, so later changes to them show on the next invalidate.
	 */
	public static GraphicalView getBarChartView(Context context,
			XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, BarChart.Type type) {
		// Only nulls are rejected; real AChartEngine also throws when the dataset and renderer
		// hold different numbers of series.
		if (dataset == null || renderer == null)
			throw new IllegalArgumentException(
					"Dataset and renderer must not be null");
		return new GraphicalView(context, dataset, renderer, type);
	}
}
