/*
 * Shows a list of contests. It first fills the list from a JSON copy kept in shared preferences,
 * then asks the server for the current list, and on reply sorts it by date, caches it again and
 * shows it. The single list mMainQueryEntity is shared by the cache load, the query and search
 * replies, the keyboard search filter and item clicks, so row positions map straight into it.
 * Views are bound in onCreateView and unbound in onDestroyView, and replies are routed by their
 * request code, "query" or "search". setValues swaps in a fixed set of sample rows with their own
 * click handler.
 */
package com.qc.wintrax.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.qc.wintrax.R;
import com.qc.wintrax.activity.EventInfoActivity;
import com.qc.wintrax.activity.SeachActivity;
import com.qc.wintrax.adapter.EventInfoAdapter;
import com.qc.wintrax.adapter.MainEventAdaper;
import com.qc.wintrax.manager.IRequestListener;
import com.qc.wintrax.manager.RequestManager;
import com.qc.wintrax.me.ListInfo;
import com.qc.wintrax.model.EventInfo;
import com.qc.wintrax.model.MainQueryEntity;
import com.qc.wintrax.utils.IntentUtil;
import com.qc.wintrax.utils.LogUtil;
import com.qc.wintrax.utils.SharedPreferencesUtil;
import com.qc.wintrax.utils.ToastUtil;
import com.qc.wintrax.widget.SearchEditView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventFragment extends BaseFragment implements IRequestListener, AdapterView.OnItemClickListener {
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.edit_search)
    SearchEditView editSearch;
    /**
     * Sample rows built by setValues; its click handler indexes this list.
     */
    private List<EventInfo> infoList;
    private EventInfoAdapter eventInfoAdapter;
    private MainEventAdaper mMainEventAdaper;
    /**
     * Contest entries shown through MainEventAdaper. The list is created with the fragment, so it
     * outlives a destroyed view and keeps the last reply.
     */
    private ArrayList<MainQueryEntity> mMainQueryEntity = new ArrayList<MainQueryEntity>();

    private List<EventInfo> newinfoList;

    private List<ListInfo> info;

    /**
     * Maps a title to its sample event; titles repeat in setValues, so later puts overwrite
     * earlier ones.
     */
    private Map<String, EventInfo> map;

    /**
     * Titles of the sample rows in list order, duplicates kept.
     */
    private ArrayList<String> strlist;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab01, container, false);
        // Must run before any use of listView or editSearch, which are null until bound.
        ButterKnife.bind(this, view);
        // Only an empty list loads the cache. When the fragment instance survives a view rebuild,
        // the list still holds the last reply and no adapter is set here, so the new ListView
        // stays empty until the reply to sendRequest arrives.
        if (mMainQueryEntity != null && mMainQueryEntity.size() == 0) {
            String data = (String) SharedPreferencesUtil.getParam(getContext(), "query_data", "");
            Log.d("SharedPreferencesUtil", data);
            // A missing key makes getString throw and ends the loop: entries parsed so far stay in
            // the list, no adapter is set, and the exception is only logged.
            try {
                JSONArray jsonArray = new JSONArray(data);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
                    MainQueryEntity mMainQueryEntity1 = new MainQueryEntity();
                    mMainQueryEntity1.id = jsonObject2.getString("id");
                    mMainQueryEntity1.contest_name = jsonObject2.getString("contest_name");
                    mMainQueryEntity1.contest_date_str = jsonObject2.getString("contest_date_str");
                    mMainQueryEntity1.contest_org_name = jsonObject2.getString("contest_org_name");
                    mMainQueryEntity1.contest_all_img_path = jsonObject2.getString("contest_all_img_path");
                    mMainQueryEntity1.contest_all_introduce = jsonObject2.getString("contest_all_introduce");
                    mMainQueryEntity1.contest_thum_img_path = jsonObject2.getString("contest_thum_img_path");
                    mMainQueryEntity1.data_file_name = jsonObject2.getString("data_file_name");
                    mMainQueryEntity.add(mMainQueryEntity1);
                }
                MainEventAdaper startEventAdaper = new MainEventAdaper(mMainQueryEntity, getActivity());
                Log.d("SharedPreferencesUtil", mMainQueryEntity.size() + "");
                if (startEventAdaper != null) {
                    listView.setAdapter(startEventAdaper);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("SharedPreferencesUtil", e.toString());
            }
        }

        // Always refreshes from the server, even after a cache load; the reply replaces the cached
        // rows.
        sendRequest();

        // The fragment's own onItemClick maps taps onto mMainQueryEntity; setValues replaces this
        // listener.
        listView.setOnItemClickListener(this);
        textChange();


        return view;
    }


    /**
     * Sends a GET with no parameters under request code "query", so onRequestSuccess sorts, caches
     * and shows the reply.
     */
    private void sendRequest() {
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        Log.i("yc-sendRequest", "sendRequest");
        RequestManager.getInstance().deliverGetRequest("query", "http://www.backend.example/app/index.php/main/query_list", mHashMap, this, null);
    }

    private void sendSearchRequest(String name) {
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        Log.i("yc-sendSearchRequest", "sendSearchRequest");
        // Uri.encode escapes the name so that spaces or non-ASCII characters stay one query value;
        // the "search" code makes the reply replace the list in place.
        RequestManager.getInstance().deliverGetRequest("search", "http://www.backend.example/app/index.php/main/query_list?contest_name=" + Uri.encode(name), mHashMap, this, null);
    }

    /**
     * Replaces the list with nine sample rows, three titles each added three times; for example,
     * positions 0, 3 and 6 all hold the first title.
     */
    public void setValues() {
        if (newinfoList != null
                && newinfoList.size() > 0) {
            newinfoList.clear();// 清空list
        }
        infoList = new ArrayList<EventInfo>();
        for (int i = 0; i < 3; i++) {
            EventInfo a = new EventInfo(R.mipmap.ceshi, "2016青浦练塘古镇跑", "发布者:demo_user", "发布者ID:demo_id","qpltgzp");
            EventInfo b = new EventInfo(R.mipmap.ceshi, "2018南北湖马拉松", "发布者:demo_user", "发布者ID:demo_id", "nbhmls");
            EventInfo c = new EventInfo(R.mipmap.ceshi, "2016桃花谷比赛", "发布者:demo_user", "发布者ID:demo_id", "thgbs");
            infoList.add(a);
            infoList.add(b);
            infoList.add(c);
        }
        // With repeated titles the map ends up with three entries, while strlist keeps all nine.
        map = new HashMap<>();
        strlist = new ArrayList<>();
        for (int j = 0; j < infoList.size(); j++) {
            EventInfo event = infoList.get(j);
            String name = event.getTitle();
            strlist.add(name);
            map.put(name, event);
        }
        LogUtil.e("huuoefpd f---" + strlist.size());
        eventInfoAdapter = new EventInfoAdapter(getActivity(), infoList,R.layout.event_item);
        listView.setAdapter(eventInfoAdapter);
        /**
         * 点击跳转内容
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Class<EventInfoActivity> clazz = EventInfoActivity.class;
                String title = infoList.get(position).getTitle();
                Intent intent = new Intent().putExtra("titles", title);
                // Passes only the title under "titles", while onItemClick passes the whole entry
                // under "entity".
                IntentUtil.startActivity(clazz, intent);
            }
        });
    }

    /**
     * Filters the entries already loaded, on the keyboard's search action; it sends no search
     * request. Calling it again replaces the earlier listener.
     */
    public void textChange() {
		editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 搜索
					if (null != editSearch.getText()
							&& !editSearch.getText().toString().equals("")
							&& mMainQueryEntity != null
							&& mMainQueryEntity.size() > 0) {
						ArrayList<MainQueryEntity> seachList = new ArrayList<MainQueryEntity>();
						for (int i = 0; i < mMainQueryEntity.size(); i++) {
							// Case-sensitive substring match: typing "run" matches "Spring run"
							// but not "Run".
							if (mMainQueryEntity.get(i).contest_name
									.contains(editSearch.getText().toString())) {
								seachList.add(mMainQueryEntity.get(i));
							}
						}
						if (seachList.size() > 0) {

							Intent seachIntent = new Intent(getActivity(),
									SeachActivity.class);
							// The matches go as one extra under "list"; the field is cleared only
							// when something was found.
							seachIntent.putExtra("list", seachList);
							startActivity(seachIntent);
							editSearch.setText("");
						} else {
							
							ToastUtil.show(getActivity(), getActivity().getResources().getString(R.string.no_search));
						}
					}

					// Returns true for every search action, even with empty text or no loaded
					// entries, so the keyboard's default action does not run; other actions return
					// false.
					return true;
				}

				return false;
			}
		});

    }

    /**
     * Rebuilds the sample rows and reattaches the search listener; textChange was already set in
     * onCreateView, so that call only replaces it.
     */
    public void resetColor() {
        setValues();
        textChange();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null, which the reply handler checks through listView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRequestSuccess(String requestCode, String result) {
        Log.i("yc-result", requestCode + "," + result);

        // A reply that comes after onDestroyView has unbound the views has no list to fill.
        if (listView == null) {
            return;
        }
        if (requestCode.equals("query")) {
            Log.i("yc-result", "11111");
            try {
                List<String> l = new ArrayList<String>();
                ArrayList<MainQueryEntity> tempList = new ArrayList<MainQueryEntity>();
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
                    MainQueryEntity mMainQueryEntity1 = new MainQueryEntity();
                    mMainQueryEntity1.id = jsonObject2.getString("id");
                    mMainQueryEntity1.contest_name = jsonObject2.getString("contest_name");
                    mMainQueryEntity1.contest_date_str = jsonObject2.getString("contest_date_str");
                    mMainQueryEntity1.contest_org_name = jsonObject2.getString("contest_org_name");
                    mMainQueryEntity1.contest_all_img_path = jsonObject2.getString("contest_all_img_path");
                    mMainQueryEntity1.contest_all_introduce = jsonObject2.getString("contest_all_introduce");
                    mMainQueryEntity1.contest_thum_img_path = jsonObject2.getString("contest_thum_img_path");
                    mMainQueryEntity1.data_file_name = jsonObject2.getString("data_file_name");
                    l.add(mMainQueryEntity1.contest_date_str);
                    tempList.add(mMainQueryEntity1);
                }
                // Cleared once the whole reply has parsed, so a bad reply leaves the rows shown
                // as they are, and the sorted insertion below starts from an empty list.
                mMainQueryEntity.clear();

                // Insert each entry so the list stays sorted by date, newest first
                for (int k = 0; k < tempList.size(); k++) {
                    // The first entry starts the list. Each later entry goes before the first
                    // existing entry whose date string it equals or exceeds, or at the end if
                    // there is none.
                    if (mMainQueryEntity.size() == 0) {
                        mMainQueryEntity.add(tempList.get(k));
                    } else if (mMainQueryEntity.size() > 0) {
                        boolean insert = false;
                        for (int t = 0; t < mMainQueryEntity.size(); t++) {
                            Log.e("zbb1212", mMainQueryEntity.get(t).contest_date_str);
                            // Dates compare as strings. With replies dated "2016-05", "2018-03"
                            // and "2017-01" in that order, the list becomes [2016-05], then
                            // [2018-03, 2016-05]; then 2017-01 stops at index 1, giving [2018-03,
                            // 2017-01, 2016-05]. An equal date goes before the existing one.
                            if (tempList.get(k).contest_date_str.compareTo(mMainQueryEntity.get(t).contest_date_str) >= 0) {
                                Log.e("zbb1210", mMainQueryEntity.size() + "");
                                mMainQueryEntity.add(t, tempList.get(k));
                                insert = true;
                                break;
                            }
                        }
                        // No existing date was smaller or equal, so this entry is the oldest and
                        // is appended.
                        if (insert == false) {
                            Log.e("zbb1211", mMainQueryEntity.size() + "");
                            mMainQueryEntity.add(mMainQueryEntity.size(), tempList.get(k));
                        }
                    }
                }
                // Stores the sorted list under the "query_data" key, with the field names that
                // onCreateView reads back on the next view creation.
                String data = listToJSONArray(mMainQueryEntity);
                SharedPreferencesUtil.setParam(getContext(), "query_data", data);
                // Builds a new adapter for each reply; the search branch later updates this
                // adapter through setData.
                mMainEventAdaper = new MainEventAdaper(mMainQueryEntity, getActivity());
                if (mMainEventAdaper != null) {
                    listView.setAdapter(mMainEventAdaper);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode.equals("search")) {
            // Cleared before parsing, so a reply with a missing key leaves only the entries parsed
            // before the exception.
            mMainQueryEntity.clear();
            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
                    MainQueryEntity mMainQueryEntity1 = new MainQueryEntity();
                    mMainQueryEntity1.id = jsonObject2.getString("id");
                    mMainQueryEntity1.contest_name = jsonObject2.getString("contest_name");
                    mMainQueryEntity1.contest_date_str = jsonObject2.getString("contest_date_str");
                    mMainQueryEntity1.contest_org_name = jsonObject2.getString("contest_org_name");
                    mMainQueryEntity1.contest_all_img_path = jsonObject2.getString("contest_all_img_path");
                    mMainQueryEntity1.contest_all_introduce = jsonObject2.getString("contest_all_introduce");
                    mMainQueryEntity1.contest_thum_img_path = jsonObject2.getString("contest_thum_img_path");
                    mMainQueryEntity1.data_file_name = jsonObject2.getString("data_file_name");
                    mMainQueryEntity.add(mMainQueryEntity1);
                }
                if (mMainQueryEntity != null) {
                    // Hands the adapter the same list object it was built on.
                    mMainEventAdaper.setData(mMainQueryEntity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestError(String requestCode, VolleyError volleyError) {
        // Errors are only logged; the list keeps whatever it showed.
        Log.i("yc-onRequestError", volleyError.toString());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), EventInfoActivity.class);
        // The position indexes mMainQueryEntity directly, which matches the rows while a
        // MainEventAdaper built on that list is attached.
        intent.putExtra("entity", mMainQueryEntity.get(position));
        startActivity(intent);
    }

    /**
     * Refreshes the list from the server without rebuilding the view.
     */
    public void init() {
        sendRequest();
    }


    /**
     * Turns the entries into JSON array text with the eight fields that onCreateView parses. It
     * returns an empty string for a null list or when any put fails, and that string is what gets
     * cached.
     */
    private String listToJSONArray(ArrayList<MainQueryEntity> list) {
        String jsonString = "";
        if (list != null) {
            try {
                JSONArray jsonArray = new JSONArray();
                int count = list.size();
                for (int i = 0; i < count; i++) {
                    JSONObject tmpObj = new JSONObject();
                    tmpObj.put("id", list.get(i).id);
                    tmpObj.put("contest_name", list.get(i).contest_name);
                    tmpObj.put("contest_date_str", list.get(i).contest_date_str);
                    tmpObj.put("contest_org_name", list.get(i).contest_org_name);
                    tmpObj.put("contest_all_img_path", list.get(i).contest_all_img_path);
                    tmpObj.put("contest_all_introduce", list.get(i).contest_all_introduce);
                    tmpObj.put("contest_thum_img_path", list.get(i).contest_thum_img_path);
                    tmpObj.put("data_file_name", list.get(i).data_file_name);
                    jsonArray.put(tmpObj);
                }
                jsonString = jsonArray.toString();
            } catch (Exception e) {
            }
        }
        return jsonString;
    }

}
