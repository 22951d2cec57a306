package com.evlano.videotubenew.model.TrailerModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import javax.validation.Valid;

import com.evlano.videotubenew.model.DetailVideoModel.Snippet;

/**
 * Gson model of one entry of a search answer.
 */
public class SearchResultModel {

    /**
     * An object here, unlike the videos answer, whose id is a plain string.
     */
    @SerializedName("id")
    @Expose
    @Valid
    private Id id;

    @SerializedName("snippet")
    @Expose
    @Valid
    private Snippet snippet;

    /**
     * 
     * @return
     *     The id
     */
    public Id getId() {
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
}
