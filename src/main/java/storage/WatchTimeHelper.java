package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local database of app sessions: BrateRia adds one row to watch_table per session and the watch
 * time screens list them.
 */
public class WatchTimeHelper extends SQLiteOpenHelper {

    public WatchTimeHelper(Context context) {
        super(context, "watch_time.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE watch_table (ID INTEGER PRIMARY KEY AUTOINCREMENT, Date TEXT, WatchTime TEXT, OpenTime TEXT, WatchTimestamp INTEGER, OpenTimestamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS watch_table");
        onCreate(db);
    }
}
