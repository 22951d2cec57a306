/*
 * Shows one video's title, description, like, dislike and view counts, and lists videos related to
 * it. A caller passes the values through the setters before the view is created. onCreateView
 * binds the views, writes those values into them once, and starts MakeRequestTask. That task
 * fetches related videos for videoId in the background and hands the JSON to setUpList, which
 * fills the list or shows the no-record text. The share button sends a watch link built from the
 * same videoId.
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
import com.google.api.services.youtube.model.Activity;
import com.evlano.videotubenew.R;
import com.evlano.videotubenew.adapter.SuggestAdapter;
import com.evlano.videotubenew.model.TrailerModel.SearchResultModel;
import com.evlano.videotubenew.utils.FontManage;
import com.evlano.videotubenew.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoviePosterFragment extends Fragment {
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
    /**
     * Replaced, not appended to, each time setUpList parses a non-empty result.
     */
    ArrayList<SearchResultModel> homeListData = new ArrayList<>();
    SuggestAdapter mAdapter;
    Context mContext;
    YouTube mService;
    ProgressBar progressbar;
    Activity mActivty;
    @InjectView(R.id.share)
    ImageView iv_share;
    private String videoPosterThumbnail;
    private String posterTitle = "";
    private String posterDesc = "";
    /**
     * Like, dislike and view counts start as "0", so the views show a number even if no setter was
     * called.
     */
    private String posterLike = "0";
    private String posterDisLike = "0";
    private String viewCount = "0";
    /**
     * Written by MakeRequestTask on its background thread and read back in onPostExecute.
     */
    String response = "";
    /**
     * Empty until setViewCount runs; both the related-video request and the share link use it.
     */
    String videoId = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_poster, container, false);
        // Must run before any injected field below is touched, since those fields are null until
        // then.
        ButterKnife.inject(this, view);
        mContext = getActivity();
        // The progress bar is not injected, so it is looked up here directly.
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);

        // Allows blocking network calls on the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The request initializer does nothing, so requests get no per-request setup; this service
        // is what MakeRequestTask passes to Utils.getRelatedVideo.
        mService = new YouTube.Builder(new NetHttpTransport(), new JacksonFactory(), new HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest hr) throws IOException {
            }
        }).setApplicationName(getResources().getString(R.string.app_name)).build();

        LinearLayoutManager lllm = new LinearLayoutManager(getActivity());
        lllm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lllm);
        // Turns off nested scrolling for the list, so it does not take part in a parent's
        // coordinated scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        // These values are copied into the views only here; a setter called after the view exists
        // does not update the text.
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

        FontManage.setLatoBlack(getActivity(), tvTitle);
        FontManage.setLatoMedium(getActivity(), tvDesc);
        FontManage.setLatoMedium(getActivity(), tvLike);
        FontManage.setLatoMedium(getActivity(), tvDislike);
        // Each call of onCreateView starts a fresh request, so recreating the view fetches the
        // related list again.
        new MakeRequestTask().execute();
        return view;
    }


    /**
     * Three cases show the no-record text instead of the list: an empty response, an empty items
     * array, and any parse error, including a response without an items key. Otherwise the items
     * become SearchResultModel objects, and a parallel list of their video ids is built in the
     * same order. For three items, the adapter gets three models and three ids at indexes 0 to 2.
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
                JSONArray JArray = new JSONArray(responseJson.getString("items"));
                if (JArray.length() > 0) {
                    // The items string is parsed a second time, here into model objects, after the
                    // length check above.
                    homeListData = Utils.getGsonArray(responseJson.getString("items"), SearchResultModel[].class);
                    ArrayList<String> mVideoIds = new ArrayList<>();
                    for (int i = 0; i < homeListData.size(); i++) {
                        mVideoIds.add(homeListData.get(i).getId().getVideoId());
                    }
                    mAdapter = new SuggestAdapter(homeListData, mContext, mVideoIds);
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

    public void setPoster(String videoPosterThumbnail) {
        this.videoPosterThumbnail = videoPosterThumbnail;
    }

    /**
     * Also sets videoId, so it must be called before the view is created for the related-video
     * request to use the right id.
     */
    public void setViewCount(String viewCount, String mVideoId) {
        this.viewCount = viewCount;
        this.videoId = mVideoId;
    }

    public void setPosterTitle(String posterTitle) {
        this.posterTitle = posterTitle;

    }

    public void setPosterDesc(String posterDesc) {
        this.posterDesc = posterDesc;
    }

    public void setPosterStatic(String posterLike, String posterDisLike) {
        this.posterLike = posterLike;
        this.posterDisLike = posterDisLike;
    }

    private class MakeRequestTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            progressbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {

            response = Utils.getRelatedVideo(mService, videoId);
            return response;
        }

        @Override
        protected void onPostExecute(String strings) {
            progressbar.setVisibility(View.GONE);
            // Passes the field rather than the parameter; both hold the string doInBackground
            // returned.
            setUpList(response);

        }
    }

    /**
     * The subject and chooser title are fixed text, and the body is the watch address with videoId
     * appended, so an empty id gives an address ending in the bare query key.
     */
    private void shareTextUrl(String videoId) {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        share.putExtra(Intent.EXTRA_SUBJECT, "Video Tube");
        share.setType("text/html");
        String add = "https://www.youtube.com/watch?v=" + videoId;
        share.putExtra(Intent.EXTRA_TEXT, add);

        startActivityForResult(Intent.createChooser(share, "Share your video!"), 1);
    }


}
