package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over the app's row holders; the subclasses fill in creation, binding,
 * count, ids and view types.
 */
public abstract class RecyclerBaseAdapter extends RecyclerView.Adapter<ViewHolderBase> {
}
