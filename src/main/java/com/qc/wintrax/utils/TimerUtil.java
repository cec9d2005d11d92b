/*
 * Formats durations as zero-padded HH:mm:ss, one method taking milliseconds and the other taking
 * seconds.
 */
package com.qc.wintrax.utils;

public class TimerUtil {
	/**
	 * 剩余时间转换
	 * @param time
	 * @return
	 */
	public static String showTimeCount(long time) {
		// 360000000 ms is 100 hours. From there the hour needs three digits, which the
		// two-character cut below would drop.
		if (time >= 360000000L) {
			return "00:00:00";
		}
		long hour = (time / (60 * 60 * 1000));
        String hourStr = "0"+hour;
        // "0"+hour keeps its last two characters, so 7 becomes "07" and 12 becomes "012" and then
        // "12". For 3725000 ms this yields 01:02:05.
        hourStr = hourStr.substring(hourStr.length()-2,hourStr.length());
		long minute = (time - hour * 60 * 60 * 1000) / (60 * 1000);
		String minuteStr = "0"+minute;
        minuteStr = minuteStr.substring(minuteStr.length()-2,minuteStr.length());
		long second = (time - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;
		String secondStr = "0"+second;
        secondStr = secondStr.substring(secondStr.length()-2,secondStr.length());
		return hourStr+":"+minuteStr+":"+secondStr;
	}
	
	//秒转时分秒
	public static String FormatMiss(int miss) {
		// For 3725 seconds this gives 01:02:05. Hours have no cap, so 360000 seconds prints as
		// 100:00:00.
		String hh = miss/3600 > 9?miss/3600+"":"0"+miss/3600;
		String mm = (miss % 3600) / 60 > 9 ?(miss % 3600) / 60+"":"0"+(miss % 3600) / 60;
		String ss = (miss % 3600) % 60 > 9 ?(miss % 3600) % 60+"":"0"+(miss % 3600) % 60;
		return hh + ":" + mm + ":" + ss;
	}
}
