package com.evlano.videotubenew.model.TrailerModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a search result's id; the field of its kind is set.
 */
public class Id {

    /**
     * Only the field of the result's kind is set, e.g. only channelId for channel results; the
     * others stay null.
     */
    @SerializedName("videoId")
    @Expose
    private String videoId;

    @SerializedName("channelId")
    @Expose
    private String channelId;

    @SerializedName("playlistId")
    @Expose
    private String playlistId;

    /**
     * 
     * @return
     *     The videoId
     */
    public String getVideoId() {
        return videoId;
    }

    /**
     * 
     * @return
     *     The channelId
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * 
     * @return
     *     The playlistId
     */
    public String getPlaylistId() {
        return playlistId;
    }
}
