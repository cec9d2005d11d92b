/*
 * A LinearLayout that, while setisIntercepter(true) is in effect, takes every touch starting
 * inside it and sends a broadcast instead. Otherwise touches reach its children as usual.
 */
package com.qc.wintrax.me;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class EditLinerLayout extends LinearLayout {
	
	Context context;
	boolean isIntercepter=false;
	private String changeBrodcast="com.example.mybroadcast.MY_BROADCAST";

	public EditLinerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	 @Override
	    public boolean onInterceptTouchEvent(MotionEvent ev) {
	        if(ev.getAction()==MotionEvent.ACTION_DOWN&&isIntercepter){
	            Intent intent = new Intent();
	            intent.setAction(changeBrodcast);
	            if(getContext()!=null){
	                getContext().sendBroadcast(intent);
	            }
	            // Returning true on ACTION_DOWN takes the whole gesture away from the children, so
	            // its later events go to this layout's own onTouchEvent.
	            return true;
	        }
	        return super.onInterceptTouchEvent(ev);
	    }
	 
	 public void setisIntercepter(boolean isIntercepter){
		 this.isIntercepter=isIntercepter;
	 }

}
