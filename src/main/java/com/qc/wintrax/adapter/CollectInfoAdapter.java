/*
 * Binds each EventInfo to a collect row, showing its title, publisher, time and image, and wires
 * two taps per row. Tapping the title opens the ShowMap screen. Tapping the delete icon goes
 * through setHintView, whose confirm button removes that item from the adapter's list and redraws.
 */
package com.qc.wintrax.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.qc.wintrax.R;
import com.qc.wintrax.WTApplication;
import com.qc.wintrax.me.ShowMap;
import com.qc.wintrax.model.EventInfo;

import java.util.List;

public class CollectInfoAdapter extends CommonAdapter<EventInfo> {
	/**
	 * Holds the list that deletions act on; it starts as the list passed to the constructor and is
	 * swapped by updateList.
	 */
	private List<EventInfo> eventInfoList;
	private Context mContext;

	public CollectInfoAdapter(Context context, List<EventInfo> datas, int layoutId) {
		super(context, datas, layoutId);
		this.eventInfoList = datas;
		this.mContext = context;
	}

	public void updateList(List<EventInfo> eventInfoList){
		this.eventInfoList = eventInfoList;
		notifyDataSetChanged();

	}
	@Override
	public void convert(ViewHolder holder, final EventInfo eventInfo) {
		holder.setText(R.id.title_txt, eventInfo.getTitle());
		holder.setText(R.id.publish_name, eventInfo.getPublisher());
		holder.setText(R.id.time_text, eventInfo.getTime());

		holder.setImageResource(R.id.imageView, eventInfo.getImgId());
		holder.setOnClickListener(R.id.delete_img, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the item is removed only once the dialog is confirmed
				setHintView(eventInfo);
			}
		});
		holder.setOnClickListener(R.id.title_txt, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The intent carries no extras, so every row opens the same ShowMap screen
				// whatever its event.
				Intent intent = new Intent(WTApplication.getContext(), ShowMap.class);
				mContext.startActivity(intent);
			}
		});
	}

	public void setHintView(final EventInfo eventInfo){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(mContext.getResources().getString(R.string.dialog_hint));
		builder.setMessage(mContext.getResources().getString(R.string.hint_content));
		builder.setPositiveButton(mContext.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// List.remove(Object) drops the first element equal to eventInfo; it changes
				// nothing if the item is already gone, for example after updateList swapped in a
				// list without it.
				eventInfoList.remove(eventInfo);
				notifyDataSetChanged();
			}
		});
		builder.setNegativeButton(mContext.getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
