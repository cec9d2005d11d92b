/*
 * Binds MainQueryEntity items to event rows with the view-holder pattern, showing title,
 * organiser, a prefixed publish time and a cover image. Images whose path contains "http" go
 * through ImageLoadManager and all others show a local drawable; the rows have no click handlers
 * of their own.
 */
package com.qc.wintrax.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qc.wintrax.R;
import com.qc.wintrax.manager.ImageLoadManager;
import com.qc.wintrax.model.MainQueryEntity;

import java.util.ArrayList;

public class MainEventAdaper extends BaseAdapter {

	private ArrayList<MainQueryEntity> mMainQueryEntity;
	private Context mContext;

	/**
	 * The list reference is stored, not copied, so later changes to the caller's list show up on
	 * the next redraw.
	 */
	public void setData(ArrayList<MainQueryEntity> mainQueryEntity) {
		this.mMainQueryEntity = mainQueryEntity;
		notifyDataSetChanged();
	}

	public MainEventAdaper(ArrayList<MainQueryEntity> mainQueryEntity, Context context) {
		super();
		this.mMainQueryEntity = mainQueryEntity;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// A null list passed to the constructor or setData makes this throw.
		return mMainQueryEntity.size();
	}

	@Override
	public Object getItem(int position) {
		return mMainQueryEntity.get(position);
	}



	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if(view == null){

			view = LayoutInflater.from(mContext).inflate(R.layout.event_item, viewGroup,false);
			holder = getHolder(view);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}

		holder.tvTitle.setText(mMainQueryEntity.get(i).contest_name);
		// Prefixing "" turns a null org name into the text "null" on screen.
		holder.tvPublisher.setText(""+mMainQueryEntity.get(i).contest_org_name);
		holder.tvTime.setText(mContext.getResources().getString(R.string.event_publish_time)+""+mMainQueryEntity.get(i).contest_date_str);
		// A null image path throws here; an https path also matches because only "http" is
		// searched for.
		if (mMainQueryEntity.get(i).contest_all_img_path.contains("http")){
			ImageLoadManager.loadImage(mContext,mMainQueryEntity.get(i).contest_all_img_path,holder.ivBackview);
		}else{
			holder.ivBackview.setImageResource(R.drawable.ceshi);
		}
		return view;
	}

	private ViewHolder getHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.tvTitle = (TextView) convertView.findViewById(R.id.event_title);
		holder.tvPublisher = (TextView) convertView.findViewById(R.id.publisher_txt);
		holder.tvTime = (TextView) convertView.findViewById(R.id.time_txt);
		holder.ivBackview = (ImageView) convertView.findViewById(R.id.img_backview);
		return holder;
	}

	private static class ViewHolder {
		public ImageView ivBackview;
		public TextView tvTitle, tvPublisher, tvTime;
	}
}
