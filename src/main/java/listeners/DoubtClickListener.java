/*
 * Routes a view click by kind, casting target and payload to the types that kind was built with.
 * Kind 2 pairs a DoubtsAdapter with a DoubtItem, and kind 3 an InvoiceActivity with a PDF File.
 * Every other kind falls to the default, which expects a HomeActivity and a MenuItem.
 */
package listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.FileProvider;

import app.courses.DoubtsAdapter;
import app.model.DoubtItem;
import com.quanetix.brateria.extra_activities.InvoiceActivity;
import com.quanetix.brateria.general_activities.CreateDoubtReplyActivity;
import com.quanetix.brateria.general_activities.HomeActivity;

import java.io.File;

/**
 * Clicks by kind: 2 a doubt row's reply button (DoubtsAdapter) opens the reply form for that
 * doubt; 3 InvoiceActivity's button shares the invoice PDF; 4 the doubts action view of
 * HomeActivity's menu acts as its menu item.
 */
public final class DoubtClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DoubtClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 2: {
                DoubtsAdapter adapter = (DoubtsAdapter) target;
                // Uses the adapter's activity to start the form; the doubt travels as the
                // doubtModel extra.
                adapter.activity.startActivity(new Intent(adapter.activity, CreateDoubtReplyActivity.class)
                        .putExtra("doubtModel", (DoubtItem) payload));
                return;
            }
            case 3: {
                InvoiceActivity activity = (InvoiceActivity) target;
                // The authority must match a FileProvider declared for the app, or getUriForFile
                // throws IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(activity, "com.quanetix.brateria.fileprovider", (File) payload);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setType("application/pdf");
                // Without this grant the app picked in the chooser could not read the content URI.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(share, "Share via"));
                return;
            }
            default:
                ((HomeActivity) target).onOptionsItemSelected((MenuItem) payload);
        }
    }
}
