/*
 * List adapter whose row count is the size of the given ListInfo list. Each row is inflated from
 * me_main_item once, and its two text views and image view are cached in a ViewHolder stored as
 * the view's tag.
 */
package com.qc.wintrax.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qc.wintrax.R;

import java.util.List;

public class ListViewAdapter extends BaseAdapter {
	LayoutInflater inflater;
	List<ListInfo> info;
	Context context;


	public ListViewAdapter(Context context,List<ListInfo> info) {
		this.inflater = LayoutInflater.from(context);
		// The list is kept by reference, so getCount sees later additions or removals made through
		// it.
		this.info=info;
	}

	@Override
	public int getCount() {
		return info.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){

		// Only new rows are inflated; a recycled convertView already carries its holder in the tag
		// and is returned as it is.
		if(convertView==null){
			ViewHolder holder = new ViewHolder();
			convertView=inflater.inflate(R.layout.me_main_item,null);
			holder.fabuzhe_id=(TextView)convertView.findViewById(R.id.fabuzhe_id_text);
			holder.fabu_time=(TextView)convertView.findViewById(R.id.fabu_time_text);
			holder.iv_show=(ImageView)convertView.findViewById(R.id.iv_show);
			convertView.setTag(holder);
		}else{
			ViewHolder holder = (ViewHolder)convertView.getTag();
		}
		
		return convertView;
	}
	class ViewHolder{
		TextView fabuzhe_id;
		TextView fabu_time;
		ImageView iv_show;

	}
}
