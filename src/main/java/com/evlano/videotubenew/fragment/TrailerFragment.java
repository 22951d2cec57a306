/*
 * Lists search results for one tab and search text, loading more pages as the user scrolls.
 * onCreateView reads the tab and text from the arguments, wires the views in init, builds a
 * YouTube client and starts MakeRequestTask. Each task fetches one search page using pageToken and
 * saves those results in preferences. It then fetches details for all their video ids in one
 * request, and onPostExecute either creates a HomeAdapter or appends to it. The scroll listener
 * and the task share pageToken and loading: the token picks the next page and becomes "NA" after
 * the last, and loading blocks a second request while one is pending.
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
import com.evlano.videotubenew.adapter.HomeAdapter;
import com.evlano.videotubenew.model.DetailVideoModel.Item;
import com.evlano.videotubenew.model.TrailerModel.SearchResultModel;
import com.evlano.videotubenew.utils.Preferences;
import com.evlano.videotubenew.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrailerFragment extends Fragment implements View.OnClickListener {

    String selectedTab = "";
    Button btn_search;
    RecyclerView recyclerListData;
    ProgressBar progressbar;
    RelativeLayout rel_norecord;
    String searchText;
    RelativeLayout progressbarrel;
    HomeAdapter mAdapter;
    Context mContext;
    /**
     * True when the scroll listener may start a request. It is cleared as soon as one starts and
     * set again by the task once a next-page token exists.
     */
    private boolean loading = true;
    /**
     * Scratch values the scroll listener refills on each downward scroll.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    YouTube mService;
    /**
     * Empty means the first page, a token from the last response means the next page, and "NA"
     * means there are no more pages.
     */
    String pageToken = "";
    String response ="";
    String responseMultipleId ="";
    ArrayList<Item> itemListData = new ArrayList<>();
    private Intent myIntent;

    public TrailerFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        mContext = getActivity();
        // getArguments must be non-null here. A missing key yields null, which is passed on
        // unchanged to the search call.
        selectedTab = getArguments().getString("title");
        searchText = getArguments().getString("searchText");
        // Runs before the first request so the progress bar and list exist when onPreExecute runs.
        init(view);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        mService = new YouTube.Builder(
                new NetHttpTransport(), new JacksonFactory(), new HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest hr) throws IOException {

            }
        }).setApplicationName(getResources().getString(R.string.app_name)).build();
        new MakeRequestTask().execute();
        return view;
    }

    public void init(View view) {
        progressbar = (ProgressBar) view.findViewById(R.id.progressbartop);
        rel_norecord = (RelativeLayout) view.findViewById(R.id.rel_norecord);
        btn_search = (Button) view.findViewById(R.id.btn_search);
        progressbarrel = (RelativeLayout) view.findViewById(R.id.progressbarrel);
        rel_norecord = (RelativeLayout) view.findViewById(R.id.rel_norecord);
        recyclerListData = (RecyclerView) view.findViewById(R.id.recyclerList);
        final LinearLayoutManager lllm = new LinearLayoutManager(getActivity());
        lllm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerListData.setLayoutManager(lllm);

        btn_search.setOnClickListener(this);

        // Requests the next page once the user scrolls down and the last item comes into view. For
        // example, 5 visible children starting at position 15 of 20 items gives 5 + 15 = 20, which
        // meets the total and triggers a request.
        recyclerListData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Upward and zero scrolls are ignored, so only movement toward the end can load
                // more.
                if (dy > 0) {
                    visibleItemCount = lllm.getChildCount();
                    totalItemCount = lllm.getItemCount();
                    pastVisiblesItems = lllm.findFirstVisibleItemPosition();

                    if (loading) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // Cleared before the request starts so further scroll events in the
                            // same gesture do not start duplicate tasks.
                            loading = false;
                            progressbarrel.setVisibility(View.VISIBLE);
                            Log.v("...", "Last Item Wow !" + pageToken);
                            // No task starts once the token is "NA", even though the bottom
                            // progress view has just been shown.
                            if(!pageToken.equals("NA")){
                                new MakeRequestTask().execute();}
                        }
                    }
                }
            }
        });

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                gotoNextActivity();
                break;
        }
    }

    /**
     * Opens MainActivity, using mContext, which is set in onCreateView.
     */
    public void gotoNextActivity() {
        Intent i = new Intent(mContext,MainActivity.class);
        startActivity(i);
    }
    private class MakeRequestTask extends AsyncTask<Void, Void, String> {

        protected void onPreExecute() {
            // Only the first page hides the list; later pages load while the current items stay on
            // screen.
            if (pageToken.equals("")) {
                recyclerListData.setVisibility(View.GONE);
            }
            progressbar.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(Void... params) {
            // Runs off the main thread. pageToken is read here and replaced below, so the next
            // task continues from the page this one received.
            response = Utils.getYoutubeHomeSearchData(searchText,selectedTab,mService,pageToken);

            if (response.equals("")) {
                // Marker for every failure path. onPostExecute compares against the same literal,
                // so the two must change together.
                return "iamserialcoderyooo";
            } else {
                ArrayList<SearchResultModel> homeListData = new ArrayList<>();
                try {
                    JSONObject responseJson = new JSONObject(response);
                    try {
                        // A response without nextPageToken makes getString throw, which marks this
                        // as the last page and stops further scroll-triggered loads.
                        pageToken = responseJson.getString("nextPageToken");
                        loading = true;
                    } catch (Exception e) {
                        pageToken = "NA";
                        loading = false;
                    }
                    JSONArray JArray = new JSONArray(responseJson.getString("items"));

                    if (JArray.length() > 0) {
                        homeListData = Utils.getGsonArray(responseJson.getString("items"), SearchResultModel[].class);
                        //store home list data in preference
                        Preferences.save(mContext, Preferences.KEY_PREFERENCE_TRAILER, Utils.getJsonArray(homeListData));
                        ArrayList<String> mList = new ArrayList<String>();
                        if (homeListData.size() > 0) {
                            for (int i = 0; i < homeListData.size(); i++){
                               mList.add(homeListData.get(i).getId().getVideoId());}
                            // Ids are joined in result order, so ids a, b and c become "a,b,c" and
                            // one details request covers the whole page.
                            String commaSeperatedId = TextUtils.join(",", mList);
                            //fetch the video details for the collected ids
                            responseMultipleId = Utils.getYoutubeVideoByMultipleId(mService, commaSeperatedId);
                            // onPostExecute parses this details JSON, not the search JSON, into
                            // Item objects.
                            return responseMultipleId;
                        } else {
                            return "iamserialcoderyooo";
                        }
                    } else {
                        return "iamserialcoderyooo";
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    return "iamserialcoderyooo";
                }
            }
        }

        protected void onPostExecute(String res) {

            // Both indicators are hidden whatever the outcome: the top bar for any page, and the
            // bottom one shown by the scroll listener.
            progressbar.setVisibility(View.GONE);
            progressbarrel.setVisibility(View.GONE);

            if (res.equals("iamserialcoderyooo")) {
                // A failure on a later page leaves the existing list in place, and the next scroll
                // asks for it again unless it was the last; the no-record view is shown only when
                // nothing was ever loaded.
                loading = !pageToken.equals("NA");
                if (mAdapter == null) {
                    rel_norecord.setVisibility(View.VISIBLE);
                    recyclerListData.setVisibility(View.GONE);
                }

            } else {
                try {
                    JSONObject responseNewJson = new JSONObject(res);
                    JSONArray JNewArray = new JSONArray(responseNewJson.getString("items"));
                    if (JNewArray.length() > 0) {
                        // Replaces itemListData with only the new page; the adapter keeps the
                        // accumulated list.
                        itemListData = Utils.getGsonArray(responseNewJson.getString("items"), Item[].class);
                        if (mAdapter == null) {
                            ArrayList<String> mVideoIds = new ArrayList<String>();
                            for (int i = 0; i < itemListData.size(); i++){
                                // The id list is built with the first adapter; later pages add
                                // theirs through getNotifyData.
                                mVideoIds.add(itemListData.get(i).getId());}
                            mAdapter = new HomeAdapter(itemListData,mContext,mVideoIds);
                            recyclerListData.setAdapter(mAdapter);
                            recyclerListData.setVisibility(View.VISIBLE);
                        } else {
                            // getNotifyData is handed the new page, and the posted notify reports
                            // each item it added at the end of the list it returns.
                            final ArrayList<Item> mLData = mAdapter.getNotifyData(itemListData);
                            final int added = itemListData.size();
                            // Posted so the notify runs later on the main thread rather than
                            // inside this callback.
                            recyclerListData.post(new Runnable() {
                                @Override
                                public void run() {
                                    // With 20 items already shown and a page of 10, the returned
                                    // list holds 30, so the insert starts at position 20 with a
                                    // count of 10.
                                    mAdapter.notifyItemRangeInserted(mLData.size() - added, added);
                                }
                            });
                        }

                    }

                } catch (Exception e) {
                    // A bad details response is only logged: the list stays as it was, and loading
                    // keeps the value set in doInBackground.
                    e.printStackTrace();

                }
            }

        }

    }

}
