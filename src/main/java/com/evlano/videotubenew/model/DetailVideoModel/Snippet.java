package com.evlano.videotubenew.model.DetailVideoModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import javax.validation.Valid;
import com.evlano.videotubenew.model.PlaylistItemModel.Thumbnails;

/**
 * Gson model of a snippet object; videos, channels, playlists and search results share these fields.
 */
public class Snippet {

    /**
     * ISO 8601 in UTC; Utils.printDifference reads it to the second, and parse ignores trailing
     * text such as ".000Z".
     */
    @SerializedName("publishedAt")
    @Expose
    private String publishedAt;

    @SerializedName("channelTitle")
    @Expose
    private String channelTitle;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * From the PlaylistItemModel package; the details panels read the medium size's address.
     */
    @SerializedName("thumbnails")
    @Expose
    @Valid
    private Thumbnails thumbnails;

    /**
     * 
     * @return
     *     The publishedAt
     */
    public String getPublishedAt() {
        return publishedAt;
    }

    /**
     * 
     * @return
     *     The channelTitle
     */
    public String getChannelTitle() {
        return channelTitle;
    }

    /**
     * 
     * @return
     *     The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 
     * @return
     *     The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * 
     * @return
     *     The thumbnails
     */
    public Thumbnails getThumbnails() {
        return thumbnails;
    }
}
