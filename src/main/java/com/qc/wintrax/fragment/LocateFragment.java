/*
 * Lists the contests stored as a JSON array in wintrax/download.txt under external public storage,
 * in reverse file order, and opens ShowPathActivity for a tapped row. initValue parses the file
 * into mMainQueryEntity and gives it to a LocateAdapter. Each edit of the search box re-parses the
 * file through searchList, keeps the entries whose contest_name contains the typed text, and makes
 * that filtered list both the adapter's data and mMainQueryEntity. onItemClick indexes
 * mMainQueryEntity by row position, so that shared list has to match what the adapter shows.
 * setValues swaps in a CollectInfoAdapter over one fixed sample entry.
 */
package com.qc.wintrax.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qc.wintrax.R;
import com.qc.wintrax.activity.ShowPathActivity;
import com.qc.wintrax.adapter.CollectInfoAdapter;
import com.qc.wintrax.adapter.LocateAdapter;
import com.qc.wintrax.model.EventInfo;
import com.qc.wintrax.model.MainQueryEntity;
import com.qc.wintrax.utils.FileUtil;
import com.qc.wintrax.utils.LogTools;
import com.qc.wintrax.utils.LogUtil;
import com.qc.wintrax.widget.SearchEditView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocateFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @Bind(R.id.contact_listview)
    ListView contactListview;
    @Bind(R.id.edit_search)
    SearchEditView editSearch;
    private CollectInfoAdapter collectInfoAdapter;
    private List<EventInfo> infoList;
    private List<EventInfo> newinfoList;
    private Map<String, EventInfo> map;
    private ArrayList<String> strlist;
    private LocateAdapter mLocateAdapter;
    /**
     * Rows behind the visible list, in display order. onItemClick reads it by position, so each
     * change to the LocateAdapter's data also reassigns this field.
     */
    private ArrayList<MainQueryEntity> mMainQueryEntity = new ArrayList<MainQueryEntity>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab02, container, false);
        ButterKnife.bind(this, view);
        // textChange runs before initValue creates mLocateAdapter. This works because the watcher
        // touches the adapter only once the text changes.
        textChange();
        initValue();
        contactListview.setOnItemClickListener(this);
        return view;
    }

    private void initValue() {
        // Same folder and file as searchList; mkdirs creates the folder on first use and does
        // nothing when it already exists.
        File appDir = Environment.getExternalStoragePublicDirectory("wintrax");
        appDir.mkdirs();
        String downloadListPath = appDir.getAbsolutePath() + "/download.txt";
        String result = FileUtil.readFromFile(new File(downloadListPath));
        mMainQueryEntity=new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(result);
            // Walks the array from the last element to the first, so the file's final entry
            // becomes row 0. For example, [A,B,C] lists C, B, A.
            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                // getString throws JSONException when a key is missing. That ends the loop; the
                // adapter below still shows the entries read before it.
                JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                MainQueryEntity mainQueryEntity = new MainQueryEntity();
                mainQueryEntity.id = jsonObject.getString("id");
                mainQueryEntity.contest_name = jsonObject.getString("contest_name");
                mainQueryEntity.contest_date_str = jsonObject.getString("contest_date_str");
                mainQueryEntity.contest_org_name = jsonObject.getString("contest_org_name");
                mainQueryEntity.contest_all_img_path = jsonObject.getString("contest_all_img_path");
                mainQueryEntity.contest_all_introduce = jsonObject.getString("contest_all_introduce");
                mainQueryEntity.contest_thum_img_path = jsonObject.getString("contest_thum_img_path");
                // data_file_name is optional. Without it the entry reuses contest_name, so
                // {"contest_name":"X"} gives data_file_name "X".
                if (jsonObject.has("data_file_name"))
                    mainQueryEntity.data_file_name = jsonObject.getString("data_file_name");
                else {
                    mainQueryEntity.data_file_name = jsonObject.getString("contest_name");
                }
                mMainQueryEntity.add(mainQueryEntity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set also for a missing, empty or broken file: the search box's watcher filters through it.
        mLocateAdapter = new LocateAdapter(mMainQueryEntity, getActivity());
        contactListview.setAdapter(mLocateAdapter);
    }

    /**
     * Reorders mMainQueryEntity in place, latest contest_date_str first. Each entry is inserted
     * before the first kept entry whose date string is not greater. Dates compare as strings, so
     * the order is chronological only when all of them share one zero-padded format. Example:
     * 2016-08-01, 2016-09-01, 2016-07-01 gives [08], then [09,08], then [09,08,07]. Equal dates
     * put the later-read entry first.
     */
    private void sortEntry() {
        ArrayList<MainQueryEntity> tempList = new ArrayList<>();
        tempList.addAll(mMainQueryEntity);
        mMainQueryEntity.clear();
        for (int k = 0; k < tempList.size(); k++) {
            if (mMainQueryEntity.size() == 0) {
                mMainQueryEntity.add(tempList.get(k));
            } else if (mMainQueryEntity.size() > 0) {
                boolean insert = false;
                for (int t = 0; t < mMainQueryEntity.size(); t++) {

                    Log.e("zbb1212", mMainQueryEntity.get(t).contest_date_str);
                    if (tempList.get(k).contest_date_str.compareTo(mMainQueryEntity.get(t).contest_date_str) >= 0) {
                        mMainQueryEntity.add(t, tempList.get(k));
                        insert = true;
                        break;
                    }
                }
                // No kept entry had an earlier or equal date, so this one is the oldest so far and
                // is appended.
                if (!insert) {
                    mMainQueryEntity.add(mMainQueryEntity.size(), tempList.get(k));
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 添加赛事数据
     */
    public void setValues() {
        // Replaces the list with one fixed sample entry. map keys entries by title, so a repeated
        // title keeps only the last entry, while strlist keeps every title in order.
        if (newinfoList != null && newinfoList.size() > 0) {
            newinfoList.clear();
        }
        infoList = new ArrayList<EventInfo>();

        EventInfo info = new EventInfo(R.mipmap.ceshi, "201 6桃花谷比赛测试", "发布者: 示例团队", "比赛时间: 2016-08-31", "thgbscs");
        infoList.add(info);
        map = new HashMap<String, EventInfo>();
        strlist = new ArrayList<String>();
        for (int j = 0; j < infoList.size(); j++) {
            EventInfo eventInfo = infoList.get(j);
            String name = eventInfo.getTitle();
            strlist.add(name);
            map.put(name, eventInfo);
        }
        LogUtil.e("huuoefpd f---" + strlist.size());
        collectInfoAdapter = new CollectInfoAdapter(getActivity(), infoList, R.layout.collect_item);
        // After this adapter swap, onItemClick still indexes mMainQueryEntity, not infoList.
        contactListview.setAdapter(collectInfoAdapter);
    }

    public void textChange() {
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-reads the whole file, so filtering always starts from the full list
                // and deleting text brings entries back.
                ArrayList<MainQueryEntity> entity = searchList();
                ArrayList<MainQueryEntity> mSearchMainQueryEntity = new ArrayList<>();
                List<Integer> list = new ArrayList<Integer>();
                LogTools.i("yc-mSearchMainQueryEntity.zie",list.size()+"size size");
                for (int i = 0; i < entity.size(); i++) {
                    LogTools.i("yc-search",editSearch.getText().toString()+","+entity.get(i).contest_name);
                    // Case-sensitive substring match, and an empty box matches every entry. For
                    // example, names "Spring Cup" and "Night Run" with the query "Run" keep only
                    // index 1.
                    if (entity.get(i).contest_name.contains(editSearch.getText().toString())) {
                        LogTools.i("yc-list",i+".................");
                        list.add(i);
                    }
                }
                LogTools.i("yc-search",list.size()+"------------sadasdasdasdas");
                // Copies matches in listed order, so filtered rows keep the reverse file order.
                for(int i=0;i<list.size();i++){
                    mSearchMainQueryEntity.add(entity.get(list.get(i)));
                }
                // 点击条目时按当前显示的列表取值
                mMainQueryEntity = mSearchMainQueryEntity;
                mLocateAdapter.setData(mSearchMainQueryEntity);
            }
        });
    }

    /**
     * Parses the same file as initValue, in the same order, last first. On a JSON error it returns
     * the entries parsed before the failure, which may be none.
     */
    private ArrayList<MainQueryEntity> searchList() {
        File appDir = Environment.getExternalStoragePublicDirectory("wintrax");
        appDir.mkdirs();
        String downloadListPath = appDir.getAbsolutePath() + "/download.txt";
        String result = FileUtil.readFromFile(new File(downloadListPath));
        ArrayList<MainQueryEntity> mSearchMainQueryEntity = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                MainQueryEntity mainQueryEntity = new MainQueryEntity();
                mainQueryEntity.id = jsonObject.getString("id");
                mainQueryEntity.contest_name = jsonObject.getString("contest_name");
                mainQueryEntity.contest_date_str = jsonObject.getString("contest_date_str");
                mainQueryEntity.contest_org_name = jsonObject.getString("contest_org_name");
                mainQueryEntity.contest_all_img_path = jsonObject.getString("contest_all_img_path");
                mainQueryEntity.contest_all_introduce = jsonObject.getString("contest_all_introduce");
                mainQueryEntity.contest_thum_img_path = jsonObject.getString("contest_thum_img_path");
                if (jsonObject.has("data_file_name"))
                    mainQueryEntity.data_file_name = jsonObject.getString("data_file_name");
                else {
                    mainQueryEntity.data_file_name = jsonObject.getString("contest_name");
                }
                mSearchMainQueryEntity.add(mainQueryEntity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mSearchMainQueryEntity;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ShowPathActivity.class);
        // position is a row of the list on screen. It matches mMainQueryEntity because the search
        // watcher reassigns that field whenever it changes the adapter data.
        intent.putExtra("entity", mMainQueryEntity.get(position));
        startActivity(intent);
    }

    public void init() {
        // Repeats the setup from onCreateView. Each textChange call adds one more watcher to the
        // search box.
        textChange();
        initValue();
    }
}
