/*
 * Lists playlists matching a search and loads more pages as the user scrolls to the end.
 * onCreateView reads the tab and search text from the arguments, wires the views and scroll
 * listener in init, and runs MakeRequestTask. That task searches with the current pageToken,
 * collects the playlist ids of the results, and fetches their details in one second call.
 * onPostExecute builds the adapter on the first page and passes later pages to it. pageToken and
 * loading are shared between the task and the scroll listener and decide whether another page is
 * requested.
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
import com.evlano.videotubenew.adapter.PlaylistAdapter;
import com.evlano.videotubenew.model.PlaylistCountModel.Item;
import com.evlano.videotubenew.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayListFragment extends Fragment implements View.OnClickListener {
    RecyclerView recyclerListData;
    Button btn_search;
    PlaylistAdapter mAdapter;
    YouTube mService;
    /**
     * Scratch values that the scroll listener refreshes on each downward scroll.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    Context mContext;
    ProgressBar progressbar;
    RelativeLayout rel_norecord;
    String searchText;
    private Intent myIntent;
    String selectedTab = "";
    /**
     * Gates scroll-triggered requests: cleared when the listener starts a request, and set again
     * once the response shows whether more pages exist.
     */
    private boolean loading = true;
    RelativeLayout progressbarrel;
    /**
     * Empty means the first page has not been fetched; "NA" means the last response had no next
     * page token, so no further request is made.
     */
    String pageToken = "";
    String response = "";
    String responseMultipleId = "";
    ArrayList<Item> itemListData = new ArrayList<>();

    private Runnable mLaunchTask = new Runnable() {
        public void run() {
            Log.d("test", "started at");
            mAdapter.notifyDataSetChanged();
            loading = true;
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        mContext = getActivity();
        // getArguments() must hold title and searchText; with no arguments at all this throws
        // NullPointerException.
        selectedTab = getArguments().getString("title");
        searchText = getArguments().getString("searchText");

        // init runs before the task starts because onPreExecute uses the views it looks up.
        init(view);

        // Allows blocking network calls on the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        mService = new YouTube.Builder(new NetHttpTransport(), new JacksonFactory(), new HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest hr) throws IOException {
            }
        }).setApplicationName(getResources().getString(R.string.app_name)).build();


        // The first request runs with an empty pageToken, so it fetches the first page.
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
                // Only downward scrolls are checked for reaching the end.
                if (dy > 0) {
                    visibleItemCount = lllm.getChildCount();
                    totalItemCount = lllm.getItemCount();
                    pastVisiblesItems = lllm.findFirstVisibleItemPosition();
                    if (loading) {
                        // The end is reached when the first visible position plus the visible
                        // count covers the total, e.g. 15 + 5 >= 20 for the last five of twenty
                        // rows.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // Cleared before the task starts, so further scroll events do not
                            // start another request for the same page.
                            loading = false;
                            progressbarrel.setVisibility(View.VISIBLE);
                            Log.v("...", "Last Item Wow !" + pageToken);
                            // When no next page exists, nothing is requested.
                            if (!pageToken.equals("NA"))
                                new MakeRequestTask().execute();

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

    public void gotoNextActivity() {
        Intent i = new Intent(mContext, MainActivity.class);
        startActivity(i);
    }

    /**
     * Used for the first page and for each further page; which page it fetches depends on
     * pageToken at the time it runs.
     */
    private class MakeRequestTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            // Only the first page hides the list; later pages keep the rows already shown.
            if (pageToken.equals(""))
                recyclerListData.setVisibility(View.GONE);

            progressbar.setVisibility(View.VISIBLE);
        }

        // Returns the playlist details JSON, or the no-result marker on failure
        @Override
        protected String doInBackground(Void... voids) {
            // Both response and pageToken are fields written on the background thread and read
            // later by onPostExecute and the scroll listener.
            response = Utils.getYoutubeHomeSearchData(searchText, selectedTab, mService, pageToken);
            if (response.equals(""))
                return "no_result_marker";
            else {
                ArrayList<com.evlano.videotubenew.model.PlaylistModel.Item> playListData = new ArrayList<>();
                try {
                    JSONObject responseJson = new JSONObject(response);
                    try {
                        // A missing nextPageToken throws, which marks this page as the last.
                        pageToken = responseJson.getString("nextPageToken");
                        loading = true;
                    } catch (Exception e) {
                        pageToken = "NA";
                        loading = false;
                    }
                    JSONArray JArray = new JSONArray(responseJson.getString("items"));
                    if (JArray.length() > 0) {
                        // Only the id part of each search result is used below, to collect
                        // playlist ids.
                        playListData = Utils.getGsonArray(responseJson.getString("items"), com.evlano.videotubenew.model.PlaylistModel.Item[].class);

                        ArrayList<String> mList = new ArrayList<>();
                        if (playListData.size() > 0) {
                            for (int i = 0; i < playListData.size(); i++) {
                                mList.add(playListData.get(i).getId().getPlaylistId());
                            }

                            // With ids A, B and C this gives "A,B,C", so the details of every
                            // result come from one further request.
                            String commaSeperatedId = TextUtils.join(",", mList);
                            responseMultipleId = Utils.getYoutubePlaylistByMultipleId(mService, commaSeperatedId);
                            return responseMultipleId;
                        } else
                            return "no_result_marker";
                    } else {
                        return "no_result_marker";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return "no_result_marker";
                }
            }
        }

        @Override
        protected void onPostExecute(String res) {

            // Both the full-screen and the bottom progress views are hidden whatever the outcome.
            progressbar.setVisibility(View.GONE);
            progressbarrel.setVisibility(View.GONE);
            if (res.equals("no_result_marker")) {
                // The no-record view is shown only when the very first page is empty; an empty
                // later page leaves the list as it is, and the next scroll asks for a failed one
                // again unless it was the last.
                loading = !pageToken.equals("NA");
                // A null adapter means no page has been shown yet.
                if (mAdapter == null) {
                    rel_norecord.setVisibility(View.VISIBLE);
                    recyclerListData.setVisibility(View.GONE);
                }

            } else {

                try {
                    JSONObject responseNewJson = new JSONObject(res);
                    JSONArray JNewArray = new JSONArray(responseNewJson.getString("items"));
                    if (JNewArray.length() > 0) {
                        // itemListData holds only this page's items; it replaces the previous
                        // page's list rather than adding to it.
                        itemListData = Utils.getGsonArray(responseNewJson.getString("items"), com.evlano.videotubenew.model.PlaylistCountModel.Item[].class);
                        if (mAdapter == null) {
                            mAdapter = new PlaylistAdapter(itemListData, mContext);
                            recyclerListData.setAdapter(mAdapter);
                            recyclerListData.setVisibility(View.VISIBLE);
                        } else {
                            // The adapter update is posted to the list's message queue instead of
                            // being run directly in this callback.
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
