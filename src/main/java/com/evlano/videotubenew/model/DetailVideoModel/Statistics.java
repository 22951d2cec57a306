package com.evlano.videotubenew.model.DetailVideoModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a video's statistics; the API sends the counts as strings.
 */
public class Statistics {

    /**
     * All counts are strings; parse them before passing them to Utils.withSuffix, which takes a
     * long.
     */
    @SerializedName("viewCount")
    @Expose
    private String viewCount;

    @SerializedName("likeCount")
    @Expose
    private String likeCount;

    @SerializedName("dislikeCount")
    @Expose
    private String dislikeCount;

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
     *     The likeCount
     */
    public String getLikeCount() {
        return likeCount;
    }

    /**
     * 
     * @return
     *     The dislikeCount
     */
    public String getDislikeCount() {
        return dislikeCount;
    }
}
