package com.evlano.videotubenew.model.PlaylistItemModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import javax.validation.Valid;

/**
 * Gson model of one entry of a playlistItems answer.
 */
public class Item {

    /**
     * Only contentDetails is mapped; Gson skips the snippet the request also asks for.
     */
    @SerializedName("contentDetails")
    @Expose
    @Valid
    private ContentDetails contentDetails;

    /**
     * 
     * @return
     *     The contentDetails
     */
    public ContentDetails getContentDetails() {
        return contentDetails;
    }
}
