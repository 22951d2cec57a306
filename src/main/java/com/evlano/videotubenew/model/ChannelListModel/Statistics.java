package com.evlano.videotubenew.model.ChannelListModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a channel's statistics; the API sends the counts as strings.
 */
public class Statistics {

    /**
     * All counts are strings; parse them before passing them to Utils.withSuffix, which takes a
     * long.
     */
    @SerializedName("viewCount")
    @Expose
    private String viewCount;

    @SerializedName("subscriberCount")
    @Expose
    private String subscriberCount;

    @SerializedName("videoCount")
    @Expose
    private String videoCount;

    /**
     * 
     * @return
     *     The viewCount
     */
    public String getViewCount() {
        return viewCount;
    }

    /**
     * 
     * @return
     *     The subscriberCount
     */
    public String getSubscriberCount() {
        return subscriberCount;
    }

    /**
     * 
     * @return
     *     The videoCount
     */
    public String getVideoCount() {
        return videoCount;
    }
}
