/*
 * Shows saved MainQueryEntity items in collect rows, reusing each row's ViewHolder through the
 * view tag, and lets the user delete one after a confirmation. Deleting removes the entry at the
 * row's position from the in-memory list and rewrites download.txt in the public wintrax directory
 * without that entry's id. It then refreshes through setData. Images with an http path load
 * through Glide; any other path shows a local drawable.
 */
package com.qc.wintrax.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qc.wintrax.R;
import com.qc.wintrax.model.MainQueryEntity;
import com.qc.wintrax.utils.FileUtil;
import com.qc.wintrax.utils.LogTools;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocateAdapter extends BaseAdapter {

	private ArrayList<MainQueryEntity> mMainQueryEntity;
	private Context mContext;

	public void setData(ArrayList<MainQueryEntity> mainQueryEntity) {
		this.mMainQueryEntity = mainQueryEntity;
		notifyDataSetChanged();
	}

	public LocateAdapter(ArrayList<MainQueryEntity> mainQueryEntity, Context context) {
		super();
		this.mMainQueryEntity = mainQueryEntity;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mMainQueryEntity.size();
	}

	@Override
	public Object getItem(int position) {
		return mMainQueryEntity.get(position);
	}



	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift after a deletion.
		return position;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if(view == null){

			view = LayoutInflater.from(mContext).inflate(R.layout.collect_item, viewGroup,false);
			holder = getHolder(view);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}

		holder.tvTitle.setText(mMainQueryEntity.get(i).contest_name);
		// The string concatenation turns a null org name into the text "null" after the author
		// label.
		holder.tvPublisher.setText(mContext.getResources().getString(R.string.author)+""+mMainQueryEntity.get(i).contest_org_name);
		holder.tvTime.setText(mContext.getResources().getString(R.string.event_publish_time)+""+mMainQueryEntity.get(i).contest_date_str);
		// Only a path containing "http" anywhere is fetched remotely; a null path throws here.
		if (mMainQueryEntity.get(i).contest_all_img_path.contains("http")){
			Glide.with(mContext).load(mMainQueryEntity.get(i).contest_all_img_path).into(holder.ivBackview);
		}else{
			holder.ivBackview.setImageResource(R.drawable.ceshi);
		}
		holder.ivDelete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The negative button carries the confirm text and performs the removal. The
				// positive one, labelled cancel, has no listener and just closes the dialog.
				new AlertDialog.Builder(mContext)
						.setTitle(mContext.getResources().getString(R.string.stop_collection))
						.setNegativeButton(
								mContext.getResources().getString(R.string.sure),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int position) {
										// i is the position captured when this row was bound, and
										// the refresh rebinds rows so each delete icon gets its
										// current index. remove returns the dropped entry, whose
										// id is passed on.
										writeString(mMainQueryEntity.remove(i).id);
										setData(mMainQueryEntity);
									}
								}).setPositiveButton(mContext.getResources().getString(R.string.cancle), null).show();
			}

		});
		return view;
	}

	private ViewHolder getHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.tvTitle = (TextView) convertView.findViewById(R.id.title_txt);
		holder.tvPublisher = (TextView) convertView.findViewById(R.id.publish_name);
		holder.tvTime = (TextView) convertView.findViewById(R.id.time_text);
		holder.ivBackview = (ImageView) convertView.findViewById(R.id.imageView);
		holder.ivDelete = (ImageView) convertView.findViewById(R.id.delete_img);
		return holder;
	}

	private static class ViewHolder {
		public ImageView ivBackview, ivDelete;
		public TextView tvTitle, tvPublisher, tvTime;
	}
	/**
	 * 将列表写入文件: download.txt without the entry of that id, the others kept in their order
	 */
	private void writeString(String id) {
		File appDir = Environment.getExternalStoragePublicDirectory("wintrax");
		appDir.mkdirs();
		String downloadListPath = appDir.getAbsolutePath() + "/download.txt";

		JSONArray array = new JSONArray();
		try {
			JSONArray old = new JSONArray(FileUtil.readFromFile(new File(downloadListPath)));
			for (int i = 0; i < old.length(); i++) {
				// Every entry must have an "id" string. One without it throws JSONException and
				// ends the loop, so only the entries before it are kept.
				if (!old.getJSONObject(i).getString("id").equals(id)) {
					array.put(old.get(i));
				}
			}
		} catch (JSONException e) {
			// On any JSON failure, including a file that is not a JSON array, whatever was
			// collected so far is still written back below, possibly an empty array "[]".
			e.printStackTrace();
		}
		FileUtil.writeToFile(new File(downloadListPath), array.toString(), false);
		LogTools.i("yc-readfile", FileUtil.readFromFile(new File(downloadListPath)));
	}
}
