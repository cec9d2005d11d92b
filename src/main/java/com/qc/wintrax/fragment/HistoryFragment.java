/*
 * Shows the locally stored tracks in a list, imports GPX files the user picks into the database,
 * and starts an image upload. onCreateView binds the views and calls getValues, which reads
 * MainBean rows through DbOpenHelper, maps each to a LineName and attaches a LineListAdapter.
 * updateValues repeats that read and either creates the adapter or refreshes it. A file chosen
 * through getFile comes back in onActivityResult, which stores one main row via insertMain and one
 * PointBean per waypoint, then refreshes. upload checks the stored user name, queues a POST on the
 * shared UploadManager and shows the static overlay until MyUploadListener hides it.
 */
package com.qc.wintrax.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okserver.listener.UploadListener;
import com.lzy.okserver.task.ExecutorWithListener;
import com.lzy.okserver.upload.UploadInfo;
import com.lzy.okserver.upload.UploadManager;
import com.qc.wintrax.R;
import com.qc.wintrax.activity.EditMapInfoActivity;
import com.qc.wintrax.activity.LoginActivity;
import com.qc.wintrax.adapter.LineListAdapter;
import com.qc.wintrax.adapter.ViewHolder;
import com.qc.wintrax.bean.MainBean;
import com.qc.wintrax.bean.PointBean;
import com.qc.wintrax.me.DBhelper;
import com.qc.wintrax.me.HttpUtils;
import com.qc.wintrax.me.SaveContent;
import com.qc.wintrax.service.UploadIntentService;
import com.qc.wintrax.sqlite.DbOpenHelper;
import com.qc.wintrax.utils.GPXUtil;
import com.qc.wintrax.utils.LogUtil;
import com.qc.wintrax.utils.PathUtil;
import com.qc.wintrax.utils.PreferencesUtils;
import com.qc.wintrax.utils.ValidatesUtil;

import greendao.LineName;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Response;

import org.alternativevision.gpx.beans.Waypoint;

/**
 * The fragment acts as the all-tasks-end listener of the UploadManager executor, so onAllTaskEnd
 * shows a toast once the upload queue drains.
 */
public class HistoryFragment extends BaseFragment implements ExecutorWithListener.OnAllTaskEndListener {

    @Bind(R.id.history_txt)
    TextView historyTxt;
    @Bind(R.id.line_listview)
    ListView listMain;
    @Bind(R.id.name_txt)
    TextView nametxt;
    @Bind(R.id.edit_img)
    ImageView Edit_img;
    @Bind(R.id.root_linear)
    LinearLayout mLinearLayout;
    @Bind(R.id.rl_history)
    RelativeLayout rl_history;

    private DBhelper helper;
    private LineListAdapter lineListAdapter;

    private List<LineName> lineNameList;

    private HttpUtils httpUtils;
    private MainBean mainBeans;
    private UploadManager uploadManager;
    private String path;
    private String fileName;
    private List<String> fileNameList = new ArrayList<>();
    private List<Waypoint> waypointList;
    public static RelativeLayout mRelativeLayout;
    private boolean isPrepared;


    private String filename = "user";   //保存登录状态的 文件名
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    //用于查询
    private List<MainBean> list;
    private SaveContent saveContent;

    private int status = 0;



    //查询数据的handle
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:

                     /*
                        查询数据
                         */
                    updateValues();


                    break;

                default:
                    break;
            }
        }
    };

    private final ResultReceiver mUploadReceiver = new ResultReceiver(new Handler()) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Only UPLOAD_FINISH and UPLOAD_ERROR produce a toast; any other result code is
            // ignored.
            switch (resultCode) {
                case UploadIntentService.UPLOAD_FINISH:
                    Toast.makeText(getActivity(), "UPLOAD_FINISH", Toast.LENGTH_SHORT).show();
                    break;
                case UploadIntentService.UPLOAD_ERROR:
                    Toast.makeText(getActivity(), "UPLOAD_ERROR", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    //读取 GPX 文件并加入数据库
    private Thread thread = new Thread() {
        @Override
        public void run() {
            super.run();
            waypointList = GPXUtil.getGPX(path);
            //去掉.gpx
            fileName = fileName.substring(0, fileName.length() - 4);
            insertMain(fileName);
            // The refresh is passed to mHandler rather than calling updateValues from this worker
            // thread.
            mHandler.sendEmptyMessage(0);
        }
    };

    public int getStatus() {
        return status;
    }

    public HistoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_history, container,
                false);
        ButterKnife.bind(this, mView);
        // This static field is replaced each time a view is created. upload() shows it and
        // MyUploadListener.onFinish or onError hides it.
        mRelativeLayout = (RelativeLayout) mView.findViewById(R.id.rel_upload);

        sharedPreferences = getActivity().getSharedPreferences(filename, Context.MODE_APPEND);
        editor = sharedPreferences.edit();
        saveContent = new SaveContent(getContext());
        helper = new DBhelper(getActivity(), "token.db", null, 1);

        isPrepared = true;
        // The list is filled from the database at once, so it shows on first display.
        getValues();
        return mView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /*
      查询数据 并且设置数据
     */
    public void getValues() {

        // This empty list is replaced by the database result on the next line. If that result is
        // null or empty, the mapping and adapter set-up are skipped and listMain keeps no adapter
        // until updateValues creates one.
        list = new ArrayList<>();

        list = DbOpenHelper.getDbOpenHelper(getActivity()).getListFromMain();

        lineNameList = new ArrayList<>();

        if (list != null && list.size() > 0) {

            for (int i = 0; i < list.size(); i++) {

                LineName l = new LineName();

                // MainBean's int ID is widened to the long id that LineName takes.
                l.setId((long) list.get(i).getID());
                // The data file name becomes the title and the date string becomes the total time.
                // contest_name, which insertMain fills with the file path, becomes the distance
                // text.
                l.setMap_title(list.get(i).getData_file_name());
                l.setMap_totalTime(list.get(i).getContest_date_str());
                // A null contest_name would throw here. An empty one leads to an empty distance.
                if (!list.get(i).getContest_name().equals("")) {
                    l.setMap_distance(list.get(i).getContest_name());
                } else {
                    l.setMap_distance("");

                }
                lineNameList.add(l);

            }

            // A new adapter is built on every call, so each getValues replaces the list's adapter
            // and registers this fragment with it through setHisFrg.
            lineListAdapter = new LineListAdapter(getActivity(), lineNameList, R.layout.line_item);

            listMain.setAdapter(lineListAdapter);
            lineListAdapter.setHisFrg( this);
        }

    }

    /*
        为数据源添加数据
    */
    private void updateValues() {

        // This does the same read and mapping as getValues. When the table is empty, though,
        // lineNameList stays empty rather than being skipped, so an existing adapter is refreshed
        // to show no rows.
        list = new ArrayList<>();

        list = DbOpenHelper.getDbOpenHelper(getActivity()).getListFromMain();

        lineNameList = new ArrayList<>();

        if (list != null && list.size() > 0) {


            for (int i = 0; i < list.size(); i++) {

                LineName l = new LineName();

                l.setId((long) list.get(i).getID());
                l.setMap_title(list.get(i).getData_file_name());
                l.setMap_totalTime(list.get(i).getContest_date_str());
                if (!list.get(i).getContest_name().equals("")) {
                    l.setMap_distance(list.get(i).getContest_name());
                } else {
                    l.setMap_distance("");
                }

                lineNameList.add(l);

            }
        }

        // 列表为空时 getValues 未创建适配器
        if (lineListAdapter == null) {
            lineListAdapter = new LineListAdapter(getActivity(), lineNameList, R.layout.line_item);
            listMain.setAdapter(lineListAdapter);
            lineListAdapter.setHisFrg(this);
        } else {
            // This notifyDataSetChanged overload takes the new list, so the adapter's data is
            // replaced rather than only redrawn.
            lineListAdapter.notifyDataSetChanged(lineNameList);
        }
    }

    @OnClick({R.id.name_txt, R.id.rl_history, R.id.edit_img, R.id.passback_btn})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.name_txt:
                // The text currently shown in nametxt is stored through DBhelper, with the other
                // three arguments passed as null.
                String name = nametxt.getText().toString();
                helper.insert(null, name, null, null);
                break;
            case R.id.rl_history:

                // This opens the GPX picker; its result returns through onActivityResult with
                // request code 1.
                getFile();

                break;
            case R.id.edit_img:

                // EditMapInfoActivity is opened with no extras.
                Intent editIntent = new Intent(getContext(), EditMapInfoActivity.class);
                startActivity(editIntent);
                break;

            case R.id.passback_btn:

                upload();

                break;

            default:
                break;
        }

    }

    //上传
    private void upload() {
        Log.i("yc-test-upload", "transparent");

        //登陆情况下上传
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(filename, Context.MODE_APPEND);
        String userName = sharedPreferences.getString("name", "");
        sharedPreferences.getString("password", "");
        // An empty stored name counts as logged out, so the user is sent to LoginActivity and
        // nothing is queued.
        if (ValidatesUtil.isEmpty(userName)) {//用户没登录的情况
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else { //用户登录了

            // The upload overlay stays visible until MyUploadListener.onFinish or onError hides it.
            mRelativeLayout.setVisibility(View.VISIBLE);
            uploadManager = UploadManager.getInstance();
            // The fragment registers on the shared executor here, so onAllTaskEnd fires when that
            // executor has no tasks left.
            uploadManager.getThreadPool().getExecutor().addOnAllTaskEndListener(this);
            UploadListener<String> myUploadListener = new MyUploadListener();
            // The form carries fixed x and y coordinates and one image file.
            PostRequest PhotoUpload = OkGo.post("http://api.example/app/index.php/main/img")
                    .params("x", "116.39852")
                    .params("y", "40.004086")
                    .params("img", new File("/storage/emulated/0/wintrax/20161030_031641.jpg"))
            ;

            // The task is queued under an empty tag. Progress, the parsed response and errors
            // arrive through myUploadListener.
            uploadManager.addTask("", PhotoUpload, myUploadListener);

        }
    }

    /**
     * Logs upload progress and hides the static upload overlay when the upload finishes or fails.
     */
    public class MyUploadListener extends UploadListener<String> {
        private ViewHolder holder;

        @Override
        public void onProgress(UploadInfo uploadInfo) {
            // Logs the total length, the uploaded length and the progress value reported by
            // UploadInfo.
            Log.e("MyUploadListener", "onProgress:" + uploadInfo.getTotalLength() + " " + uploadInfo.getUploadLength() + " " + uploadInfo.getProgress());
        }

        @Override
        public void onFinish(String s) {
            Log.e("MyUploadListener", "finish:" + s);
            // Hides the overlay that upload made visible.
            mRelativeLayout.setVisibility(View.GONE);
        }

        @Override
        public void onError(UploadInfo uploadInfo, String errorMsg, Exception e) {
            Log.e("MyUploadListener", "onError:" + errorMsg);
            // A failed upload also hides the overlay, so the screen is not left covered.
            mRelativeLayout.setVisibility(View.GONE);
        }

        @Override
        public String parseNetworkResponse(Response response) throws Exception {
            Log.e("MyUploadListener", "convertSuccess");
            // The body is read in full as a string, and that string is the value passed to
            // onFinish.
            return response.body().string();
        }
    }


    @Override
    public void onAllTaskEnd() {
        // The message text comes from R.string.all_upload and needs an attached activity, because
        // getActivity supplies both the context and the resources.
        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.all_upload), Toast.LENGTH_SHORT).show();
    }



    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("History+111111111");

    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The list is reloaded when the fragment is shown again after being hidden. While it is
        // hidden, isVisible is false, so the hide event itself does nothing.
        if (isVisible() && isResumed()) {
            getValues();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("History+222222222");

    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.e("History+0000000000");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.e("History+77777777");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        LogUtil.e("History+33333333");

        // Unbinding nulls the bound view fields, so nothing after this point may touch them.
        ButterKnife.unbind(this);
        // The fragment is removed as listener from the executor of the adapter's uploadManager,
        // when the adapter has one, so that executor stops calling back after the view is gone.
        if (lineListAdapter != null && lineListAdapter.uploadManager != null) {
            lineListAdapter.uploadManager.getThreadPool().getExecutor().removeOnAllTaskEndListener(this);
        }
    }


    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 打开文件选择器,选择 GPX 文件
     */
    private void getFile() {
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for content the picker can open as a
        // stream, filtered to the GPX MIME type.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/gpx+xml");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Request code 1 is the only code handled in onActivityResult.
        startActivityForResult(intent, 1);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null data intent means nothing was picked, so nothing is imported.
        if (data != null) {
            switch (requestCode) {
                case 1:
                    Uri uri = data.getData();

                    // PathUtil turns the content Uri into a file path. The file name, the GPX
                    // parse and the path that insertMain stores all come from it.
                    path = PathUtil.getPath(getActivity(), uri);
                    File tempFile = new File(path.trim());

                    fileName = tempFile.getName();

                    waypointList = new ArrayList<>();
                    waypointList = GPXUtil.getGPX(path);
                    //去掉.gpx
                    fileName = fileName.substring(0, fileName.length() - 4);
                    fileNameList.add(fileName);
                    // The main row and every point carry the same file name, which is what links
                    // the points to their track.
                    insertMain(fileName);
                    for (Waypoint point : waypointList) {
                        // Each waypoint causes one database insert, after insertPoint turns it
                        // into a PointBean.
                        DbOpenHelper.getDbOpenHelper(getActivity()).inserListFromPointBean(insertPoint(point, fileName));
                    }
                    // The list is refreshed directly because activity results are delivered on the
                    // main thread.
                    updateValues();

                    Toast.makeText(getActivity(), "文件路径：" + fileName, Toast.LENGTH_SHORT).show();

                    break;

                default:
                    break;
            }
        }
    }


    /*
        插入记录
         */
    private void insertMain(String name) {
        // 加入数据库
        mainBeans = new MainBean();

        // The bean is built with empty image and text fields and zero ids. Only the date, the file
        // name and the path carry data.
        mainBeans.setContest_all_img_path("");

        mainBeans.setContest_all_introduce("");

        // The pattern uses Chinese year, month and day markers and ends with a space. The one
        // formatted string is stored in both contest_date and contest_date_str.
        SimpleDateFormat formatter = new SimpleDateFormat(

                "yyyy年MM月dd日 HH:mm:ss ");

        Date curDate = new Date(System.currentTimeMillis());

        String str = formatter.format(curDate);

        mainBeans.setContest_date(str);

        mainBeans.setContest_id(0);

        mainBeans.setContest_thum_img_path("");

        mainBeans.setOrg_user_id(0);

        mainBeans.setOrg_user_name("");

        mainBeans.setContest_date_str(str);

        mainBeans.setData_file_name(name);


        /*
                加入路径
         */
        mainBeans.setContest_name(path);


        //保存本地 map id
        PreferencesUtils.putString(getActivity(), name, "0");
        // The preference keyed by the track name is set to "0" before the row is written, so
        // importing the same name again overwrites it.
        DbOpenHelper.getDbOpenHelper(getActivity()).inserListFromMainBean(mainBeans);
    }



    /*
        插入点集的方法
     */

    private PointBean insertPoint(Waypoint point, String filename) {
        // Only longitude and latitude are copied, into pos_x and pos_y. Height is fixed at 1000,
        // and line id, line type, user id and distance are fixed at 0, so the waypoint's own
        // elevation is not kept.
        PointBean pointBean = new PointBean();
        pointBean.setPos_x(point.getLongitude());
        pointBean.setPos_y(point.getLatitude());
        pointBean.setLine_id(0);
        pointBean.setHigh(1000);
        pointBean.setData_file_name(filename);
        pointBean.setLine_type(0);
        pointBean.setOrg_user_id(0);
        pointBean.setOrg_user_name("");
        pointBean.setDist(0);

        return pointBean;
    }





}
