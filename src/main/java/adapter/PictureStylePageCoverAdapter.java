/*
 * Feeds a ViewPager one ImageView per PageBean. instantiateItem creates and adds the view and
 * destroyItem removes it. The view itself serves as the page key, which is why isViewFromObject
 * compares by identity. The constructor keeps the given list as is, so getCount follows that
 * list's current size.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmcms.model.backend.PageBean;

import java.util.List;

/**
 * Pages of the picture style CMS cover: each page shows its feature image, and a tap opens the
 * page. The paging listener lets a page turn the pager's swiping on or off.
 */
public class PictureStylePageCoverAdapter extends PagerAdapter {

    public interface OnPageClickListener {
        void onPageClick(PageBean page);
    }

    public interface OnPagingEnabledListener {
        void onPagingEnabled(boolean enabled);
    }

    /**
     * Kept by reference. If the caller changes the list, it must tell the pager through
     * notifyDataSetChanged.
     */
    private final List<PageBean> pages;
    private OnPageClickListener pageClickListener;
    private OnPagingEnabledListener pagingEnabledListener;

    public PictureStylePageCoverAdapter(List<PageBean> pages) {
        this.pages = pages;
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        this.pageClickListener = listener;
    }

    public void setOnPagingEnabledListener(OnPagingEnabledListener listener) {
        this.pagingEnabledListener = listener;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Holds because instantiateItem returns the very ImageView it adds.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PageBean page = pages.get(position);
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // getFeature_image() is used without a null check, so every page needs a feature image.
        ImageHelper.loadImage(container.getContext(), imageView, page.getFeature_image().getUrl());
        imageView.setOnClickListener(view -> {
            if (pageClickListener != null) {
                pageClickListener.onPageClick(page);
            }
        });
        // The view must be in the container before it is returned, because the pager shows only
        // the children it finds there.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the ImageView that instantiateItem added, so views do not pile up as pages
        // scroll out of range.
        container.removeView((View) object);
    }
}
