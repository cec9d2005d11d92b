/*
 * Holds one point record as plain mutable fields with getter and setter pairs and no logic. The
 * four double fields and the two int line fields default to 0 when never set, and a reader cannot
 * tell that apart from a real zero.
 */
package com.qc.wintrax.bean;

public class PointBean {

	private int ID;
	
	private int org_user_id;
	
	private String  org_user_name;
	
	private String data_file_name;
	
	private double pos_x;
	
	private double pos_y;
	
	private double dist;
	
	private double high;
	
	private int line_id;
	
	private int line_type;
	
	public int getID() {
		return ID;
	}

	/**
	 * ID is written without this because the parameter iD differs only in case, and Java treats
	 * the field and the parameter as distinct names.
	 */
	public void setID(int iD) {
		ID = iD;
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

	public double getPos_x() {
		return pos_x;
	}

	public void setPos_x(double pos_x) {
		this.pos_x = pos_x;
	}

	public double getPos_y() {
		return pos_y;
	}

	public void setPos_y(double pos_y) {
		this.pos_y = pos_y;
	}

	public double getDist() {
		return dist;
	}

	public void setDist(double dist) {
		this.dist = dist;
	}

	public double getHigh() {
		return high;
	}

	public void setHigh(double high) {
		this.high = high;
	}

	public int getLine_id() {
		return line_id;
	}

	public void setLine_id(int line_id) {
		this.line_id = line_id;
	}

	public int getLine_type() {
		return line_type;
	}

	public void setLine_type(int line_type) {
		this.line_type = line_type;
	}
}
