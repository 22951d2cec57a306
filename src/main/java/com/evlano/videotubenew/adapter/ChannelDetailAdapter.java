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
import com.evlano.videotubenew.R;
import com.evlano.videotubenew.activity.ChannelDetailActivity;
import com.evlano.videotubenew.model.DetailVideoModel.Item;
import com.evlano.videotubenew.utils.FontManage;
import com.evlano.videotubenew.utils.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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

public class ChannelDetailAdapter extends RecyclerView.Adapter<ChannelDetailAdapter.DataObjectHolder> {
    private String LOG_TAG = "MyRecyclerViewAdapter";
    private ArrayList<Item> list = new ArrayList<Item>();
    Context context;
    ArrayList<String> mVideoIds;
    /**
     * One extractor is shared by all rows. Its results all go to mExtractionCallback, which
     * downloads the best available quality.
     */
    private final YouTubeExtractor mExtractor = YouTubeExtractor.create();

    private static final String IMAGE_DIRECTORY_NAME = "VideoTube";
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 124;


    public ChannelDetailAdapter(ArrayList<Item> getlist, Context context, ArrayList<String> mVideoIds) {
        list = getlist;
        this.context = context;
        this.mVideoIds = mVideoIds;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class DataObjectHolder extends RecyclerView.ViewHolder {
        RelativeLayout relMaster;
        TextView tv_time;
        TextView tv_channel;
        TextView tv_title;
        TextView tv_time_duration;
        ImageView imgBanner;
        TextView letsDownload;

        public DataObjectHolder(View itemView) {
            super(itemView);
            relMaster = (RelativeLayout) itemView.findViewById(R.id.relMaster);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_channel = (TextView) itemView.findViewById(R.id.tv_channel);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time_duration = (TextView) itemView.findViewById(R.id.tv_time_duration);
            imgBanner = (ImageView) itemView.findViewById(R.id.imgBanner);
            letsDownload = (TextView) itemView.findViewById(R.id.letsDownload);

        }
    }


    // BEGIN_INCLUDE(recyclerViewOnCreateViewHolder)
    // Create new views (invoked by the layout manager)
    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_suggest, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);


        return dataObjectHolder;
    }

    // END_INCLUDE(recyclerViewOnCreateViewHolder)

    // BEGIN_INCLUDE(recyclerViewOnBindViewHolder)
    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {

        holder.tv_time.setText(Utils.printDifference(list.get(position).getSnippet().getPublishedAt()));
        holder.tv_channel.setText(list.get(position).getSnippet().getChannelTitle());
        holder.tv_title.setText(list.get(position).getSnippet().getTitle());
        // An empty duration string shows "NA" instead of being parsed.
        if (!list.get(position).getContentDetails().getDuration().equals("")) {
            holder.tv_time_duration.setText(Utils.getDuration(list.get(position).getContentDetails().getDuration()));
        } else {
            holder.tv_time_duration.setText("NA");
        }
        FontManage.setLatoMedium(context, holder.tv_time);
        FontManage.setLatoMedium(context, holder.tv_channel);
        FontManage.setLatoBlack(context, holder.tv_title);

        Picasso.with(context)
                .load(list.get(position).getSnippet().getThumbnails().getMedium().getUrl())
                .placeholder(R.drawable.placeholder)
                .into(holder.imgBanner);

        holder.imgBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the tapped id at the front of the shared id list and removes its old place,
                // the last one holding it after the insert. The result goes to the activity
                // together with the tapped id.
                mVideoIds.add(0, list.get(position).getId());
                mVideoIds.remove(mVideoIds.lastIndexOf(list.get(position).getId()));

                ((ChannelDetailActivity) context).setUpYoutubeDataVideoIds(mVideoIds, list.get(position).getId());
            }
        });

        holder.relMaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVideoIds.add(0, list.get(position).getId());
                mVideoIds.remove(mVideoIds.lastIndexOf(list.get(position).getId()));


                ((ChannelDetailActivity) context).setUpYoutubeDataVideoIds(mVideoIds, list.get(position).getId());
            }
        });

        // Extraction runs asynchronously. A success starts a download to the public Downloads
        // folder, and a failure shows a toast.
        holder.letsDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExtractor.extract(list.get(position).getId()).enqueue(mExtractionCallback);
            }
        });


    }

    // END_INCLUDE(recyclerViewOnBindViewHolder)

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends the page and its ids, so with 2 items loaded, adding 3 more records 5 ids for 5
     * items.
     */
    public void setNotifyData(ArrayList<Item> mList) {
        list.addAll(mList);
        for (int i = 0; i < mList.size(); i++) {
            mVideoIds.add(mList.get(i).getId());
        }
        notifyDataSetChanged();
    }

    /**
     * Has the same appending effect on list and mVideoIds as setNotifyData, but returns the list
     * and does not notify the adapter.
     */
    public ArrayList<Item> getNotifyData(ArrayList<Item> mList) {
        list.addAll(mList);
        for (int i = 0; i < mList.size(); i++) {
            mVideoIds.add(mList.get(i).getId());
        }
        return list;
    }


    private void onError(Throwable t) {
        t.printStackTrace();
        Toast.makeText(context, "It failed to extract. So sad", Toast.LENGTH_SHORT).show();
    }


    private void bindVideoResult(YouTubeExtractionResult result) {
        Log.d("OnSuccess", "Got a result with the best url: " + result.getBestAvailableQualityVideoUri());
        String availableURL = result.getBestAvailableQualityVideoUri().toString();
        new DownloadFileFromURL().execute(availableURL);

    }

    /**
     * Returns null when the VideoTube folder cannot be created. The file name comes only from the
     * current time in milliseconds, so the argument and the formatted timestamp do not affect it.
     */
    public static File getOutputMediaFile(String f_url) {
        // External sdcard location
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        String extens = "VT" + System.currentTimeMillis() + ".mp4";
        System.out.println("EXtens" + extens);

        File mediaFile;

        mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + extens);

        return mediaFile;
    }

    /**
     * Downloads one URL to a new file while a non-cancelable horizontal dialog shows percent
     * progress from 0 to 100.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        ProgressDialog pDialog;
        String localuri = "";
        String id = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Downloading video. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                // The first connection is used only to read the length. The data comes from a
                // second request opened by openStream.
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file
                File mFile = getOutputMediaFile(f_url[0]);
                // If the folder could not be created, mFile is null. That failure is caught below,
                // and localuri stays empty.
                localuri = mFile.getPath();

                OutputStream output = new FileOutputStream(mFile);

                byte data[] = new byte[1024];

                // A long total keeps total * 100 from overflowing int on files above about 21 MB.
                // For example, 512 KB read of 2048 KB gives 25.
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress, when the length is known....
                    // After this onProgressUpdate will be called
                    if (lenghtOfFile > 0) {
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    }

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // A failure is logged and answered with null. The streams opened before it are not
                // closed on this path.
                Log.e("Error: ", String.valueOf(e.getMessage()));
                return null;
            }

            return localuri;
        }

        /**
         * Progress arrives as a decimal string and is parsed back into the dialog's 0 to 100
         * range.
         */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded
            if (pDialog != null) {
                pDialog.dismiss();

            }
            // A failed download is told as such; a finished one names its file.
            if (file_url == null) {
                Toast.makeText(context, "It failed to download. So sad", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(context, "Video is ready to watch on : " + localuri, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Getting result to for the Callback
     */
    private Callback<YouTubeExtractionResult> mExtractionCallback = new Callback<YouTubeExtractionResult>() {
        @Override
        public void onResponse(Call<YouTubeExtractionResult> call, Response<YouTubeExtractionResult> response) {
            // A response body goes to bindVideoResult, which takes the best available quality URI
            // from it; an unsuccessful response has none and is a failure.
            if (response.body() == null) {
                onError(new IOException("Extraction answered " + response.code()));
                return;
            }
            bindVideoResult(response.body());
        }

        @Override
        public void onFailure(Call<YouTubeExtractionResult> call, Throwable t) {
            onError(t);
        }
    };
}
