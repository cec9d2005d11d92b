/*
 * Filters EventInfo items by a search text and keeps the input order. A title matches when the
 * CharacterParser spelling of the query is found, ignoring case, in the spelling of the title, or
 * when the title contains the raw query as a substring.
 */
package com.qc.wintrax.utils;

import android.text.TextUtils;

import com.qc.wintrax.model.EventInfo;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalGroupSearch {
	/**
	 * 组过滤方法
	 * 
	 * @param str
	 * @param allContacts
	 */
	public static ArrayList<EventInfo> searchGroup(
			CharSequence str,ArrayList<EventInfo> allContacts) {

		ArrayList<EventInfo> groupList = new ArrayList<EventInfo>();
		CharacterParser finder = CharacterParser.getInstance();
		for (EventInfo group : allContacts) {
			// setResource must come right before getSpelling inside the loop, because
			// groupContainsSearch resets this same singleton to a title.
			finder.setResource(str.toString());
			String result = finder.getSpelling();
			if (contains(group, result)) {
				groupList.add(group);
			} else if (("" + group.getTitle())
					.contains(str)) {

				groupList.add(group);

			}
		}
		return groupList;
	}

	/**
	 * 判断group是否包含search的文本
	 * 
	 * @param group
	 * @param search
	 * @return
	 */
	private static boolean contains(EventInfo group, String search) {
		// An empty or null title never matches through the spelling check.
		return !TextUtils.isEmpty(group.getTitle()) && groupContainsSearch(getGroupName(group), search);
	}

	/**
	 * 判断群名是否包含search的内容
	 * 
	 * @param groupName
	 * @param search
	 * @return
	 */
	private static boolean groupContainsSearch(String groupName, String search) {
		CharacterParser finder = CharacterParser.getInstance();
		finder.setResource(groupName);
		// 按字面文本匹配，忽略大小写
		Pattern pattern = Pattern.compile(Pattern.quote(search), Pattern.CASE_INSENSITIVE);
		String strName = finder.getSpelling();
		Matcher ma = pattern.matcher(strName);
		return ma.find();
	}

	/**
	 * 获取群名称，为空时返回空字符串
	 * 
	 * @param group
	 * @return
	 */
	private static String getGroupName(EventInfo group) {
		String strName = "";
		// 得到分组名称
		if (!TextUtils.isEmpty(group.getTitle())) {
			strName = group.getTitle();
		}

		return strName;
	}
}
