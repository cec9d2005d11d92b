// Stand-in for AMap's com.amap.api.maps.MapView (not the real AMap SDK, which draws map tiles
// with native code): a plain view holding one AMap. It draws no tiles, only the map's polylines,
// markers and my-location dot on a plain background (Web Mercator around the camera's target),
// shows the map's zoom buttons (+ and -) at its right, and turns a tap on a marker and a long
// press into the map's listener calls.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.List;

public class MapView extends FrameLayout {
    private static final double TILE_SIZE = 256;
    private final AMap map = new AMap(this);
    private final float density;
    private final GestureDetector gestures;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(232, 238, 228));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Marker marker = markerAt(e.getX(), e.getY());
                if (marker != null) {
                    map.performMarkerClick(marker);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                map.performMapLongClick(fromScreen(e.getX(), e.getY()));
            }
        });
        LinearLayout zoom = new LinearLayout(context);
        zoom.setOrientation(LinearLayout.VERTICAL);
        zoom.addView(zoomButton(context, "+", 1));
        zoom.addView(zoomButton(context, "-", -1));
        addView(zoom, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL));
    }

    /** A zoom button: each tap zooms the camera in (step 1) or out (step -1) by one level. */
    private Button zoomButton(Context context, String text, final int step) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.moveCamera(CameraUpdateFactory.zoomTo(map.getCameraPosition().zoom + step));
            }
        });
        return button;
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Empty in this stub, as are the other lifecycle calls below; the AMap SDK's MapView needs the
     * app to forward onCreate, onResume, onPause, onSaveInstanceState and onDestroy, which it uses
     * to create, run, save and release the map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    /**
     * Only taps and long presses are handled here, so the map can't be dragged or pinch-zoomed,
     * unlike the AMap SDK's MapView.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (Polyline line : map.getPolylines()) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            paint.setPathEffect(line.isDottedLine()
                    ? new DashPathEffect(new float[]{line.getWidth(), line.getWidth() * 2}, 0) : null);
            Path path = new Path();
            List<LatLng> points = line.getPoints();
            for (int i = 0; i < points.size(); i++) {
                PointF p = toScreen(points.get(i));
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            canvas.drawPath(path, paint);
        }
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : map.getMapScreenMarkers()) {
            RectF bounds = iconBounds(marker);
            Bitmap icon = iconOf(marker);
            if (bounds == null) {
                continue;
            } else if (icon != null) {
                canvas.drawBitmap(icon, null, bounds, paint);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2, paint);
            }
        }
        Location me = map.getMyLocation();
        if (me != null) {
            PointF p = toScreen(new LatLng(me.getLatitude(), me.getLongitude()));
            // The icon set through MyLocationStyle is ignored and a fixed blue dot is drawn,
            // unlike the AMap SDK, which draws that icon.
            paint.setColor(map.getMyLocationStyle().getRadiusFillColor());
            canvas.drawCircle(p.x, p.y, 16 * density, paint);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(p.x, p.y, 6 * density, paint);
        }
    }

    /** The first-added marker whose icon covers the screen point, or null. */
    private Marker markerAt(float x, float y) {
        for (Marker marker : map.getMapScreenMarkers()) {
            RectF bounds = iconBounds(marker);
            if (bounds != null && bounds.contains(x, y)) {
                return marker;
            }
        }
        return null;
    }

    /**
     * Only the first icon that holds a Bitmap is drawn. An icon made from a resource id has no
     * bitmap, so it shows as a red dot, and a list of icons never cycles. The AMap SDK draws
     * resource icons and switches icons each period.
     */
    private static Bitmap iconOf(Marker marker) {
        for (BitmapDescriptor icon : marker.getIcons()) {
            if (icon != null && icon.getBitmap() != null) {
                return icon.getBitmap();
            }
        }
        return null;
    }

    /** Where the marker's icon lies on screen (a 24 dp dot without a bitmap), placed by its anchor. */
    private RectF iconBounds(Marker marker) {
        if (marker.getPosition() == null) {
            return null;
        }
        PointF p = toScreen(marker.getPosition());
        Bitmap icon = iconOf(marker);
        float w = icon != null ? icon.getWidth() : 24 * density;
        float h = icon != null ? icon.getHeight() : 24 * density;
        float left = p.x - marker.getAnchorU() * w;
        float top = p.y - marker.getAnchorV() * h;
        return new RectF(left, top, left + w, top + h);
    }

    private PointF toScreen(LatLng point) {
        CameraPosition camera = map.getCameraPosition();
        double world = TILE_SIZE * density * Math.pow(2, camera.zoom);
        return new PointF(
                (float) ((mercatorX(point) - mercatorX(camera.target)) * world + getWidth() / 2f),
                (float) ((mercatorY(point) - mercatorY(camera.target)) * world + getHeight() / 2f));
    }

    private LatLng fromScreen(float x, float y) {
        CameraPosition camera = map.getCameraPosition();
        double world = TILE_SIZE * density * Math.pow(2, camera.zoom);
        double mx = mercatorX(camera.target) + (x - getWidth() / 2f) / world;
        double my = mercatorY(camera.target) + (y - getHeight() / 2f) / world;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my)))), mx * 360 - 180);
    }

    private static double mercatorX(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double mercatorY(LatLng p) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(p.latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
