/*
 * Serves two separate uses, and the constructor decides which. The context constructor opens a
 * SimpleCache in the "video" folder of the app cache, and createCache wraps it in a
 * CacheDataSource factory that fetches misses through a DefaultDataSource. The no-argument
 * constructor leaves context and cache null. onDataChange and onCancelled read activity, and
 * onDataChange also reads the three views and subjectModel, so those fields must be set before
 * this is attached as a listener.
 */
package app.brateria.listeners;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.model.SubjectModel;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.quanetix.brateria.general_activities.DeviceRegisterActivity;

import java.io.File;

/**
 * Two roles. With a context: the video player's process-wide disk cache (one SimpleCache per
 * folder, so one instance, built by VideoPlayerActivity with the application context);
 * createCache gives a data source that reads through it. Without: DeviceRegisterActivity's read
 * of the subject's device-registration count.
 */
public final class PdfDownloader implements ValueEventListener {
    public static PdfDownloader instance;
    public final Context context;
    public final SimpleCache cache;
    public DeviceRegisterActivity activity;
    public TextView pendingView;
    public Button registerButton;
    public SubjectModel subjectModel;
    public TextView approvalView;

    public PdfDownloader(Context context) {
        this.context = context;
        // The limit is 100L * 1024 * 1024 = 104,857,600 bytes. Above that, the least recently used
        // spans are evicted.
        this.cache = new SimpleCache(new File(context.getCacheDir(), "video"),
                new LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024), new StandaloneDatabaseProvider(context));
    }

    public PdfDownloader() {
        this.context = null;
        this.cache = null;
    }

    /**
     * Each call builds a new factory over the same shared cache. On an instance built without a
     * context, both cache and context are null.
     */
    public DataSource.Factory createCache() {
        return new CacheDataSource.Factory().setCache(cache)
                .setUpstreamDataSourceFactory(new DefaultDataSource.Factory(context));
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        activity.loadingDialog.dismiss();
        // A missing node and a stored null both give 0. A stored 3 becomes pendingCount 3 and the
        // text "Device registrations: 3".
        Integer count = snapshot.exists() ? snapshot.getValue(Integer.class) : null;
        activity.pendingCount = count == null ? 0 : count;
        activity.pendingText = "Device registrations: " + activity.pendingCount;
        pendingView.setText(activity.pendingText);
        approvalView.setText(subjectModel.getSubjectName());
        // The register button is made visible only after a read completes.
        registerButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // After a cancelled read, only the dialog closes. The count, the texts and the button are
        // left as they were.
        activity.loadingDialog.dismiss();
    }
}
