/*
 * Binds a list of notifications, held by reference, into title/subtitle rows. Items that the owner
 * appends appear once it notifies the adapter. Binding the last row asks loadMoreListener for
 * more, passing the current size, which gives a chain of pages as the user scrolls.
 */
package app.core.main.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.main.interfaces.OnLoadMoreListener;
import app.courses.TitleSubtitleHolder;
import app.model.NotificationModel;

import com.quanetix.brateria.R;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Notification rows (message, time) of PrivateNotificationActivity; the last row asks for the next
 * page.
 */
public final class NotificationAdapter extends RecyclerView.Adapter<TitleSubtitleHolder> {
    public final Activity activity;
    public final List<NotificationModel> notifications;
    /**
     * This may stay null, and then the last row triggers nothing.
     */
    public OnLoadMoreListener loadMoreListener;

    public NotificationAdapter(Activity activity, List<NotificationModel> notifications) {
        this.activity = activity;
        this.notifications = notifications;
    }

    @Override
    public TitleSubtitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitleSubtitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_title_subtitle, parent, false));
    }

    @Override
    public void onBindViewHolder(TitleSubtitleHolder holder, int position) {
        NotificationModel notification = notifications.get(position);
        holder.title.setText(notification.getMsg());
        // getTime is read as epoch milliseconds and shown in the device time zone with US names.
        // The result is an hour without a leading zero, AM or PM, a short weekday and a short
        // month. A new formatter is built on each bind.
        holder.subtitle.setText(new SimpleDateFormat("h:mm a EEE, d MMM yyyy", Locale.US).format(new Date(notification.getTime())));
        // With 10 rows, binding position 9 passes 10. Rebinding the last row, after a scroll back
        // or a notify, calls onLoadMore again, so the listener has to guard against repeated
        // calls.
        if (position == notifications.size() - 1 && loadMoreListener != null) {
            loadMoreListener.onLoadMore(notifications.size());
        }
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }
}
