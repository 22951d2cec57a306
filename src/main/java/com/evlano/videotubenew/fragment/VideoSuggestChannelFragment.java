/*
 * Shows one video's title, description, like, dislike and view counts with a share button, and
 * below them a list of related videos for that video's id. onCreateView copies the setter values
 * into the text views only once. The setters must therefore be called before the view is created,
 * and a later call does not change what is shown. onCreateView binds the views with ButterKnife,
 * builds the YouTube client and starts MakeRequestTask, which calls Utils.getRelatedVideo in the
 * background and passes the JSON to setUpList. setUpList shows the no-record text for an empty
 * response, an empty items array or a parse error, and otherwise builds a SuggestChannelAdapter.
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
import com.evlano.videotubenew.adapter.SuggestChannelAdapter;
import com.evlano.videotubenew.model.TrailerModel.SearchResultModel;
import com.evlano.videotubenew.utils.FontManage;
import com.evlano.videotubenew.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoSuggestChannelFragment extends Fragment {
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
     * Not injected, so onCreateView looks it up with findViewById.
     */
    ProgressBar progressbar;
    @InjectView(R.id.share)
    ImageView iv_share;
    Context mContext;
    Activity mActivty;
    ArrayList<SearchResultModel> homeListData = new ArrayList<>();
    private String posterTitle = "";
    private String posterDesc = "";
    private String videoPosterThumbnail;
    /**
     * Shown as "0" when setPosterStatic or setViewCount was not called before onCreateView.
     */
    private String posterLike = "0";
    private String posterDisLike = "0";
    YouTube mService;
    String response = "";
    private String viewCount = "0";
    SuggestChannelAdapter mAdapter;
    /**
     * Used both as the related-videos query and in the share URL. If setViewCount is never called,
     * the request is sent with an empty id.
     */
    String videoId = "";

    public VideoSuggestChannelFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.fragment_movie_poster, container, false);
        // Must run before any injected field is used below, or those fields are still null.
        ButterKnife.inject(this, view);
        mContext = getActivity();
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        mService = new YouTube.Builder(new NetHttpTransport(), new JacksonFactory(), new HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest hr) throws IOException {
            }
        }).setApplicationName(getResources().getString(R.string.app_name)).build();
        final LinearLayoutManager lllm = new LinearLayoutManager(getActivity());
        lllm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lllm);
        // The list does not take part in nested scrolling with its parent.
        recyclerView.setNestedScrollingEnabled(false);

        tvTitle.setText(posterTitle);
        tvDesc.setText(posterDesc);

        tvLike.setText(posterLike);
        tvDislike.setText(posterDisLike);
        tvView.setText(viewCount);


        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // videoId is read when the button is clicked, so a setViewCount call made after
                // creation still changes the shared link.
                shareTextUrl(videoId);
            }
        });

        FontManage.setLatoBlack(getActivity(), tvTitle);
        FontManage.setLatoMedium(getActivity(), tvDesc);
        FontManage.setLatoMedium(getActivity(), tvLike);
        FontManage.setLatoMedium(getActivity(), tvDislike);

        new MakeRequestTask().execute();
        return view;
    }

    public void setUpList(String response) {

        // An empty string from getRelatedVideo means no data, so the no-record text is shown.
        if (response.equals("")) {
            tvNoRecord.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            // The list is shown before parsing. The empty-items and exception paths hide it again.
            tvNoRecord.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            try {
                JSONObject responseJson = new JSONObject(response);
                JSONArray JArray = new JSONArray(responseJson.getString("items"));
                if (JArray.length() > 0) {
                    homeListData = Utils.getGsonArray(responseJson.getString("items"), SearchResultModel[].class);
                    ArrayList<String> mVideoIds = new ArrayList<>();
                    for (int i = 0; i < homeListData.size(); i++) {
                        mVideoIds.add(homeListData.get(i).getId().getVideoId());
                    }
                    mAdapter = new SuggestChannelAdapter(homeListData, mContext, mVideoIds);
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
     * Also sets videoId, which is the only way this class gets the id used for the related-videos
     * request and for sharing.
     */
    public void setViewCount(String viewCount, String mVideoId) {
        this.viewCount = viewCount;
        videoId = mVideoId;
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
        protected String doInBackground(Void... arg0) {

            // Stored in the response field as well. onPostExecute reads that field, which holds
            // the same value as result.
            response = Utils.getRelatedVideo(mService, videoId);
            return response;
        }


        @Override
        protected void onPostExecute(String result) {
            progressbar.setVisibility(View.GONE);

            // Runs on the main thread, so setUpList can change the views directly.
            setUpList(response);
        }

    }
    private void shareTextUrl(String google_video_url) {


        Intent share = new Intent(Intent.ACTION_SEND);
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        share.putExtra(Intent.EXTRA_SUBJECT, "Video Tube");
        share.setType("text/html");
        String url = "https://www.youtube.com/watch?v=" + google_video_url;
        share.putExtra(Intent.EXTRA_TEXT, url);
        startActivityForResult(Intent.createChooser(share, "Share your wish!"), 1);
    }


}
