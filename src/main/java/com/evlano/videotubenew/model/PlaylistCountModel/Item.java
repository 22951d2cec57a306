package com.evlano.videotubenew.model.PlaylistCountModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import javax.validation.Valid;

import com.evlano.videotubenew.model.DetailVideoModel.Snippet;

/**
 * Gson model of one entry of a playlists answer.
 */
public class Item {

    /**
     * A plain string id; the call sends the playlist ids comma-separated.
     */
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("snippet")
    @Expose
    @Valid
    private Snippet snippet;

    /**
     * Present because getYoutubePlaylistByMultipleId asks for snippet and contentDetails.
     */
    @SerializedName("contentDetails")
    @Expose
    @Valid
    private ContentDetails contentDetails;

    /**
     * 
     * @return
     *     The id
     */
    public String getId() {
        return id;
    }

    /**
     * 
     * @return
     *     The snippet
     */
    public Snippet getSnippet() {
        return snippet;
    }

    /**
     * 
     * @return
     *     The contentDetails
     */
    public ContentDetails getContentDetails() {
        return contentDetails;
    }
}
