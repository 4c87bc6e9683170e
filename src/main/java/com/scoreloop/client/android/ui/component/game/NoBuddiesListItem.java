/*
 * A list row that shows only a message text, with no other content, laid out with the main list
 * item layout and never selectable.
 */
package com.scoreloop.client.android.ui.component.game;

import by.elnotix.doctordroid.R;

import com.scoreloop.client.android.ui.component.base.ComponentActivity;
import com.scoreloop.client.android.ui.component.base.StandardListItem;

public class NoBuddiesListItem extends StandardListItem<Void> {

    public NoBuddiesListItem(ComponentActivity activity, String text) {
        super(activity, null, text, null, null);
    }

    @Override
    public int getType() {
        // A fixed type code that marks rows of this kind.
        return 16;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sl_list_item_main;
    }

    @Override
    protected int getTitleId() {
        return R.id.sl_list_item_main_title;
    }

    @Override
    public boolean isEnabled() {
        return false;   // Disable this item, so it can not be selected
    }

}
