/*
 * Holds one measurement's value, counted hours and hyphen-separated date, and turns them into
 * display forms. getIndex maps the value to a quality index from 0 to 5 through per-type
 * thresholds, and that index picks a label in MEASUREMENT_STRING or a drawable through
 * getIndexColor or getIndexColorOverall. Instance methods pass MeasurementValue to the static
 * versions, so an unset value of 0 yields index 0.
 */
package com.zenrevia.europeair.objects;

import com.zenrevia.europeair.R;

public class Measurement {
	public static final String TAG = "Measurement";

	public static final int YMD = 0;
	public static final int DMY = 1;
	public static final int DM = 2;
	/**
	 * Indexed directly by getIndex results, so only indexes 0 to 5 are valid here.
	 */
	public static final String[] MEASUREMENT_STRING = { "-", "VERY GOOD", "GOOD", "MODERATE", "BAD", "VERY BAD" };

	double MeasurementValue;
	int CountedHours;
	String MeasurementDate;

	public double getMeasurementValue() {
		return MeasurementValue;
	}

	public void setMeasurementValue(double measurementValue) {
		MeasurementValue = measurementValue;
	}

	public int getCountedHours() {
		return CountedHours;
	}

	public void setCountedHours(int countedHours) {
		CountedHours = countedHours;
	}

	public String getMeasurementDate() {
		return MeasurementDate;
	}

	/**
	 * Splits on "-" and reverses the parts, so year-month-day becomes day/month/year. Unknown
	 * formats return the stored string, and a null date throws NullPointerException in the three
	 * named formats.
	 */
	public String getMeasurementDate(int format) {
		String salida = null;

		switch (format) {
		case YMD:// YYYY/MM/DD
			salida = MeasurementDate.replace("-", "/");
			break;
		case DMY:// DD/MM/YYYY
		{
			String[] tmp = MeasurementDate.split("-");
			salida = "";
			for (int i = tmp.length - 1; i > -1; i--) {
				if (salida.length() > 0) {
					salida += "/";
				}
				salida += tmp[i];
			}
		}
			break;
		case DM:// DD/MM
		{
			String[] tmp = MeasurementDate.split("-");
			salida = "";
			// Stopping at i > 0 drops the first part, leaving day/month.
			for (int i = tmp.length - 1; i > 0; i--) {
				if (salida.length() > 0) {
					salida += "/";
				}
				salida += tmp[i];
			}
		}
			break;
		default:
			salida = MeasurementDate;
			break;
		}

		return salida;
	}

	public void setMeasurementDate(String measurementDate) {
		MeasurementDate = measurementDate;
	}

	@Override
	public String toString() {
		return "Measurement [MeasurementValue=" + MeasurementValue + ", CountedHours=" + CountedHours + ", MeasurementDate=" + MeasurementDate + "]";
	}

	public String getIndexString(int type) {
		String s;
		// An out-of-range index, such as type 4 holding 7, gives a message instead of an
		// exception.
		try {
			s = MEASUREMENT_STRING[getIndex(type)];
		} catch (Exception e) {
			s = "Error getting index string for " + type + " [VAL:"+MeasurementValue+"]";
		}
		return s;
	}

	public static String getAbsIndexString(int index) {
		// There is no range check, so an index outside 0 to 5 throws
		// ArrayIndexOutOfBoundsException.
		return MEASUREMENT_STRING[index];
	}

	// 1: VERY GOOD
	// 2: GOOD
	// 3: MODERATE
	// 4: BAD
	// 5: VERY BAD
	public static int getIndex(int type, double value) {

		// type 4 already holds the index as its value
		if (type == 4) {
			return (int) value;
		}

		// Rounding comes first: for type 0, 180.6 becomes 181 and gives 4, while 180.4 gives 3.
		long rounded = Math.round(value);
		int index = 0;
		// A value that rounds to 0 gives 0, as do unknown types. Nonzero negative values fall
		// below every threshold and give 1.
		if (rounded == 0) {
			index = 0;
		} else {
			switch (type) {
			case 0:
			{
				index = rounded >= 240 ? 5 : (rounded >= 181 ? 4 : (rounded >= 121 ? 3 : (rounded >= 61 ? 2 : 1)));
			}
				break;
			case 1:
			{
				index = rounded >= 75 ? 5 : (rounded >= 51 ? 4 : (rounded >= 36 ? 3 : (rounded >= 21 ? 2 : 1)));

			}
				break;
			case 2:
			{
				index = rounded >= 50 ? 5 : (rounded >= 36 ? 4 : (rounded >= 21 ? 3 : (rounded >= 11 ? 2 : 1)));
			}
				break;
			case 3:
			{
				index = rounded >= 400 ? 5 : (rounded >= 201 ? 4 : (rounded >= 101 ? 3 : (rounded >= 51 ? 2 : 1)));
			}
				break;
			default:
				break;
			}
		}
		return index;
	}

	public int getIndex(int type) {
		return getIndex(type, MeasurementValue);
	}

	public static int getColor(int type, double value) {
		return getIndexColor(getIndex(type, value));
	}

	/**
	 * Any index that matches none of the five Constants states returns R.drawable.trans.
	 */
	public static int getIndexColor(int index) {
		switch (index) {
		case Constants.STATE_VERY_GOOD:
			return R.drawable.reixa_vg;
		case Constants.STATE_GOOD:
			return R.drawable.reixa_g;
		case Constants.STATE_NORMAL:
			return R.drawable.reixa_m;
		case Constants.STATE_BAD:
			return R.drawable.reixa_b;
		case Constants.STATE_VERY_BAD:
			return R.drawable.reixa_vb;
		}
		return R.drawable.trans;
	}

	public static int getIndexColorOverall(int index) {
		switch (index) {
		case Constants.STATE_VERY_GOOD:
			return R.drawable.reixa_vg_i;
		case Constants.STATE_GOOD:
			return R.drawable.reixa_g_i;
		case Constants.STATE_NORMAL:
			return R.drawable.reixa_m_i;
		case Constants.STATE_BAD:
			return R.drawable.reixa_b_i;
		case Constants.STATE_VERY_BAD:
			return R.drawable.reixa_vb_i;
		}
		return R.drawable.trans;
	}

	// 1: VERY GOOD
	// 2: GOOD
	// 3: MODERATE
	// 4: BAD
	// 5: VERY BAD
	public int getColor(int type) {
		return getColor(type, MeasurementValue);
	}

}
