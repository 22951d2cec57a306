/*
 * Lists YouTube channels that match a search term and tab passed in the fragment arguments. On
 * creation it relaxes the thread policy, builds a YouTube client, starts an interstitial ad and
 * runs MakeRequestTask. That task searches off the main thread, saves the results to Preferences,
 * joins their channel ids and fetches those channels in one call, then hands the channel items to
 * a ChannelAdapter on the main thread. pageToken is the shared paging state: while it is empty, an
 * empty or failed result shows the no-record view. setUpList and getChannelIdCommas repeat the
 * same search-to-channel steps on the calling thread and also record nextPageToken and the loading
 * flag.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.evlano.videotubenew.MainActivity;
import com.evlano.videotubenew.R;
import com.evlano.videotubenew.adapter.ChannelAdapter;
import com.evlano.videotubenew.model.ChannelListModel.Item;
import com.evlano.videotubenew.model.TrailerModel.SearchResultModel;
import com.evlano.videotubenew.utils.Preferences;
import com.evlano.videotubenew.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description : Get Default List Of Channel
 */
public class ChannelFragment extends Fragment implements View.OnClickListener
{
    Context mContext;
    ChannelAdapter mAdapter;
    ProgressBar progressbar;
    RecyclerView recyclerListData;
    ArrayList<SearchResultModel> homeListData = new ArrayList<>();
    private InterstitialAd mInterstitialAd;
    Button btn_search;
    RelativeLayout progressbarrel, rel_norecord;
    String selectedTab = "";
    private Intent myIntent;
    int totalItemCount, visibleItemCount, pastVisiblesItems;
    String searchText;
    /**
     * True while more pages may follow; set false once a response has no nextPageToken.
     */
    private boolean loading = true;
    /**
     * Empty before any page has loaded, the server's nextPageToken afterwards, and NA after a page
     * without one.
     */
    String pageToken = "";
    YouTube mService;
    /**
     * Raw search and channel-details responses, written by doInBackground on a worker thread and
     * by the synchronous helpers.
     */
    String response = "";
    String responseMultipleId = "";
    /**
     * Channel items from the latest details response; each response replaces it rather than adding
     * to it.
     */
    ArrayList<Item> itemListData = new ArrayList<Item>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        mContext = getActivity();
        // Requires arguments; a missing key leaves the field null, and both values go straight
        // into the search call.
        selectedTab = this.getArguments().getString("title");
        searchText = this.getArguments().getString("searchText");
        init(view);
        // permitAll lifts every StrictMode check for this thread, so network calls made on the
        // main thread, as in setUpList and getChannelIdCommas, are not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The request initializer is empty, so requests go out as the transport builds them.
        mService =
                new com.google.api.services.youtube.YouTube.Builder(
                        new NetHttpTransport(),
                        new JacksonFactory(),
                        new HttpRequestInitializer() {
                            @Override
                            public void initialize(HttpRequest request) throws IOException {

                            }
                        })
                        .setApplicationName(getResources().getString(R.string.app_name))
                        .build();
        // The ad is requested before the data task starts and shows itself as soon as it loads,
        // separately from the list.
        showAds();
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
        LinearLayoutManager lllm = new LinearLayoutManager(getActivity());
        lllm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerListData.setLayoutManager(lllm);
        btn_search.setOnClickListener(this);
    }

    /**
     * Handles a raw search response on the calling thread. An empty response, an empty items array
     * or a parse failure all end in the no-record view, but only while pageToken is still empty.
     * So a failing later page leaves the rows already shown in place.
     */
    public void setUpList(String response) {
        if (response.equals("")) {
            if (pageToken.equals("")) {
                rel_norecord.setVisibility(View.VISIBLE);
                recyclerListData.setVisibility(View.GONE);
            }
        } else {
            ArrayList<SearchResultModel> mList = new ArrayList<>();
            if (pageToken.equals("")) {
                rel_norecord.setVisibility(View.GONE);
                recyclerListData.setVisibility(View.VISIBLE);
            }
            try {
                JSONObject responseJson = new JSONObject(response);
                JSONArray JArray = new JSONArray(responseJson.getString("items"));
                if (JArray.length() > 0) {
                    ArrayList<SearchResultModel> homeListData = Utils.getGsonArray(responseJson.getString("items"), SearchResultModel[].class);
                    Preferences.save(mContext, Preferences.KEY_PREFERENCE_TRAILER, Utils.getJsonArray(homeListData));
                    // This runs before pageToken is updated below, so getChannelIdCommas still
                    // sees the old token and creates the adapter for the first page rather than
                    // appending.
                    getChannelIdCommas(homeListData);
                    try {
                        // getString throws when the response has no nextPageToken, which lands in
                        // the catch: the last page sets the token to NA, stops loading and hides
                        // the bottom spinner.
                        pageToken = responseJson.getString("nextPageToken");
                        loading = true;
                    } catch (Exception ex) {
                        pageToken = "NA";
                        loading = false;
                        progressbarrel.setVisibility(View.GONE);
                    }
                }//Array Size
                else {
                    progressbarrel.setVisibility(View.GONE);
                    if (pageToken.equals("")) {
                        rel_norecord.setVisibility(View.VISIBLE);
                        recyclerListData.setVisibility(View.GONE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                progressbarrel.setVisibility(View.GONE);
                if (pageToken.equals("")) {
                    rel_norecord.setVisibility(View.VISIBLE);
                    recyclerListData.setVisibility(View.GONE);
                }
            }
        }

    }


    /**
     * Only the search button is handled; it opens MainActivity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                gotoNextActivity();
                break;
        }
    }

    public void gotoNextActivity() {
        Intent intent = new Intent(mContext, MainActivity.class);
        startActivity(intent);
    }

    /**
     * Redraws the adapter and re-enables loading; mAdapter must already exist when this runs.
     */
    private Runnable mLaunchTask = new Runnable() {
        @Override
        public void run() {
            Log.d("test", "started at");
            mAdapter.notifyDataSetChanged();
            loading = true;
        }
    };


    /**
     * Collects each search result's channel id in order and fetches all the channels in one
     * request on the calling thread; for example, ids A and B become "A,B". On the first page it
     * builds a new ChannelAdapter; later pages append through setNotifyData, which needs mAdapter
     * to exist already. A parse failure is only logged, so the list keeps what it had.
     */
    public void getChannelIdCommas(ArrayList<SearchResultModel> homeListData) {
        ArrayList<String> mList = new ArrayList<>();
        if (homeListData.size() > 0) {
            for (int i = 0; i < homeListData.size(); i++) {
                mList.add(homeListData.get(i).getId().getChannelId());
            }
            String commaSeperatedId = TextUtils.join(",", mList);
            responseMultipleId = Utils.getYoutubeChannelByMultipleId(mService, commaSeperatedId);
            progressbarrel.setVisibility(View.GONE);
            try {
                JSONObject responseJson = new JSONObject(responseMultipleId);
                JSONArray JArray = new JSONArray(responseJson.getString("items"));
                if (JArray.length() > 0) {
                    itemListData = Utils.getGsonArray(responseJson.getString("items"), Item[].class);
                    if (pageToken.equals("")) {
                        mAdapter = new ChannelAdapter(itemListData, mContext);
                        recyclerListData.setAdapter(mAdapter);
                    } else {
                        mAdapter.setNotifyData(itemListData);
                    }
                }//Array Size

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            progressbarrel.setVisibility(View.GONE);
            if (pageToken.equals("")) {
                rel_norecord.setVisibility(View.VISIBLE);
                recyclerListData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches on a worker thread and touches views only in onPreExecute and onPostExecute, which
     * run on the main thread.
     */
    private class MakeRequestTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            if (pageToken.equals("")) {
                recyclerListData.setVisibility(View.GONE);
            }
            progressbar.setVisibility(View.VISIBLE);
        }

        /**
         * Makes both network calls off the main thread and returns either the channel-details JSON
         * or the marker string. The marker covers every no-data case: an empty search response, an
         * empty items array, no results after conversion, or any exception while parsing or
         * fetching.
         */
        @Override
        protected String doInBackground(Void... params) {
            response = Utils.getYoutubeSearchDataChannel(searchText, selectedTab, mService, pageToken);
            if (response.equals("")) {
                return "iamserialcoderyooo";
            } else {
                ArrayList<SearchResultModel> mList = new ArrayList<>();
                try {
                    JSONObject responseJson = new JSONObject(response);
                    JSONArray JArray = new JSONArray(responseJson.getString("items"));
                    if (JArray.length() > 0) {
                        ArrayList<SearchResultModel> homeListData = Utils.getGsonArray(responseJson.getString("items"), SearchResultModel[].class);
                        Preferences.save(mContext, Preferences.KEY_PREFERENCE_TRAILER, Utils.getJsonArray(homeListData));
                        ArrayList<String> mList1 = new ArrayList<>();
                        if (homeListData.size() > 0) {
                            for (int i = 0; i < homeListData.size(); i++) {
                                mList1.add(homeListData.get(i).getId().getChannelId());
                            }
                            String commaSeperatedId = TextUtils.join(",", mList1);
                            responseMultipleId = Utils.getYoutubeChannelByMultipleId(mService, commaSeperatedId);
                            return responseMultipleId;
                        } else {
                            return "iamserialcoderyooo";
                        }
                    }//Array Size
                    else {
                        return "iamserialcoderyooo";
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    return "iamserialcoderyooo";
                }

            }
        }

        /**
         * Both spinners are hidden whatever the outcome.
         */
        @Override
        protected void onPostExecute(final String res) {
            progressbar.setVisibility(View.GONE);
            progressbarrel.setVisibility(View.GONE);
            if (res.equals("iamserialcoderyooo")) {
                if (pageToken.equals("")) {
                    rel_norecord.setVisibility(View.VISIBLE);
                    recyclerListData.setVisibility(View.GONE);
                }
            } else {
                //Set Up Data In List
                try {
                    JSONObject responseNewJson = new JSONObject(res);
                    JSONArray JNewArray = new JSONArray(responseNewJson.getString("items"));
                    if (JNewArray.length() > 0) {
                        itemListData = Utils.getGsonArray(responseNewJson.getString("items"), Item[].class);
                        // Chooses create or append by whether an adapter exists, not by pageToken
                        // as getChannelIdCommas does, so a later run of the task appends rows.
                        if (mAdapter == null) {
                            mAdapter = new ChannelAdapter(itemListData, mContext);
                            recyclerListData.setAdapter(mAdapter);
                            recyclerListData.setVisibility(View.VISIBLE);
                        } else {
                            // The append is posted to the list view's queue, so it runs on a later
                            // pass of the main thread and reads itemListData at that time.
                            recyclerListData.post(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.setNotifyData(itemListData);
                                }
                            });
                        }
                    }//Array Size

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Creates a new interstitial on each call, using the ad unit from the badi_unit string. The
     * listener shows it the moment loading finishes, so it appears without any user action.
     */
    public void showAds() {
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.badi_unit));
        AdRequest adRequestInter = new AdRequest.Builder().build();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });
        mInterstitialAd.loadAd(adRequestInter);
    }
}
