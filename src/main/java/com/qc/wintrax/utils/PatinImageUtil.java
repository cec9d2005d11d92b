/*
 * Loads an image from a content Uri, shows it in an ImageView, lets the user draw red lines on it
 * by touch, and saves the result to MediaStore. State lives in static fields, so one image is
 * edited at a time. patinImg sets up the bitmap, canvas and paint that the touch listener and
 * setImg then use, and setImg writes nothing until patinImg has loaded a bitmap. The view and the
 * canvas share one mutable bitmap, so each stroke drawn on the canvas shows up after invalidate.
 */
package com.qc.wintrax.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PatinImageUtil {
	/**
	 * The start of the next segment, which each move event moves forward to the current point.
	 */
	private static float downX = 0.0f;
	private static float downY = 0.0f;

	private static float upX = 0.0f;
	private static float upY = 0.0f;
	private static Canvas canvas;
	private static Paint paint;

	private static Bitmap bmp;
	private static Bitmap drawBitmap;

	private static Canvas createCanvas(Bitmap bmp) {
		// 可以向位图中绘制内容的对象
		return new Canvas(bmp);
	}

	private static Paint creatPaint() {
		Paint tmpPaint = new Paint();
		// 设置画笔的颜色
		tmpPaint.setColor(Color.RED);
		// 设置画笔的宽度
		tmpPaint.setStrokeWidth(5);

		return tmpPaint;
	}

	/*
	 * 返回单位矩阵，图片按左上角对齐原样绘制
	 */
	private static Matrix createMatrix() {
		return new Matrix();
	}

	public static Bitmap loadBitmap(Activity context, Uri uri) {
		Bitmap bmp = null;
		try {
			// 获取屏幕分辨率
			DisplayMetrics dm = new DisplayMetrics();
			context.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;

			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first pass only reads the image size into opts and returns no bitmap. The stream
			// is then closed and opened again because that decode has used it up.
			opts.inJustDecodeBounds = true;
			InputStream in = context.getContentResolver().openInputStream(uri);
			bmp = BitmapFactory.decodeStream(in, null, opts);
			in.close();
			opts.inJustDecodeBounds = false;
			// The image is decoded down to about the screen's size (the decoder rounds inSampleSize
			// down to a power of two).
			opts.inSampleSize = Math.max(1, Math.max(opts.outWidth / screenWidth, opts.outHeight / screenHeight));
			in = context.getContentResolver().openInputStream(uri);
			// For example, a 4000x3000 image on a 1080x1920 screen gives max(4000/1080, 3000/1920)
			// = max(3, 1) = 3 by integer division. The decoder uses 2, giving 2000x1500.
			bmp = BitmapFactory.decodeStream(in, null, opts);
			in.close();
			// Canvas needs a mutable bitmap, hence the ARGB_8888 copy. Null is returned when the
			// content cannot be opened or decoded.
			bmp = bmp == null ? null : bmp.copy(Bitmap.Config.ARGB_8888, true);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmp;
	}

	public static void patinImg(Activity activity, Uri uri,
			final ImageView imageView, int reqWidth, int reqHeight) {
		bmp = loadBitmap(activity, uri);
		if (bmp == null) {
			return;
		}
		drawBitmap = bmp;
		imageView.setImageBitmap(drawBitmap);
		canvas = createCanvas(drawBitmap);
		Log.e("zbb1107aaaaaa", drawBitmap.getWidth() + "---"
				+ drawBitmap.getHeight());
		paint = creatPaint();

		canvas.drawBitmap(drawBitmap, createMatrix(), paint);
		// Returning true takes every event, so move and up keep arriving. Each move draws a
		// segment from the previous point and makes the current point the new start, and up draws
		// the last segment. Touch coordinates go to the canvas unchanged, so they match bitmap
		// pixels only when the view shows the bitmap at its own size from the top-left corner.
		imageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = event.getX();
					downY = event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					upX = event.getX();
					upY = event.getY();
					canvas.drawLine(downX, downY, upX, upY, paint);
					imageView.invalidate();
					downX = upX;
					downY = upY;
					break;
				case MotionEvent.ACTION_UP:
					upX = event.getX();
					upY = event.getY();
					canvas.drawLine(downX, downY, upX, upY, paint);
					imageView.invalidate();
					break;
				default:
					break;
				}
				return true;
			}

		});
	}

	/**
	 * Inserts a new row with empty metadata into external images, writes the edited bitmap to it
	 * as a JPEG at quality 90, and then shows the bitmap in the given view.
	 */
	public static void setImg(Activity activity, ImageView imageView) {
		if (drawBitmap != null) {
			try {
				// 图片写入sd卡
				Uri uri = activity.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
				OutputStream os = activity.getContentResolver()
						.openOutputStream(uri);
				drawBitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
				os.close();
				imageView.setImageBitmap(drawBitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
