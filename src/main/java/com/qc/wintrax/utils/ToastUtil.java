/*
 * Shows short toasts from either text or a string resource id.
 */
package com.qc.wintrax.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	/**
	 * 变成对toast的封装，提供快速提示信息通道
	 * @param info
	 */
	public static void show(Context context,String info){
		Toast.makeText(context, info, Toast.LENGTH_SHORT).show();

	}

	/**
	 * The int is looked up as a string resource id, not printed as a number.
	 */
	public static void show(Context context,int info){
		Toast.makeText(context, info, Toast.LENGTH_SHORT).show();

	}
}
