package com.ixvovo.beyondplaza.view;

import com.ixvovo.mmrmbase.formitem.SearchOptionDrawerItem;

/**
 * Passes the drawer's option selection to TicketFilterDrawer.setOptionSelected with the
 * same index and flag.
 */
public final class SearchOptionSelectListener implements SearchOptionDrawerItem.OnSelectListener {
    public final TicketFilterDrawer f$0;

    public SearchOptionSelectListener(TicketFilterDrawer searchableDrawer) {
        this.f$0 = searchableDrawer;
    }

    @Override // com.ixvovo.mmrmbase.formitem.SearchOptionDrawerItem.OnSelectListener
    public final void onSelect(int optionId, boolean select) {
        TicketFilterDrawer.setOptionSelected(this.f$0, optionId, select);
    }
}
