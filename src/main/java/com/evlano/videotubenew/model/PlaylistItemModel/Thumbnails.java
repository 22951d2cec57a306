/*
 * Holds the nested Medium object that Gson reads from the JSON key "medium"; @Expose keeps it when
 * Gson filters by exposure, and @Valid extends bean validation into Medium.
 */
package com.evlano.videotubenew.model.PlaylistItemModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import javax.validation.Valid;

public class Thumbnails {

    @SerializedName("medium")
    @Expose
    @Valid
    private Medium medium;

    /**
     * 
     * @return
     *     The medium
     */
    public Medium getMedium() {
        return medium;
    }

    /**
     * 
     * @param medium
     *     The medium
     */
    public void setMedium(Medium medium) {
        this.medium = medium;
    }

}
