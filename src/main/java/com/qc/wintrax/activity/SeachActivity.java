/*
 * Receives an already built result list through the intent and does no searching itself. onCreate
 * reads the list, hands it to MainEventAdaper, and onItemClick indexes the same list by position,
 * so the adapter's rows and seachList must stay in the same order.
 */
package com.qc.wintrax.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.qc.wintrax.BaseActivity;
import com.qc.wintrax.R;
import com.qc.wintrax.adapter.MainEventAdaper;
import com.qc.wintrax.model.MainQueryEntity;

import java.util.ArrayList;

/**
 * Shows the events that EventFragment's search matched (extra "list"); a row opens
 * EventInfoActivity with that event as "entity".
 */
public class SeachActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ArrayList<MainQueryEntity> seachList;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seach);
        // Unchecked cast: the sender must put an ArrayList of MainQueryEntity under "list"; if the
        // extra is missing, seachList is null.
        seachList = (ArrayList<MainQueryEntity>) getIntent().getSerializableExtra("list");
        ListView listView = (ListView) findViewById(R.id.seach_list);
        listView.setAdapter(new MainEventAdaper(seachList, this));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, EventInfoActivity.class);
        // The position indexes seachList directly, and the entity is passed on as a Serializable
        // extra.
        intent.putExtra("entity", seachList.get(position));
        startActivity(intent);
    }
}
