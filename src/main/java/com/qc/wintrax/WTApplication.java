/*
 * Process-wide holder created when the app starts. onCreate stores the application context and the
 * instance, then sets up the OkGo, Volley and iFlytek speech libraries. Static getters lazily
 * build a greenDAO master and session over the "HB_db" database. Instance methods keep a
 * newest-first list of live activities with a current-activity pointer, a Volley queue with a
 * default tag, shared-preferences config and a local-service flag. Activities must call
 * setOnActivityCreate, setOnActivityResume and setOnActivityDestroy in their own lifecycle for the
 * list and pointer to stay accurate.
 */
package com.qc.wintrax;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.iflytek.cloud.SpeechUtility;
import com.lzy.okgo.OkGo;
import com.qc.wintrax.db.DaoMaster;
import com.qc.wintrax.db.DaoSession;
import com.qc.wintrax.db.HBDevOpenHelper;
import com.qc.wintrax.manager.MyVolley;
import com.qc.wintrax.utils.LogUtil;
import com.qc.wintrax.utils.TTSController;
import com.qc.wintrax.utils.XMLRequest;

import greendao.MapInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WTApplication extends MultiDexApplication {
    public static final String TAG = "WTTag";
    public static final String CONFIG = "config";

    private static Context sContext;
    private static DaoSession daoSession;
    private static DaoMaster daoMaster;
    /**
     * Holds either the Activity or the Fragment that last reported create or resume, so its type
     * must be checked before it is cast.
     */
    private Object nowPageContext = null;
    private static WTApplication sInstance;
    /**
     * Index 0 is the most recently created activity: after A then B are created the list is [B,
     * A].
     */
    private ArrayList<Activity> activityList = new ArrayList<>();
    private Activity nowActivity = null;

    private RequestQueue mRequestQueue;

    /**
     * Plain shared slots, null until a setter is called; the list given is stored as the same
     * reference.
     */
    private List<MapInfo> infoList;
    private List<Double> altList;
    private TTSController ttsController;
    @Override
    public void onCreate() {
        super.onCreate();
        initContext();
        InitImageLoader();
        // getGSDaoMaster builds its open helper from sInstance, so the database getters depend on
        // this assignment having run.
        sInstance = this;
        OkGo.init(this);
        MyVolley.init(getApplicationContext());

        SpeechUtility.createUtility(WTApplication.this, "appid=YOUR_IFLYTEK_APPID");

    }


    public List<MapInfo> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<MapInfo> infoList) {
        this.infoList = infoList;
    }

    public List<Double> getAltList() {
        return altList;
    }

    public void setAltList(List<Double> altList) {
        this.altList = altList;
    }

    /**
     * 获取数据库 DaoMaster
     */
    public static DaoMaster getGSDaoMaster() {
        // Created on the first call and reused afterwards; the helper opens a writable database
        // named "HB_db".
        if (daoMaster == null) {
            HBDevOpenHelper helper = new HBDevOpenHelper(sInstance, "HB_db", null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    /**
     * 获取数据库操作器
     */
    public static DaoSession getGSDaoSession() {
        if (daoSession == null) {
            // Goes through getGSDaoMaster so the master is created first when the session is
            // requested before it.
            if (daoMaster == null) {
                daoMaster = getGSDaoMaster();
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    public static synchronized WTApplication getInstance() {
        return sInstance;
    }

    public RequestQueue getRequestQueue() {
        // Built only on first use, so cancelPendingRequests and cancelAllRequests do nothing until
        // a request has been queued.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, XMLRequest tag) {
        // set the default tag if tag is empty
        req.setTag(tag == null ? TAG : tag);

        VolleyLog.d("Adding request to queue: %s", req.getUrl());

        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);

        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    public void cancelAllRequests() {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(TAG);
        }
    }


    public static Context getContext() {
        return sContext;
    }

    /**
     * init context
     */
    private void initContext() {
        sContext = getApplicationContext();
    }

    /**
     * on activity create
     *
     * @param activity currentActivity
     */
    public void setOnActivityCreate(Activity activity) {
        if (activityList == null) {
            activityList = new ArrayList<>();
        }

        // Inserting at index 0 keeps newest first, which getPreActivity and setCurrentActivity()
        // rely on.
        activityList.add(0, activity);
        setCurrentActivity(activity);
        setNowPageContext(activity);
    }

    /**
     * on activity destroy
     *
     * @param activity currentActivity
     */
    public void setOnActivityDestroy(Activity activity) {
        if (activityList != null && activityList.size() > 0) {
            // After removal the pointer moves to the new head; if the list has become empty,
            // nowActivity keeps the activity just removed.
            activityList.remove(activity);
            setCurrentActivity();
        }
    }

    /**
     * on activity resume
     *
     * @param activity currentActivity
     */
    public void setOnActivityResume(Activity activity) {
        setCurrentActivity(activity);
        setNowPageContext(activity);
    }

    public void setOnFragmentResume(Fragment fragment) {
        setNowPageContext(fragment);
    }

    /**
     * set current activity
     */
    private void setCurrentActivity() {
        if (activityList != null && activityList.size() > 0) {
            nowActivity = activityList.get(0);
        }
    }

    /**
     * set current activity
     *
     * @param activity currentActivity
     */
    private void setCurrentActivity(Activity activity) {
        nowActivity = activity;
    }


    /**
     * finish all activities
     */
    public void finishAllActivity() {

        // The count is taken first because each pass shrinks the list. For [C, B, A] with C
        // current: C is finished and removed so B becomes current, then B, then A. The final clear
        // empties the list in any case.
        int size = activityList.size();
        for (int i = 0; i < size; i++) {
            Activity activity = getCurrentActivity();
            activity.finish();
            getInstance().setOnActivityDestroy(activity);
        }
        activityList.clear();
    }

    /**
     * finish top activity
     */
    public void finishActivity() {
        finishActivity(1);
    }

    /**
     * finish top many activities
     *
     * @param count top many activities
     */
    public void finishActivity(int count) {
        // Finishes the newest count entries but does not remove them from the list; removal waits
        // for each activity to call setOnActivityDestroy. A count larger than the list logs an
        // error and finishes nothing, and zero or a negative count finishes nothing.
        if (count > getActivitysCount()) {
            LogUtil.e("finishActivity params count is error");
        } else {
            for (int i = 0; i < count; i++) {
                Activity activity = activityList.get(i);
                LogUtil.i("finishActivity" + " is : 【" + activity.getComponentName() + "】");
                activity.finish();
            }
        }
    }

    /**
     * finish activities of the given classes and remove them from activity list
     *
     * @param activityClassList class list
     */
    public void finishActivity(List<Class<?>> activityClassList) {
        // Matches are collected first and removed in a second loop, because removing from
        // activityList inside its for-each loop would throw ConcurrentModificationException.
        List<Activity> removeList = new ArrayList<>();
        for (Class<?> activityClass : activityClassList) {
            for (Activity mActivity : activityList) {
                if (mActivity.getClass().equals(activityClass)) {
                    removeList.add(mActivity);
                }
            }
        }

        for (Activity removeActivity : removeList) {
            activityList.remove(removeActivity);
            removeActivity.finish();
        }
    }

    /**
     * finish activity and remove it from activity list
     *
     * @param activity activity
     */
    public void finishActivity(Activity activity) {
        // Only activities already in the list are removed and finished; null or unregistered
        // activities are ignored.
        if (activity != null) {
            if (activityList.contains(activity)) {
                activityList.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * remove activities of the given class from activity list
     *
     * @param activityClass class
     */
    public void finishActivity(Class<?> activityClass) {
        // Removes every entry of exactly this class, not subclasses, without calling finish on it.
        // Iterator.remove avoids ConcurrentModificationException.
        Iterator<Activity> iterator = activityList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getClass().equals(activityClass)) {
                iterator.remove();
            }
        }
    }

    /**
     * get current activity
     *
     * @return currentActivity
     */
    public Activity getCurrentActivity() {
        // Dereferences nowActivity for logging, so calling this before any activity has registered
        // throws NullPointerException.
        int size = activityList.size();
        LogUtil.d("currentActivity is : 【" + nowActivity.getComponentName() + "】  com.gesee.huiba.activity count : 【" + size + "】");
        for (int i = 0; i < size; i++) {
            LogUtil.d("com.gesee.huiba.activity stack position " + i + ": com.gesee.huiba.activity = " + activityList.get(i).getComponentName());
        }
        LogUtil.d("currentActivity: " + nowActivity.getComponentName() + " com.gesee.huiba.activity in the list of position: 【" + activityList.indexOf(nowActivity) + "】");

        return nowActivity;
    }

    /**
     * get pre activity
     *
     * @return preActivity
     */
    public Activity getPreActivity() {
        // Newest first, so the previous activity is at index 1.
        return activityList.size() < 2 ? null : activityList.get(1);
    }

    /**
     * @return Class<? extends Activity>
     * @Title: getActivity
     */
    public Class<? extends Activity> getActivity(Class<? extends Activity> mActivity) {
        if (activityList.size() != 0) {
            if (activityList.contains(mActivity)) {
                for (Activity activityItem : activityList) {
                    if (activityItem.getComponentName().equals(mActivity.getName())) {
                        mActivity = activityItem.getClass();
                        break;
                    }
                }
            }
        }

        return mActivity;
    }

    /**
     * get activity count
     *
     * @return activity list count
     */
    public int getActivitysCount() {
        return activityList.size();
    }


    /**
     * get now page context,may fragment or activity
     *
     * @return may fragment or activity
     */
    public Object getNowPageContext() {
        return nowPageContext;
    }

    /**
     * set now page context, may fragment or activity
     *
     * @param context fragment or activity
     */
    public void setNowPageContext(Object context) {
        this.nowPageContext = context;
    }


    public void setConfig(String key, String value) {
        SharedPreferences config = getApplicationContext().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        editor.putString(key, value);
        LogUtil.d("editConfig : key = " + key + " , value = " + value);
        // commit writes synchronously on the calling thread; its success result is ignored.
        editor.commit();
    }

    public String getConfig(String key) {
        SharedPreferences config = getApplicationContext().getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        // A missing key yields the four-letter string "null", not a Java null, so callers must
        // compare against that text. The log line reads the key again with an empty default, so
        // for a missing key it shows an empty value while "null" is returned.
        String value = config.getString(key, "null");
        LogUtil.d("readConfig : key = " + key + " , value = " + config.getString(key, ""));
        return value;
    }

    private void InitImageLoader() {
    }


    public void startLocalService(Intent bindintent) {
        // The flag records only calls made through these two methods; it does not check whether
        // the service is actually running.
        isLocalServiceStart = true;
        startService(bindintent);
    }


    public void stopLocalService(Intent bindintent) {
        isLocalServiceStart = false;
        stopService(bindintent);
    }

    /**
     * Package-private and not synchronized; startLocalService and stopLocalService set it and
     * getLocalService reads it.
     */
    boolean isLocalServiceStart = false;

    public boolean getLocalService() {
        return isLocalServiceStart;
    }
}
