package com.evlano.videotubenew.model.PlaylistItemModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a playlist item's contentDetails: the video it holds.
 */
public class ContentDetails {

    /**
     * The only field mapped here; it is the same id a video search result carries.
     */
    @SerializedName("videoId")
    @Expose
    private String videoId;

    /**
     * 
     * @return
     *     The videoId
     */
    public String getVideoId() {
        return videoId;
    }
}
