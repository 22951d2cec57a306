package com.evlano.videotubenew.model.PlaylistItemModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one thumbnail size; only its address is mapped.
 */
public class Medium {

    /**
     * Stays null when the answer has no url for this size.
     */
    @SerializedName("url")
    @Expose
    private String url;

    /**
     * 
     * @return
     *     The url
     */
    public String getUrl() {
        return url;
    }
}
