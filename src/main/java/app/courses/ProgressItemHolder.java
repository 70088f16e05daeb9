/*
 * Holder for the loading row; its loadingView is assigned by the adapter after construction, not
 * here.
 */
package app.courses;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ProgressItemHolder extends RecyclerView.ViewHolder {
    public View loadingView;

    public ProgressItemHolder(View itemView) {
        super(itemView);
    }
}
