/*
 * Routes a click on a bound row to InfoAdapter.handleItemClick, passing the adapter and the
 * InfoBanner captured when the listener was made. The mode field picks a switch branch in onClick,
 * but every branch, default included, makes that same call.
 */
package app.courses;

import android.view.View;

import app.model.InfoBanner;

public final class ItemClickListener implements View.OnClickListener {
    public final int mode;
    public final InfoAdapter owner;
    public final InfoBanner item;

    public ItemClickListener(InfoAdapter owner, InfoBanner item, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                InfoAdapter.handleItemClick(owner, item);
                return;
            case 1:
                InfoAdapter.handleItemClick(owner, item);
                return;
            case 2:
                InfoAdapter.handleItemClick(owner, item);
                return;
            default:
                InfoAdapter.handleItemClick(owner, item);
                return;
        }
    }
}
