/*
 * Lists video items as cardview_home rows and stores favourites as a JSON array under
 * Preferences.KEY_FAVORITE_DATA, re-reading that array on each add or remove. It also keeps a
 * queue of video ids shared with MainActivity. A thumbnail tap moves the tapped id to the front of
 * that queue and passes the queue and the id to the activity; getNotifyData grows the rows and the
 * queue together. A separate download path starts when an extraction result arrives through
 * mExtractionCallback. bindVideoResult takes the best-quality URL from it, and DownloadFileFromURL
 * streams that URL into a new file from getOutputMediaFile while a dialog shows the percentage
 * done.
 */
package com.evlano.videotubenew.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.commit451.youtubeextractor.YouTubeExtractionResult;
import com.commit451.youtubeextractor.YouTubeExtractor;
import com.squareup.picasso.Picasso;
import com.evlano.videotubenew.MainActivity;
import com.evlano.videotubenew.R;
import com.evlano.videotubenew.model.DetailVideoModel.Item;
import com.evlano.videotubenew.utils.FontManage;
import com.evlano.videotubenew.utils.Preferences;
import com.evlano.videotubenew.utils.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.DataObjectHolder> {
    private String LOG_TAG = "MyRecyclerViewAdapter";
    /**
     * The constructor sets this to the caller's list, so appends go into that same object.
     */
    private ArrayList<Item> list = new ArrayList<>();
    private ArrayList<Item> favlist = new ArrayList<>();
    /**
     * Name of the subfolder under the public Downloads directory that receives downloaded videos.
     */
    private static final String IMAGE_DIRECTORY_NAME = "VideoTube";
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 124;
    private final YouTubeExtractor mExtractor = YouTubeExtractor.create();
    /**
     * A response body goes straight to bindVideoResult, and a failure goes to onError, which logs
     * and shows a toast.
     */
    private Callback<YouTubeExtractionResult> mExtractionCallback
            = new Callback<YouTubeExtractionResult>() {

        @Override
        public void onResponse(Call<YouTubeExtractionResult> call,
                               Response<YouTubeExtractionResult> response) {
            bindVideoResult(response.body());
        }

        @Override
        public void onFailure(Call<YouTubeExtractionResult> call, Throwable t) {
            onError(t);
        }
    };

    /**
     * Looks up the row's views once per inflation, including the letsDownload label.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder {
        RelativeLayout relMaster;
        TextView tv_eye;
        TextView tv_views;
        TextView tv_time;
        TextView tv_channel;
        TextView tv_title;
        TextView tv_time_duration;
        TextView letsDownload;
        ImageView imgBanner;
        ImageView selected;
        ImageView unselect;

        public DataObjectHolder(View itemView) {
            super(itemView);
            relMaster = (RelativeLayout) itemView.findViewById(R.id.relMaster);
            tv_views = (TextView) itemView.findViewById(R.id.tv_views);
            letsDownload = (TextView) itemView.findViewById(R.id.letsDownload);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_channel = (TextView) itemView.findViewById(R.id.tv_channel);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time_duration = (TextView) itemView.findViewById(R.id.tv_time_duration);
            imgBanner = (ImageView) itemView.findViewById(R.id.imgBanner);
            selected = (ImageView) itemView.findViewById(R.id.selected);
            unselect = (ImageView) itemView.findViewById(R.id.unselect);

        }
    }

    /**
     * Retrofit on Android delivers callbacks on the main thread, so the Toast can be shown
     * directly from here.
     */
    private void onError(Throwable t) {
        t.printStackTrace();
        Toast.makeText(context, "It failed to extract. So sad",
                Toast.LENGTH_SHORT).show();
    }

    Context context;
    /**
     * The play queue of ids, shared by reference with the caller. Thumbnail taps reorder it and
     * getNotifyData extends it.
     */
    ArrayList<String> mVideoIds;

    /**
     * context must be a MainActivity, since thumbnail taps cast it to one.
     */
    public HomeAdapter(ArrayList<Item> getlist, Context context, ArrayList<String> mVideoIds) {
        list = getlist;
        this.context = context;
        this.mVideoIds = mVideoIds;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_home, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int position) {
        // Rows are built the same way for every item. The view count gets a views suffix, and NA
        // appears for an empty duration or for a null or empty count.
        holder.tv_time.setText(Utils.printDifference(list.get(position).getSnippet()
                .getPublishedAt()));
        holder.tv_channel.setText(list.get(position).getSnippet().getChannelTitle());
        holder.tv_title.setText(list.get(position).getSnippet().getTitle());

        if (!list.get(position).getContentDetails().getDuration().equals("")) {
            holder.tv_time_duration.setText(
                    Utils.getDuration(list.get(position).getContentDetails().getDuration()));
        } else {
            holder.tv_time_duration.setText("NA");
        }
        if (list.get(position).getStatistics().getViewCount() != null && !list.get(position)
                .getStatistics().getViewCount().equals("")) {
            holder.tv_views.setText(Utils.withSuffix(Long.valueOf(list.get(position).getStatistics()
                    .getViewCount())) + " views");
        } else {
            holder.tv_views.setText("NA");
        }

        FontManage.setLatoMedium(context, holder.tv_time);
        FontManage.setLatoMedium(context, holder.tv_channel);
        FontManage.setLatoBlack(context, holder.tv_title);

        Picasso.with(context).load(list.get(position).getSnippet()
                .getThumbnails().getMedium().getUrl())
                .placeholder(R.drawable.placeholder).into(holder.imgBanner);
        // A recycled row starts from the add heart, as a new one does.
        holder.selected.setVisibility(View.VISIBLE);
        holder.unselect.setVisibility(View.GONE);

        // Both the reorder and the id sent to MainActivity use the position captured at bind time.
        holder.imgBanner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The tapped id moves to the front: after the insert its old place is the last
                // one holding it. For example, tapping c in [a,b,c] gives [c,a,b].
                mVideoIds.add(0, list.get(position).getId());
                // When the id was already queued, lastIndexOf finds its older copy, not the one
                // just put at index 0. For an id not yet queued it finds index 0, so the queue
                // comes back unchanged.
                mVideoIds.remove(mVideoIds.lastIndexOf(list.get(position).getId()));
                ((MainActivity) context).setUpYoutubeDataVideoIds(mVideoIds, list
                        .get(position).getId());
            }
        });
        // The icons swap at once, but addToFavorite decides what is stored. An id already saved
        // still swaps the icons and only shows Already added.
        holder.selected.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                holder.selected.setVisibility(View.GONE);
                holder.unselect.setVisibility(View.VISIBLE);
                addToFavorite(list.get(position));
            }
        });

        // Swaps the icons back and removes the id from storage; nothing is written when storage
        // holds no data.
        holder.unselect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                holder.selected.setVisibility(View.VISIBLE);
                holder.unselect.setVisibility(View.GONE);
                removeToFavorite(list.get(position));
            }
        });
        holder.letsDownload.setVisibility(View.GONE);
        holder.letsDownload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends rows only, leaving mVideoIds as it is. Neither this method nor getNotifyData
     * notifies the RecyclerView.
     */
    public void setNotifyData(ArrayList<Item> mList) {
        list.addAll(mList);
    }

    /**
     * Example: with rows [a,b] and queue [b,a], a page [c,d] gives rows [a,b,c,d] and queue
     * [b,a,c,d].
     */
    public ArrayList<Item> getNotifyData(ArrayList<Item> mList) {
        list.addAll(mList);
        // Only the new page's ids join the play queue.
        for (int i = 0; i < mList.size(); i++) {
            mVideoIds.add(mList.get(i).getId());
        }
        return list;
    }

    /**
     * Add item into favorite
     **/
    public void addToFavorite(Item mFavmList) {

        // Each call re-reads the stored array, so changes saved from elsewhere are seen. A stored
        // id gives a toast and no write; a stored value that parses empty gives neither.
        if (!Preferences.get(context, Preferences.KEY_FAVORITE_DATA).equals("")) {
            favlist = Utils.getGsonArray(Preferences.get(context, Preferences.KEY_FAVORITE_DATA),
                    Item[].class);

            if (favlist.size() > 0) {
                boolean isAlreadyAdded = false;
                for (int i = 0; i < favlist.size(); i++) {
                    if (mFavmList.getId().equals(favlist.get(i).getId()))
                        isAlreadyAdded = true;
                }

                if (isAlreadyAdded) {
                    Toast.makeText(context, "Already added", Toast.LENGTH_SHORT).show();
                } else {
                    favlist.add(mFavmList);
                    Preferences.save(context, Preferences.KEY_FAVORITE_DATA,
                            Utils.getJsonArray(favlist));
                }
            }
        } else {
            // Nothing is stored, so earlier favourites this adapter read are not written back.
            favlist = new ArrayList<>();
            favlist.add(mFavmList);
            Preferences.save(context, Preferences.KEY_FAVORITE_DATA, Utils.getJsonArray(favlist));
        }
    }

    /**
     * Remove item from favorite
     **/
    public void removeToFavorite(Item mFavmList) {

        if (!Preferences.get(context, Preferences.KEY_FAVORITE_DATA).equals("")) {
            favlist = Utils.getGsonArray(Preferences.get(context, Preferences.KEY_FAVORITE_DATA),
                    Item[].class);

            // Removal runs on a fresh parse, and the list is saved back whenever the stored data
            // parsed to a non-empty list.
            if (favlist.size() > 0) {
                for (int i = 0; i < favlist.size(); i++) {
                    if (mFavmList.getId().equals(favlist.get(i).getId()))
                        favlist.remove(i);
                }
                Preferences.save(context, Preferences.KEY_FAVORITE_DATA,
                        Utils.getJsonArray(favlist));
            }
        }
    }

    /**
     * Takes the best-quality URI from the extraction result and starts a background download of
     * it. result must not be null, since it is dereferenced at once.
     */
    private void bindVideoResult(YouTubeExtractionResult result) {
        Log.d("OnSuccess", "Got a result with the best url: "
                + result.getBestAvailableQualityVideoUri());
        String availableURL = result.getBestAvailableQualityVideoUri().toString();
        new DownloadFileFromURL().execute(availableURL);

    }

    /**
     * An AsyncTask that downloads one URL into a new file. The dialog is set up on the main
     * thread, bytes are copied on a worker thread, and progress and completion come back to the
     * main thread.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;
        /**
         * Path of the file being written. doInBackground sets it and the final toast shows it; it
         * stays empty if the download failed before a file was chosen.
         */
        String localuri = "";
        String id = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Downloading video. Please wait...");
            pDialog.setIndeterminate(false);
            // A maximum of 100 matches the whole-percent values that doInBackground publishes.
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The dialog is not cancelable, so it stays up until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                // This first connection only supplies the content length; the bytes come through
                // url.openStream, which opens another connection.
                URLConnection conection = url.openConnection();
                conection.connect();

                int lenghtOfFile = conection.getContentLength();

                // Input is buffered in 8192 bytes and copied in 1024-byte chunks.
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                // The file name depends only on the current time, not on the URL.
                File mFile = getOutputMediaFile(f_url[0]);
                localuri = mFile.getPath();

                OutputStream output = new FileOutputStream(mFile);

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // total is a long, so total * 100 does not overflow for large files. Example:
                    // 512000 of 1024000 bytes publishes 50. For a 30000000-byte file, total * 100
                    // reaches 3000000000, which is past the int range.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                output.flush();

                output.close();
                input.close();

            } catch (Exception e) {
                // Any exception is only logged, and the task still completes, so onPostExecute
                // runs either way.
                Log.e("Error: ", e.getMessage());
            }

            // The return value is always null; onPostExecute reads localuri instead of its
            // argument.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Each published string is a whole percent, parsed back to an int for the dialog.
            pDialog.setProgress(Integer.parseInt(progress[0]));

        }

        @Override
        protected void onPostExecute(String file_url) {
            if (pDialog != null) {
                pDialog.dismiss();
            }
            Toast.makeText(context, "Video is ready to watch on : " + localuri,
                    Toast.LENGTH_SHORT).show();
        }
    }


    /*
     * Returns a new video file in the downloads folder, or null if the folder can't be created
     */
    public static File getOutputMediaFile(String f_url) {

        // External storage location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! "
                        + "Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        // Example: the file is Downloads/VideoTube/VT followed by the current epoch milliseconds
        // and .mp4.
        String extens = "VT" + System.currentTimeMillis() + ".mp4";
        System.out.println("EXtens" + extens);
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + extens);

        return mediaFile;
    }
}
