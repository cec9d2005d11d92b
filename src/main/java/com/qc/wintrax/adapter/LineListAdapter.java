/*
 * Lists stored lines by title and turns each row's four tap targets into editing, uploading or
 * deleting that line, all refused while the linked HistoryFragment reports status 1. A second part
 * uploads the image files of listReal through OkGo's UploadManager. It counts queued files in
 * imgSize and reports through a progress dialog, a per-task listener and an all-tasks-ended
 * callback.
 */
package com.qc.wintrax.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okserver.listener.UploadListener;
import com.lzy.okserver.task.ExecutorWithListener;
import com.lzy.okserver.upload.UploadInfo;
import com.lzy.okserver.upload.UploadManager;
import com.qc.wintrax.R;
import com.qc.wintrax.activity.EditActivity;
import com.qc.wintrax.activity.LoginActivity;
import com.qc.wintrax.activity.UpLoadActivity;
import com.qc.wintrax.bean.PointBean;
import com.qc.wintrax.bean.RealBean;
import com.qc.wintrax.bean.SupportBean;
import com.qc.wintrax.fragment.HistoryFragment;
import com.qc.wintrax.sqlite.DbOpenHelper;
import com.qc.wintrax.utils.LogTools;
import com.qc.wintrax.utils.LogUtil;
import com.qc.wintrax.utils.ToastUtil;
import com.qc.wintrax.utils.ValidatesUtil;

import greendao.LineName;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class LineListAdapter extends CommonAdapter<LineName> implements ExecutorWithListener.OnAllTaskEndListener{
	private List<LineName> lineNames;
	private Context mcontext;

	/**
	 * Must be set through setHisFrg before any row is tapped, because every click handler reads
	 * its status first.
	 */
	private HistoryFragment hisFrg;
	public LineListAdapter(Context context, List<LineName> datas, int layoutId) {
		super(context, datas, layoutId);
		this.lineNames = datas;
		this.mcontext = context;
	}

	/**
	 * 更新界面
	 */
	public void notifyDataSetChanged(List<LineName> datas) {
		// The same list object is refilled rather than replaced, so it stays the one given to the
		// constructor. Passing this adapter's own list in would empty it, since clear runs before
		// addAll.
		lineNames.clear();
		lineNames.addAll(datas);
		notifyDataSetChanged();
	}

	public void setHisFrg(HistoryFragment hisFrg) {
		this.hisFrg = hisFrg;
	}

	/**
	 * Only stored by setStatus; the click checks below read hisFrg's status, not this field.
	 */
	private int status = 0;
	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public void convert(ViewHolder holder, final LineName lineName) {
		holder.setText(R.id.name_txt, lineName.getMap_title());
		holder.setOnClickListener(R.id.name_txt, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(hisFrg.getStatus() == 1){
					Toast.makeText(mcontext, "正在采集不可编辑,请终止后再编辑", Toast.LENGTH_SHORT).show();
					return;
				}

				String lineName1 = lineName.getMap_title();
				long id = lineName.getId();
				LogUtil.e("获取的主键是---"+id);
					Intent intent = new Intent(mcontext, EditActivity.class);
					intent.putExtra("id", id);
					intent.putExtra("lineName", lineName1);
					// Tapping the name sends isEditor "1", while the edit icon below sends "0";
					// otherwise the two intents carry the same id, title and distance.
					intent.putExtra("isEditor","1");
					intent.putExtra("distance",lineName.getMap_distance());
					mcontext.startActivity(intent);

			}
		});
		holder.setOnClickListener(R.id.edit_img, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(hisFrg.getStatus() == 1){
					Toast.makeText(mcontext, "正在采集不可编辑,请终止后再编辑", Toast.LENGTH_SHORT).show();
				}else{
					String lineName1 = lineName.getMap_title();
					long id = lineName.getId();
					LogUtil.e("获取的主键是---"+id);
					Intent intent = new Intent(mcontext, EditActivity.class);
					intent.putExtra("id", id);
					intent.putExtra("lineName", lineName1);
					intent.putExtra("distance", lineName.getMap_distance());
					intent.putExtra("isEditor","0");
					mcontext.startActivity(intent);
				}

			}
		});
		holder.setOnClickListener(R.id.passback_btn, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(hisFrg.getStatus() == 1){
					Toast.makeText(mcontext, "正在采集不可上传,请终止后再上传", Toast.LENGTH_SHORT).show();
				}else{
                     SharedPreferences preferences = mcontext.getSharedPreferences("user", Context.MODE_APPEND);
					 // A missing isLogin entry counts as "0", so a user with no saved flag is sent
					 // to LoginActivity with only the line title. A logged-in user gets
					 // UpLoadActivity with both title and id.
					 String status = preferences.getString("isLogin","0");
					if (status.equals("0")){//未登录
						Intent intent = new Intent(mcontext, LoginActivity.class);
						intent.putExtra("name",lineName.getMap_title());
						mcontext.startActivity(intent);
					}else{
						Intent intent = new Intent(mcontext, UpLoadActivity.class);
						intent.putExtra("name",lineName.getMap_title());
						intent.putExtra("id",lineName.getId());
						mcontext.startActivity(intent);
					}

				}
			}
		});

		holder.setOnClickListener(R.id.delete_btn, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(hisFrg.getStatus() == 1){
					Toast.makeText(mcontext, "正在采集不可上传,不可删除", Toast.LENGTH_SHORT).show();
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
					builder.setTitle("");
					builder.setMessage(mcontext.getResources().getString(R.string.isdelete));
					builder.setCancelable(false);
					// The negative button is labelled with the confirm text and does the deletion,
					// while the positive one is labelled cancel. setCancelable(false) makes these
					// buttons the only way to close the dialog.
					builder.setNegativeButton(mcontext.getResources().getString(R.string.sure),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
									for (int i=0;i<lineNames.size();i++){
										if (lineNames.get(i).getId().equals(lineName.getId())){
											lineNames.remove(i);
											notifyDataSetChanged();
										}
									}
									// The Long id goes through its decimal string into an Integer,
									// so an id above Integer.MAX_VALUE throws
									// NumberFormatException before the record is deleted.
									DbOpenHelper.getDbOpenHelper(mcontext).deleteBeanFromMain(Integer.valueOf(lineName.getId().toString()));

								}
							})
							.setPositiveButton(mcontext.getResources().getString(R.string.cancle),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog.cancel();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
		});
	}


	private class MyUploadListener extends UploadListener<String> {

		private ViewHolder holder;

		@Override
		public void onProgress(UploadInfo uploadInfo) {
			Log.e("MyUploadListener", "onProgress:" + uploadInfo.getTotalLength() + " " + uploadInfo.getUploadLength() + " " + uploadInfo.getProgress());

		}

		@Override
		public void onFinish(String s) {
			Log.e("MyUploadListener", "finish:" + s);
					// A reply without "100" in it counts as a failure: the dialog closes and this
					// adapter stops listening for the all-tasks-ended event.
					if (!s.contains("100")) {
						xh_pDialog.dismiss();
						ToastUtil.show(mcontext,"上传失败，请重新上传" );
						uploadManager.getThreadPool().getExecutor().removeOnAllTaskEndListener(LineListAdapter.this);
					} else {
						LogTools.i("MyUploadListener", imgSize + "," + listReal.size());
						// imgSize counts files queued across passes, while listReal.size() counts
						// all points. With three points that all have files, one pass leaves
						// imgSize at 3, so the first successful reply resets it to 0 and closes
						// the dialog.
						if(s.contains("100")&&imgSize!=listReal.size()) {
							uploadImage();
						}else{
							imgSize = 0;
							xh_pDialog.dismiss();
						}
				   }


		}
		@Override
		public void onError(UploadInfo uploadInfo, String errorMsg, Exception e) {
			// xh_pDialog is created only in initDialog, so that must run before any upload reports
			// back here or in onFinish.
			xh_pDialog.dismiss();
			ToastUtil.show(mcontext, "上传失败");
			Log.e("MyUploadListener", "onError:" + errorMsg);
		}

		@Override
		public String parseNetworkResponse(Response response) throws Exception {
			return response.body().string();
		}
	}

	/**
	 * 上传图片至服务器中
	 */
	public UploadManager uploadManager;
	List<PointBean> listPoint = new ArrayList<>();
	List<SupportBean> listSupport = new ArrayList<>();
	List<RealBean> listReal = new ArrayList<>();
	private int imgSize = 0;
	private boolean haveImage = false;

	/**
	 * Queues one multipart POST per listReal entry with a non-empty file name, sending its alt as
	 * x and lat as y along with the account fields and fileName. Entries without a file are
	 * skipped but still set haveImage.
	 */
	private void uploadImage() {
		MyUploadListener listener = new MyUploadListener();

		for (int j = 0; j < listReal.size(); j++) {
			haveImage = true;
			LogTools.i("yc-img", listReal.get(j).getImg_file_name() + "," + listReal.get(j).getAlt());
			if (!ValidatesUtil.isEmpty(listReal.get(j).getImg_file_name())) {
				uploadManager = UploadManager.getInstance();
				imgSize++;
				uploadManager.getThreadPool().getExecutor().addOnAllTaskEndListener(this);
				PostRequest postRequest = OkGo.post("http://www.trailhost.example/app/index.php/main/img")
						.params("x", listReal.get(j).getAlt())
						.params("y", listReal.get(j).getLat())
						.params("org_user_name", name)
						.params("org_user_pd", password)
						.params("data_file_name", fileName)
						.params("img", new File(listReal.get(j).getImg_file_name()));//传递文件
				uploadManager.addTask("", postRequest, listener);
			}
		}
	}

	/**
	 * Only fileName gets an initial value; name and password start as null and are sent that way
	 * unless assigned first.
	 */
	private String name,password,fileName = "226";
	ProgressDialog xh_pDialog;

	/**
	 * Shows a spinner that the back key cannot close; it is dismissed only in the listener's
	 * failure, error or final-success branches.
	 */
	private void initDialog() {
		xh_pDialog = new ProgressDialog(mcontext);
		xh_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 设置风格为圆形进度条
		xh_pDialog.setTitle("提示");
		xh_pDialog.setMessage("上传中");
		xh_pDialog.setIndeterminate(false);// 设置进度条是否为不明确
		xh_pDialog.setCancelable(false);// 设置进度条是否可以按退回键取消
		xh_pDialog.show();
	}

	@Override
	public void onAllTaskEnd() {
		Toast.makeText(mcontext, mcontext.getResources().getString(R.string.all_upload), Toast.LENGTH_SHORT).show();

	}
}
