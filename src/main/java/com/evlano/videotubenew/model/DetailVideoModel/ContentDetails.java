package com.evlano.videotubenew.model.DetailVideoModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a video's contentDetails; the duration is ISO 8601, e.g. "PT4M5S".
 */
public class ContentDetails {

    /**
     * Read by Utils.getDuration, which returns text not in the PT form unchanged.
     */
    @SerializedName("duration")
    @Expose
    private String duration;

    /**
     * 
     * @return
     *     The duration
     */
    public String getDuration() {
        return duration;
    }
}
