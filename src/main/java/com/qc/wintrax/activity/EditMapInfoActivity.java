/*
 * Builds one text row per stored line, once, in onCreate. Every LineName is loaded, a count query
 * on MapInfo filtered by that line's id gives its point total, and the strings go into a plain
 * ArrayAdapter. Nothing here reloads the list later, so rows added while the screen is open only
 * show after it is recreated.
 */
package com.qc.wintrax.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.qc.wintrax.BaseActivity;
import com.qc.wintrax.R;
import com.qc.wintrax.WTApplication;
import com.qc.wintrax.db.MapInfoDao;

import greendao.LineName;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the lines that MapActivity stored through greenDAO (LineName), each with the number of
 * its track points (MapInfo rows with its line_id).
 */
public class EditMapInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_map_info);
        ListView listView = (ListView) findViewById(R.id.map_info_list);
        // With no stored lines the adapter is empty, and the map_info_empty view shows in place of
        // the list.
        listView.setEmptyView(findViewById(R.id.map_info_empty));

        MapInfoDao mapInfoDao = WTApplication.getGSDaoSession().getMapInfoDao();
        List<LineName> lines = WTApplication.getGSDaoSession().getLineNameDao().loadAll();
        List<String> rows = new ArrayList<String>();
        for (LineName line : lines) {
            // Runs one COUNT query per line, so n lines cost n + 1 queries in all; a line with no
            // points shows 0.
            long count = mapInfoDao.queryBuilder()
                    .where(MapInfoDao.Properties.Line_id.eq(line.getId())).count();
            // map_info_row is a format string that takes the line's title and its point count, in
            // that order.
            rows.add(getResources().getString(R.string.map_info_row, line.getMap_title(), count));
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }
}
