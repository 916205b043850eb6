/*
 * A toolbar for stepping through a book's pages, with previous and next image buttons and a center
 * label. The pages of every chapter are joined into one list. Calling setCMSBook fills that list.
 * Each setCurrentPage variant (by id, by index, or by bean) then records the current page id and
 * its index, and refreshes the label and the button visibility. Button clicks do not change the
 * position; they only report the neighbouring page's id and index to the PageControlListener, and
 * the caller must apply the move with a setCurrentPage call.
 */
package com.ixvovo.mmrmcms;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.ixvovo.mmrmcms.model.backend.BookBean;
import com.ixvovo.mmrmcms.model.backend.ChapterBean;
import com.ixvovo.mmrmcms.model.backend.PageBean;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;

import java.util.ArrayList;
import java.util.List;

import com.annimon.stream.IntStream;
import com.annimon.stream.Stream;

public class CMSPageToolbar extends RelativeLayout {
    private ImageView previousPageButton;
    private ImageView nextPageButton;
    private TextView centerText;

    /**
     * All chapters' pages in chapter order; an index into this list is the page number used by the
     * clicks, the label and the listener.
     */
    private List<PageBean> pages = new ArrayList<>();
    private int currentPageId;
    /**
     * Index of currentPageId in pages; it is 0 before any page is set and -1 when a set bean's id
     * is not in the list.
     */
    private int currentPageNumber;

    private PageControlListener pageControlListener;

    public CMSPageToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    /**
     * The children are built in code. Both buttons get their ids before the center params
     * reference those ids, so the label sits between them.
     */
    private void setupViews() {
        RelativeLayout.LayoutParams leftButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        leftButtonParams.addRule(ALIGN_PARENT_LEFT);
        leftButtonParams.addRule(CENTER_VERTICAL);

        previousPageButton = new ImageView(getContext());
        previousPageButton.setId(R.id.previous_page_button);
        previousPageButton.setLayoutParams(leftButtonParams);

        RelativeLayout.LayoutParams rightButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightButtonParams.addRule(ALIGN_PARENT_RIGHT);
        rightButtonParams.addRule(CENTER_VERTICAL);

        nextPageButton = new ImageView(getContext());
        nextPageButton.setId(R.id.next_page_button);
        nextPageButton.setLayoutParams(rightButtonParams);

        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        centerParams.addRule(RIGHT_OF, previousPageButton.getId());
        centerParams.addRule(LEFT_OF, nextPageButton.getId());
        centerParams.addRule(CENTER_VERTICAL);


        // This dimension is applied as vertical padding on the label, not as a text size.
        int centerTextSize = getResources().getDimensionPixelSize(R.dimen.content_padding);

        centerText = new TextView(getContext());
        centerText.setGravity(Gravity.CENTER);
        centerText.setId(R.id.center_text);
        centerText.setLayoutParams(centerParams);
        centerText.setPadding(0, centerTextSize, 0, centerTextSize);

        addView(previousPageButton);
        addView(nextPageButton);
        addView(centerText);

        previousPageButton.setOnClickListener(this::onPreviousClick);
        nextPageButton.setOnClickListener(this::onNextClick);
    }


    private void onPreviousClick(View view) {
        // On the first page nothing is reported. Otherwise, from number 3 the listener gets the id
        // of pages[2] and the number 2.
        if (currentPageNumber == 0) {
            return;
        }
        int prevPageNumber = currentPageNumber - 1;
        PageBean prevPage = pages.get(prevPageNumber);
        if (pageControlListener != null) {
            pageControlListener.onPageSelected(prevPage.getPage_id(), prevPageNumber);
        }
    }

    private void onNextClick(View view) {
        // The last page has no next page. On an empty list, size() - 1 is -1, so a click also
        // returns here.
        if (currentPageNumber >= pages.size() - 1) {
            return;
        }
        int nextPageNumber = currentPageNumber + 1;
        PageBean nextPage = pages.get(nextPageNumber);
        if (pageControlListener != null) {
            this.pageControlListener.onPageSelected(nextPage.getPage_id(), nextPageNumber);
        }
    }

    private void addChapterPages(ChapterBean chapter) {
        // This appends, so every setCMSBook call adds its chapters after pages already in the
        // list.
        pages.addAll(chapter.getPages());
    }

    private static boolean matchesPageId(int pageId, PageBean page) {
        return page.getPage_id() == pageId;
    }

    private boolean matchesCurrentPage(int pageNumber) {
        // Compares by id, so when two pages share an id, setCurrentPage(PageBean) resolves to the
        // earlier one.
        return pages.get(pageNumber).getPage_id() == currentPageId;
    }

    private void onCenterTextClick(PageBean page, View view) {
        if (pageControlListener != null) {
            pageControlListener.onLinkBlockClick(page.getBottom_link_block());
        }
    }

    private static boolean matchesPageNumber(int pageNumber, int i, PageBean page) {
        // Matches on the stream index alone.
        return i == pageNumber;
    }


    public TextView getCenterText() {
        return centerText;
    }

    public int getCurrentPageId() {
        return currentPageId;
    }

    public int getCurrentPageNumber() {
        return currentPageNumber;
    }

    public ImageView getNextPageButton() {
        return nextPageButton;
    }

    public ImageView getPreviousPageButton() {
        return previousPageButton;
    }

    public void setCMSBook(BookBean book) {
        // Counted before the chapters are appended, so the check below sees the size from before
        // this call.
        int previousPageCount = pages.size();
        Stream<ChapterBean> bookChapters = Stream.of(book.getChapters());
        bookChapters.forEach(this::addChapterPages);

        // The buttons are hidden only when the list held exactly one page before this call.
        // Example: an empty toolbar given a book of 5 pages has a previousPageCount of 0, so the
        // buttons are left as they were.
        if (!pages.isEmpty() && previousPageCount == 1) {
            previousPageButton.setVisibility(View.INVISIBLE);
            nextPageButton.setVisibility(View.INVISIBLE);
        }
    }

    public void setCenterTextTextColor(int textColor) {
        centerText.setTextColor(textColor);
    }

    public void setCenterTextTextSize(int textSize) {
        // textSize is a dimension resource id, read in pixels; 0 means none and keeps the current
        // size.
        if (textSize != 0) {
            centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(textSize));
        }
    }

    /**
     * Picks the first page with this id; an unknown id leaves every field and view unchanged.
     */
    public void setCurrentPage(int pageId) {
        Stream<PageBean> bookPages = Stream.of(pages);
        bookPages
                .filter(page -> matchesPageId(pageId, page))
                .findFirst()
                .ifPresent(this::setCurrentPage);
    }

    public void setCurrentPage(PageBean pageBean) {
        currentPageId = pageBean.getPage_id();

        // Searches the list for the first index whose page id equals the new id. Example: ids [7,
        // 9, 12] with a bean of id 9 gives 1.
        currentPageNumber = IntStream
                .range(0, pages.size())
                .filter(this::matchesCurrentPage)
                .findFirst()
                .orElse(-1);

        // A bottom link block with a title replaces the page counter. The label is clickable only
        // when that block has links, and the listener is cleared otherwise so a handler from an
        // earlier page does not remain.
        if (!TextUtils.isEmpty(pageBean.getBottom_link_block().getTitle())) {
            this.centerText.setText(pageBean.getBottom_link_block().getTitle());
            if (!pageBean.getBottom_link_block().getLinks().isEmpty()) {
                this.centerText.setOnClickListener(view -> CMSPageToolbar.this.onCenterTextClick(pageBean, view));
            } else {
                this.centerText.setOnClickListener(null);
            }
        } else {
            // The counter is 1-based: index 2 of 5 pages formats with 3 and 5.
            String pageText = getContext().getString(
                    AppConfig.getInstance().getStringId("cmspagetoolbar_pagenumber"),
                    (currentPageNumber + 1),
                    pages.size()
            );
            this.centerText.setText(pageText);
            this.centerText.setOnClickListener(null);
        }

        // The last index hides next and the first hides previous, so a single-page list hides both
        // buttons. Example: 5 pages at index 4 hides next and shows previous.
        if (currentPageNumber == pages.size() - 1) {
            nextPageButton.setVisibility(View.INVISIBLE);
        } else {
            nextPageButton.setVisibility(View.VISIBLE);
        }

        if (currentPageNumber == 0) {
            previousPageButton.setVisibility(View.INVISIBLE);
        } else {
            previousPageButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Selects by list position; a number outside 0..size-1 matches nothing and changes nothing.
     */
    public void setCurrentPageNumber(int pageNumber) {
        Stream<PageBean> bookPages = Stream.of(pages);
        bookPages
                .filterIndexed((index, page) -> matchesPageNumber(pageNumber, index, page))
                .findFirst()
                .ifPresent(this::setCurrentPage);
    }

    public void setNextPageButtonImage(int drawableRes) {
        // 0 stands for no drawable and keeps the current image; the same holds for the previous
        // button.
        if (drawableRes != 0) {
            nextPageButton.setImageResource(drawableRes);
        }
    }

    public void setPageControlListener(PageControlListener pageControlListener) {
        this.pageControlListener = pageControlListener;
    }

    public void setPreviousPageButtonImage(int drawableRes) {
        if (drawableRes != 0) {
            previousPageButton.setImageResource(drawableRes);
        }
    }

    /**
     * onPageSelected receives the neighbour page's id and list index. onLinkBlockClick receives
     * the current page's bottom link block when the label is clicked.
     */
    public interface PageControlListener {
        void onLinkBlockClick(LinkBlockBean linkBlockBean);

        void onPageSelected(int pageId, int pageNumber);
    }
}
