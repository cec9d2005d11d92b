/*
 * Foreground service that records a track into the database. On start it loads a MainBean by the
 * intent's id, resumes from the last stored PointBean and a per-file counter, then starts a
 * background loop. That loop starts AMap location updates on its first pass and again whenever the
 * listener flags a failure, checking every 5 seconds. Each good fix may be transformed according
 * to the ViewMode preference, is filtered for jumps, and is stored as a new PointBean carrying the
 * running distance. onDestroy broadcasts the id, stops location and ends the loop.
 */
package com.qc.wintrax.me;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.LatLng;
import com.qc.wintrax.bean.MainBean;
import com.qc.wintrax.bean.PointBean;
import com.qc.wintrax.fragment.EncodingUtils;
import com.qc.wintrax.sqlite.DbOpenHelper;
import com.qc.wintrax.utils.PreferencesUtils;

import java.io.FileWriter;
import java.math.BigDecimal;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LocationService extends Service{

    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    private boolean isStop = false;
    private AMapLocationClientOption mLocationOption;
    private FileWriter write = null;
    private int id;
    private AMapLocationListener MyLocationListener;
    private AMapLocationClient mLocationClient = null;
    private LatLng mlatlng;
    public static final String BROADCAST_ACTION = "com.example.demobroadcast.BroadcastAction";
    private LocationSource.OnLocationChangedListener mListener;
    private PointBean lastPointBean;
    @Override
    public void onCreate() {
        super.onCreate();

        // A bare Notification with ongoing and no-clear flags, posted under id 1, is what lets the
        // service run in the foreground.
        Notification noti=new Notification();
        noti.flags=Notification.FLAG_NO_CLEAR|Notification.FLAG_ONGOING_EVENT;
        startForeground(1,noti);

        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(3500);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // Updates are not started here; only the timer loop calls startLocation.
        MyLocationListener=new mMyLocationListener();
        mLocationClient.setLocationListener(MyLocationListener);
    }

    PowerManager.WakeLock wakeLock = null;
    
    /**
     * Acquires a partial wake lock, which keeps the CPU running with the screen off until the lock
     * is released.
     */
    private void  Lock(){
    	PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
    	wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK|PowerManager.ON_AFTER_RELEASE, LocationService.class.getName());
    	if (wakeLock != null) {

    		wakeLock.acquire();  
    	}
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // isStop is true while the check loop runs, so later start commands neither reload the
        // record nor start a second loop.
        if (!isStop) {
            Log.i("tag", "定时器启动");
            // A missing intent or extra gives -1, which skips loading; bean then stays null and
            // the timer is not started.
            id = intent != null ? intent.getIntExtra("id", -1) : -1;
            try {
                if (id != -1) {
                    bean = DbOpenHelper.getDbOpenHelper(getApplicationContext()).getBeanFromMain(id);
                    List<PointBean> listPoint = DbOpenHelper.getDbOpenHelper(getApplicationContext()).getListFromPoint(bean.getData_file_name());
                    // Resuming: the last stored point becomes the origin of the next segment and
                    // its dist the running total, so distance continues across service restarts.
                    if (listPoint.size() > 0) {
                        lastPointBean = listPoint.get(listPoint.size()-1);
                        lastLatlng = new LatLng(lastPointBean.getPos_y(), lastPointBean.getPos_x());
                        dis=lastPointBean.getDist();
                    }
                    // cc resumes from the integer stored under the file name; each accepted point
                    // adds 4 and stores it again.
                    cc = PreferencesUtils.getInt(getApplicationContext(), bean.getData_file_name());
                }
            }catch (Exception e){
                // A failure while loading is only shown as a toast; if bean was assigned before
                // the failure, the timer still starts.
                Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_SHORT).show();
            }
            // Location updates start only from the timer task, so requiring bean here means the
            // listener always has a record to read from.
            if (bean != null) {
                startTimer();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public class mMyLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if(aMapLocation != null&&aMapLocation.getErrorCode()==0){

                SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("ViewMode", MODE_APPEND);
                // A coordinate value of "1" (the default) keeps AMap's own latitude and longitude.
                // Any other value passes them through EncodingUtils.transform, whose result is
                // read as latitude at index 0 and longitude at index 1.
                String mode = sharedPreferences1.getString("coordinate", "1");

                double[] viewLocal = new double[2];
                if (!mode.equals("1")) {
                    viewLocal = EncodingUtils.transform(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                } else {
                    viewLocal[0] = aMapLocation.getLatitude();
                    viewLocal[1] = aMapLocation.getLongitude();
                }

                double lat = viewLocal[0];
                double lng = viewLocal[1];
                LatLng newLng = new LatLng(viewLocal[0], viewLocal[1]);
                // Segment length in meters from the last accepted point; it is 0 for the first fix
                // when nothing was resumed.
                segmentDistance = lastLatlng == null ? 0 : AMapUtils.calculateLineDistance(lastLatlng, newLng);

                // Rounded half-up to whole meters: 0.4 m becomes 0 and counts as a zero segment,
                // while 0.5 m becomes 1.
                BigDecimal bd = new BigDecimal(segmentDistance);
                double disStr= bd.setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();

                if(disStr <=0){
                    zeroCount ++ ;
                }

                // Two zero-length segments set isFail, so the loop restarts location at its next 5
                // s check. They need not be consecutive, because the count is reset only here.
                if(zeroCount >=2){
                    isFail = true;
                    zeroCount = 0;
                }

                // Jump filter: a segment longer than the offset plus 50 m is dropped and the
                // offset grows by 50. Example with three fixes each 120 m from the last accepted
                // point: 120 > 50 drops the first (offset 50), 120 > 100 drops the second (offset
                // 100), and 120 > 150 fails, so the third is stored and the offset resets to 0.
                if(disStr > fitstErrorPoint + 50){
                    fitstErrorPoint = fitstErrorPoint + 50;
                    isBadPoint = true;
                }else{

                    // Accepted fixes, including zero-length ones, move the origin forward and add
                    // their rounded length to the running total.
                    fitstErrorPoint = 0;
                    isBadPoint = false;
                    dis=dis+disStr;
                    lastLatlng = new LatLng(lat,lng);
                    // Each stored point holds the possibly transformed position, the raw AMap
                    // altitude and the running distance.
                    PointBean beans = new PointBean();
                    beans.setPos_x(lng);
                    beans.setPos_y(lat);
                    beans.setLine_id(0);
                    beans.setHigh(aMapLocation.getAltitude());
                    beans.setData_file_name(bean.getData_file_name());
                    beans.setLine_type(0);
                    beans.setOrg_user_id(bean.getOrg_user_id());
                    beans.setOrg_user_name(bean.getOrg_user_name());
                    beans.setDist(dis);
                    DbOpenHelper.getDbOpenHelper(getApplicationContext()).inserListFromPointBean(beans);

                    if(mLocationClient.isStarted()){
                        Log.d("tag", "mLocationClient.isStarted()==>mLocationClient.stop()");
                    }

                    // cc is saved after every accepted point, so a restarted service resumes from
                    // it in onStartCommand.
                    cc=cc+4;
                    PreferencesUtils.putInt(getApplicationContext(), bean.getData_file_name(), cc);
                    Environment.getExternalStorageDirectory();
                }
            }else{
                // An error fix sets isFail only while the client reports itself started, which
                // prompts a restart from the loop.
                if(mLocationClient.isStarted()){
                    Log.d("tag", "mLocationClient.isStarted()==>mLocationClient.stop()");
                    isFail = true;
                }
            }
        }
    }
    /**
     * Running track distance in meters: it is resumed from the last point and grows by each
     * accepted rounded segment.
     */
    double dis;
    private double segmentDistance;
    int cc;
    String isEditor;

    private MainBean bean;
    /**
     * Origin of the next segment; dropped fixes leave it unchanged.
     */
    public LatLng lastLatlng;
    boolean isBadPoint = false;
    boolean isFail = false;
    /**
     * Stays true until the loop first starts location.
     */
    boolean isFirst = true;
    /**
     * Jump-filter offset in meters; it is reset to 0 by an accepted point and each time the loop
     * restarts location.
     */
    int fitstErrorPoint = 0;
    int zeroCount = 0;

    /**
     * Schedules one task to run at once; it is not a repeating schedule. The task loops while
     * isStop is true, sleeping 5 s per pass.
     */
    private void startTimer(){
        isStop = true;
        if (mTimer == null) {
            mTimer = new Timer();
        }

        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    //首次或定位失败后重新启动定位，每5秒检查一次
                    do {
                        try {

                            // A restart also clears the jump offset, so the first fix after a
                            // failure is judged against a 50 m limit.
                            if(isFail || isFirst){
                                mLocationClient.startLocation();
                                isFail = false;
                                isFirst = false;
                                fitstErrorPoint = 0;
                            }
                            Thread.sleep(5000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (isStop);
                }
            };
        }
        if(mTimer != null && mTimerTask != null ) {
            Log.d("tag", "mTimer.schedule(mTimerTask, delay)");
            mTimer.schedule(mTimerTask, 0);
        }
    }

    private void stopTimer()
    {
        if (mTimer != null) {
            // Timer.cancel does not interrupt a task that is already running; the loop ends
            // because stopTimer clears isStop below.
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        isStop = false;
        Log.d("tag", "isStop="+isStop);
    }

    @Override
    public void onDestroy() {
        // Sends BROADCAST_ACTION carrying the id read by the last start command, which is -1 if
        // none was found, before location is stopped.
        Intent intents = new Intent();
        intents.setAction(BROADCAST_ACTION);
        intents.putExtra("id", id);
        sendBroadcast(intents);
        if (mLocationClient != null){
            mLocationClient.stopLocation();
        }

        super.onDestroy();



        // The loop is stopped only if it was started; it exits after its current 5 s sleep.
        if (isStop) {
            Log.i("tag", "定时器服务停止");
        	stopTimer();
        }
    }
    /**
     * Flat-earth approximation in meters: the longitude difference is scaled by the cosine of the
     * mean latitude and combined with the latitude difference by Math.hypot. Example: 0.001 degree
     * of latitude with no longitude change gives y = 0.001·π·6370996.81/180 ≈ 111.2 m.
     */
    public Double Distance(double lat1,double lng1,double lat2,double lng2)
    {
        Double R =6370996.81;//地球半径(米)

        Double x= (lng2-lng1)*Math.PI*R*Math.cos(((lat1+lat2)/2)*Math.PI/180)/180;
        Double y=(lat2-lat1)*Math.PI*R/180;

        Double distance=Math.hypot(x,y);

        return distance;
    }//单位：米
}
