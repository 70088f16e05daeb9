package itemlist;

import android.view.ViewGroup;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A live FirebaseUI list over the app's row holders: the subclass makes a holder for a view type
 * and binds one parsed item to it.
 */
public abstract class ItemAdapterBase extends FirebaseRecyclerAdapter<Object, RecyclerView.ViewHolder> {

    public ItemAdapterBase(FirebaseRecyclerOptions options) {
        super(options);
    }

    public abstract RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBindItem(RecyclerView.ViewHolder holder, Object item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        onBindItem(holder, item);
    }
}
