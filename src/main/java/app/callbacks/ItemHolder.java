/*
 * List row holder whose adapter position lets ClickHandler kind 0 find the tapped question.
 */
package app.callbacks;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemHolder extends RecyclerView.ViewHolder {
   public TextView title;

   public ItemHolder(View itemView) {
      super(itemView);
   }
}
