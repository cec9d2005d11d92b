/*
 * Orders EventInfo items ascending by the value of getSortLetters, so a list sorted with it is
 * grouped by sort letters.
 */
package com.qc.wintrax.utils;

import com.qc.wintrax.model.EventInfo;

import java.util.Comparator;

public class PinyinComparator implements Comparator<EventInfo> {

	public int compare(EventInfo o1, EventInfo o2) {
		// 这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}

}
