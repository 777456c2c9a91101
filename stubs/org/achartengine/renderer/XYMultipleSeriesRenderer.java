// Stand-in for AChartEngine's XYMultipleSeriesRenderer: how the whole chart is drawn (axis ranges,
// grid, colours, margins, text sizes) and the renderers of its series.
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * There is no setAxesColor or setLabelsColor here, so axes and labels are always light grey; the
 * real renderer lets both be set.
 */
public class XYMultipleSeriesRenderer {

	public enum Orientation {
		/**
		 * The real enum also has VERTICAL; with only HORIZONTAL, bars always stand upright.
		 */
		HORIZONTAL
	}

	private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
	private Orientation orientation = Orientation.HORIZONTAL;
	private boolean antialiasing = true;
	private int backgroundColor = Color.BLACK;
	private boolean applyBackgroundColor = false;
	private int marginsColor = Color.TRANSPARENT;
	private boolean marginsColorSet = false;
	private int gridColor = Color.argb(75, 200, 200, 200);
	private boolean showGrid = false;
	/**
	 * There is no setYLabels here, unlike the real renderer; the view always aims at about five y
	 * labels.
	 */
	private int xLabels = 5;
	private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
	private double barSpacing = 0;
	private float axisTitleTextSize = 12;
	private float chartTitleTextSize = 15;
	private float labelsTextSize = 10;
	private float legendTextSize = 12;
	private String chartTitle = "";
	/** Top, left, bottom, right, in pixels. */
	private int[] margins = new int[] { 20, 30, 10, 20 };
	private double xAxisMin = Double.NaN;
	private double xAxisMax = Double.NaN;
	private double yAxisMin = Double.NaN;
	private double yAxisMax = Double.NaN;
	private boolean fitLegend = false;
	private boolean clickEnabled = false;
	private boolean zoomEnabled = true;
	private boolean zoomXEnabled = true;
	private boolean zoomYEnabled = true;
	private boolean panXEnabled = true;
	private boolean panYEnabled = true;
	private double[] panLimits;
	private double[] zoomLimits;

	public XYMultipleSeriesRenderer() {
	}

	// Series

	/** Series i of the dataset is drawn with renderer i. */
	public synchronized void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public synchronized int getSeriesRendererCount() {
		return renderers.size();
	}

	public synchronized SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	// Drawing

	/** Kept only: the chart is always drawn horizontally. */
	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
	}

	public void setAntialiasing(boolean antialiasing) {
		this.antialiasing = antialiasing;
	}

	public boolean isAntialiasing() {
		return antialiasing;
	}

	/** Fills the whole view, when setApplyBackgroundColor(true). */
	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setApplyBackgroundColor(boolean apply) {
		applyBackgroundColor = apply;
	}

	public boolean isApplyBackgroundColor() {
		return applyBackgroundColor;
	}

	/** Fills the margins around the plot area; they are left unpainted until this is set. */
	public void setMarginsColor(int color) {
		marginsColor = color;
		marginsColorSet = true;
	}

	public int getMarginsColor() {
		return marginsColor;
	}

	public boolean isMarginsColorSet() {
		return marginsColorSet;
	}

	public void setGridColor(int color) {
		gridColor = color;
	}

	public int getGridColor() {
		return gridColor;
	}

	/** Grid lines at the y labels' values and at the x labels' and text labels' values. */
	public void setShowGrid(boolean showGrid) {
		this.showGrid = showGrid;
	}

	public boolean isShowGrid() {
		return showGrid;
	}

	/** About how many numeric labels the x axis gets; 0 for none. */
	public void setXLabels(int xLabels) {
		this.xLabels = xLabels;
	}

	public int getXLabels() {
		return xLabels;
	}

	/** A text label at the given x value, drawn when the value is in the x range. */
	public synchronized void addTextLabel(double x, String text) {
		// The real renderer can also clear these labels; here they can only be added or replaced
		// by x value.
		xTextLabels.put(Double.valueOf(x), text);
	}

	/** The text labels by x value, in increasing order. */
	public synchronized Map<Double, String> getXTextLabels() {
		return Collections.unmodifiableMap(new TreeMap<Double, String>(xTextLabels));
	}

	/** The gap between neighbouring bars, as a fraction of a bar's width. */
	public void setBarSpacing(double spacing) {
		barSpacing = spacing;
	}

	public double getBarSpacing() {
		return barSpacing;
	}

	/** Top, left, bottom, right, in pixels. */
	public void setMargins(int[] margins) {
		this.margins = margins == null ? new int[4] : margins.clone();
	}

	public int[] getMargins() {
		return margins.clone();
	}

	// Text

	/** Kept only: the chart has no axis titles to draw. */
	public void setAxisTitleTextSize(float size) {
		axisTitleTextSize = size;
	}

	public void setChartTitleTextSize(float size) {
		chartTitleTextSize = size;
	}

	public float getChartTitleTextSize() {
		return chartTitleTextSize;
	}

	/** Size of the axis labels (and of the values on the bars); 0 hides them and the axes. */
	public void setLabelsTextSize(float size) {
		labelsTextSize = size;
	}

	public float getLabelsTextSize() {
		return labelsTextSize;
	}

	/** Size of the legend (series titles) in the bottom margin; 0 hides it. */
	public void setLegendTextSize(float size) {
		legendTextSize = size;
	}

	public float getLegendTextSize() {
		return legendTextSize;
	}

	public void setChartTitle(String title) {
		chartTitle = title;
	}

	public String getChartTitle() {
		return chartTitle;
	}

	/** Kept only: the legend is drawn in the bottom margin as it is. */
	public void setFitLegend(boolean fit) {
		fitLegend = fit;
	}

	// Axis ranges (unset ones follow the data)

	public void setXAxisMin(double min) {
		xAxisMin = min;
	}

	public double getXAxisMin() {
		return xAxisMin;
	}

	public void setXAxisMax(double max) {
		xAxisMax = max;
	}

	public double getXAxisMax() {
		return xAxisMax;
	}

	public void setYAxisMin(double min) {
		yAxisMin = min;
	}

	public double getYAxisMin() {
		return yAxisMin;
	}

	public void setYAxisMax(double max) {
		yAxisMax = max;
	}

	public double getYAxisMax() {
		return yAxisMax;
	}

	// Interaction: kept only, the chart view neither pans, zooms nor reports clicks itself.

	public void setClickEnabled(boolean enabled) {
		clickEnabled = enabled;
	}

	public void setZoomEnabled(boolean enabled) {
		zoomEnabled = enabled;
	}

	public void setZoomEnabled(boolean x, boolean y) {
		zoomXEnabled = x;
		zoomYEnabled = y;
	}

	public void setPanEnabled(boolean x, boolean y) {
		panXEnabled = x;
		panYEnabled = y;
	}

	/** xMin, xMax, yMin, yMax. */
	public void setPanLimits(double[] limits) {
		panLimits = limits == null ? null : limits.clone();
	}

	/** xMin, xMax, yMin, yMax. */
	public void setZoomLimits(double[] limits) {
		zoomLimits = limits == null ? null : limits.clone();
	}
}
