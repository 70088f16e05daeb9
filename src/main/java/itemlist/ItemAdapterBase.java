package itemlist;

import android.view.ViewGroup;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;

import recycler.ViewHolderBase;

/**
 * A live FirebaseUI list over the app's row holders: the subclass makes a holder for a view type
 * and binds one parsed item to it.
 */
public abstract class ItemAdapterBase extends FirebaseRecyclerAdapter<Object, ViewHolderBase> {

    public ItemAdapterBase(FirebaseRecyclerOptions options) {
        super(options);
    }

    public abstract ViewHolderBase onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBindItem(ViewHolderBase holder, Object item);

    @Override
    public ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    protected void onBindViewHolder(ViewHolderBase holder, int position, Object item) {
        onBindItem(holder, item);
    }
}
