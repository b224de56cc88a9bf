/*
 * Holds one entry with a full name, an msisdn string, an int nomor, an int accuracy, totals for
 * points, right and wrong, and a type. The accessors only read or write fields.
 */
package com.rentavik.mscore.model;

public class WinnerVO {
	/**
	 * Stored as given rather than computed from total_right and total_wrong, so the code that sets
	 * them has to keep them consistent.
	 */
	private int accuracy;
	private String full_name;
	/**
	 * Kept as a String, so leading zeros or a plus sign stay exactly as set.
	 */
	private String msisdn;
	private int nomor;
	private int total_points;
	private int total_right;
	private int total_wrong;
	private int type;
	public int getAccuracy() {
		return accuracy;
	}
	public String getFull_name() {
		return full_name;
	}
	public String getMsisdn() {
		return msisdn;
	}
	public int getNomor() {
		return nomor;
	}
	public int getTotal_points() {
		return total_points;
	}
	public int getTotal_right() {
		return total_right;
	}
	public int getTotal_wrong() {
		return total_wrong;
	}
	public int getType() {
		return type;
	}
	public void setAccuracy(int accuracy) {
		this.accuracy = accuracy;
	}
	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}
	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}
	public void setNomor(int nomor) {
		this.nomor = nomor;
	}
	public void setTotal_points(int total_points) {
		this.total_points = total_points;
	}
	public void setTotal_right(int total_right) {
		this.total_right = total_right;
	}
	public void setTotal_wrong(int total_wrong) {
		this.total_wrong = total_wrong;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	
}
