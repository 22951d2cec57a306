package com.evlano.videotubenew.utils;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.YouTubeRequest;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers: Data API calls that answer with the response's JSON text, or "" on any failure,
 * and the formatting of what the lists show.
 */
public class Utils {
    /**
     * The system property that points the Data API calls at another root, e.g. a stand-in server;
     * without it they go to the real service.
     */
    public static final String API_ROOT_PROPERTY = "videotube.api.root";
    /**
     * Results per page for searches and playlist items.
     */
    private static final long PAGE_SIZE = 10;
    /**
     * Each of hours, minutes and seconds is optional; a duration with days, such as "P1DT2H", does
     * not match.
     */
    private static final Pattern DURATION = Pattern.compile("PT(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?");

    /**
     * Target of the lambdas below; building a request may throw IOException.
     */
    private interface Request {
        YouTubeRequest<?> build(YouTube youtube) throws IOException;
    }

    /**
     * Sends the request built on a client like the given one, pointed at the configured API root,
     * with the app's API key.
     */
    private static String send(YouTube service, Request request) {
        try {
            // A new client per call, so the root property is read again each time.
            YouTube youtube = new YouTube.Builder(service.getRequestFactory().getTransport(),
                    service.getJsonFactory(), service.getRequestFactory().getInitializer())
                    .setRootUrl(System.getProperty(API_ROOT_PROPERTY, YouTube.DEFAULT_ROOT_URL))
                    .setApplicationName(service.getApplicationName()).build();
            // Any failure, including a network or HTTP error, gives "", which callers parsing with
            // JSONObject reject.
            return request.build(youtube).setKey(Preferences.API_KEY).executeUnparsed().parseAsString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static YouTube.Search.List search(YouTube youtube, String type, String pageToken) throws IOException {
        YouTube.Search.List search = youtube.search().list("id,snippet").setType(type).setMaxResults(PAGE_SIZE);
        // An empty token asks for the first page.
        return pageToken.equals("") ? search : search.setPageToken(pageToken);
    }

    /**
     * Searches playlists on the playlists tab and videos on any other, for the search text or,
     * when it is empty, for the tab's title.
     */
    public static String getYoutubeHomeSearchData(final String searchText, final String selectedTab, YouTube service, final String pageToken) {
        // Only a tab titled exactly "Playlists" searches playlists; empty text searches the tab
        // title, e.g. "" on a "Music" tab queries "Music".
        return send(service, youtube -> search(youtube, selectedTab.equals("Playlists") ? "playlist" : "video", pageToken)
                .setQ(searchText.equals("") ? selectedTab : searchText));
    }

    public static String getYoutubeSearchDataChannel(final String searchText, final String selectedTab, YouTube service, final String pageToken) {
        return send(service, youtube -> search(youtube, "channel", pageToken)
                .setQ(searchText.equals("") ? selectedTab : searchText));
    }

    /** The channel's videos, newest first. */
    public static String getYoutubeChannelVideos(YouTube service, final String channelId, final String pageToken) {
        return send(service, youtube -> search(youtube, "video", pageToken).setChannelId(channelId).setOrder("date"));
    }

    public static String getRelatedVideo(YouTube service, final String videoId) {
        // Always the first page of related videos.
        return send(service, youtube -> search(youtube, "video", "").setRelatedToVideoId(videoId));
    }

    public static String getYoutubeVideoById(YouTube service, String videoId) {
        return getYoutubeVideoByMultipleId(service, videoId);
    }

    public static String getYoutubeVideoByMultipleId(YouTube service, final String commaSeparatedIds) {
        // Ids joined by commas, e.g. "a,b"; one id works the same way.
        return send(service, youtube -> youtube.videos().list("snippet,contentDetails,statistics").setId(commaSeparatedIds));
    }

    public static String getYoutubeChannelByMultipleId(YouTube service, final String commaSeparatedIds) {
        return send(service, youtube -> youtube.channels().list("snippet,statistics").setId(commaSeparatedIds));
    }

    public static String getYoutubePlaylistByMultipleId(YouTube service, final String commaSeparatedIds) {
        return send(service, youtube -> youtube.playlists().list("snippet,contentDetails").setId(commaSeparatedIds));
    }

    public static String YoutubePlayListItem(YouTube service, final String playlistId, final String pageToken) {
        return send(service, youtube -> {
            YouTube.PlaylistItems.List items = youtube.playlistItems().list("snippet,contentDetails")
                    .setPlaylistId(playlistId).setMaxResults(PAGE_SIZE);
            return pageToken.equals("") ? items : items.setPageToken(pageToken);
        });
    }

    public static <T> ArrayList<T> getGsonArray(String json, Class<T[]> type) {
        // Copied out of Arrays.asList so callers get a list they can add to.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, type)));
    }

    /** The list as a JSON array, or "" for an empty list, which readers take for nothing stored. */
    public static String getJsonArray(List<?> list) {
        return list.isEmpty() ? "" : new Gson().toJson(list);
    }

    /** How long ago an ISO 8601 time was, in its largest whole unit, e.g. "3 days ago". */
    public static String printDifference(String publishedAt) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        // Times are read as UTC, which is what the answers give.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long seconds;
        try {
            // A time in the future gives a negative count, e.g. "-1 day ago".
            seconds = (System.currentTimeMillis() - format.parse(publishedAt).getTime()) / 1000;
        } catch (Exception e) {
            return "";
        }
        // A year is 31,536,000 seconds and a month 2,592,000; 90,000 seconds gives 0 years, 0
        // months and 1 day, so "1 day ago".
        long[] sizes = {365 * 86400, 30 * 86400, 86400, 3600, 60, 1};
        String[] units = {"year", "month", "day", "hour", "minute", "second"};
        for (int i = 0; ; i++) {
            long count = seconds / sizes[i];
            // The seconds unit always returns, so the loop ends; 0 seconds gives "0 seconds ago".
            if (count != 0 || i == sizes.length - 1) {
                return count + " " + units[i] + (Math.abs(count) == 1 ? "" : "s") + " ago";
            }
        }
    }

    /** An ISO 8601 duration as a clock, e.g. "PT1H2M3S" as "1:02:03" and "PT4M5S" as "4:05". */
    public static String getDuration(String duration) {
        Matcher matcher = DURATION.matcher(duration);
        if (!matcher.matches()) {
            // Text that does not match comes back unchanged, e.g. "P1D".
            return duration;
        }
        long hours = number(matcher.group(1));
        long minutes = number(matcher.group(2));
        long seconds = number(matcher.group(3));
        // Minutes are not carried into hours: "PT90M" gives "90:00", and "PT45S" gives "0:45".
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    private static long number(String digits) {
        // A unit missing from the duration has a null group and counts as 0.
        return digits == null ? 0 : Long.parseLong(digits);
    }

    /** A count with a thousands suffix, e.g. 1234 as "1.2k" and 5600000 as "5.6M". */
    public static String withSuffix(long count) {
        if (count < 1000) {
            // Counts below 1000, including negative ones, are shown as they are.
            return "" + count;
        }
        // The power of 1000 below the count: 1234 gives 1 and 5,600,000 gives 2; a long never goes
        // past 6, so charAt stays in range.
        int exp = (int) (Math.log(count) / Math.log(1000));
        // Rounds to one decimal after scaling, so 999,950 gives "1000.0k" rather than "1.0M".
        return String.format(Locale.US, "%.1f%c", count / Math.pow(1000, exp), "kMGTPE".charAt(exp - 1));
    }
}
