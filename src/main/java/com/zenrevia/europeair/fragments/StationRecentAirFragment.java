/*
 * Shows a station's recent air quality as a bar chart and a paged list of measurements. Five
 * toggle buttons (overall, ozone, NO2, PM10, PM2.5) act as one radio group. Selecting one redraws
 * the chart from the station's historic values for that type and reloads the adapter from
 * initialData. For every type except overall (4), the adapter starts a HistoryLoadTask when its
 * last row is drawn. Its timestamp ties each loaded page to the selection it was requested for.
 * setStation must run before onCreateView.
 */
package com.zenrevia.europeair.fragments;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenrevia.europeair.MainActivity;
import com.zenrevia.europeair.R;
import com.zenrevia.europeair.objects.HistoricData;
import com.zenrevia.europeair.objects.Measurement;
import com.zenrevia.europeair.objects.Prefs;
import com.zenrevia.europeair.objects.Station;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.BasicStroke;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class StationRecentAirFragment extends Fragment {
	public static final String TAG = "StationRecentAirQuality";

	Station s;
	View v;
	/**
	 * Taken from s.getHistoric().clone() in setStation; the adapter's lists come from it, while
	 * the chart and has_data read s directly.
	 */
	HistoricData initialData;
	MeasurementAdapter adapter = new MeasurementAdapter();
	LinearLayout linearChart;

	ToggleButton tbOverall, tbO, tbNO, tbPM10, tbPM25;

	public void setStation(Station s) {
		this.s = s;
		initialData = s.getHistoric().clone();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActivity().invalidateOptionsMenu();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.station_recent_air, null);
		config(s);
		return v;
	}

	/**
	 * setData calls this around the refresh so the replaced list starts at its first row.
	 */
	private void scrollBack() {
		((ListView) v.findViewById(R.id.listView1)).setSelection(0);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	private void config(Station s) {
		try {
			TextView tvType = (TextView) v.findViewById(R.id.tvType);
			TextView tvId = (TextView) v.findViewById(R.id.tvId);
			try {
				if (s.getStationID().substring(0, 2).equalsIgnoreCase("ES")) {
					String[] tmp = s.getStationName().split("-");
					String tit = tmp[tmp.length - 1];
					getActivity().setTitle(tit);
				} else
					getActivity().setTitle(s.getStationName());
			} catch (Exception e) {
				Log.e(TAG, "Error: " + e.getLocalizedMessage());
				e.printStackTrace();
				getActivity().setTitle(R.string.app_name);
			}
			tvType.setText(s.getType_of_station());
			tvId.setText(s.getStationID());

			tbOverall = (ToggleButton) v.findViewById(R.id.tbOverall);
			tbO = (ToggleButton) v.findViewById(R.id.tbO);
			tbNO = (ToggleButton) v.findViewById(R.id.tbNO);
			tbPM10 = (ToggleButton) v.findViewById(R.id.tbPM10);
			tbPM25 = (ToggleButton) v.findViewById(R.id.tbPM25);
			linearChart = (LinearLayout) v.findViewById(R.id.linearChart);

			tbOverall.setOnCheckedChangeListener(listener);
			tbO.setOnCheckedChangeListener(listener);
			tbNO.setOnCheckedChangeListener(listener);
			tbPM10.setOnCheckedChangeListener(listener);
			tbPM25.setOnCheckedChangeListener(listener);

			// Draws the overall chart first; the setChecked call below fires listener, which
			// redraws for the chosen type.
			changeChart(4);

			((ListView) v.findViewById(R.id.listView1)).setAdapter(adapter);

			// Preloads NO2 rows; the toggle checked below replaces them through select.
			adapter.setData(initialData.getNO2(), "no", 3);

			MainActivity ma = MainActivity.getInstance(getActivity());
			// The type comes from the filter_pollutant preference (default 4, overall) unless
			// MainActivity's fIndex is not -1; for example, fIndex 2 checks PM2.5.
			int filteredType = Prefs.getInt(getActivity(),
					"filter_pollutant", 4);
			if (ma.fIndex != -1) {
				filteredType = ma.fIndex;
			}
			switch (filteredType) {
			case 0: // O
				tbO.setChecked(true);
				break;
			case 1:
				tbPM10.setChecked(true);
				break;
			case 2:
				tbPM25.setChecked(true);
				break;
			case 3:
				tbNO.setChecked(true);
				break;
			case 4:
				tbOverall.setChecked(true);
				break;
			default:
				break;
			}

			// A type whose historic values sum to zero or less gets its toggle disabled. This runs
			// after the initial check, so a preselected empty type stays checked.
			if (!has_data(s.getHistoricData(3)))
				tbNO.setEnabled(false);
			if (!has_data(s.getHistoricData(0)))
				tbO.setEnabled(false);
			if (!has_data(s.getHistoricData(1)))
				tbPM10.setEnabled(false);
			if (!has_data(s.getHistoricData(2)))
				tbPM25.setEnabled(false);

			// The date labels span the overall measurements from the first to the second-to-last,
			// as getAllSeries also leaves out the last value. Fewer than two elements throws here,
			// and the exception is logged.
			Measurement[] tmp = initialData.getOVERALL();
			TextView tvEsquerra = (TextView) v
					.findViewById(R.id.tvFechaIzquierda);
			tvEsquerra.setText(tmp[0].getMeasurementDate(Measurement.DM));
			TextView tvDreta = (TextView) v.findViewById(R.id.tvFechaderecha);
			tvDreta.setText(tmp[tmp.length - 2].getMeasurementDate(Measurement.DM));
		} catch (Exception e) {
			Log.e(TAG, "Error: " + e.getLocalizedMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Sums the values and returns true only for a positive total, so an empty list gives false and
	 * a null element throws on unboxing.
	 */
	private boolean has_data(List<Double> historicData) {
		double total = 0;
		for (Double d : historicData)
			total += d;
		return total > 0;
	}

	/**
	 * Swaps in a new bar chart for the type; tapping the chart area opens the legend through
	 * MainActivity.
	 */
	private void changeChart(int type) {
		linearChart.removeAllViews();
		linearChart.addView(getBarChart(s.getHistoricData(type), type));
		linearChart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					MainActivity ma = MainActivity
							.getInstance(getActivity());
					ma.openMulti(R.layout.legend, "Legend");
				} catch (Exception e) {
					Log.e(TAG, "Error: " + e.getLocalizedMessage());
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Adds the single series from getAllSeries and the single renderer from getAllRenderers,
	 * matched by order, to the axis setup from getMultiRenderer. The view itself is set
	 * unclickable, and linearChart carries the click.
	 */
	private GraphicalView getBarChart(List<Double> values, int type) {
		// Datos
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		ArrayList<XYSeries> listasSeries = getAllSeries(values, type);
		for (XYSeries s : listasSeries) {
			dataset.addSeries(s);
		}

		// Renderer
		XYMultipleSeriesRenderer renderer = getMultiRenderer();
		ArrayList<SimpleSeriesRenderer> seriesRenderers = getAllRenderers();
		for (SimpleSeriesRenderer r : seriesRenderers) {
			renderer.addSeriesRenderer(r);
		}

		// Vista
		GraphicalView view = ChartFactory.getBarChartView(getActivity(),
				dataset, renderer, BarChart.Type.DEFAULT);
		view.setClickable(false);
		return view;
	}

	/**
	 * Each value except the last becomes a bar at x equal to its position, with height
	 * Measurement.getIndex(type, value). For example, 16 values give bars at x 0 to 14, inside the
	 * x range -1 to 15 set in getMultiRenderer.
	 */
	private ArrayList<XYSeries> getAllSeries(List<Double> h, int type) {
		ArrayList<XYSeries> l = new ArrayList<XYSeries>();

		XYSeries s1 = new XYSeries(Measurement.MEASUREMENT_STRING[0]);
		for (int i = 0; i < h.size() - 1; i++) {
			int index = Measurement.getIndex(type, h.get(i));
			s1.add(i, index);
		}
		l.add(s1);

		return l;
	}

	private ArrayList<SimpleSeriesRenderer> getAllRenderers() {
		ArrayList<SimpleSeriesRenderer> l = new ArrayList<SimpleSeriesRenderer>();

		SimpleSeriesRenderer s = new SimpleSeriesRenderer();
		s.setChartValuesSpacing(0);
		s.setDisplayChartValues(false);
		s.setStroke(BasicStroke.SOLID);
		// The plain colour has alpha 0, and the gradient is cyan from y 0 to y 5.
		s.setColor(Color.argb(0, 1, 1, 1));
		s.setGradientEnabled(true);
		s.setGradientStart(0, Color.CYAN);
		s.setGradientStop(5, Color.CYAN);
		l.add(s);

		return l;
	}

	private XYMultipleSeriesRenderer getMultiRenderer() {
		int transparente = Color.argb(0, 1, 1, 1);

		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
		renderer.setAntialiasing(true);
		renderer.setBackgroundColor(transparente);
		renderer.setGridColor(Color.argb(0x66, 1, 1, 1)); // 40%
		renderer.setShowGrid(true);
		renderer.setApplyBackgroundColor(true);
		// Zero x labels and zero text sizes keep axis text off the chart.
		renderer.setXLabels(0);
		renderer.addTextLabel(123, "abc");

		renderer.setBarSpacing(0.4);
		renderer.setMarginsColor(transparente);
		renderer.setAxisTitleTextSize(0);
		renderer.setChartTitleTextSize(0);
		renderer.setLabelsTextSize(0);
		renderer.setLegendTextSize(0);
		renderer.setMargins(new int[] { 0, 0, 0, 0 });

		renderer.setZoomEnabled(false);
		// The axes are fixed, with x from -1 to 15 around bars 0 to 14 and y from 0 to 5. Pan and
		// zoom are off on both axes.
		renderer.setPanLimits(new double[] { -1, 15, 0, 6 });
		renderer.setZoomLimits(new double[] { -1, 15, 0, 6 });
		renderer.setXAxisMax(15);
		renderer.setXAxisMin(-1);
		renderer.setYAxisMax(5);
		renderer.setYAxisMin(0);
		renderer.setChartTitle("");
		renderer.setFitLegend(false);
		renderer.setClickEnabled(false);
		renderer.setPanEnabled(false, false);
		renderer.setZoomEnabled(false, false);

		return renderer;
	}

	/**
	 * Restores the normal look and unchecks b unless b is the button just checked; that uncheck
	 * fires listener with isChecked false, which listener ignores.
	 */
	private void unselect(CompoundButton b, CompoundButton cb) {
		if (b != cb) {
			b.setTextColor(getResources().getColor(R.color.toggle_text_normal));
			b.setShadowLayer(1f, 0f, 1f,
					getResources().getColor(R.color.toggle_shadow_normal));
			b.setChecked(false);
			b.setClickable(true);
		}
	}

	/**
	 * Applies the selected look, then redraws the chart and reloads the list for b's type: NO2 3,
	 * ozone 0, PM10 1, PM2.5 2, anything else overall 4. b is then made unclickable, so tapping
	 * the checked toggle cannot uncheck it.
	 */
	private void select(CompoundButton b) {
		b.setTextColor(getResources().getColor(R.color.toggle_text_selected));
		b.setShadowLayer(1f, 0f, 1f,
				getResources().getColor(R.color.toggle_shadow_selected));
		if (b == tbNO) {
			changeChart(3);
			adapter.setData(initialData.getNO2(), "no", 3);
		} else if (b == tbO) {
			changeChart(0);
			adapter.setData(initialData.getOzone(), "ozone", 0);
		} else if (b == tbPM10) {
			changeChart(1);
			adapter.setData(initialData.getPM10(), "pm", 1);
		} else if (b == tbPM25) {
			changeChart(2);
			adapter.setData(initialData.getPM25(), "pm25", 2);
		} else {
			changeChart(4);
			// Overall keeps the "pm25" key, but getView starts no page load for type 4, so that
			// key is never fetched for it.
			adapter.setData(initialData.getOVERALL(), "pm25", 4);
		}
		b.setClickable(false);
	}

	private CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				unselect(tbNO, buttonView);
				unselect(tbO, buttonView);
				unselect(tbOverall, buttonView);
				unselect(tbPM10, buttonView);
				unselect(tbPM25, buttonView);
				select(buttonView);
				// A page still loading for the previous type then fails addData's match and is
				// dropped.
				adapter.timestamp = 0;
			}
		}
	};

	/**
	 * Rows change only inside runOnUiThread blocks, each followed by notifyDataSetChanged. what,
	 * page and timestamp are also read and written by HistoryLoadTask on its worker thread.
	 */
	class MeasurementAdapter extends BaseAdapter {
		ArrayList<Measurement> data = new ArrayList<Measurement>();
		boolean cargando = false;
		int page = 1;
		int type;
		String what;
		long timestamp = 0;

		public MeasurementAdapter() {
		}

		/**
		 * Records the selection at once, then on the UI thread replaces the rows with m in reverse
		 * order, clears cargando and resets page to 1, the page the next HistoryLoadTask asks for.
		 * For example, m = [a, b, c] lists c, b, a.
		 */
		public void setData(final Measurement[] m, String whatIs, int type) {
			what = whatIs;
			this.type = type;
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					scrollBack();
					data.clear();
					cargando = false;
					page = 1;
					for (Measurement me : m) {
						data.add(me);
					}
					Collections.reverse(data);
					scrollBack();
					notifyDataSetChanged();
					scrollBack();
				}
			});
		}

		/**
		 * Appends a fetched page only when timer equals the current timestamp, then advances page
		 * and clears cargando so the last row can start the next load. A result that doesn't match
		 * is dropped.
		 */
		public void addData(final Measurement[] m, final long timer) {
			Log.i(TAG, "Timer: " + timer + " [TS:" + timestamp + "]");
			if (timer == timestamp) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							page++;
							cargando = false;
							for (Measurement me : m) {
								data.add(me);
							}
						} catch (Exception e) {
							Log.e(TAG, "Error: " + e.getLocalizedMessage());
							e.printStackTrace();
						}
						notifyDataSetChanged();
					}
				});
			}
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Measurement getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Holder h;
			if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.row_lectura,
						null);
				h = new Holder(convertView);
			} else
				h = (Holder) convertView.getTag();
			final Measurement item = getItem(position);
			// cargando stays true until addData or setData clears it.
			if (position == getCount() - 1 && type != 4 && !cargando) {
				// The last row loads the next page, one load at a time.
				cargando = true;
				new Thread(new HistoryLoadTask(StationRecentAirFragment.this, this)).start();
			}
			h.date.setVisibility(View.VISIBLE);
			h.level.setVisibility(View.VISIBLE);
			h.value.setVisibility(View.VISIBLE);
			h.unit.setVisibility(View.VISIBLE);
			h.date.setText(item.getMeasurementDate(Measurement.DMY));
			h.level.setText(item.getIndexString(type));
			// Zero readings show "-", hide the unit and clear the level background. Overall (type
			// 4) rows also show "-" with no unit, but keep the colour from getColor.
			if (item.getMeasurementValue() == 0) {
				h.value.setText("-");
				h.unit.setVisibility(View.INVISIBLE);
				h.level.setBackgroundColor(Color.argb(0, 1, 1, 1));
			} else {
				if (type == 4) {
					h.value.setText("-");
					h.unit.setVisibility(View.INVISIBLE);
				} else
					h.value.setText("" + Math.round(item.getMeasurementValue()));
				h.level.setBackgroundResource(item.getColor(type));
			}
			h.pb.setVisibility(View.GONE);
			return convertView;
		}

		/**
		 * Tags itself on the row so getView finds the same views again when the row is recycled.
		 */
		private class Holder {
			TextView date, level, value, unit;
			ProgressBar pb;

			public Holder(View v) {
				v.setTag(this);
				date = (TextView) v.findViewById(R.id.tvFecha);
				level = (TextView) v.findViewById(R.id.tvNivel);
				value = (TextView) v.findViewById(R.id.tvLectura);
				unit = (TextView) v.findViewById(R.id.tvMCub);
				pb = (ProgressBar) v.findViewById(R.id.pb);
				pb.setIndeterminate(true);
			}
		}
	}

}
