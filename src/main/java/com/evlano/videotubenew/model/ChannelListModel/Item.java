package com.evlano.videotubenew.model.ChannelListModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import javax.validation.Valid;

import com.evlano.videotubenew.model.DetailVideoModel.Snippet;

/**
 * Gson model of one entry of a channels answer.
 */
public class Item {

    /**
     * A plain string here, unlike search results, whose id is an object.
     */
    @SerializedName("id")
    @Expose
    private String id;

    /**
     * Reuses the video Snippet model; channels fill the same fields.
     */
    @SerializedName("snippet")
    @Expose
    @Valid
    private Snippet snippet;

    /**
     * The channel counts, from this package's Statistics.
     */
    @SerializedName("statistics")
    @Expose
    @Valid
    private Statistics statistics;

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
     *     The statistics
     */
    public Statistics getStatistics() {
        return statistics;
    }
}
