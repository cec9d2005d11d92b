// Stand-in for AMap's com.amap.api.maps.AMap (not the real AMap SDK, which needs native
// libraries): the map object of one MapView. It keeps the markers, polylines, camera, listeners
// and my-location settings that the app gives it and hands them back; the MapView draws them and
// turns taps and long presses into the listeners' calls. performMapLongClick and
// performMarkerClick do the same for a test.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap {
    /** My-location type: locate and show the dot. */
    public static final int LOCATION_TYPE_LOCATE = 1;
    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 20;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    // Written from the app's loader threads too, read by the view's drawing.
    private final List<Marker> markers = new CopyOnWriteArrayList<Marker>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<Polyline>();
    private volatile CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10);
    private OnMarkerClickListener markerClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private volatile Location myLocation;
    private final LocationSource.OnLocationChangedListener myLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    myLocation = location;
                    AMap.this.view.postInvalidate();
                }
            };

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.postInvalidate();
        return marker;
    }

    /** Adds a marker for each options; moveToCenter centres the camera on their bounds. */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<Marker>();
        double north = -90, south = 90, east = -180, west = 180;
        for (MarkerOptions o : options) {
            Marker marker = addMarker(o);
            added.add(marker);
            LatLng p = marker.getPosition();
            if (p != null) {
                north = Math.max(north, p.latitude);
                south = Math.min(south, p.latitude);
                east = Math.max(east, p.longitude);
                west = Math.min(west, p.longitude);
            }
        }
        if (moveToCenter && north >= south) {
            moveCamera(CameraUpdateFactory.changeLatLng(
                    new LatLng((north + south) / 2, (east + west) / 2)));
        }
        return added;
    }

    /** The markers now on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<Marker>(markers);
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options);
        polylines.add(line);
        view.postInvalidate();
        return line;
    }

    /** The polylines now on the map, in the order they were added. */
    public List<Polyline> getPolylines() {
        return new ArrayList<Polyline>(polylines);
    }

    /** Removes every marker and polyline; the my-location dot stays when keepMyLocation. */
    public void clear(boolean keepMyLocation) {
        markers.clear();
        polylines.clear();
        if (!keepMyLocation) {
            myLocation = null;
        }
        view.postInvalidate();
    }

    /** Redraws the map. */
    public void reloadMap() {
        view.postInvalidate();
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition old = camera;
        LatLng target = update.target != null ? update.target : old.target;
        float zoom = Float.isNaN(update.zoom) ? old.zoom
                : Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        camera = new CameraPosition(target, zoom);
        view.postInvalidate();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    /** A user's tap on the marker: calls the marker-click listener; returns its answer. */
    public boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /** A user's long press on the map at the point: calls the map long-click listener. */
    public void performMapLongClick(LatLng point) {
        if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(point);
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    /** Enabling the my-location layer activates the location source at once, if one is set. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled && locationSource != null) {
            locationSource.activate(myLocationListener);
        }
    }

    /** Setting a source while the my-location layer is enabled activates it at once. */
    public void setLocationSource(LocationSource source) {
        locationSource = source;
        if (myLocationEnabled && source != null) {
            source.activate(myLocationListener);
        }
    }

    /** The last fix that the location source handed to the map, or null. */
    public Location getMyLocation() {
        return myLocation;
    }
}
