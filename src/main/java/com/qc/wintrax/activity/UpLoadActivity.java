/*
 * Uploads a recorded track, named by the map name passed in the intent, to a remote server and
 * shows the file names already stored there. On creation it reads the saved user name and password
 * and asks the server for the name list, which fills the list view. Pressing upload reads the
 * point, support and real rows for that map from the local database and writes each set to a text
 * file as a JSON array. It then posts the three files with the event name and description through
 * the shared upload manager. When that post succeeds, one more post per real row that has an image
 * file sends the image with its coordinates, while the progress dialog, progress bar and toasts
 * follow the results.
 */
package com.qc.wintrax.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okserver.listener.UploadListener;
import com.lzy.okserver.task.ExecutorWithListener;
import com.lzy.okserver.upload.UploadInfo;
import com.lzy.okserver.upload.UploadManager;
import com.qc.wintrax.R;
import com.qc.wintrax.adapter.ViewHolder;
import com.qc.wintrax.bean.PointBean;
import com.qc.wintrax.bean.RealBean;
import com.qc.wintrax.bean.SupportBean;
import com.qc.wintrax.manager.IRequestListener;
import com.qc.wintrax.manager.RequestManager;
import com.qc.wintrax.sqlite.DbOpenHelper;
import com.qc.wintrax.utils.FileUtil;
import com.qc.wintrax.utils.LogTools;
import com.qc.wintrax.utils.ToastUtil;
import com.qc.wintrax.utils.ValidatesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, as the request listener for the name list and as an all-task-end
 * listener of the upload executor.
 */
public class UpLoadActivity extends Activity implements ExecutorWithListener.OnAllTaskEndListener, View.OnClickListener, IRequestListener {
    EditText edtEventName, edtDesc;
    EditText edtFile;
    TextView upload;
    long id;
    String mapName;
    ImageButton imgBack;
    List<PointBean> listPoint = new ArrayList<>();
    List<SupportBean> listSupport = new ArrayList<>();
    List<RealBean> listReal = new ArrayList<>();
    public UploadManager uploadManager;
    ProgressBar secondbar = null;
    TextView txtUpload = null;
    EditText edtStu;
    int i = 0;
    private String userName;
    private String password;
    private String upLoadName = "";
    int sum = 0;
    /**
     * True from a valid upload press until the first success toast or error, so result toasts only
     * follow a press.
     */
    boolean isPress = false;
    ProgressDialog xh_pDialog;

    /**
     * Counts real rows walked by uploadImage; it is reset to 0 before each upload so onFinish can
     * tell whether the image step has already run.
     */
    private int imgSize = 0;
    ListView listUpload;
    /**
     * File names from the name-list request; each successful response appends to it.
     */
    private ArrayList<String> listFiles = new ArrayList<>();
    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        edtEventName = (EditText) findViewById(R.id.name);
        edtDesc = (EditText) findViewById(R.id.ed1);
        edtFile = (EditText) findViewById(R.id.edit_file_name);
        upload = (TextView) findViewById(R.id.txt_upload);
        upload.setOnClickListener(this);
        mapName = getIntent().getStringExtra("name");
        id = getIntent().getLongExtra("id", 0);
        imgBack = (ImageButton) findViewById(R.id.img_back);
        // Credentials come from the "user" preferences, are empty strings when nothing was saved,
        // and are sent unchanged with every request.
        SharedPreferences sharedPreferences = getSharedPreferences("user",
                MODE_APPEND);
        userName = sharedPreferences.getString("name", "");
        password = sharedPreferences.getString("password", "");
        listUpload = (ListView) findViewById(R.id.list_upload);
        edtStu = (EditText) findViewById(R.id.edt_status);

        initView();
        sendRequestList();
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    private void sendRequestList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("org_user_name", userName);
        params.put("org_user_pd", password);

        // The reply comes back through this activity's onRequestSuccess or onRequestError under
        // the code "search", with 50000 passed as the fourth argument.
        RequestManager.getInstance().deliverCommonRequest("search", "http://www.trackapp.example/app/index.php/main/name_list", params, 50000, this, null);
    }

    private void initView() {
        secondbar = (ProgressBar) this.findViewById(R.id.secondbar);
        txtUpload = (TextView) this.findViewById(R.id.txt_upload);
        // The bar runs from 0 to 100, and onFinish only ever sets it to one of these two ends.
        secondbar.setMax(100);
        edtFile.setText(mapName);
    }

    /**
     * Runs the whole upload on a press: it exports the three row sets to files, shows the spinner
     * and queues the first post. The three database reads share one try, so if a later read
     * throws, that list and the ones after it keep their previous contents and the upload still
     * goes ahead.
     */
    private void initData() {

        try {
            listPoint = DbOpenHelper.getDbOpenHelper(this).getListFromPoint(mapName);
            listSupport = DbOpenHelper.getDbOpenHelper(this).getListFromSupport(mapName);
            listReal = DbOpenHelper.getDbOpenHelper(this).getListFromRealBean(mapName);
        } catch (Exception e) {
            ToastUtil.show(this, e.toString());
        }

        // Each point row becomes one object, with line_id and line_type always 0. A JSONException
        // skips the remaining puts, but the partly filled object is still added.
        JSONArray json = new JSONArray();
        for (PointBean u : listPoint) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("ID", u.getID());
                jo.put("org_user_id", u.getOrg_user_id());
                jo.put("org_user_name", u.getOrg_user_name());
                jo.put("data_file_name", u.getData_file_name());
                jo.put("pos_x", u.getPos_x());
                jo.put("pos_y", u.getPos_y());
                jo.put("dist", u.getDist());
                jo.put("high", u.getHigh());
                jo.put("line_id", 0);
                jo.put("line_type", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            json.put(jo);

        }
        // All three files go into the public "wintrax" directory on external storage, and each
        // upload overwrites them because the append flag is false.
        File file = Environment.getExternalStoragePublicDirectory("wintrax");

        file.mkdirs();

        String pointUrl = file.getAbsolutePath() + "/point.txt";

        FileUtil.writeToFile(new File(pointUrl), json.toString(), false);

        JSONArray json1 = new JSONArray();
        for (SupportBean u : listSupport) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("id", u.getId());
                jo.put("org_user_id", u.getOrg_user_id());
                jo.put("org_user_name", u.getOrg_user_name());
                jo.put("data_file_name", u.getData_file_name());
                jo.put("alt", u.getAlt());
                jo.put("lat", u.getLat());
                jo.put("pt_name", u.getPt_name());

                // The stored selection is split on '#' into 12-character codes, which are matched
                // against the eight known codes below.
                String[] pic = u.getSel_result().split("#");
                String[] sel = new String[]{"100000000000",
                        "010000000000",
                        "001000000000",
                        "000100000000",
                        "000010000000",
                        "000001000000",
                        "000000100000",
                        "000000001000",
                };
                // One flag per known selection, padded to 12 characters
                String sel_result = "";
                // Example: "010000000000#000001000000" matches the second and sixth codes, giving
                // "01000100", which the padding below turns into "010001000000".
                if (pic != null) {
                    for (int i = 0; i < sel.length; i++) {
                        boolean find = false;
                        for (int j = 0; j < pic.length; j++) {
                            if (sel[i].equals(pic[j])) {
                                sel_result += "1";
                                find = true;
                            }
                        }
                        if (!find) {
                            sel_result += "0";
                        }
                    }
                }
                for (; sel_result.length() < 12; ) {
                    sel_result += "0";
                }
                Log.e("zbb0107", sel_result);
                jo.put("sel_result", sel_result);
                jo.put("sub_name", u.getSub_name());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            json1.put(jo);
        }
        File file1 = Environment.getExternalStoragePublicDirectory("wintrax");

        file1.mkdirs();

        String supportUrl = file1.getAbsolutePath() + "/support.txt";

        FileUtil.writeToFile(new File(supportUrl), json1.toString(), false);


        // Real rows carry the image path in img_file_name, and uploadImage later sends that image
        // as a separate post.
        JSONArray json2 = new JSONArray();
        for (RealBean u : listReal) {

            JSONObject jo = new JSONObject();
            try {
                jo.put("id", u.getId());
                jo.put("org_user_id", u.getOrg_user_id());
                jo.put("org_user_name", u.getOrg_user_name());
                jo.put("data_file_name", u.getData_file_name());
                jo.put("alt", u.getAlt());
                jo.put("lat", u.getLat());
                jo.put("filename", u.getFilename());
                jo.put("img_file_name", u.getImg_file_name());
                jo.put("img_time", u.getImg_time());
                jo.put("img_only_name", u.getImg_only_name());
                jo.put("img_introduce", u.getImg_introduce());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            json2.put(jo);
        }
        File file2 = Environment.getExternalStoragePublicDirectory("wintrax");

        file2.mkdirs();

        String realUrl = file2.getAbsolutePath() + "/real.txt";

        FileUtil.writeToFile(new File(realUrl), json2.toString(), false);

        // Resetting imgSize here lets the first successful finish start the image step.
        uploadManager = UploadManager.getInstance();
        imgSize = 0;

        // The dialog cannot be dismissed with the back key, so only onFinish or onError close it.
        initDialog();

        uploadManager.getThreadPool().getExecutor().addOnAllTaskEndListener(this);
        MyUploadListener listener = new MyUploadListener();
        String eventName = edtEventName.getText().toString();
        String description = edtDesc.getText().toString();
        if (ValidatesUtil.isEmpty(eventName)) {
            eventName = "";
        }
        if (ValidatesUtil.isEmpty(description)) {
            description = "";
        }
        // The three files are sent as parts named point, support and real. MyUploadListener reads
        // the reply as a string and counts it as a success when it contains "100".
        PostRequest postRequest = OkGo.post("http://www.trackapp.example/app/index.php/main/activity_add")
                .params("org_user_name", userName)
                .params("org_user_pd", password)
                .params("data_file_name", eventName)
                .params("data_file_desc", description)
                .params("point", new File(pointUrl))
                .params("support", new File(supportUrl))
                .params("real", new File(realUrl));//上传文件

        uploadManager.addTask("", postRequest, listener);

    }


    @Override
    public void onAllTaskEnd() {
    }


    /**
     * Queues one image post for each real row that has a non-empty image path, sending alt and lat
     * as x and y. imgSize rises for every row, including rows with no image, so after one call it
     * equals listReal.size(). For example, with three rows the first finish sees 0 against 3 and
     * calls this method, and later finishes see 3 against 3 and close the dialog.
     */
    private void uploadImage() {
        MyUploadListener listener = new MyUploadListener();
        for (int i = 0; i < listReal.size(); i++) {
            LogTools.i("yc-img", listReal.get(i).getImg_file_name() + "," + listReal.get(i).getAlt());
            imgSize++;
            if (!ValidatesUtil.isEmpty(listReal.get(i).getImg_file_name())) {
                uploadManager = UploadManager.getInstance();
                uploadManager.getThreadPool().getExecutor().addOnAllTaskEndListener(this);
                String eventName = edtEventName.getText().toString();
                String description = edtDesc.getText().toString();
                if (ValidatesUtil.isEmpty(eventName)) {
                    eventName = "";
                }
                if (ValidatesUtil.isEmpty(description)) {
                }

                PostRequest postRequest1 = OkGo.post("http://www.trackapp.example/app/index.php/main/img")
                        .params("x", listReal.get(i).getAlt())
                        .params("y", listReal.get(i).getLat())
                        .params("org_user_name", userName)
                        .params("org_user_pd", password)
                        .params("data_file_name", eventName)
                        .params("img", new File(listReal.get(i).getImg_file_name()));//上传文件

                uploadManager.addTask("", postRequest1, listener);
            }

        }
    }

    /**
     * A new dialog is built and shown on each press, before the first task is queued.
     */
    private void initDialog() {
        xh_pDialog = new ProgressDialog(this);//创建ProgressDialog对象
        xh_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置进度条风格，ProgressDialog.STYLE_HORIZONTAL（水平进度条）和
        //ProgressDialog.STYLE_SPINNER（旋转的圆形进度条）
        xh_pDialog.setTitle("提示");//设置ProgressDialog 标题
        xh_pDialog.setMessage("上传中");//设置ProgressDialog 提示信息
        xh_pDialog.setIndeterminate(false);//设置ProgressDialog 的进度条是否在不明确
        xh_pDialog.setCancelable(false);//设置ProgressDialog 是否可以按退回键取消
        xh_pDialog.show();//让ProgressDialog显示
    }


    /**
     * Both the event name and the description must be non-empty; otherwise a toast asks for them
     * and nothing is uploaded.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_upload) {
            if (edtEventName.getText() == null || edtEventName.getText().toString().equals("")
                    || edtDesc.getText() == null || edtDesc.getText().toString().equals("")) {
                Toast.makeText(this, getResources().getString(R.string.remarks_not_null), Toast.LENGTH_SHORT).show();
            } else {
                isPress = true;
                initData();
            }
        }

    }

    /**
     * Expects a JSON array of objects, each with data_file_name. A parse error keeps the names
     * read before it, and the adapter is set even when the result is empty.
     */
    @Override
    public void onRequestSuccess(String requestCode, String result) {
        Log.i("yc-result", requestCode + "," + result);
        if (result != null && result.length() > 0) {
            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                    listFiles.add(jsonObject.getString("data_file_name"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // A new adapter over the whole listFiles is attached on every successful reply.
        listUpload.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listFiles));
    }

    @Override
    public void onRequestError(String requestCode, VolleyError volleyError) {
        // Errors are only logged, so the list keeps whatever it held before.
        Log.i("yc-onRequestError", volleyError.toString());
    }

    /**
     * Serves a string array by position, and each getView call inflates a new upload_txt row
     * without reusing convertView.
     */
    public class NameAdapter extends BaseAdapter {
        private String[] pics;

        public NameAdapter(String[] pic) {
            this.pics = pic;
        }

        @Override
        public int getCount() {
            return pics.length;
        }

        @Override
        public Object getItem(int position) {
            return pics[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            View view = getLayoutInflater().inflate(com.qc.wintrax.R.layout.upload_txt, null);
            TextView view1 = (TextView) view.findViewById(com.qc.wintrax.R.id.txt_name);
            return view;
        }
    }

    /**
     * Receives the results of every queued post, both the first data post and each image post.
     */
    private class MyUploadListener extends UploadListener<String> implements ExecutorWithListener.OnAllTaskEndListener {
        private ViewHolder holder;

        @Override
        public void onProgress(UploadInfo uploadInfo) {
            Log.e("MyUploadListener", "onProgress:" + uploadInfo.getTotalLength() + " " + uploadInfo.getUploadLength() + " " + uploadInfo.getProgress());
        }


        /**
         * A reply containing "100" counts as success. On failure the dialog closes, this listener
         * leaves the executor and the bar returns to 0. On success the image step starts if
         * imgSize has not yet reached listReal.size(); otherwise the dialog closes.
         */
        @Override
        public void onFinish(String s) {
            Log.e("MyUploadListener", "finish:" + s);
            if (!s.contains("100")) {
                xh_pDialog.dismiss();
                if (isPress)
                    ToastUtil.show(UpLoadActivity.this, UpLoadActivity.this.getResources().getString(com.qc.wintrax.R.string.upload_failed));
                uploadManager.getThreadPool().getExecutor().removeOnAllTaskEndListener(this);
                secondbar.setProgress(0);
            } else {
                LogTools.i("MyUploadListener", imgSize + "," + listReal.size());
                if (s.contains("100") && imgSize != listReal.size()) {
                    uploadImage();
                } else {
                    xh_pDialog.dismiss();
                }

                secondbar.setProgress(100);

                // The success toast shows once per press, and later finishes in the same run stay
                // silent because isPress is cleared.
                if (isPress) {
                    Toast.makeText(UpLoadActivity.this, UpLoadActivity.this.getResources().getString(com.qc.wintrax.R.string.upload_success), Toast.LENGTH_SHORT).show();
                    isPress = false;
                }
                upload.setText("传送完成");

            }
        }

        @Override
        public void onError(UploadInfo uploadInfo, String errorMsg, Exception e) {
            // Clearing isPress here keeps later callbacks in the same run from showing toasts.
            xh_pDialog.dismiss();
            if (isPress) {
                ToastUtil.show(UpLoadActivity.this, UpLoadActivity.this.getResources().getString(com.qc.wintrax.R.string.upload_failed) + errorMsg);
                isPress = false;
                Log.e("MyUploadListener", "onError:" + errorMsg);
            }
        }

        @Override
        public String parseNetworkResponse(Response response) throws Exception {
            // Reads the whole response body as text, which onFinish then receives as s.
            return response.body().string();
        }

        @Override
        public void onAllTaskEnd() {

        }
    }
}
