package com.evlano.videotubenew.model.PlaylistCountModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a playlist's contentDetails: how many videos it holds.
 */
public class ContentDetails {

    /**
     * Integer rather than int, so a missing itemCount stays null instead of reading as 0.
     */
    @SerializedName("itemCount")
    @Expose
    private Integer itemCount;

    /**
     * 
     * @return
     *     The itemCount
     */
    public Integer getItemCount() {
        return itemCount;
    }
}
