/*
 * Lets the user download one event's track data. Tapping the file-name button arms the start
 * button, which asks the server for three file URLs, saves each reply under Download/<id>/, and
 * then fetches every image listed in the "real" file into that folder. All network replies arrive
 * in onRequestSuccess and are routed by the request code given when each request was sent. A
 * background thread moves the progress ring forward once a second until the last image lands or
 * the image list is empty; the ring then jumps to 100 and the event is recorded in
 * wintrax/download.txt.
 */
package com.qc.wintrax.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.BaseRequest;
import com.qc.wintrax.BaseActivity;
import com.qc.wintrax.R;
import com.qc.wintrax.WTApplication;
import com.qc.wintrax.manager.IRequestListener;
import com.qc.wintrax.manager.RequestManager;
import com.qc.wintrax.me.GPSjson;
import com.qc.wintrax.model.MainQueryEntity;
import com.qc.wintrax.utils.FileUtil;
import com.qc.wintrax.utils.LogTools;
import com.qc.wintrax.utils.RoundProgressBar;
import com.qc.wintrax.utils.ToastUtil;
import com.qc.wintrax.utils.ValidatesUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadPageActivity extends BaseActivity implements IRequestListener{

    @Bind(R.id.back_iv)
    ImageView backIv;
    @Bind(R.id.start_view)
    Button startView;
    @Bind(R.id.activity_download_page)
    RelativeLayout activityDownloadPage;

    ProgressDialog xh_pDialog;

    @Bind(R.id.btn_name)
    Button button;

    /**
     * Event passed in under the "entity" extra; its id names the storage folder and keys the
     * download.txt record.
     */
    private MainQueryEntity mMainQueryEntity;


    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public GPSjson gpSjson;


    public String guiji;
    @Bind(R.id.roundProgressBar2)
    RoundProgressBar prgBar;

    /**
     * Set when the user taps the file-name button; the start button refuses to run until then.
     */
    private boolean flag = false;

    ListView listLine;

    /**
     * Keeps the progress thread looping. It is written on the main thread and read by that thread,
     * hence volatile, and is cleared only when the work is complete.
     */
    private volatile boolean isAdd = true;

    /**
     * Created on the main thread, so the messages it handles run there and may touch prgBar; what
     * 0 copies ringProgress into the ring.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    prgBar.setProgress(ringProgress);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Progress value from 0 to 100: the thread raises it toward 99, and only completion sets 100.
     */
    volatile int ringProgress = 0;

    /**
     * Counts images whose download succeeded; it is compared against the list size in the OkGo
     * success callback.
     */
    int finishedImages = 0;


    /**
     * Raises ringProgress by one each second, capped at 99. With no completion the ring reads 30
     * after about 30 seconds and stops at 99 after 99 seconds. An interrupt during sleep ends the
     * loop through the catch.
     */
    private Thread thread = new Thread() {

        @Override
        public void run() {
            super.run();
            try {
                while (isAdd) {
                    if (ringProgress < 99) {

                        ringProgress++;

                    } else {
                        ringProgress = 99;
                    }

                    // 向handler发出更新视图的消息
                    mHandler.sendEmptyMessage(0);
                    // 休眠1秒
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_page);

        ButterKnife.bind(this);

        // Reads the entity serialized by the caller; the result is null if the extra is absent.
        mMainQueryEntity = (MainQueryEntity) getIntent().getSerializableExtra("entity");

        //获得SharedPreferences对象,以追加模式打开
        sharedPreferences = getSharedPreferences("downloadentity", Context.MODE_APPEND);

        //获得Editor对象,Editor是一个接口,用于修改保存数据
        editor = sharedPreferences.edit();

        ButterKnife.bind(this);

        // Drops one trailing semicolon before display and storage, e.g. "route;" becomes "route";
        // only the last character is removed.
        if (mMainQueryEntity != null && mMainQueryEntity.data_file_name.endsWith(";")) {
            mMainQueryEntity.data_file_name = mMainQueryEntity.data_file_name.substring(0, mMainQueryEntity.data_file_name.length() - 1);
        }
        button.setText(mMainQueryEntity.data_file_name);


        // Tapping the file name is how the user selects it: this arms flag and recolors the text
        // as a visual mark.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                flag = true;


                button.setTextColor(getResources().getColor(R.color.colorAccent));

            }
        });

    }


    @OnClick({R.id.back_iv, R.id.start_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:

                WTApplication.getInstance().finishActivity();

                break;
            case R.id.start_view:

                // Without a selected file only a hint toast appears and nothing is requested.
                if (!flag) {
                    ToastUtil.show(this, getResources().getString(R.string.click_linebook));

                    return;
                }

                // The ring is reset before the request goes out and before the thread starts
                // ticking, so progress counts from zero. Any exception thrown here is swallowed
                // without feedback.
                try{

                    initDialog();

                    getDownLoadUrl();

                    thread.start();


                }catch (Exception e){

                }


                break;
        }
    }


    /*
   * 向平台拿取下载连接地址
   * */
    private void getDownLoadUrl() {

        // Request code "down" sends the reply to the branch that parses the three file URLs; the
        // event id goes as a query parameter and params stays empty.
        HashMap<String, String> params = new HashMap<String, String>();

        Log.i("yc-sendRequest", "sendRequest");

        try {
            RequestManager.getInstance().deliverGetRequest("down", "http://www.trackhost.example/app/index.php/main/down?id=" + mMainQueryEntity.id, params, this, null);

        } catch (Exception e) {

        }

    }


    /**
     * Records the finished event in wintrax/download.txt, a JSON array of event summaries. Entries
     * with the same id are removed first, the new summary is appended, and the whole array is
     * written back.
     */
    @SuppressLint("NewApi")
    private void writeString() {


        File appDir = Environment.getExternalStoragePublicDirectory("wintrax");
        appDir.mkdirs();
        String downloadListPath = appDir.getAbsolutePath() + "/download.txt";

        File downloadListFile = new File(downloadListPath);

        String filevalue = FileUtil.readFromFile(downloadListFile);
        //如果中已经存在此活动id,则删除后再添加

        if (!ValidatesUtil.isEmpty(filevalue)) {

            try {
                JSONArray jsonArray = new JSONArray(filevalue);

                // Walks backward so removing index i never shifts an entry not yet visited; with
                // matches at 1 and 3, removing 3 first leaves 1 where it was.
                for (int i = jsonArray.length() - 1; i >= 0; i--) {

                    JSONObject jsonObject3 = (JSONObject) jsonArray.get(i);
                    if (jsonObject3.get("id").equals(mMainQueryEntity.id)) {

                        jsonArray.remove(i);
                        // filevalue changes only after a removal; with no match, the original text
                        // is parsed again below and gives the same array.
                        filevalue = jsonArray.toString();

                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONArray downloadJsonArray;

        // An empty or unreadable file fails to parse, and the list then starts as a new empty
        // array.
        try {
            downloadJsonArray = new JSONArray(filevalue);

        } catch (JSONException e) {
            downloadJsonArray = new JSONArray();
            e.printStackTrace();
        }

        // If a put throws, the object keeps the fields added before it and is still appended.
        JSONObject jo = new JSONObject();
        try {
            jo.put("id", mMainQueryEntity.id);
            jo.put("contest_name", mMainQueryEntity.contest_name);
            jo.put("contest_date_str", mMainQueryEntity.contest_date_str);
            jo.put("contest_org_name", mMainQueryEntity.contest_org_name);
            jo.put("contest_all_img_path", mMainQueryEntity.contest_all_img_path);
            jo.put("contest_all_introduce", mMainQueryEntity.contest_all_introduce);
            jo.put("contest_thum_img_path", mMainQueryEntity.contest_thum_img_path);
            jo.put("data_file_name", mMainQueryEntity.data_file_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        downloadJsonArray.put(jo);

        FileUtil.writeToFile(new File(downloadListPath), downloadJsonArray.toString(), false);

        LogTools.i("yc-readfile", FileUtil.readFromFile(new File(downloadListPath)));

    }


    /**
     * name is the request code handed back to onRequestSuccess, so it decides which file the reply
     * is written to.
     */
    private void downloadFile(String url, String name) {

        HashMap<String, String> params = new HashMap<String, String>();

        RequestManager.getInstance().deliverGetRequest(name, url, params, this, null);
    }


    private void initDialog() {

        // Resets both the shared value and the ring so the thread starts counting from zero.
        ringProgress = 0;
        prgBar.setProgress(0);
    }

    @Override
    public void onRequestSuccess(String requestCode, String result) {

        LogTools.i("yc-result", result);

        if (requestCode.equals("down")) {


            try {
                JSONObject jsonObject1 = new JSONObject(result);

                // The msg field holds a JSON object encoded as a string, so it is parsed a second
                // time to reach the three URLs.
                String json = jsonObject1.getString("msg");
                LogTools.i("yc-msg", json);

                JSONObject jsonObject3 = new JSONObject(json);

                String point_file_name = jsonObject3.getString("point_file_name");
                String support_file_name = jsonObject3.getString("support_file_name");
                String real_file_name = jsonObject3.getString("real_file_name");

                LogTools.i("yc-point_file_name", point_file_name);
                LogTools.i("yc-support_file_name", support_file_name);
                LogTools.i("yc-real_file_name", real_file_name);

                // Each of the three replies comes back to this method under its own code and is
                // saved by its own branch below.
                downloadFile(point_file_name, "point");

                downloadFile(support_file_name, "support");

                downloadFile(real_file_name, "real");

                // The full "down" reply is kept as line.txt in the event folder.
                writeDownloadLine(result);

            } catch (JSONException e) {

                // A parse failure shows the failure toast 3 seconds later, and the progress thread
                // keeps ticking.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //下载失败

                        ToastUtil.show(DownloadPageActivity.this, getResources().getString(R.string.download_failed));
                    }
                }, 3000);

                e.printStackTrace();
            }

        } else if (requestCode.equals("point")) {

            LogTools.i("yc-point", "point");

            File downloadDir = Environment.getExternalStoragePublicDirectory("Download");
            downloadDir.mkdirs();

            // childOf returns null if the id would resolve outside the Download folder, and the
            // reply is then dropped without being saved.
            File entityFile = childOf(downloadDir, String.valueOf(mMainQueryEntity.id));
            if (entityFile == null) {
                return;
            }
            entityFile.mkdirs();

            FileUtil.writeToFile(new File(entityFile.getAbsolutePath() + "/point.txt"), result, false);

        } else if (requestCode.equals("support")) {

            LogTools.i("yc-support", "support");

            File downloadDir = Environment.getExternalStoragePublicDirectory("Download");
            downloadDir.mkdirs();

            File entityFile = childOf(downloadDir, String.valueOf(mMainQueryEntity.id));
            if (entityFile == null) {
                return;
            }
            entityFile.mkdirs();

            FileUtil.writeToFile(new File(entityFile.getAbsolutePath() + "/support.txt"), result, false);

        } else if (requestCode.equals("real")) {

            File downloadDir = Environment.getExternalStoragePublicDirectory("Download");
            downloadDir.mkdirs();

            File entityFile = childOf(downloadDir, String.valueOf(mMainQueryEntity.id));
            if (entityFile == null) {
                return;
            }
            entityFile.mkdirs();

            FileUtil.writeToFile(new File(entityFile.getAbsolutePath() + "/real.txt"), result, false);


            // Reads back what was just written and passes the original, still remote, image URLs
            // to downLoadImage before the rewrite below.
            String result1 = FileUtil.readFromFile(new File(entityFile.getAbsolutePath() + "/real.txt"));

            //图片下载地址
            downLoadImage(result1);


            LogTools.i("yc-result-------", "" + result.contains("http:\\/\\/img.trackhost.example:90\\/app\\/\\/uploads\\/img\\/"));

            String logoURL = "http:\\/\\/img.trackhost.example:90\\/app\\/\\/uploads\\/img\\/";

            // replaceAll treats logoURL as a regular expression. Every match is replaced with the
            // event folder path plus a slash, and real.txt is then overwritten with that text.
            String result2 = result.replaceAll(logoURL, entityFile.getAbsolutePath() + "/");

            LogTools.i("yc-result-------", result2);

            FileUtil.writeToFile(new File(entityFile.getAbsolutePath() + "/real.txt"), result2, false);
        }

    }


    /**
     * Stores the raw "down" reply as line.txt in the event's folder, creating the folder first.
     */
    private void writeDownloadLine(String result) {

        File downloadDir = Environment.getExternalStoragePublicDirectory("Download");
        downloadDir.mkdirs();

        File entityFile = childOf(downloadDir, String.valueOf(mMainQueryEntity.id));
        if (entityFile == null) {
            return;
        }
        entityFile.mkdirs();
        FileUtil.writeToFile(new File(entityFile.getAbsolutePath() + "/line.txt"), result, false);

    }


    /**
     * Resolves name under base and returns it only if its canonical path lies strictly inside
     * base. For base /sdcard/Download, "42" gives /sdcard/Download/42, while "../x" resolves to
     * /sdcard/x and "" resolves to base itself; both return null. An IOException while resolving
     * also returns null.
     */
    private static File childOf(File base, String name) {
        File child = new File(base, name);
        try {
            if (!child.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return child;
    }

    /**
     * Reads the real file as a JSON array of objects holding img_file_name URLs and downloads each
     * one into the event folder. The last success, or an empty list, finishes the ring and records
     * the event.
     */
    private void downLoadImage(String result1) {

        final List<String> list ;

        // An exact "[]" means there are no images. After 2 seconds the thread is stopped, the ring
        // is set to 100 and the event is recorded, just as when the last image finishes.
        if (result1.equals("[]")) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    isAdd = false;

                    ringProgress = 100;
                    //向handler发出更新视图的消息
                    mHandler.sendEmptyMessage(0);

                    Toast.makeText(DownloadPageActivity.this, getResources().getString(R.string.download_completed), Toast.LENGTH_SHORT).show();

                    //下载成功 把内容写到文件里
                    writeString();
                }
            }, 2000);

            return;
        } else {
            list = new ArrayList<>();
        }

        // A missing img_file_name or malformed text lands in the catch, which shows a delayed
        // failure toast and downloads nothing.
        try {
            JSONArray jsonArray = new JSONArray(result1);

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);

                String img_file_name = jsonObject2.getString("img_file_name");

                list.add(img_file_name);


            }

        } catch (JSONException e) {

            LogTools.i("yc-JSONException", "JSONException:" + result1);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(DownloadPageActivity.this, getResources().getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
                }
            }, 3000);
            e.printStackTrace();

            return;
        }


        for (int k = 0; k < list.size(); k++) {

            LogTools.i("yc-url", list.get(k));

            // url is only logged; the request below uses the full list entry.
            String url = list.get(k).replaceAll("http://www.trackhost.example/app//uploads/img/", "");

            LogTools.i("yc-url-last", url + ",list.get(i):" + list.get(k));

            // The file name is everything after the last slash, e.g. ".../img/a1.jpg" gives
            // "a1.jpg"; an entry without a slash is used whole.
            int stringSite = list.get(k).lastIndexOf("/");

            String name = list.get(k).substring(stringSite + 1);

            LogTools.i("yc-name", name);

            File downloadDir = Environment.getExternalStoragePublicDirectory("Download");
            downloadDir.mkdirs();

            File entityFile = childOf(downloadDir, String.valueOf(mMainQueryEntity.id));
            // A name that would leave the event folder, such as the empty name from an entry
            // ending in a slash, stops the loop. Downloads already started for earlier entries
            // still run.
            if (entityFile == null || childOf(entityFile, name) == null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DownloadPageActivity.this, getResources().getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
                    }
                }, 3000);

                return;
            }
            String entityPath = entityFile.getAbsolutePath();
            entityFile.mkdirs();


            try {
                // Tagged with this activity; FileCallback writes the body to entityPath/name.
                OkGo.get(list.get(k))//
                        .tag(this)//
                        .execute(new FileCallback(entityPath, name) {  //文件下载时可以指定下载的路径和文件名
                            @Override
                            public void onBefore(BaseRequest request) {
                            }

                            @Override
                            public void downloadProgress(long currentSize, long totalSize, float progress, long downloadSpeed) {
                                //回调下载进度

                                LogTools.i("yc-downloadProgress", currentSize + "," + totalSize + "," + progress);

                            }

                            @Override
                            public void onSuccess(File file, Call call, Response response) {
                                //文件下载成功

                                LogTools.i("yc-file-paht", file.getAbsolutePath());

                                // Reset to 0 on completion so a later run counts from zero. If any
                                // image fails, finishedImages never reaches the count and the ring
                                // stays at 99 or below.
                                finishedImages++;

                                // Only the success that brings the count up to the list size
                                // finishes the job; with 3 images, the third onSuccess does it in
                                // whatever order they arrive.
                                if (finishedImages == list.size()) {

                                    finishedImages = 0;

                                    isAdd = false;

                                    ringProgress = 100;
                                    //向handler发出更新视图的消息
                                    mHandler.sendEmptyMessage(0);
                                    Toast.makeText(DownloadPageActivity.this, getResources().getString(R.string.download_success), Toast.LENGTH_SHORT).show();

                                    // Recorded in download.txt once, when the last image is in.
                                    writeString();
                                }
                            }

                            @Override
                            public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                                super.onError(call, response, e);

                                LogTools.i("yc-onError", "onError");

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        Toast.makeText(DownloadPageActivity.this, getResources().getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
                                    }
                                }, 3000);

                            }
                        });

            } catch (Exception e) {

                LogTools.i("yc-onError", "onError");

                // A request that throws while being set up ends the loop after a delayed failure
                // toast.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DownloadPageActivity.this, getResources().getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
                    }
                }, 3000);

                return;
            }

        }
    }


    /**
     * Ends the progress thread, which otherwise ticks on after a failed download or after leaving.
     */
    @Override
    protected void onDestroy() {
        thread.interrupt();
        super.onDestroy();
    }

    /**
     * Any failed Volley request, whatever its code, shows a network error toast; the progress
     * thread is not stopped.
     */
    @Override
    public void onRequestError(String requestCode, VolleyError error) {
        ToastUtil.show(this, this.getResources().getString(R.string.network_error));
        Log.e("zbb1111", error.toString());
    }
}
