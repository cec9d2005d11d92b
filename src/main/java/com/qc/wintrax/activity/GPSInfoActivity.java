/*
 * Shows the device's GPS position as text: longitude, latitude, altitude and speed. onCreate binds
 * the views and, only when fine location is granted, shows the last known GPS fix and registers a
 * listener for later fixes. Every path into the views goes through updateView. The listener is
 * kept in a field so onDestroy can unregister it.
 */
package com.qc.wintrax.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qc.wintrax.BaseActivity;
import com.qc.wintrax.R;

public class GPSInfoActivity extends BaseActivity{

    @Bind(R.id.tv_gps_info_lon)
    TextView tvGpsInfoLon;
    @Bind(R.id.tv_gps_info_lat)
    TextView tvGpsInfoLat;
    @Bind(R.id.tv_gps_info_hei)
    TextView tvGpsInfoHei;
    @Bind(R.id.tv_gps_info_time)
    TextView tvGpsInfoSpeed;

    private LocationManager locationManager;
    private LocationListener locationListener;
    /**
     * Holds only the fix read in onCreate; the listener's onLocationChanged uses its own parameter
     * of the same name.
     */
    private Location location = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gpsinfo);
        // Must follow setContentView so the views exist before updateView writes to the bound
        // fields.
        ButterKnife.bind(this);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Location calls need a runtime grant, and the GPS provider needs fine location. Without
        // it, no listener is registered and the views keep their layout text.
        if (ActivityCompat.checkSelfPermission(GPSInfoActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Can be null when the GPS provider has no cached fix, in which case updateView
            // changes nothing.
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            updateView(location);
            // Asks for fixes at most every 2000 ms and after at least 1 metre of movement; the
            // assignment inside the call stores the listener for onDestroy.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 1, locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    updateView(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {
                    // Returns without reading a fix when neither fine nor coarse location is
                    // granted.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // The cached fix can be null right after the provider is enabled, which leaves
                    // the views as they were.
                    updateView(locationManager.getLastKnownLocation(provider));
                }

                @Override
                public void onProviderDisabled(String provider) {
                    // Since updateView ignores null, the last shown values stay on screen after
                    // the provider is turned off.
                    updateView(null);
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationListener is null when onCreate registered none.
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Writes longitude, latitude, altitude and speed into the four views. Null leaves them
     * unchanged. The speed view (layout id tv_gps_info_time) gets getSpeed() in metres per second.
     */
    public void updateView(Location newLocation){
        if(newLocation != null){
            // The empty-string concatenation turns the double into text, so 121.5 shows as
            // "121.5".
            tvGpsInfoLon.setText("" + newLocation.getLongitude());
            tvGpsInfoLat.setText("" + newLocation.getLatitude());
            tvGpsInfoHei.setText("" + newLocation.getAltitude());
            tvGpsInfoSpeed.setText("" + newLocation.getSpeed());
        }

    }
}
