/*
 * Callback that receives nearby places as a list of PlaceListModel items.
 */
package com.rennetra.interfaces;

import com.rennetra.model.PlaceListModel;

import java.util.List;

public interface NearByPlacesAsyncCallBack {
    void placesList(List<PlaceListModel> placeList);
}
