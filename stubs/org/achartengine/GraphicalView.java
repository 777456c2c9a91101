// Stand-in for AChartEngine's GraphicalView: a plain View that draws the bar chart in onDraw from
// the dataset and renderer it was made with. It handles no touches, so taps reach its parent.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * The real GraphicalView is built from an AbstractChart and adds repaint(), touch zoom and pan,
 * and getCurrentSeriesAndPoint; this one has none of them, so a redraw needs invalidate().
 */
public class GraphicalView extends View {
	/** About how many numeric labels (and grid lines) the y axis gets. */
	private static final int Y_LABELS = 5;
	private static final int LABEL_COLOR = Color.LTGRAY;

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final BarChart.Type type;
	private final Paint paint = new Paint();

	GraphicalView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, BarChart.Type type) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
		this.type = type;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		if (w <= 0 || h <= 0)
			return;
		paint.reset();
		paint.setAntiAlias(renderer.isAntialiasing());

		if (renderer.isApplyBackgroundColor()) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(renderer.getBackgroundColor());
			canvas.drawRect(0, 0, w, h, paint);
		}

		int[] m = renderer.getMargins();
		int left = margin(m, 1);
		int top = margin(m, 0);
		int right = w - margin(m, 3);
		int bottom = h - margin(m, 2);

		if (renderer.isMarginsColorSet()) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(renderer.getMarginsColor());
			canvas.drawRect(0, 0, w, top, paint);
			canvas.drawRect(0, bottom, w, h, paint);
			canvas.drawRect(0, top, left, bottom, paint);
			canvas.drawRect(right, top, w, bottom, paint);
		}

		drawTitle(canvas, w, top);
		if (right <= left || bottom <= top)
			return;

		double[] range = ranges();
		Plot p = new Plot(left, top, right, bottom, range[0], range[1],
				range[2], range[3]);

		drawGridAndLabels(canvas, p);
		drawBars(canvas, p);
		drawLegend(canvas, left, right, h);
	}

	private static int margin(int[] m, int i) {
		return i < m.length ? m[i] : 0;
	}

	private void drawTitle(Canvas canvas, int w, int top) {
		String title = renderer.getChartTitle();
		float size = renderer.getChartTitleTextSize();
		if (title == null || title.length() == 0 || size <= 0)
			return;
		paint.setShader(null);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(LABEL_COLOR);
		paint.setTextSize(size);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(title, w / 2f, Math.max(size, (top + size) / 2f),
				paint);
	}

	/** xMin, xMax, yMin, yMax: the renderer's, or the data's (with 0 in y) where unset. */
	private double[] ranges() {
		double minX = Double.NaN, maxX = Double.NaN;
		double minY = 0, maxY = 0;
		for (int i = 0; i < dataset.getSeriesCount(); i++) {
			XYSeries s = dataset.getSeriesAt(i);
			for (int j = 0; j < s.getItemCount(); j++) {
				double x = s.getX(j);
				double y = s.getY(j);
				if (Double.isNaN(minX) || x < minX)
					minX = x;
				if (Double.isNaN(maxX) || x > maxX)
					maxX = x;
				minY = Math.min(minY, y);
				maxY = Math.max(maxY, y);
			}
		}
		if (Double.isNaN(minX)) {
			minX = 0;
			maxX = 0;
		}
		double[] r = new double[] { renderer.getXAxisMin(),
				renderer.getXAxisMax(), renderer.getYAxisMin(),
				renderer.getYAxisMax() };
		if (Double.isNaN(r[0]))
			r[0] = minX - 0.5;
		if (Double.isNaN(r[1]))
			r[1] = maxX + 0.5;
		if (Double.isNaN(r[2]))
			r[2] = minY;
		if (Double.isNaN(r[3]))
			r[3] = maxY;
		if (!(r[1] > r[0]))
			r[1] = r[0] + 1;
		if (!(r[3] > r[2]))
			r[3] = r[2] + 1;
		return r;
	}

	private void drawGridAndLabels(Canvas canvas, Plot p) {
		// The y axis always aims at about Y_LABELS ticks, where the real chart takes the count
		// from the renderer's setYLabels.
		List<Double> yTicks = ticks(p.yMin, p.yMax, Y_LABELS);
		List<Double> xTicks = ticks(p.xMin, p.xMax, renderer.getXLabels());
		List<Double> textX = new ArrayList<Double>();
		List<String> texts = new ArrayList<String>();
		for (Map.Entry<Double, String> e : renderer.getXTextLabels()
				.entrySet()) {
			double x = e.getKey().doubleValue();
			if (x >= p.xMin && x <= p.xMax) {
				textX.add(e.getKey());
				texts.add(e.getValue());
			}
		}

		paint.setShader(null);
		if (renderer.isShowGrid()) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(1);
			paint.setColor(renderer.getGridColor());
			for (Double y : yTicks) {
				float py = p.py(y.doubleValue());
				canvas.drawLine(p.left, py, p.right, py, paint);
			}
			List<Double> xs = new ArrayList<Double>(xTicks);
			xs.addAll(textX);
			for (Double x : xs) {
				float px = p.px(x.doubleValue());
				canvas.drawLine(px, p.top, px, p.bottom, paint);
			}
		}

		float size = renderer.getLabelsTextSize();
		if (size <= 0)
			return;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		// Axes and labels are always LABEL_COLOR, while the real chart takes their colours from
		// the renderer.
		paint.setColor(LABEL_COLOR);
		canvas.drawLine(p.left, p.bottom, p.right, p.bottom, paint);
		canvas.drawLine(p.left, p.top, p.left, p.bottom, paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(size);
		paint.setTextAlign(Paint.Align.CENTER);
		float labelY = p.bottom + size + 2;
		for (Double x : xTicks)
			canvas.drawText(format(x.doubleValue()), p.px(x.doubleValue()),
					labelY, paint);
		for (int i = 0; i < textX.size(); i++)
			canvas.drawText(texts.get(i), p.px(textX.get(i).doubleValue()),
					labelY, paint);
		paint.setTextAlign(Paint.Align.RIGHT);
		for (Double y : yTicks)
			canvas.drawText(format(y.doubleValue()), p.left - 4,
					p.py(y.doubleValue()) + size / 3, paint);
	}

	/**
	 * Bars stand on 0 (or the nearer end of the y range) and are clipped to the plot area. At each
	 * x the bars of the series stand side by side in a slot as wide as the closest x spacing, less
	 * the bar spacing.
	 */
	private void drawBars(Canvas canvas, Plot p) {
		int count = Math.min(dataset.getSeriesCount(),
				renderer.getSeriesRendererCount());
		if (count == 0)
			return;
		double step = closestStep();
		float slot = (float) (step * p.xScale
				/ (1 + Math.max(0, renderer.getBarSpacing())));
		float barWidth = type == BarChart.Type.DEFAULT ? slot / count : slot;
		float base = p.py(Math.max(p.yMin, Math.min(p.yMax, 0)));

		canvas.save();
		canvas.clipRect(p.left, p.top, p.right, p.bottom);
		for (int i = 0; i < count; i++) {
			XYSeries s = dataset.getSeriesAt(i);
			SimpleSeriesRenderer r = renderer.getSeriesRendererAt(i);
			paint.setStyle(Paint.Style.FILL);
			paint.setShader(null);
			if (r.isGradientEnabled()) {
				float y0 = p.py(r.getGradientStartValue());
				float y1 = p.py(r.getGradientStopValue());
				if (y0 == y1) {
					paint.setColor(r.getGradientStartColor());
				} else {
					paint.setColor(Color.BLACK);
					paint.setShader(new LinearGradient(0, y0, 0, y1, r
							.getGradientStartColor(), r.getGradientStopColor(),
							Shader.TileMode.CLAMP));
				}
			} else {
				paint.setColor(r.getColor());
			}
			for (int j = 0; j < s.getItemCount(); j++) {
				float x0 = p.px(s.getX(j)) - slot / 2 + i * barWidth;
				float py = p.py(s.getY(j));
				canvas.drawRect(x0, Math.min(py, base), x0 + barWidth,
						Math.max(py, base), paint);
			}
			paint.setShader(null);
			// Bar values use the labels text size, where the real chart uses the series renderer's
			// own chart values text size.
			float size = renderer.getLabelsTextSize();
			if (r.isDisplayChartValues() && size > 0) {
				paint.setColor(LABEL_COLOR);
				paint.setTextSize(size);
				paint.setTextAlign(Paint.Align.CENTER);
				for (int j = 0; j < s.getItemCount(); j++) {
					double y = s.getY(j);
					float py = p.py(y);
					float x = p.px(s.getX(j)) - slot / 2 + (i + 0.5f)
							* barWidth;
					float ty = y >= 0 ? py - r.getChartValuesSpacing() : py
							+ r.getChartValuesSpacing() + size;
					canvas.drawText(format(y), x, ty, paint);
				}
			}
		}
		canvas.restore();
	}

	/** Series titles with their colour, along the bottom of the view. */
	private void drawLegend(Canvas canvas, int left, int right, int h) {
		float size = renderer.getLegendTextSize();
		int count = Math.min(dataset.getSeriesCount(),
				renderer.getSeriesRendererCount());
		if (size <= 0 || count == 0)
			return;
		paint.setShader(null);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(size);
		paint.setTextAlign(Paint.Align.LEFT);
		float x = left;
		float baseline = h - size / 2;
		for (int i = 0; i < count && x < right; i++) {
			SimpleSeriesRenderer r = renderer.getSeriesRendererAt(i);
			String title = dataset.getSeriesAt(i).getTitle();
			paint.setColor(r.isGradientEnabled() ? r.getGradientStopColor()
					: r.getColor());
			canvas.drawRect(x, baseline - size * 0.8f, x + size * 0.8f,
					baseline, paint);
			x += size * 1.3f;
			paint.setColor(LABEL_COLOR);
			if (title != null) {
				canvas.drawText(title, x, baseline, paint);
				x += paint.measureText(title);
			}
			x += size * 1.5f;
		}
	}

	/** The smallest gap between distinct x values of all series; 1 if there is none. */
	private double closestStep() {
		List<Double> xs = new ArrayList<Double>();
		for (int i = 0; i < dataset.getSeriesCount(); i++) {
			XYSeries s = dataset.getSeriesAt(i);
			for (int j = 0; j < s.getItemCount(); j++)
				xs.add(Double.valueOf(s.getX(j)));
		}
		Double[] sorted = xs.toArray(new Double[xs.size()]);
		Arrays.sort(sorted);
		double step = Double.NaN;
		for (int i = 1; i < sorted.length; i++) {
			double d = sorted[i].doubleValue() - sorted[i - 1].doubleValue();
			if (d > 0 && (Double.isNaN(step) || d < step))
				step = d;
		}
		return Double.isNaN(step) ? 1 : step;
	}

	/** Round values (steps of 1, 2 or 5 times a power of ten) about count of them in the range. */
	private static List<Double> ticks(double min, double max, int count) {
		List<Double> l = new ArrayList<Double>();
		if (count <= 0 || !(max > min))
			return l;
		double raw = (max - min) / count;
		double mag = Math.pow(10, Math.floor(Math.log10(raw)));
		double norm = raw / mag;
		double step;
		if (norm <= 1)
			step = mag;
		else if (norm <= 2)
			step = 2 * mag;
		else if (norm <= 5)
			step = 5 * mag;
		else
			step = 10 * mag;
		double first = Math.ceil(min / step - 1e-9);
		for (int i = 0;; i++) {
			double v = (first + i) * step;
			if (v > max + step * 1e-9)
				break;
			l.add(Double.valueOf(v));
		}
		return l;
	}

	private static String format(double v) {
		if (Math.abs(v - Math.rint(v)) < 1e-9)
			return String.valueOf((long) Math.rint(v));
		return String.valueOf(Math.round(v * 100) / 100.0);
	}

	/** The plot area in pixels and the value ranges it shows. */
	private static class Plot {
		final float left, top, right, bottom;
		final double xMin, xMax, yMin, yMax;
		final double xScale, yScale;

		Plot(float left, float top, float right, float bottom, double xMin,
				double xMax, double yMin, double yMax) {
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
			this.xMin = xMin;
			this.xMax = xMax;
			this.yMin = yMin;
			this.yMax = yMax;
			xScale = (right - left) / (xMax - xMin);
			yScale = (bottom - top) / (yMax - yMin);
		}

		float px(double x) {
			return (float) (left + (x - xMin) * xScale);
		}

		float py(double y) {
			return (float) (bottom - (y - yMin) * yScale);
		}
	}
}
