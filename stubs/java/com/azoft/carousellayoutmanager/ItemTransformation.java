// Stands in for: com.azoft.carousellayoutmanager.ItemTransformation from azoft's
// CarouselLayoutManager (the registry does not serve com.azoft.carousellayoutmanager:carousel).
// The scale and translation that a PostLayoutListener asks for one child.
package com.azoft.carousellayoutmanager;

public class ItemTransformation {
    final float mScaleX;
    final float mScaleY;
    final float mTranslationX;
    final float mTranslationY;

    public ItemTransformation(float scaleX, float scaleY, float translationX, float translationY) {
        mScaleX = scaleX;
        mScaleY = scaleY;
        mTranslationX = translationX;
        mTranslationY = translationY;
    }
}
