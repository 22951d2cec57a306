/*
 * Shows a vertically scrolling list of YouTube videos for the search text and tab title passed in
 * the fragment arguments, and loads more pages as the user scrolls to the bottom. Each page is
 * fetched by MakeRequestTask in two calls: a search call returns video ids and the next page
 * token, then a details call fetches those videos, and the details JSON goes to onPostExecute. The
 * first page that succeeds creates the VideoAdapter, and later pages go to that adapter through
 * setNotifyData. The scroll listener and the task share pageToken and loading: loading is cleared
 * when the bottom is reached and set again once a response carries a next page token, while "NA"
 * in pageToken marks the last page.
 */
package com.evlano.videotubenew.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.evlano.videotubenew.MainActivity;
import com.evlano.videotubenew.R;
import com.evlano.videotubenew.adapter.VideoAdapter;
import com.evlano.videotubenew.model.DetailVideoModel.Item;
import com.evlano.videotubenew.model.TrailerModel.SearchResultModel;
import com.evlano.videotubenew.utils.Preferences;
import com.evlano.videotubenew.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoFragment extends Fragment implements View.OnClickListener {
    Context mContext;
    RecyclerView recyclerListData;
    ProgressBar progressbar;
    RelativeLayout rel_norecord,progressbarrel;
    Button btn_search;
    /**
     * Filled from the "title" and "searchText" arguments and passed with every search request.
     */
    String selectedTab="";
    /**
     * True lets the next scroll to the bottom start a request. It is cleared when that request
     * starts, and set again by doInBackground as soon as a next page token is read, which can
     * happen before the page is shown.
     */
    private boolean loading = true;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    YouTube mService;
    /**
     * The empty string means the first page has not been requested, so onPreExecute hides the
     * list. "NA" means the search response had no nextPageToken, and no further request is
     * started.
     */
    String pageToken = "";
    String response="",responseMultipleId="";
    private Intent myIntent;
    String searchText;

    ArrayList<SearchResultModel> homeListData = new ArrayList<>();
    /**
     * Holds only the latest page of details items. It is replaced on each page, not appended to,
     * and that page is what setNotifyData receives.
     */
    ArrayList<Item> itemListData=new ArrayList<>();
    VideoAdapter mAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_home, container, false);

        mContext= getActivity();
        // getArguments() must not be null here, or this line throws NullPointerException.
        selectedTab=getArguments().getString("title");
        searchText=getArguments().getString("searchText");
        init(view);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The request initializer does nothing, so requests go out as Utils builds them.
        mService = new YouTube.Builder(new NetHttpTransport(), new JacksonFactory(), new HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest hr) throws IOException {
            }
        }).setApplicationName(getResources().getString(R.string.app_name)).build();
        // The first request runs with pageToken "", which hides the list until results arrive.
        new MakeRequestTask().execute();


        return view;
    }

    public void init(View view) {

        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        rel_norecord = (RelativeLayout) view.findViewById(R.id.rel_norecord);
        btn_search = (Button) view.findViewById(R.id.btn_search);
        progressbarrel = (RelativeLayout) view.findViewById(R.id.progressbarrel);

        rel_norecord = (RelativeLayout) view.findViewById(R.id.rel_norecord);
        recyclerListData = (RecyclerView) view.findViewById(R.id.recyclerList);
        final LinearLayoutManager lllm = new LinearLayoutManager(getActivity());
        lllm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerListData.setLayoutManager(lllm);


        btn_search.setOnClickListener(this);


        recyclerListData.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked, so scrolling up never triggers a load.
                if (dy > 0)  {
                    visibleItemCount = lllm.getChildCount();
                    totalItemCount = lllm.getItemCount();
                    pastVisiblesItems = lllm.findFirstVisibleItemPosition();
                    if (loading)
                    {
                        // The end is reached when the visible rows reach the last item. For
                        // example, with 5 visible rows, first visible position 15 and 20 items, 5
                        // + 15 = 20 >= 20, so a load starts.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount)
                        {
                            // Cleared before the request starts so that scroll events arriving
                            // meanwhile do not start a second task for the same page.
                            loading = false;
                            progressbarrel.setVisibility(View.VISIBLE);
                            Log.v("...", "Last Item Wow !" + pageToken);
                            if (!pageToken.equals("NA")) {
                                new MakeRequestTask().execute();
                            }
                        }
                    }
                }
            }
        });


    }


    private Runnable mLaunchTask = new Runnable() {
        @Override
        public void run() {
            Log.d("test", "started at");
            mAdapter.notifyDataSetChanged();
            loading = true;

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_search:
                gotoNextActivity();
                break;
        }
    }
    /**
     * Starts MainActivity with a plain intent when the search button is clicked.
     */
    public void gotoNextActivity() {
        Intent i=new Intent(mContext, MainActivity.class);
        startActivity(i);
    }


    /**
     * Returns the details JSON for one page, or the fixed placeholder string when the search or
     * details step gave nothing usable.
     */
    private class MakeRequestTask extends AsyncTask<Void, Void, String>
    {

        @Override
        protected void onPreExecute() {
            // Only the first page hides the list. Later pages keep the current rows visible while
            // the progress bar shows.
            if(pageToken.equals("")) {
                recyclerListData.setVisibility(View.GONE);
            }
            progressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... arg0) {
            // Runs off the main thread. An empty response skips all parsing and leaves the
            // placeholder as the result.
            response= Utils.getYoutubeHomeSearchData(searchText,selectedTab,mService,pageToken);
            // Do some long running operation in background thread
            String result="iamserialcoderyooo";
            if(!response.equals(""))
            {

                ArrayList<SearchResultModel> homeListData = new ArrayList<>();
                try {
                    JSONObject responseJson=new JSONObject(response);
                    try
                    {
                        // getString throws when nextPageToken is absent, and the catch then
                        // records "NA" so that no more pages are requested.
                        pageToken=responseJson.getString("nextPageToken");
                        loading = true;
                    }
                    catch (Exception e)
                    {
                        pageToken="NA";
                        loading = false;
                    }
                    // The items array is parsed only to check that it is not empty before Gson
                    // maps it.
                    JSONArray JArray=new JSONArray(responseJson.getString("items"));
                    if(JArray.length()>0) {

                        homeListData=Utils.getGsonArray(responseJson.getString("items"),SearchResultModel[].class);



                        // Each page's search results are serialized and stored under
                        // KEY_PREFERENCE_TRAILER.
                        Preferences.save(mContext,Preferences.KEY_PREFERENCE_TRAILER,Utils.getJsonArray(homeListData));

                        ArrayList<String> mList=new ArrayList<>();
                        if(homeListData.size()>0) { // check if array contain item or not
                            for (int i = 0; i < homeListData.size(); i++) {
                                mList.add(homeListData.get(i).getId().getVideoId()); // add video id to video array
                            }

                            // Ids a, b and c become "a,b,c", so one details request covers the
                            // whole page.
                            String commaSeperatedId = TextUtils.join(",", mList); // make these video id comma sepearted


                            responseMultipleId=Utils.getYoutubeVideoByMultipleId(mService,commaSeperatedId); // get record as per multile id


                            result=responseMultipleId;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            // Both the first-page and the bottom progress indicators are hidden, whatever the
            // outcome.
            progressbar.setVisibility(View.GONE);
            progressbarrel.setVisibility(View.GONE);
            // With no results, the empty-state view is shown only for the first page. Later empty
            // pages leave the current list as it is, and the next scroll asks for a failed one
            // again unless it was the last.
            if(result.equals("iamserialcoderyooo")){
                // If the search step succeeded but the details step failed, pageToken has already
                // moved on. The next request then starts from the following page.
                loading = !pageToken.equals("NA");
                if(mAdapter == null) {
                    rel_norecord.setVisibility(View.VISIBLE);
                    recyclerListData.setVisibility(View.GONE);
                }
            }
            else
            {
                try {
                    JSONObject responseNewJson=new JSONObject(result);
                    JSONArray JNewArray=new JSONArray(responseNewJson.getString("items"));
                    if(JNewArray.length()>0) {
                        itemListData= Utils.getGsonArray(responseNewJson.getString("items"),Item[].class);
                        if (mAdapter == null) {
                            // The ids are taken from the details items and passed to the adapter
                            // together with those items.
                            ArrayList<String> mVideoIds=new ArrayList<>();
                            for(int i=0;i<itemListData.size();i++)
                            {
                                mVideoIds.add(itemListData.get(i).getId());
                            }
                            mAdapter = new VideoAdapter(itemListData, mContext,mVideoIds);
                            recyclerListData.setAdapter(mAdapter);
                            recyclerListData.setVisibility(View.VISIBLE);
                        } else {
                           // Posting runs the adapter update later on the main thread's queue, not
                           // inside this callback.
                           recyclerListData.post(new Runnable() {
                               @Override
                               public void run() {
                                   mAdapter.setNotifyData(itemListData);
                               }
                           });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

}
