/*
 * Holds one record with numeric alt and lat values and several image-related strings, as a
 * Serializable bean with getters and setters and no logic. Every String field starts null and
 * every number starts at 0 until set.
 */
package com.qc.wintrax.bean;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java derives one from the class structure. Adding, removing or
 * retyping a field changes that value, and previously serialized instances can then no longer be
 * read back.
 */
public class RealBean implements Serializable {

	private int id;
	
	private int org_user_id;
	
	private String  org_user_name;
	
	private String data_file_name;
	
	private double alt;
	
	private double lat;
	
	/**
	 * filename and data_file_name are separate fields with separate accessors; setting one leaves
	 * the other untouched.
	 */
	private String filename;
	
	private String img_file_name;
	
	private String img_time;
	
	private String img_only_name;

	private String img_introduce;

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

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getImg_file_name() {
		return img_file_name;
	}

	public void setImg_file_name(String img_file_name) {
		this.img_file_name = img_file_name;
	}

	public String getImg_time() {
		return img_time;
	}

	public void setImg_time(String img_time) {
		this.img_time = img_time;
	}

	public String getImg_only_name() {
		return img_only_name;
	}

	public void setImg_only_name(String img_only_name) {
		this.img_only_name = img_only_name;
	}

	public String getImg_introduce() {
		return img_introduce;
	}

	public void setImg_introduce(String img_introduce) {
		this.img_introduce = img_introduce;
	}
}
