/*
 * Opens the channel video screen: onCreate only inflates its layout and stores the context, so the
 * service, list, adapter and view fields stay unassigned and the paging fields keep their initial
 * values.
 */
package com.evlano.videotubenew.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.api.services.youtube.YouTube;
import com.evlano.videotubenew.R;
import com.evlano.videotubenew.adapter.ChannelAdapter;
import com.evlano.videotubenew.model.ChannelListModel.Item;
import com.evlano.videotubenew.model.TrailerModel.SearchResultModel;

import java.util.ArrayList;

/**
 * Initial Class for Channel video List Activity
 */
public class MyChannelActivity extends AppCompatActivity {

    YouTube mService;
    RecyclerView recyclerListData;
    ChannelAdapter mAdapter;

    /**
     * Two separate lists of different model types, both starting empty.
     */
    ArrayList<SearchResultModel> homeListData = new ArrayList<>();
    RelativeLayout progressbarrel;
    RelativeLayout rel_norecord;
    int totalItemCount;
    int visibleItemCount;
    String searchText;
    private Intent myIntent;
    String selectedTab = "";
    /**
     * Paging state starts as loading, with an empty page token and zero scroll counts.
     */
    private boolean loading = true;
    int pastVisiblesItems;
    String pageToken = "";

    String response = "";
    String responseMultipleId = "";

    ArrayList<Item> itemListData = new ArrayList<>();

    Context mContext;


    Button btn_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_channel);

        mContext = this;

    }
}
