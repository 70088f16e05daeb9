package app.db;

import android.database.Cursor;
import androidx.sqlite.db.SupportSQLiteQuery;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The invalidation tracker (a library role of app.tasks.ActionRunner task 10: nothing in the app
 * builds that task). Only the members it uses are declared.
 */
public abstract class InvalidationTracker {
    public Database database;
    public final AtomicBoolean pendingRefresh = new AtomicBoolean();
    public Map observerMap;
    public Syncer syncer;

    public abstract boolean isReady();

    /** Its database. */
    public abstract static class Database {
        public final ReentrantReadWriteLock closeLock = new ReentrantReadWriteLock();
        public Helper helper;

        public abstract boolean isOpen();

        public abstract Cursor query(SupportSQLiteQuery query);
    }

    /** The database helper. */
    public static class Helper {
        public WritableDb writableDb;
    }

    /** The writable database. */
    public abstract static class WritableDb {
        public Object delegate;

        public abstract void beginTransaction();

        public abstract void setTransactionSuccessful();

        public abstract void endTransaction();
    }

    /** The observer syncer. */
    public interface Syncer {
        void sync();
    }
}
