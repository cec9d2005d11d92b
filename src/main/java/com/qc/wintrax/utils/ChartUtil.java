/*
 * Spreads chart points that share one x value across the unit interval after that x, so they can
 * be drawn side by side instead of stacked.
 */
package com.qc.wintrax.utils;

import com.qc.wintrax.bean.ChartBean;

import java.util.ArrayList;
import java.util.List;

public class ChartUtil {
	public static List<ChartBean> getYChart(final List<ChartBean> chartBeanList,double xChart){
		 final List<ChartBean> arrayList = new ArrayList<ChartBean>();
		 int num = 0;
		 for(int i = 0; i < chartBeanList.size();i++){
			// Exact double equality, so an x that differs only by rounding is not counted.
			if(chartBeanList.get(i).getX() == xChart){
				num++;
			}
		 }
		return getNum(chartBeanList,num,xChart);
	}
	
	private static List<ChartBean> getNum(List<ChartBean> chartBeanList, int num, double xChart) {
		List<ChartBean> list = new ArrayList<ChartBean>();
		// With num = 4, ave is 0.25 and the new x values are xChart+0.25, +0.5, +0.75 and +1.0.
		// The y values come, by index, from the first num entries of the input list. When num is 0
		// the loop never runs and the list is empty.
		double ave = 1.0 / num ;
		double numAve = 0.0;
		for(int i = 0; i < num;i++){
			ChartBean bean = new ChartBean();
			numAve = numAve + ave;
			bean.setY(chartBeanList.get(i).getY());
			bean.setX(xChart + numAve);
			list.add(bean);
		}
		return list;
	} 
}
