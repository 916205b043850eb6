/*
 * A RecyclerView holder for a section header row: it looks up the header text view once and colors
 * it with the configured secondary background text color.
 */
package com.ixvovo.mmrmbase.widget;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {

    public TextView mSectionHeader;

    public SectionHeaderViewHolder(View itemView) {
        super(itemView);
        mSectionHeader = itemView.findViewById(R.id.sectionHeader);
        mSectionHeader.setTextColor(AppConfig.getInstance().getColor("background_text_second").intValue());
    }
}
