/*
 * Lazily created single instance that maps star choose-button and review-image states to resource
 * ids, passing fixed names to the inherited getMipmapId.
 */
package app.shop;

import app.icon.IconResolver;

public class ShopStarIcons extends IconResolver {

    private static ShopStarIcons instance;

    private ShopStarIcons() {
    }

    public static ShopStarIcons getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads from both constructing it.
        if (instance == null) {
            synchronized (ShopStarIcons.class) {
                if (instance == null) {
                    instance = new ShopStarIcons();
                }
            }
        }
        return instance;
    }

    public Integer getStarChooseButtonPressed() {
        return getMipmapId("btn_shop_star_choose_h");
    }

    public Integer getStarChooseButtonNormal() {
        return getMipmapId("btn_shop_star_choose_n");
    }

    public Integer getStarReviewImagePressed() {
        return getMipmapId("img_shop_star_review_h");
    }

    public Integer getStarReviewImageNormal() {
        return getMipmapId("img_shop_star_review_n");
    }


}
