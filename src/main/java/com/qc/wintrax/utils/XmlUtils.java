/*
 * Reads an XML pull stream into a ResultBeanAndList. Each element named listRoot becomes a new
 * listClazz object added to the list, and an element named beanRoot becomes the single bean. Child
 * elements set the public field of the same name to their text by reflection, filling the open
 * list item first and otherwise the bean.
 */
package com.qc.wintrax.utils;

import com.qc.wintrax.model.ResultBeanAndList;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class XmlUtils {

	public static <T, T1> ResultBeanAndList<T> getBeanByParseXml(
			XmlPullParser parser, String listRoot, Class<T> listClazz,
			String beanRoot, Class<T1> beanClazz) throws Exception {

		ResultBeanAndList<T> result = null;
		ArrayList<T> list = null;
		T item = null;
		T1 bean = null;
		// 记录有数据集合
		int count = 0;

		try {
			// The parser must start at START_DOCUMENT, because that event is what creates result
			// and list.
			int evenType = parser.getEventType();
			while (evenType != XmlPullParser.END_DOCUMENT) {
				switch (evenType) {
				case XmlPullParser.START_DOCUMENT:
					result = new ResultBeanAndList<T>();
					list = new ArrayList<T>();
					result.setList(list);
					break;
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					
					// 判断对象
					if (item != null) {
						try {
							// getField finds public fields only, and it throws for unknown names.
							// That exception is caught below, so unknown tags are skipped.
							// Matching fields must accept a String.
							Field f = listClazz.getField(tagName);
							if (f != null) {
								count++;
								// nextText moves the parser to this element's end tag, so the
								// END_TAG case never sees the end tags of field elements.
								f.set(item, parser.nextText());
							}
						} catch (Exception e) {
							// 操作非本类属性
						}
					} else if (bean != null) {
						try {
							Field f = beanClazz.getField(tagName);
							if (f != null) {
								count++;
								f.set(bean, parser.nextText());
							}
						} catch (Exception e) {
							// 操作非本类属性
						}
					}

					// 遇到根标签时创建对象
					if (tagName.equals(listRoot)) {
						// The root check comes after field filling, so a root tag's name is first
						// tried as a field of any object that is still open.
						item = listClazz.newInstance();
					}

					if (tagName.equals(beanRoot)) {
						bean = beanClazz.newInstance();
					}
					
					break;
				case XmlPullParser.END_TAG:
					// 判断标签的结尾
					if (listRoot.equalsIgnoreCase(parser.getName())) {
						if (item != null) {
							list.add(item);
							item = null;
						}
					} else if (beanRoot.equalsIgnoreCase(parser.getName())) {
						// The bean is never reset, so tags outside list items keep filling the
						// same object.
						result.setBean(bean);
					}
					break;
				}
				evenType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		// Returns null when no field was set, even for a well-formed document. A parse error is
		// thrown to the caller.
		if (count == 0) {
			result = null;
		}

		return result;
	}

}
