package com.commit451.youtubeextractor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Stand-in for the YouTubeExtractor library, which is not served here: asks the video host for a
 * video's streams. The host is the system property "youtubeextractor.host", by default the video
 * service's site; answers are delivered on the main thread, as Retrofit does on a phone.
 */
public class YouTubeExtractor {
    private final VideoHost host;

    interface VideoHost {
        @GET("streams")
        Call<YouTubeExtractionResult> streams(@Query("v") String videoId);
    }

    private YouTubeExtractor() {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        host = new Retrofit.Builder()
                .baseUrl(System.getProperty("youtubeextractor.host", "https://www.youtube.com/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainThread.post(command);
                    }
                })
                .build()
                .create(VideoHost.class);
    }

    public static YouTubeExtractor create() {
        return new YouTubeExtractor();
    }

    public Call<YouTubeExtractionResult> extract(String videoId) {
        return host.streams(videoId);
    }
}
