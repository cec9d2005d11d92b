/*
 * Joins two bitmaps side by side into a new ARGB_8888 bitmap, with the first at the left edge and
 * the second starting at the first one's width.
 */
package com.qc.wintrax.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class CombineImage
{

	public static Bitmap combineImageView(Bitmap fristView,Bitmap twoView){
		Bitmap bmp = fristView;
		Bitmap bmp2 = twoView;
		if(bmp==null){
			return null;
		}
		int bmpWidth = bmp.getWidth();
		int bmpHeight = bmp.getHeight();

		int bmpWidth2 = bmp2.getWidth();
		int bmpHeight2 = bmp2.getHeight();

		// The width is the sum of both widths, but the height is the first bitmap's only. A taller
		// second image is cut at the bottom, and a shorter one leaves transparent pixels below it.
		Bitmap newbmp = Bitmap.createBitmap(bmpWidth+bmpWidth2,bmpHeight, Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(newbmp);
		cv.drawBitmap(bmp, 0, 0, null);
		cv.drawBitmap(bmp2, bmpWidth, 0, null);
		cv.save(Canvas.ALL_SAVE_FLAG);// 保存
		cv.restore();// 存储

		return newbmp;
	}
}
