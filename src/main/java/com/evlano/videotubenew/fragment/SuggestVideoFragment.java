/*
 * Shows one video's title, description, like, dislike and view counts, with related videos listed
 * beneath them. The caller passes these values through the setters before the view is built, and
 * onCreateView copies them into the bound text views. onCreateView then starts MakeRequestTask,
 * which asks Utils.getRelatedVideo for results tied to videoId off the main thread. The raw JSON
 * goes to setUpList, which either fills the RecyclerView through SuggestPlaylistAdapter or shows
 * the no-record text. The share icon sends a watch link built from the same videoId.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.evlano.videotubenew.R;
import com.evlano.videotubenew.adapter.SuggestPlaylistAdapter;
import com.evlano.videotubenew.model.TrailerModel.SearchResultModel;
import com.evlano.videotubenew.utils.FontManage;
import com.evlano.videotubenew.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SuggestVideoFragment extends Fragment {

    @InjectView(R.id.rel_content)
    RelativeLayout relContent;
    @InjectView(R.id.tv_view)
    TextView tvView;
    @InjectView(R.id.tv_like)
    TextView tvLike;
    @InjectView(R.id.tv_dislike)
    TextView tvDislike;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_desc)
    TextView tvDesc;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    @InjectView(R.id.tv_no_record)
    TextView tvNoRecord;
    @InjectView(R.id.share)
    ImageView iv_share;
    private String videoPosterThumbnail;
    SuggestPlaylistAdapter mAdapter ;
    ArrayList<SearchResultModel> homeListData = new ArrayList<>();
    Context mContext;
    ProgressBar progressbar ;
    private String posterTitle = "";
    private String posterDesc = "";
    /**
     * The count fields start at "0" so the text views show zero when setPosterStatic or
     * setViewCount is never called.
     */
    private String posterLike = "0";
    private String posterDisLike = "0";
    private String viewCount = "0";
    /**
     * Written by the background task and read back in onPostExecute, where it holds the same
     * string as the task's result.
     */
    String response ="";
    YouTube mService ;
    /**
     * Set only through setViewCount and empty until then. The related-video request and the share
     * link both use whatever value it holds when they run.
     */
    String videoId ="";

    public SuggestVideoFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_poster, container, false);

        // Must come before any use of the bound fields below, since until then recyclerView and
        // the text views are null.
        ButterKnife.inject(this, view);
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        mContext = getActivity();
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        mService = new YouTube.Builder(
                new NetHttpTransport(), new JacksonFactory(), new HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest hr) throws IOException {

            }
        }).setApplicationName(getResources().getString(R.string.app_name)).build();

        LinearLayoutManager lllm = new LinearLayoutManager(getActivity());
        lllm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lllm);
        // Turns off nested scrolling so the list does not start nested scrolls with a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);


        // show the poster data passed in through the setters
        tvTitle.setText(posterTitle);
        tvDesc.setText(posterDesc);
        tvLike.setText(posterLike);
        tvDislike.setText(posterDisLike);
        tvView.setText(viewCount);

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTextUrl(videoId);
            }
        });



        FontManage.setLatoBlack(getActivity(),tvTitle);
        FontManage.setLatoMedium(getActivity(),tvDesc);
        FontManage.setLatoMedium(getActivity(),tvLike);
        FontManage.setLatoMedium(getActivity(),tvDislike);
        // Started only after every view is bound, because onPreExecute shows the progress bar and
        // onPostExecute fills the list.
        new MakeRequestTask().execute();
        return view;
    }

    /**
     * An empty string means no result, and the no-record text replaces the list. Otherwise the
     * "items" array is read, and if it has entries they are mapped to SearchResultModel objects.
     * Each result's video id is collected in the same order, so three results give three ids at
     * positions 0 to 2, and a new adapter gets both lists. An empty array or any parse error falls
     * back to the no-record text.
     */
    public void setUpList(String response) {
        if (response.equals("")) {
            tvNoRecord.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            tvNoRecord.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            try {
                JSONObject responseJson = new JSONObject(response);
                // This parse only serves the length test below; the list data itself comes from
                // the gson mapping.
                JSONArray JArray = new JSONArray(responseJson.getString("items"));

                if (JArray.length() > 0) {
                    homeListData = Utils.getGsonArray(responseJson.getString("items"), SearchResultModel[].class);
                    ArrayList<String> mVideoIds = new ArrayList<String>();
                    for (int i = 0; i < homeListData.size(); i++){
                        mVideoIds.add(homeListData.get(i).getId().getVideoId());}
                    mAdapter = new SuggestPlaylistAdapter(homeListData, mContext,mVideoIds);
                    recyclerView.setAdapter(mAdapter);

                } else {
                    tvNoRecord.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                tvNoRecord.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    private class MakeRequestTask extends AsyncTask<Void, Void, String> {

        protected void onPreExecute() {
            progressbar.setVisibility(View.VISIBLE);
        }

        protected String doInBackground(Void... params) {
            // Runs on a worker thread and reads the shared YouTube client and videoId as they
            // stand at that moment.
            response = Utils.getRelatedVideo(mService,videoId);
            return response;
        }

        protected void onPostExecute(String result) {
            progressbar.setVisibility(View.GONE);
            // Passes the field rather than result; both hold the same string.
            setUpList(response);

        }

    }

    public void setPoster(String videoPosterThumbnail) {
        this.videoPosterThumbnail = videoPosterThumbnail;
    }

    /**
     * The only place videoId is set, so this setter must be called for the related-video request
     * and the share link to carry an id.
     */
    public void setViewCount(String viewCount,String mVideoId) {
        this.viewCount = viewCount;
        this.videoId= mVideoId;
    }

    public void setPosterTitle(String posterTitle) {
        this.posterTitle = posterTitle;
    }

    public void setPosterDesc(String posterDesc) {
        this.posterDesc = posterDesc;
    }

    /**
     * Stored as given; onCreateView shows both without formatting.
     */
    public void setPosterStatic(String posterLike, String posterDisLike) {
        this.posterLike = posterLike;
        this.posterDisLike = posterDisLike;
    }
    /**
     * Builds a send intent whose text is the watch-address prefix followed by the id, so an id abc
     * ends the text with v=abc. It then opens a chooser with request code 1.
     */
    private void shareTextUrl(String videoId) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        share.putExtra(Intent.EXTRA_SUBJECT, "Video Tube");
        share.setType("text/html");
        String text= "https://www.youtube.com/watch?v="+videoId;
        share.putExtra(android.content.Intent.EXTRA_TEXT,text);
        startActivityForResult(Intent.createChooser(share, "Share your wish!"),1);
    }

}
