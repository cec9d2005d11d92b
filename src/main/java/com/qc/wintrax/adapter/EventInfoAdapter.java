/*
 * Binds EventInfo rows for an event list and exposes a letter-based SectionIndexer over the same
 * list that updateList and updateListView replace. getSections returns null, so only the two
 * position lookups carry section data.
 */
package com.qc.wintrax.adapter;

import android.content.Context;
import android.widget.SectionIndexer;

import com.qc.wintrax.R;
import com.qc.wintrax.model.EventInfo;

import java.util.List;

public class EventInfoAdapter extends CommonAdapter<EventInfo> implements SectionIndexer {
	private List<EventInfo> eventInfoList;
	private Context mContext;

	public EventInfoAdapter(Context context, List<EventInfo> datas, int layoutId) {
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
		holder.setText(R.id.event_title, eventInfo.getTitle());
		// Every occurrence of the prefix is removed before the publisher is shown; a null
		// publisher would throw here.
		String newStr =eventInfo.getPublisher().replace("发布者","");

		holder.setText(R.id.publisher_txt, newStr);
		holder.setText(R.id.time_txt, eventInfo.getTime());

		holder.setImageResource(R.id.img_backview, eventInfo.getImgId());
	}


	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * 根据item的首字母来获取该item的位置
	 * @param sectionIndex
	 * @return
	 */
	@Override
	public int getPositionForSection(int sectionIndex) {
		for (int i = 0; i < eventInfoList.size(); i++) {
			String sortStr = eventInfoList.get(i).getSortLetters();
			// Section indexes are compared as character codes: sectionIndex 65 matches the first
			// item whose sort letters start with 'a' or 'A'. An empty sort string throws.
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == sectionIndex) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 得到item位置所处section的首字母
	 * @param position
	 * @return
	 */
	@Override
	public int getSectionForPosition(int position) {
		// No upper-casing is done here, so an item sorted under "b" reports section 98, not 66.
		return eventInfoList.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 根据过滤后的筛选结果，更新列表
	 */
	public void updateListView(List<EventInfo> list){
		this.eventInfoList = list;
		notifyDataSetChanged();
	}
}
