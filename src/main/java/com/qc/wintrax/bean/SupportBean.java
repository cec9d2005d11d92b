/*
 * Holds one record of ids, names, two double values and three strings as a plain mutable bean.
 * Each getter returns exactly what its setter stored, with no checks, so null strings and 0
 * numbers pass through unchanged.
 */
package com.qc.wintrax.bean;


/**
 * RealBean shares the same first six fields, but unlike it this class does not implement
 * Serializable, so it cannot be passed where Java serialization is required.
 */
public class SupportBean {

	private int id;

	private int org_user_id;

	private String org_user_name;

	private String data_file_name;

	private double alt;

	private double lat;

	private String pt_name;

	private String sel_result;

	private String sub_name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getOrg_user_id() {
		return org_user_id;
	}

	public void setOrg_user_id(int org_user_id) {
		this.org_user_id = org_user_id;
	}

	public String getOrg_user_name() {
		return org_user_name;
	}

	public void setOrg_user_name(String org_user_name) {
		this.org_user_name = org_user_name;
	}

	public String getData_file_name() {
		return data_file_name;
	}

	public void setData_file_name(String data_file_name) {
		this.data_file_name = data_file_name;
	}

	public double getAlt() {
		return alt;
	}

	public void setAlt(double alt) {
		this.alt = alt;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public String getPt_name() {
		return pt_name;
	}

	public void setPt_name(String pt_name) {
		this.pt_name = pt_name;
	}

	public String getSel_result() {
		return sel_result;
	}

	public void setSel_result(String sel_result) {
		this.sel_result = sel_result;
	}

	public String getSub_name() {
		return sub_name;
	}

	public void setSub_name(String sub_name) {
		this.sub_name = sub_name;
	}
}
