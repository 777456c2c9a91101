// Stand-in for AChartEngine's SimpleSeriesRenderer: how one series is drawn (colour, gradient,
// values shown on the bars).
package org.achartengine.renderer;

import android.graphics.Color;

public class SimpleSeriesRenderer {
	private int color = Color.BLUE;
	private BasicStroke stroke = BasicStroke.SOLID;
	private boolean displayChartValues = false;
	private float chartValuesSpacing = 5;
	private boolean gradientEnabled = false;
	private double gradientStartValue;
	private int gradientStartColor;
	private double gradientStopValue;
	private int gradientStopColor;

	public SimpleSeriesRenderer() {
	}

	/** Fill colour of the bars, used when the gradient is not enabled. */
	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	/** Kept only: bars are filled, so the line style does not show. */
	public void setStroke(BasicStroke stroke) {
		this.stroke = stroke;
	}

	/** Whether each bar's value is written above it. */
	public void setDisplayChartValues(boolean display) {
		// This stub has no setChartValuesTextSize; the view draws the values at the chart's labels
		// text size.
		displayChartValues = display;
	}

	public boolean isDisplayChartValues() {
		return displayChartValues;
	}

	/** Pixels between the top of a bar and its value. */
	public void setChartValuesSpacing(float spacing) {
		chartValuesSpacing = spacing;
	}

	public float getChartValuesSpacing() {
		return chartValuesSpacing;
	}

	/** When enabled, bars are filled with a gradient from the start to the stop colour. */
	public void setGradientEnabled(boolean enabled) {
		gradientEnabled = enabled;
	}

	public boolean isGradientEnabled() {
		return gradientEnabled;
	}

	/** The gradient has the start colour at this y value. */
	public void setGradientStart(double value, int color) {
		gradientStartValue = value;
		gradientStartColor = color;
	}

	public double getGradientStartValue() {
		return gradientStartValue;
	}

	public int getGradientStartColor() {
		return gradientStartColor;
	}

	/** The gradient has the stop colour at this y value. */
	public void setGradientStop(double value, int color) {
		gradientStopValue = value;
		gradientStopColor = color;
	}

	public double getGradientStopValue() {
		return gradientStopValue;
	}

	public int getGradientStopColor() {
		return gradientStopColor;
	}
}
