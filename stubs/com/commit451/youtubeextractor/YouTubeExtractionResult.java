package com.commit451.youtubeextractor;

import android.net.Uri;

import java.util.List;

/**
 * Stand-in for the YouTubeExtractor library, which is not served here: the streams the video host
 * lists for one video.
 */
public class YouTubeExtractionResult {
    private List<Stream> streams;

    static class Stream {
        int height;
        String url;
    }

    /** The stream with the most lines of picture, or null when the host lists none. */
    public Uri getBestAvailableQualityVideoUri() {
        Stream best = null;
        for (Stream stream : streams) {
            if (best == null || stream.height > best.height) {
                best = stream;
            }
        }
        return best == null ? null : Uri.parse(best.url);
    }
}
