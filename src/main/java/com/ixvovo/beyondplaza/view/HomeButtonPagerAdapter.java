/*
 * Binds each HomeButtonPage to one pager page, a FormView holding that page's buttons. Every bind
 * builds a fresh FormAdapter from the page's button views and attaches it. It then gives each
 * button zero width and weight 1 so the buttons share the row equally.
 */
package com.ixvovo.beyondplaza.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvovo.beyondplaza.model.local.HomeButtonPage;
import com.ixvovo.mmrmbase.widget.RecyclerViewBaseAdapter;
import com.ixvovo.wmaformview.FormView;

import tw.com.beyondplaza.vip.R;

import app.form.FormAdapter;

import stream.ListStream;

public class HomeButtonPagerAdapter extends RecyclerViewBaseAdapter<HomeButtonPage> {

    public static class PagerViewHolder extends RecyclerView.ViewHolder {
        private FormView formView;

        PagerViewHolder(View itemView) {
            super(itemView);
            formView = itemView.findViewById(R.id.formview);
        }
    }

    public HomeButtonPagerAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, HomeButtonPage itemData, int position) {
        if (holder instanceof PagerViewHolder) {
            PagerViewHolder pagerViewHolder = (PagerViewHolder) holder;
            FormAdapter adapter = new FormAdapter();
            ListStream.of(itemData.getList()).forEach(adapter::addItem);
            pagerViewHolder.formView.setAdapter(adapter);
            // Runs after setAdapter and casts each button's current layout params to
            // LinearLayout.LayoutParams, so they must already be of that type. With 3 buttons,
            // each gets weight 1 and so a third of the row.
            ListStream.of(itemData.getList()).forEach(view -> applyFullWeight(view));
        }
    }

    @Override
    public RecyclerView.ViewHolder setViewHolder(ViewGroup parent, int viewType) {
       View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_button_pager,parent,false);
        return new PagerViewHolder(view);
    }

    private void setViewWeight(View view, float weight) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)view.getLayoutParams();
        // Width 0 lets the weight alone decide each button's share.
        params.width = 0;
        params.weight = weight;
    }

    private void applyFullWeight(HomeButtonView holder) {
        setViewWeight(holder.getView(), 1f);
    }

}
