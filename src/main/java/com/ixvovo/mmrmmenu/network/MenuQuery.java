/*
 * Retrofit interface for the menu endpoints; each method POSTs a GeneralSignBody as the request
 * body and returns an RxJava Observable of the typed response.
 */
package com.ixvovo.mmrmmenu.network;

import com.ixvovo.mmrmmenu.model.backend.BriefMenuItemCategoryResponse;
import com.ixvovo.mmrmmenu.model.backend.BriefMenuListResponse;
import com.ixvovo.mmrmmenu.model.backend.MenuItemInformationResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Menu queries, run through MenuAPI. The paths follow the request names (menu/&lt;name&gt;).
 */
public interface MenuQuery {

    /**
     * MenuAPI calls these after passing its specific body through encrypt, which produces the
     * GeneralSignBody these methods take.
     */
    @POST("menu/brief_menu_list")
    Observable<BriefMenuListResponse> briefMenuList(@Body GeneralSignBody body);

    @POST("menu/brief_menu_item_category")
    Observable<BriefMenuItemCategoryResponse> briefMenuItemCategory(@Body GeneralSignBody body);

    @POST("menu/menu_item_information")
    Observable<MenuItemInformationResponse> menuItemInformation(@Body GeneralSignBody body);
}
