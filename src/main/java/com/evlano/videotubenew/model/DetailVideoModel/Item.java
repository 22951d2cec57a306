package com.evlano.videotubenew.model.DetailVideoModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import javax.validation.Valid;

/**
 * Gson model of one entry of a videos answer.
 */
public class Item {

    /**
     * A plain string here, unlike search results, whose id is an object.
     */
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("snippet")
    @Expose
    @Valid
    private Snippet snippet;

    /**
     * Present because the videos calls in Utils ask for snippet, contentDetails and statistics.
     */
    @SerializedName("contentDetails")
    @Expose
    @Valid
    private ContentDetails contentDetails;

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
     *     The contentDetails
     */
    public ContentDetails getContentDetails() {
        return contentDetails;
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
