/*
 * Starts activities from the activity that WTApplication reports as current, so callers need no
 * Context. When there is no current activity, the call does nothing.
 */
package com.qc.wintrax.utils;

import android.app.Activity;
import android.content.Intent;

import com.qc.wintrax.WTApplication;

public class IntentUtil {

	public static void startActivity(Class<? extends Activity> class1){
		Activity it = WTApplication.getInstance().getCurrentActivity();
		if(it!=null){
		Intent intent = new Intent(it.getApplicationContext(), class1);
		it.startActivity(intent);
		}
	}
	public static void startActivity(Class<? extends Activity> class1,Intent t){
		Activity it = WTApplication.getInstance().getCurrentActivity();
		if(it!=null){
		Intent intent = new Intent(it.getApplicationContext(), class1);
		// Only the extras of t are copied; its own action and target component are ignored.
		intent.putExtras(t);
		it.startActivity(intent);
		}
	}
}
