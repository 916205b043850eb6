/*
 * Shows a book, passed in as JSON, as one vertical list in which each chapter's title is followed
 * by its pages, numbered across the whole book. Tapping a page opens the simple-style page screen
 * by page id through the router. If the book extra is missing or empty, the book stays null, so
 * the title is not set and the list stays empty.
 */
package com.ixvovo.mmrmcms;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.backdrop.DrawableFactory;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.helper.FloatingButtonHelper;
import com.ixvovo.mmrmcms.model.backend.BookBean;
import com.ixvovo.mmrmcms.model.backend.ChapterBean;
import com.ixvovo.mmrmcms.model.local.CMSListData;

import java.util.ArrayList;
import java.util.List;

import app.cms.detail.R;

import adapter.SimpleStylePageListAdapter;

import router.RouterBuilder;

import stream.ListStream;

public class SimpleStyleCMSPageListActivity extends BaseActivity {

    protected RecyclerView recyclerView;

    private BookBean book;

    private SimpleStylePageListAdapter adapter;

    private FloatingButtonHelper floatingButton;

    @Override
    protected int getContentView() {
        return R.layout.a_simple_style_cms_page_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        readIntentExtras();
        setupList();
        loadItems();
    }

    private void bindViews() {
        recyclerView = findViewById(R.id.rv_simple_page_list);
    }

    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            String bookString = bundle.getString("simple_style_cms_page_list_book");
            // A missing or empty string leaves the book null; setupList and loadItems both check
            // for that.
            if (!TextUtils.isEmpty(bookString)) {
                Gson gson = new Gson();
                book = gson.fromJson(bookString, BookBean.class);
            }
        }
        floatingButton = new FloatingButtonHelper(mContext);
    }

    private void setupList() {
        if (book != null) {
            setNavTitleText(book.getTitle());
        }
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(DrawableFactory.getInstance().getDividerDrawable());
        adapter = new SimpleStylePageListAdapter(mContext);
        adapter.setFooterState(false);
        adapter.setOnItemClickListener(this::openPage);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void loadItems() {
        if (book != null) {
            List<ChapterBean> chapters = book.getChapters();
            List<CMSListData> items = new ArrayList<>();
            ListStream.of(chapters).forEach(c -> addChapterItems(items, c));
            // The items are added to the adapter in a single call, after every chapter has been
            // assembled.
            adapter.addAll(items);
        }
    }

    private void openPage(CMSListData page) {
        int pageId = page.getPageId();
        // Passes the id under the key that SimpleStyleCMSPageActivity reads in its
        // readIntentExtras.
        RouterBuilder.getInstance().build(getString(R.string.sprint2_deeplink_simple_style_cms_page)).withInt("simple_style_cms_page_page_id", pageId).navigate(mContext);
    }

    /* assemble the list items */

    private static void addChapterItems(List<CMSListData> items, ChapterBean chapter) {
        items.add(new CMSListData(chapter.getTitle()));
        List<CMSListData> chapterItems = ListStream.of(chapter.getPages()).map(CMSListData::new).toList();
        // pages are numbered across the whole book from 1, as on the other styles' lists
        int pageNumber = (int) ListStream.of(items).filter(i -> i.getItemType() == CMSListData.VIEW_TYPE_PAGE).count();
        for (CMSListData page : chapterItems) {
            page.setPageNumber(++pageNumber);
        }
        // Added only after numbering, so the count above never includes this chapter's own pages.
        items.addAll(chapterItems);
    }

}
