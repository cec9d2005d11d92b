/*
 * Stores small settings in private SharedPreferences and keeps offline data in one private app
 * file, and also holds the server endpoint constants. Token, latitude, longitude and driver id
 * each live in their own preferences file under a single key. Setters commit synchronously, and
 * getters return a default when nothing was saved. The three file methods write, read back and
 * delete a named file in the app's internal files directory, so the same name must be passed to
 * all three.
 */
package com.qc.wintrax.me;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

//SharedPreferences 保存相关配置
public class AppUtils {
	
	/**
	 * Endpoint addresses; each one begins with Base_KEY and adds a path.
	 */
	public static final String KEY_ImgPost ="http://203.0.113.9:8083/data-collector/v/auth/device/data/pic"; 
	public static final String KEY_LocalPost = "http://203.0.113.9:8083/data-collector/v/auth/device/data"; 
	public static final String KEY_Login ="http://203.0.113.9:8083/data-collector/device/auth";
	
	public static final String Base_KEY="http://203.0.113.9:8083";
	
	//文件存储的路径
	public static final String PATH_NAME = "BrokeNetInfo.txt";
	
    /**
     * Supplies the preferences and the internal files directory to every method, so it must be set
     * before any of them is called.
     */
    Context context;

    public AppUtils(Context context) {
        this.context = context;
    }

    /**
     * 保存token
     *
     * @param token
     */
    public void saveToken(String token) {
        // Each value has its own preferences file, so saving rewrites only this key; commit writes
        // to disk before returning.
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                "tokenValue", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("token", token);
        editor.commit();
    }

    /**
     * 获取数据token
     *
     * @return
     */
    public String getToken() {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("tokenValue", Activity.MODE_PRIVATE);
        // Returns null if no token was saved, unlike getDriverId, which returns an empty string.
        String token = sharedPreferences.getString("token", null);

        return token;
    }

    /**
     * 保存lat
     *
     * @param lat
     */
    public void saveLat(Double lat) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                "latValue", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        // Stored as decimal text via String.valueOf, and getLat parses it back with
        // Double.valueOf, so 31.2 round-trips as 31.2.
        editor.putString("lat", String.valueOf(lat));
        editor.commit();
    }

    /**
     * 获取lat
     *
     * @return
     */
    public Double getLat() {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("latValue", Activity.MODE_PRIVATE);
        String latString = sharedPreferences.getString("lat", null);
        Double lat = null;
        // When nothing has been saved yet, null is returned instead of a number.
        if (latString != null) {
            lat = Double.valueOf(latString + "");
        }

        return lat;
    }

    /**
     * 保存lng
     *
     * @param lng
     */
    public void saveLng(Double lng) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                "lngValue", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("lng", String.valueOf(lng));
        editor.commit();
    }

    /**
     * 获取lng
     *
     * @return
     */
    public Double getLng() {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("lngValue", Activity.MODE_PRIVATE);
        String lngString = sharedPreferences.getString("lng", null);
        Double lng = null;
        if (lngString != null) {
            lng = Double.valueOf(lngString + "");
        }

        return lng;
    }

    /**
     * 保存DriverId
     *
     * @param driverId
     */
    public void saveDriverId(String driverId) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(
                "driverIdValue", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("driverId", driverId);
        editor.commit();
    }

    /**
     * 获取DriverId
     *
     * @return
     */
    public String getDriverId() {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("driverIdValue", Activity.MODE_PRIVATE);
        // The default here is an empty string, not null.
        String driverId = sharedPreferences.getString("driverId", "");

        return driverId;
    }

    /**
     * 获取SharedPreferences
     *
     * @return
     */
    private SharedPreferences getSharedPreferences() {
        // This opens only the tokenValue file, so remove can clear "token" but not the keys kept
        // in the lat, lng or driver id files.
        return context.getSharedPreferences("tokenValue", Context.MODE_PRIVATE);
    }

    /**
     * 获取Editor
     *
     * @return
     */
    private Editor getEditor() {
        return getSharedPreferences().edit();
    }

    /**
     * 清除
     *
     * @param key
     */
    public void remove(String key) {
        Editor editor = getEditor();
        editor.remove(key);
        editor.commit();
    }
    
    //网络异常的数据保存在本地
    public void savaBrokeNetInfo(String txt,String path){
        try {
            // MODE_PRIVATE replaces any existing content instead of appending. path must be a bare
            // file name, because openFileOutput rejects path separators.
            OutputStream os = context.openFileOutput(path, Context.MODE_PRIVATE);
            // Uses the platform default charset; readnetworkingInfo decodes with the same default.
            OutputStreamWriter osw = new OutputStreamWriter(os);
            osw.write(txt);
            // Closing the writer first flushes its buffered text into os; closing os first would
            // lose it.
            osw.close();
            os.close();
            Log.i("-------", "网络异常时保存当前数据成功");
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("-------", "网络异常时保存当前数据失败");
        }
    }
    
    //把存在本地的数据取出来
    public String readnetworkingInfo(String path){
        String txt = null;
        try {
            // A missing file throws FileNotFoundException, which is an IOException, so in that
            // case the method returns null.
            FileInputStream inStream = context.openFileInput(path);
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            // Copies 1024 bytes at a time until end of file, so the whole file ends up in memory
            // before it is decoded.
            while((len = inStream.read(buffer)) != -1){
                outStream.write(buffer,0,len);
            }
            byte[] content_byte = outStream.toByteArray();
            txt = new String(content_byte);
            Log.i("-------", "网络连接读取当前数据成功"+txt);
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("-------", "网络连接读取当前数据失败");
        }
        return txt;
    }
    
    //把重连后的本地数据清除
    public void cleanBrokeNetInfo(String path){
        // getFilesDir is the directory that openFileOutput and openFileInput use, so path names
        // the same file here.
        File file = new File(context.getFilesDir(), path);
        if (file.exists()) {
            // A missing file is skipped, and nothing is logged in that case.
            file.delete();
            Log.i("-------", "删除网络异常时保存的数据成功");
        }
    }
    
}
