/*
 * Serializable value holder for one station measurement: UTC time strings, a value and its unit,
 * an averaging period in minutes and two integer flags. It is filled either by setters after the
 * empty constructor or all at once by the full constructor, and toString lists every field.
 */
package com.zenrevia.europeair.objects;

import java.io.Serializable;

public class Record implements Serializable{

	/**
	 * Fixed so serialized instances stay readable across compatible field changes. Changing it
	 * makes earlier serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 3947765206971697506L;
	private String StationID;
	private String MeasurementDateTimeUTC;
	private double MeasurementValue;
	private int AverageTimeMinutes;
	private String MeasurementUnit;
	private String RecordCreatedUTC;
	private int QAFlag;
	private int QCFlag;

	/**
	 * Leaves strings null and numbers zero until the setters run.
	 */
	public Record() {
	}

	/**
	 * Several adjacent parameters share a type, so swapped String or int arguments compile without
	 * error; keep this order when calling.
	 */
	public Record(String stationID, String measurementDateTimeUTC, double measurementValue, int averageTimeMinutes, String measurementUnit, String recordCreatedUTC, int qAFlag, int qCFlag) {
		super();
		StationID = stationID;
		MeasurementDateTimeUTC = measurementDateTimeUTC;
		MeasurementValue = measurementValue;
		AverageTimeMinutes = averageTimeMinutes;
		MeasurementUnit = measurementUnit;
		RecordCreatedUTC = recordCreatedUTC;
		QAFlag = qAFlag;
		QCFlag = qCFlag;
	}

	public String getStationID() {
		return StationID;
	}

	public void setStationID(String stationID) {
		StationID = stationID;
	}

	public String getMeasurementDateTimeUTC() {
		return MeasurementDateTimeUTC;
	}

	public void setMeasurementDateTimeUTC(String measurementDateTimeUTC) {
		MeasurementDateTimeUTC = measurementDateTimeUTC;
	}

	public double getMeasurementValue() {
		return MeasurementValue;
	}

	public void setMeasurementValue(double measurementValue) {
		MeasurementValue = measurementValue;
	}

	public int getAverageTimeMinutes() {
		return AverageTimeMinutes;
	}

	public void setAverageTimeMinutes(int averageTimeMinutes) {
		AverageTimeMinutes = averageTimeMinutes;
	}

	public String getMeasurementUnit() {
		return MeasurementUnit;
	}

	public void setMeasurementUnit(String measurementUnit) {
		MeasurementUnit = measurementUnit;
	}

	public String getRecordCreatedUTC() {
		return RecordCreatedUTC;
	}

	public void setRecordCreatedUTC(String recordCreatedUTC) {
		RecordCreatedUTC = recordCreatedUTC;
	}

	public int getQAFlag() {
		return QAFlag;
	}

	public void setQAFlag(int qAFlag) {
		QAFlag = qAFlag;
	}

	public int getQCFlag() {
		return QCFlag;
	}

	public void setQCFlag(int qCFlag) {
		QCFlag = qCFlag;
	}

	@Override
	public String toString() {
		return "Record [StationID=" + StationID + ", MeasurementDateTimeUTC=" + MeasurementDateTimeUTC + ", MeasurementValue=" + MeasurementValue + ", AverageTimeMinutes=" + AverageTimeMinutes + ", MeasurementUnit=" + MeasurementUnit + ", RecordCreatedUTC=" + RecordCreatedUTC + ", QAFlag=" + QAFlag + ", QCFlag=" + QCFlag + "]";
	}

	

}
