/*
 * Wraps an AMap location client in one static instance that requests high-accuracy fixes every 3
 * seconds. Each successful fix's longitude, latitude and altitude are passed as strings to an
 * onGetLocation callback. getLocal starts the updates. The first failed fix calls fail() and then
 * unregeisteLoacal, which stops the client and clears the static instance, so the next
 * getInstances(c, l) builds a fresh one.
 */
package com.qc.wintrax.me;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 此类用于：定位，然后回调onGetLocation()传数据
 */
public class LocationGaoDe {

    private AMapLocationClient mLocationClient = null;
    private LocationListener mLocationListener = null;
    private AMapLocationClientOption mLocationOption = null;
    private Context context;
    private onGetLocation localGet;
    private static LocationGaoDe local;

    /**
     * Creates the instance only when none exists, so a context and callback passed while one is
     * alive are ignored.
     */
    public static LocationGaoDe getInstances(Context c,onGetLocation l){
        if(local ==null){
            local =new LocationGaoDe(c,l);
        }
        return local;
    }

    /**
     * Returns the current instance without creating one. The result is null before the first
     * creation and after unregeisteLoacal; the context argument is not used.
     */
    public static LocationGaoDe getInstances(Context c){
        return local;
    }

    public LocationGaoDe(Context context, onGetLocation l){
        this.context=context;

        mLocationClient=new AMapLocationClient(context);
        mLocationOption=new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度
        mLocationOption.setGpsFirst(false);//不优先返回GPS定位
        mLocationOption.setHttpTimeOut(30000);//请求超时时间
        mLocationOption.setInterval(3000);//间隔时间
        mLocationOption.setNeedAddress(true);//是否返回地址信息
        mLocationOption.setOnceLocation(false);//是否单次定位
        mLocationOption.setOnceLocation(false);
        mLocationClient.setLocationOption(mLocationOption);//设置定位参数
        localGet=l;
        mLocationListener=new LocationListener();
        mLocationListener.setL(localGet);
        mLocationClient.setLocationListener(mLocationListener);//设置定位监听
    }

    /**
     * Starts continuous updates; results arrive only through the listener, and the returned string
     * is always empty.
     */
    public String getLocal(){
        mLocationClient.startLocation();
        return "";
    }

    public class LocationListener implements AMapLocationListener{
        private onGetLocation listener;
        public void setL(onGetLocation l){
            listener=l;
        }

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            Log.e("zbb1029",aMapLocation.getErrorInfo());
            Log.e("zbb1029",aMapLocation.getErrorCode()+"");
               //定位成功后调用监听器的回调函数传递数据
                if(aMapLocation != null && aMapLocation.getErrorCode() == 0 ) {
                    // Values are passed in the parameter order of get: longitude, then latitude,
                    // then altitude.
                    listener.get(""+aMapLocation.getLongitude(),""+aMapLocation.getLatitude(),
                            ""+aMapLocation.getAltitude());

                }else if(aMapLocation != null && aMapLocation.getErrorCode() != 0 ){

                    // fail() is called before teardown, so the callback still runs while this
                    // instance is registered as the static one.
                    listener.fail();
                    unregeisteLoacal();
                }
        }
    }

    public static void stopLocation(){
        if (local!=null){
            local.unregeisteLoacal();
        }

    }

    /**
     * Afterwards this object's client fields are null, so it cannot be started again; call
     * getInstances(c, l) for a new one.
     */
    public void unregeisteLoacal(){
        mLocationClient.stopLocation();
        mLocationClient.unRegisterLocationListener(mLocationListener);
        mLocationClient=null;
        mLocationListener=null;
        mLocationOption=null;
        local=null;
    }

    public interface onGetLocation {
        void get(String jingdu, String weidu, String gaodu);
        void fail();
    }

}
