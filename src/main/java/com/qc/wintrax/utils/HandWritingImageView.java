/*
 * An ImageView that records finger strokes as polylines and draws them in red over its image. Move
 * events add points to the current line, lifting the finger moves that line into the finished
 * list, and each change calls invalidate so onDraw repaints all finished lines plus the one in
 * progress. Clearing is deferred: clean sets a flag, onDraw then drops the stored lines instead of
 * drawing them, and the next touch down clears the flag.
 */
package com.qc.wintrax.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

public class HandWritingImageView extends ImageView {

	private boolean isClean=false;

	/**
	 * 当前正在绘制的线
	 */
	private Line current = new Line();

	/**
	 * 用来存放曲线的集合,每个路径的集合为点
	 */
	private ArrayList<Line> lines = new ArrayList<Line>();

	/**
	 * 图片地址
	 */
	private String url;

	/**
	 * 画笔
	 */
	private Paint paint = new Paint();
	private float clickX;
	private float clickY;

	public HandWritingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint.setStrokeWidth(20);
		paint.setColor(Color.RED);
	}

	public void setUrl(String url){
		this.url=url;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		clickX = event.getX();
		clickY = event.getY();
		boolean handled=true;
		// Down adds no point, so a stroke starts at the first move sample. A tap with no movement
		// stores a line with no points, which draws nothing.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if(isClean){
				isClean=false;
			}
			invalidate();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			ViewPoint point = new ViewPoint();
			point.x = clickX;
			point.y = clickY;
			current.points.add(point);
			invalidate();
		} else {
			if(event.getAction()==MotionEvent.ACTION_UP){
				lines.add(current);
				current = new Line();
				invalidate();
			}
			// Up and any other action also go to the ImageView's own handling, whose result is
			// returned. Down and move always report handled, so the view keeps getting the rest of
			// the gesture.
			handled=super.onTouchEvent(event);
		}

		return handled;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if(isClean){
			current=new Line();
			lines = new ArrayList<Line>();
		}else{
			for(int i=0;i<lines.size();i++){
				drawLine(canvas, lines.get(i));
			}
			drawLine(canvas, current);
		}
	}

	public void clean(){
		isClean=true;
		invalidate();
	}
	/**
	 * 画线
	 */
	private void drawLine(Canvas canvas, Line line) {
		// Draws a segment between each pair of neighbouring points, so a line with fewer than two
		// points draws nothing.
		for (int i = 0; i < line.points.size() - 1; ++i) {
			float x1 = line.points.get(i).x;
			float y1 = line.points.get(i).y;
			float x2 = line.points.get(i + 1).x;
			float y2 = line.points.get(i + 1).y;
			canvas.drawLine(x1, y1, x2, y2, paint);
		}
	}

	/**
	 * 获取bitmap对象，目前始终返回null
	 */
	public Bitmap getBit(){
		return null;
	}


	/**
	 * 取消
	 */
	public void cancel() {
	}

	/**
	 * 曲线类
	 */
	public class Line {
		ArrayList<ViewPoint> points = new ArrayList<ViewPoint>();
	}

	public class ViewPoint {
		float x;
		float y;
	}

	/**
	 * @return the isClean
	 */
	public boolean isClean() {
		return isClean;
	}

	/**
	 * @param isClean the isClean to set
	 */
	public void setClean(boolean isClean) {
		this.isClean = isClean;
	}


}
