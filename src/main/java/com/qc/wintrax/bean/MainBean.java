/*
 * Holds one contest record as plain mutable fields, with a getter and setter pair for each field.
 * No method validates, converts or links values, so an unset int reads as 0 and an unset String
 * reads as null. Both date fields are Strings kept independently, and setting one never changes
 * the other.
 */
package com.qc.wintrax.bean;

public class MainBean {

	/**
	 * setID assigns this field without using this, because the parameter name differs only in
	 * case. Renaming the parameter to ID would turn the assignment into a self-assignment and
	 * leave the field at 0.
	 */
	private int ID;

	private int contest_id;

	private String contest_name;

	private String contest_date_str;

	private String contest_org_name;

	private String contest_thum_img_path;
	
	private int org_user_id;
	
	private String org_user_name;
	
	private String data_file_name;
	
	private String contest_all_introduce;
	
	private String contest_all_img_path;
	
	/**
	 * Stored as a String rather than a date type, so nothing is parsed or format-checked here;
	 * whatever text the caller sets is returned unchanged.
	 */
	private String  contest_date;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public int getContest_id() {
		return contest_id;
	}

	public void setContest_id(int contest_id) {
		this.contest_id = contest_id;
	}

	public String getContest_name() {
		return contest_name;
	}

	public void setContest_name(String contest_name) {
		this.contest_name = contest_name;
	}

	public String getContest_date_str() {
		return contest_date_str;
	}

	public void setContest_date_str(String contest_date_str) {
		this.contest_date_str = contest_date_str;
	}

	public String getContest_org_name() {
		return contest_org_name;
	}

	public void setContest_org_name(String contest_org_name) {
		this.contest_org_name = contest_org_name;
	}

	public String getContest_thum_img_path() {
		return contest_thum_img_path;
	}

	public void setContest_thum_img_path(String contest_thum_img_path) {
		this.contest_thum_img_path = contest_thum_img_path;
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

	public String getContest_all_introduce() {
		return contest_all_introduce;
	}

	public void setContest_all_introduce(String contest_all_introduce) {
		this.contest_all_introduce = contest_all_introduce;
	}

	public String getContest_all_img_path() {
		return contest_all_img_path;
	}

	public void setContest_all_img_path(String contest_all_img_path) {
		this.contest_all_img_path = contest_all_img_path;
	}

	public String getContest_date() {
		return contest_date;
	}

	public void setContest_date(String contest_date) {
		this.contest_date = contest_date;
	}
	
	
}
