/*
 * Plain holder for three text values whose names match the guiji, fuzhu and shijing columns in
 * DBhelper's table.
 */
package com.qc.wintrax.me;

public class GPSjson {
	String  guiji;
	String  fuzhu;
	String  shijing;
	
	public String getGuiji() {
		return guiji;
	}
	public void setGuiji(String guiji) {
		this.guiji = guiji;
	}
	public String getFuzhu() {
		return fuzhu;
	}
	public void setFuzhu(String fuzhu) {
		this.fuzhu = fuzhu;
	}
	public String getShijing() {
		return shijing;
	}
	public void setShijing(String shijing) {
		this.shijing = shijing;
	}
	
	
}
