package com.evlano.videotubenew.model.PlaylistModel;

import com.evlano.videotubenew.model.TrailerModel.SearchResultModel;

/**
 * Gson model of one entry of a search answer of type playlist; its id holds the playlistId.
 */
public class Item extends SearchResultModel {
}
