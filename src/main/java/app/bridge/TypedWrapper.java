/*
 * Bundles many unrelated callbacks and helpers into one class, with the final int kind picking the
 * role an instance plays and target holding the object that role works on. Each constructor fixes
 * kind and fills target, and each interface method casts target to the type its role expects, so a
 * method only works on an instance built for its role. Switches in onCancelled, onDataChange,
 * toString, onApplyWindowInsets and the int constructor branch on kind, while the remaining
 * methods assume one fixed target type. The static helpers validateSchema, createTables,
 * isAnonymousUser and reorderItem use no instance state, and then() uses reorderItem to order
 * sign-in methods.
 */
package app.bridge;

import app.adapter.BaseInputContent;
import app.adapter.CollapsibleButton;
import app.adapter.ParentItem;

import app.callbacks.ClickHandler2;
import app.callbacks.TaskCompleteListener;

import com.quanetix.brateria.R;
import runners.PaymentHolder;

import dialogs.DialogContext;

import snackbar.BottomBar;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

import solution.SolutionState;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import coordinator.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.home.HomeFragment;
import app.home.MaterialsFragment;
import app.home.StoreFragment;
import app.model.VideoModel;

import com.quanetix.brateria.general_activities.HomeActivity;
import com.quanetix.brateria.live_test.LiveTestActivity;
import com.quanetix.brateria.live_test.LiveTestCertificateActivity;
import com.quanetix.brateria.live_test.LiveTestInstructionActivity;
import com.quanetix.brateria.live_test.MarkSheetViewActivity;
import com.quanetix.brateria.player.ClassicPlayerActivity;
import com.quanetix.brateria.player.VideoPlayerActivity;
import com.quanetix.brateria.test_series.TestSeriesInstructionActivity;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import menu.MenuCallback;
import menu.ParentSolver;

/**
 * Multi-role wrapper: {@code kind} selects which role an instance plays and what {@code target} holds.
 */
public class TypedWrapper implements ParentItem, ValueEventListener, OnApplyWindowInsetsListener, MenuCallback, fontprovider.ProviderQuery, providers.Listener, Continuation, coreview.ContentInfoSource, subtitle.CueList {
    /**
     * Lazily created by getInstance with kind 0 and a null target. It is never reset once set.
     */
    public static TypedWrapper instance;
    /**
     * Fixed at construction. Kinds seen here are 3, 4, 5 and 8 for database results, 7 for
     * coordinator insets, 15, 25 and 29 in the int constructor, 19 for a content provider client,
     * 22 for ContentInfo, 24 for collection info, 26 for input content and 27 for a service
     * handle. Other kinds fall to default branches.
     */
    public final int kind;
    /**
     * Not final because getFirebaseAuth fills it on first use. Every accessor casts it, so storing
     * a different type makes the role's methods throw ClassCastException.
     */
    public Object target;

    @Override
    public void onMenuChanged(ParentSolver parentSolver) {
    }

    /**
     * Reports no position for any id.
     */
    @Override
    public int findPosition(long j) {
        return -1;
    }

    /**
     * Returns null for every index.
     */
    public accessibility.NodeInfo findTab(int i) {
        return null;
    }

    /**
     * Returns null for every index, like findTab.
     */
    public accessibility.NodeInfo getTab(int i) {
        return null;
    }

    /**
     * Every index maps to id 0.
     */
    @Override
    public long getItemId(int i) {
        return 0L;
    }

    /**
     * Ignores the id and hands back target as a List. It needs a List in target, such as the
     * CopyOnWriteArrayList from kind 29, and throws ClassCastException otherwise.
     */
    @Override
    public List getItems(long j) {
        return (List) this.target;
    }

    /**
     * Reports every command as not handled.
     */
    public boolean onCommand(int i, int i2, Bundle bundle) {
        return false;
    }

    /**
     * Leaves target null and ignores the boolean. getInstance builds its kind 0 singleton through
     * this constructor.
     */
    public TypedWrapper(int kind, boolean z) {
        this.kind = kind;
    }

    private final void logDatabaseError(DatabaseError databaseError) {
    }

    private final void reportDatabaseError(DatabaseError databaseError) {
    }

    private final void ignoreDatabaseError(DatabaseError databaseError) {
    }

    /**
     * Generic form that stores any object for the given kind. forCollection uses it with kind 24.
     */
    public TypedWrapper(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Checks seven tables in a fixed order: Dependency, WorkSpec, WorkTag, SystemIdInfo, WorkName,
     * WorkProgress, Preference. For each it builds an expected TableSchema, reads the live one
     * with TableSchema.read and compares them with equals. It returns at the first mismatch, with
     * a message showing expected and found, so later tables are not checked. It returns (true,
     * null) only when all seven match.
     */
    public static migration.SchemaCheckResult validateSchema(sqlite.SqlDatabase db) {
        // The fourth argument matches each column's place in the PRIMARY KEY clause of
        // createTables: 1 and 2 for the composite key (work_spec_id, prerequisite_id), and 0 for
        // columns outside the key.
        HashMap hashMap = new HashMap(2);
        hashMap.put("work_spec_id", new schema.TableColumn("work_spec_id", "TEXT", true, 1, null, 1));
        hashMap.put("prerequisite_id", new schema.TableColumn("prerequisite_id", "TEXT", true, 2, null, 1));
        HashSet hashSet = new HashSet(2);
        // Index 2 is the referenced table and indexes 0 and 1 are the two CASCADE actions,
        // matching ON UPDATE CASCADE ON DELETE CASCADE in createTables.
        String[] strArr = {"CASCADE", "CASCADE", "WorkSpec"};
        // Both foreign keys point at WorkSpec.id, so a row in Dependency names two WorkSpec rows.
        hashSet.add(new schema.ForeignKeySpec(strArr[2], strArr[0], strArr[1], Arrays.asList("work_spec_id"), Arrays.asList("id")));
        String[] strArr2 = {"CASCADE", "CASCADE", "WorkSpec"};
        hashSet.add(new schema.ForeignKeySpec(strArr2[2], strArr2[0], strArr2[1], Arrays.asList("prerequisite_id"), Arrays.asList("id")));
        HashSet hashSet2 = new HashSet(2);
        // Index names and columns must match the CREATE INDEX statements exactly for equals to
        // pass. The statements in createTables are not UNIQUE, matching the false argument.
        hashSet2.add(new schema.IndexSpec("index_Dependency_work_spec_id", Arrays.asList("work_spec_id"), false));
        hashSet2.add(new schema.IndexSpec("index_Dependency_prerequisite_id", Arrays.asList("prerequisite_id"), false));
        schema.TableSchema dependencyExpected = new schema.TableSchema("Dependency", hashMap, hashSet, hashSet2);
        schema.TableSchema dependencyFound = schema.TableSchema.read(db, "Dependency");
        // The whole description must match, including columns, foreign keys and indexes. A single
        // extra or renamed index fails the check.
        if (!dependencyExpected.equals(dependencyFound)) {
            return new migration.SchemaCheckResult(false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + dependencyExpected + "\n Found:\n" + dependencyFound);
        }
        // Capacity 25 equals the column count. Only input_merger_class_name, required_network_type
        // and content_uri_triggers pass false as the third argument, and these are the three
        // columns without NOT NULL in the WorkSpec DDL.
        HashMap hashMap2 = new HashMap(25);
        hashMap2.put("id", new schema.TableColumn("id", "TEXT", true, 1, null, 1));
        hashMap2.put("state", new schema.TableColumn("state", "INTEGER", true, 0, null, 1));
        hashMap2.put("worker_class_name", new schema.TableColumn("worker_class_name", "TEXT", true, 0, null, 1));
        hashMap2.put("input_merger_class_name", new schema.TableColumn("input_merger_class_name", "TEXT", false, 0, null, 1));
        hashMap2.put("input", new schema.TableColumn("input", "BLOB", true, 0, null, 1));
        hashMap2.put("output", new schema.TableColumn("output", "BLOB", true, 0, null, 1));
        hashMap2.put("initial_delay", new schema.TableColumn("initial_delay", "INTEGER", true, 0, null, 1));
        hashMap2.put("interval_duration", new schema.TableColumn("interval_duration", "INTEGER", true, 0, null, 1));
        hashMap2.put("flex_duration", new schema.TableColumn("flex_duration", "INTEGER", true, 0, null, 1));
        hashMap2.put("run_attempt_count", new schema.TableColumn("run_attempt_count", "INTEGER", true, 0, null, 1));
        hashMap2.put("backoff_policy", new schema.TableColumn("backoff_policy", "INTEGER", true, 0, null, 1));
        hashMap2.put("backoff_delay_duration", new schema.TableColumn("backoff_delay_duration", "INTEGER", true, 0, null, 1));
        hashMap2.put("period_start_time", new schema.TableColumn("period_start_time", "INTEGER", true, 0, null, 1));
        hashMap2.put("minimum_retention_duration", new schema.TableColumn("minimum_retention_duration", "INTEGER", true, 0, null, 1));
        hashMap2.put("schedule_requested_at", new schema.TableColumn("schedule_requested_at", "INTEGER", true, 0, null, 1));
        hashMap2.put("run_in_foreground", new schema.TableColumn("run_in_foreground", "INTEGER", true, 0, null, 1));
        hashMap2.put("out_of_quota_policy", new schema.TableColumn("out_of_quota_policy", "INTEGER", true, 0, null, 1));
        hashMap2.put("required_network_type", new schema.TableColumn("required_network_type", "INTEGER", false, 0, null, 1));
        hashMap2.put("requires_charging", new schema.TableColumn("requires_charging", "INTEGER", true, 0, null, 1));
        hashMap2.put("requires_device_idle", new schema.TableColumn("requires_device_idle", "INTEGER", true, 0, null, 1));
        hashMap2.put("requires_battery_not_low", new schema.TableColumn("requires_battery_not_low", "INTEGER", true, 0, null, 1));
        hashMap2.put("requires_storage_not_low", new schema.TableColumn("requires_storage_not_low", "INTEGER", true, 0, null, 1));
        hashMap2.put("trigger_content_update_delay", new schema.TableColumn("trigger_content_update_delay", "INTEGER", true, 0, null, 1));
        hashMap2.put("trigger_max_content_delay", new schema.TableColumn("trigger_max_content_delay", "INTEGER", true, 0, null, 1));
        hashMap2.put("content_uri_triggers", new schema.TableColumn("content_uri_triggers", "BLOB", false, 0, null, 1));
        // WorkSpec has no foreign keys, so an empty set is expected.
        HashSet hashSet3 = new HashSet(0);
        HashSet hashSet4 = new HashSet(2);
        hashSet4.add(new schema.IndexSpec("index_WorkSpec_schedule_requested_at", Arrays.asList("schedule_requested_at"), false));
        hashSet4.add(new schema.IndexSpec("index_WorkSpec_period_start_time", Arrays.asList("period_start_time"), false));
        // Indexed on schedule_requested_at and period_start_time, the same two indexes
        // createTables builds.
        schema.TableSchema workSpecExpected = new schema.TableSchema("WorkSpec", hashMap2, hashSet3, hashSet4);
        schema.TableSchema workSpecFound = schema.TableSchema.read(db, "WorkSpec");
        if (!workSpecExpected.equals(workSpecFound)) {
            return new migration.SchemaCheckResult(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + workSpecExpected + "\n Found:\n" + workSpecFound);
        }
        // Composite key (tag, work_spec_id), positions 1 and 2, so one spec can carry many tags.
        HashMap hashMap3 = new HashMap(2);
        hashMap3.put("tag", new schema.TableColumn("tag", "TEXT", true, 1, null, 1));
        hashMap3.put("work_spec_id", new schema.TableColumn("work_spec_id", "TEXT", true, 2, null, 1));
        HashSet hashSet5 = new HashSet(1);
        String[] strArr3 = {"CASCADE", "CASCADE", "WorkSpec"};
        hashSet5.add(new schema.ForeignKeySpec(strArr3[2], strArr3[0], strArr3[1], Arrays.asList("work_spec_id"), Arrays.asList("id")));
        HashSet hashSet6 = new HashSet(1);
        hashSet6.add(new schema.IndexSpec("index_WorkTag_work_spec_id", Arrays.asList("work_spec_id"), false));
        schema.TableSchema workTagExpected = new schema.TableSchema("WorkTag", hashMap3, hashSet5, hashSet6);
        schema.TableSchema workTagFound = schema.TableSchema.read(db, "WorkTag");
        if (!workTagExpected.equals(workTagFound)) {
            return new migration.SchemaCheckResult(false, "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + workTagExpected + "\n Found:\n" + workTagFound);
        }
        // work_spec_id alone is the key (position 1), so each spec has at most one system_id row.
        // No indexes are expected.
        HashMap hashMap4 = new HashMap(2);
        hashMap4.put("work_spec_id", new schema.TableColumn("work_spec_id", "TEXT", true, 1, null, 1));
        hashMap4.put("system_id", new schema.TableColumn("system_id", "INTEGER", true, 0, null, 1));
        HashSet hashSet7 = new HashSet(1);
        String[] strArr4 = {"CASCADE", "CASCADE", "WorkSpec"};
        hashSet7.add(new schema.ForeignKeySpec(strArr4[2], strArr4[0], strArr4[1], Arrays.asList("work_spec_id"), Arrays.asList("id")));
        schema.TableSchema systemIdInfoExpected = new schema.TableSchema("SystemIdInfo", hashMap4, hashSet7, new HashSet(0));
        schema.TableSchema systemIdInfoFound = schema.TableSchema.read(db, "SystemIdInfo");
        if (!systemIdInfoExpected.equals(systemIdInfoFound)) {
            return new migration.SchemaCheckResult(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + systemIdInfoExpected + "\n Found:\n" + systemIdInfoFound);
        }
        // Composite key (name, work_spec_id), like WorkTag.
        HashMap hashMap5 = new HashMap(2);
        hashMap5.put("name", new schema.TableColumn("name", "TEXT", true, 1, null, 1));
        hashMap5.put("work_spec_id", new schema.TableColumn("work_spec_id", "TEXT", true, 2, null, 1));
        HashSet hashSet8 = new HashSet(1);
        String[] strArr5 = {"CASCADE", "CASCADE", "WorkSpec"};
        hashSet8.add(new schema.ForeignKeySpec(strArr5[2], strArr5[0], strArr5[1], Arrays.asList("work_spec_id"), Arrays.asList("id")));
        HashSet hashSet9 = new HashSet(1);
        hashSet9.add(new schema.IndexSpec("index_WorkName_work_spec_id", Arrays.asList("work_spec_id"), false));
        schema.TableSchema workNameExpected = new schema.TableSchema("WorkName", hashMap5, hashSet8, hashSet9);
        schema.TableSchema workNameFound = schema.TableSchema.read(db, "WorkName");
        if (!workNameExpected.equals(workNameFound)) {
            return new migration.SchemaCheckResult(false, "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + workNameExpected + "\n Found:\n" + workNameFound);
        }
        // Single-column key on work_spec_id, giving at most one progress blob per spec.
        HashMap hashMap6 = new HashMap(2);
        hashMap6.put("work_spec_id", new schema.TableColumn("work_spec_id", "TEXT", true, 1, null, 1));
        hashMap6.put("progress", new schema.TableColumn("progress", "BLOB", true, 0, null, 1));
        HashSet hashSet10 = new HashSet(1);
        String[] strArr6 = {"CASCADE", "CASCADE", "WorkSpec"};
        hashSet10.add(new schema.ForeignKeySpec(strArr6[2], strArr6[0], strArr6[1], Arrays.asList("work_spec_id"), Arrays.asList("id")));
        schema.TableSchema workProgressExpected = new schema.TableSchema("WorkProgress", hashMap6, hashSet10, new HashSet(0));
        schema.TableSchema workProgressFound = schema.TableSchema.read(db, "WorkProgress");
        if (!workProgressExpected.equals(workProgressFound)) {
            return new migration.SchemaCheckResult(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + workProgressExpected + "\n Found:\n" + workProgressFound);
        }
        // Key/value table whose long_value may be null (third argument false), with no foreign
        // keys or indexes.
        HashMap hashMap7 = new HashMap(2);
        hashMap7.put("key", new schema.TableColumn("key", "TEXT", true, 1, null, 1));
        hashMap7.put("long_value", new schema.TableColumn("long_value", "INTEGER", false, 0, null, 1));
        schema.TableSchema preferenceExpected = new schema.TableSchema("Preference", hashMap7, new HashSet(0), new HashSet(0));
        schema.TableSchema preferenceFound = schema.TableSchema.read(db, "Preference");
        // The test is reversed here because this is the last table: a match ends the whole check
        // with success.
        if (preferenceExpected.equals(preferenceFound)) {
            return new migration.SchemaCheckResult(true, null);
        }
        return new migration.SchemaCheckResult(false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + preferenceExpected + "\n Found:\n" + preferenceFound);
    }

    /**
     * True only when the flow enables anonymous upgrade, a user is signed in and that user is
     * anonymous. The order of the && terms avoids isAnonymous on a null user.
     */
    public static boolean isAnonymousUser(FirebaseAuth firebaseAuth, authflow.FlowParameters flowParameters) {
        return flowParameters.anonymousUpgradeEnabled && firebaseAuth.getCurrentUser() != null && firebaseAuth.getCurrentUser().isAnonymous();
    }

    /**
     * Moves str to the front when z2 is true, or to the end otherwise, and does nothing if str is
     * absent. remove drops only the first occurrence. Example: [a, password, b] with "password"
     * and true gives [password, a, b].
     */
    public static void reorderItem(ArrayList arrayList, String str, boolean z2) {
        if (arrayList.remove(str)) {
            if (z2) {
                arrayList.add(0, str);
            } else {
                arrayList.add(str);
            }
        }
    }

    /**
     * Creates all the tables
     */
    public static void createTables(sqlite.SqlDatabase db) {
        // Each statement uses IF NOT EXISTS, so running it on a database that already has these
        // tables or indexes changes nothing. Dependency can reference WorkSpec before WorkSpec
        // exists because SQLite checks foreign keys when rows are written, not when tables are
        // created.
        db.execSql("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSql("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
        db.execSql("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
        db.execSql("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
        db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
        db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
        db.execSql("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
        db.execSql("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSql("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
        db.execSql("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        db.execSql("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
        // INSERT OR REPLACE on id 42 keeps one row in the master table, overwriting the stored
        // identity hash on every run instead of failing on the duplicate key.
        db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
    }

    /**
     * The static synchronized method and the inner block both lock TypedWrapper.class, and Java
     * locks are reentrant, so a thread holds one monitor throughout. At most one instance is ever
     * created.
     */
    public static synchronized TypedWrapper getInstance() {
        TypedWrapper typedWrapper;
        synchronized (TypedWrapper.class) {
            if (instance == null) {
                instance = new TypedWrapper(0, false);
            }
            typedWrapper = instance;
        }
        return typedWrapper;
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException for a null handle, so kind 27 never
     * holds a null target.
     */
    public TypedWrapper(service.ServiceHandle serviceHandle) {
        this.kind = 27;
        Preconditions.checkNotNull(serviceHandle);
        this.target = serviceHandle;
    }

    /**
     * Only kind 3 reacts. Its target is a TaskCompleteListener whose source is the
     * LiveTestInstructionActivity. The toast is shown first, then that activity's loading dialog
     * is closed. Other kinds ignore the cancellation.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {
        switch (this.kind) {
            case 3:
                LiveTestInstructionActivity liveTestInstructionActivity = (LiveTestInstructionActivity) ((TaskCompleteListener) this.target).source;
                Toast.makeText(liveTestInstructionActivity, "An error occurred", Toast.LENGTH_SHORT).show();
                ((LiveTestInstructionActivity) ((TaskCompleteListener) this.target).source).loadingDialog.dismiss();
                return;
            default:
                return;
        }
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Every case dispatches on kind and reaches its activity through a different target shape.
        // Kind 3 uses TaskCompleteListener.source, kinds 4 and 8 use the activity itself, kind 5
        // uses ClickHandler2, then DialogContext, then host, and any other kind uses
        // ClickHandler2.target.
        switch (this.kind) {
            case 3:
                // A missing snapshot or a null Long ends the call without launching anything.
                if (dataSnapshot.exists()) {
                    Long serverTime = dataSnapshot.getValue(Long.class);
                    if (serverTime != null) {
                        LiveTestInstructionActivity liveTestInstructionActivity = (LiveTestInstructionActivity) ((TaskCompleteListener) this.target).source;
                        Intent intent = new Intent(liveTestInstructionActivity, LiveTestActivity.class);
                        LiveTestInstructionActivity liveTestInstructionActivity2 = (LiveTestInstructionActivity) ((TaskCompleteListener) this.target).source;
                        // The test, status code, joining flag and the listener's owner map (cast
                        // to HashMap) go to LiveTestActivity with the server time.
                        intent.putExtra("testModel", liveTestInstructionActivity2.testModel);
                        intent.putExtra("serverTime", serverTime);
                        intent.putExtra("marksObtained", liveTestInstructionActivity2.statusCode);
                        intent.putExtra("joined", liveTestInstructionActivity2.isJoining);
                        intent.putExtra("responseModelMap", (HashMap) ((TaskCompleteListener) this.target).owner);
                        liveTestInstructionActivity2.startActivity(intent);
                        // Finishing the instruction activity takes it off the back stack once the
                        // test starts.
                        liveTestInstructionActivity2.finish();
                        return;
                    }
                    return;
                }
                return;
            case 4:
                ((LiveTestInstructionActivity) this.target).loadingDialog.dismiss();
                if (dataSnapshot.exists()) {
                    VideoModel videoModel = dataSnapshot.getValue(VideoModel.class);
                    ((LiveTestInstructionActivity) this.target).startActivity(new Intent((LiveTestInstructionActivity) this.target, VideoPlayerActivity.class).putExtra("videoModel", videoModel));
                    return;
                }
                Toast.makeText((LiveTestInstructionActivity) this.target, "Video not found", Toast.LENGTH_SHORT).show();
                return;
            case 5:
                ((MarkSheetViewActivity) ((DialogContext) ((ClickHandler2) this.target).target).host).loadingDialog.dismiss();
                if (dataSnapshot.exists()) {
                    String str = dataSnapshot.getValue(String.class);
                    ((MarkSheetViewActivity) ((DialogContext) ((ClickHandler2) this.target).target).host).startActivity(new Intent((MarkSheetViewActivity) ((DialogContext) ((ClickHandler2) this.target).target).host, LiveTestCertificateActivity.class).putExtra("testModel", ((MarkSheetViewActivity) ((DialogContext) ((ClickHandler2) this.target).target).host).testModel).putExtra("name", str));
                    return;
                }
                return;
            case 8:
                // Kind 8 has no dialog. The stored string becomes the "apiKey" extra, and the
                // current player is finished once ClassicPlayerActivity is started.
                if (dataSnapshot.exists()) {
                    String str2 = dataSnapshot.getValue(String.class);
                    ((VideoPlayerActivity) this.target).startActivity(new Intent((VideoPlayerActivity) this.target, ClassicPlayerActivity.class).putExtra("videoModel", ((VideoPlayerActivity) this.target).videoModel).putExtra("apiKey", str2));
                    ((VideoPlayerActivity) this.target).finish();
                    return;
                }
                return;
            default:
                ((TestSeriesInstructionActivity) ((ClickHandler2) this.target).target).loadingDialog.dismiss();
                if (dataSnapshot.exists()) {
                    VideoModel videoModel2 = dataSnapshot.getValue(VideoModel.class);
                    ((TestSeriesInstructionActivity) ((ClickHandler2) this.target).target).startActivity(new Intent((TestSeriesInstructionActivity) ((ClickHandler2) this.target).target, VideoPlayerActivity.class).putExtra("videoModel", videoModel2));
                    return;
                }
                Toast.makeText((TestSeriesInstructionActivity) ((ClickHandler2) this.target).target, "Video not found", Toast.LENGTH_SHORT).show();
                return;
        }
    }

    /**
     * Creates the FirebaseAuth once and caches it in target. Later calls return the cached
     * instance and ignore flowParameters.
     */
    public FirebaseAuth getFirebaseAuth(authflow.FlowParameters flowParameters) {
        if (((FirebaseAuth) this.target) == null) {
            String appName = flowParameters.appName;
            Set supportedProviders = authui.AuthUI.supportedProviders;
            authui.AuthUI authUI = authui.AuthUI.getInstance(FirebaseApp.getInstance(appName));
            FirebaseApp firebaseApp;
            try {
                // FirebaseApp.getInstance throws IllegalStateException when no app has that name,
                // so the first call creates the named app from the AuthUI app's context and
                // options. Later calls reuse it.
                firebaseApp = FirebaseApp.getInstance("FUIScratchApp");
            } catch (IllegalStateException unused) {
                FirebaseApp firebaseApp2 = authUI.app;
                firebaseApp = FirebaseApp.initializeApp(firebaseApp2.getApplicationContext(), firebaseApp2.getOptions(), "FUIScratchApp");
            }
            this.target = FirebaseAuth.getInstance(firebaseApp);
        }
        return (FirebaseAuth) this.target;
    }

    @Override
    public Object then(Task task) {
        // A null list of sign-in methods is treated as empty, so the loop and checks below never
        // see null.
        List signInMethods = ((SignInMethodQueryResult) task.getResult()).getSignInMethods();
        if (signInMethods == null) {
            signInMethods = new ArrayList();
        }
        authflow.FlowParameters flowParameters = (authflow.FlowParameters) this.target;
        // Collects the providerId of each configured IdpConfig, in configuration order. These are
        // the only methods the result may contain.
        ArrayList<String> arrayList = new ArrayList(flowParameters.providers.size());
        Iterator it = flowParameters.providers.iterator();
        while (it.hasNext()) {
            arrayList.add(((authui.IdpConfig) it.next()).providerId);
        }
        ArrayList arrayList2 = new ArrayList(signInMethods.size());
        Iterator it2 = signInMethods.iterator();
        while (it2.hasNext()) {
            String str = (String) it2.next();
            str.getClass();
            switch (str) {
                case "twitter.com":
                    str = "twitter.com";
                    break;
                case "google.com":
                    str = "google.com";
                    break;
                case "facebook.com":
                    str = "facebook.com";
                    break;
                case "phone":
                    str = "phone";
                    break;
                case "password":
                    str = "password";
                    break;
                case "github.com":
                    str = "github.com";
                    break;
                case "emailLink":
                    str = "emailLink";
                    break;
                default:
                    break;
            }
            if (arrayList.contains(str)) {
                // Inserting at index 0 reverses the server order. Allowed methods [password,
                // google.com] become [google.com, password] here.
                arrayList2.add(0, str);
            }
        }
        // An account with a password but no email link still gets emailLink offered first when the
        // flow allows it.
        if (arrayList.contains("emailLink") && signInMethods.contains("password") && !signInMethods.contains("emailLink")) {
            arrayList2.add(0, "emailLink");
        }
        // A successful query that found methods, none of them allowed by the flow, becomes a
        // failed task with AuthException(3). An account with no methods yields an empty successful
        // list.
        if (task.isSuccessful() && arrayList2.isEmpty() && !signInMethods.isEmpty()) {
            return Tasks.forException(new authui.AuthException(3));
        }
        // The three moves run in order, so google.com ends ahead of password and emailLink goes
        // last. Example: [emailLink, google.com, password] becomes [password, emailLink,
        // google.com], then [google.com, password, emailLink], and the last move leaves it
        // unchanged.
        reorderItem(arrayList2, "password", true);
        reorderItem(arrayList2, "google.com", true);
        reorderItem(arrayList2, "emailLink", false);
        return Tasks.forResult(arrayList2);
    }

    @Override
    public int getPaddingStart() {
        // Start and end padding both come from the button's collapsed padding.
        return ((CollapsibleButton) this.target).getCollapsedPadding();
    }

    @Override
    public boolean onNavItemSelected(ParentSolver parentSolver, MenuItem menuItem) {
        // A null target means no selection is handled and false is returned. A non-null target
        // must also be a DialogContext whose host is a HomeActivity.
        com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener listener = (com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener) this.target;
        if (listener != null) {
            DialogContext dialogContext = (DialogContext) listener;
            int itemId = menuItem.getItemId();
            FragmentActivity homeActivity = (HomeActivity) dialogContext.host;
            if (itemId == R.id.nav_home) {
                FragmentManager fragmentManager = homeActivity.getSupportFragmentManager();
                // getClass() on the manager throws NullPointerException before a transaction is
                // started on a null manager.
                fragmentManager.getClass();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Each known item swaps one stored fragment into R.id.home_frame. The other two
                // fragments are not kept in the container.
                transaction.replace(R.id.home_frame, (HomeFragment) dialogContext.homeFragment, null);
                transaction.commit();
            } else if (itemId == R.id.store) {
                FragmentManager fragmentManager = homeActivity.getSupportFragmentManager();
                fragmentManager.getClass();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.home_frame, (StoreFragment) dialogContext.storeFragment, null);
                transaction.commit();
            } else if (itemId != R.id.nav_materials) {
                // Ids other than home, store and materials return true with no fragment change.
                // The three handled ids fall through to return false.
                return true;
            } else {
                FragmentManager fragmentManager = homeActivity.getSupportFragmentManager();
                fragmentManager.getClass();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.home_frame, (MaterialsFragment) dialogContext.materialsFragment, null);
                transaction.commit();
            }
            return false;
        }
        return false;
    }

    @Override
    public Object wrapState() {
        // Builds a new SolutionState on every call from the supplier's store and listener.
        factory.StateSupplier stateSupplier = (factory.StateSupplier) this.target;
        return new SolutionState((datastore.DataStore) stateSupplier.store, (events.DoubtSolutionListener) stateSupplier.listener);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 22:
                // Only kind 22 overrides the text, wrapping the ContentInfo's own string form.
                // Every other kind uses Object.toString.
                return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
            default:
                return super.toString();
        }
    }

    public TypedWrapper(int i) {
        this.kind = i;
        // Kind 15 gets an empty SparseArray and kind 29 a CopyOnWriteArrayList. Kind 25 picks a
        // node provider by API level, with O and above getting the modern one. Every other kind
        // gets a Handler on the main looper.
        switch (i) {
            case 15:
                this.target = new SparseArray();
                return;
            case 25:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this.target = new accessibility.ModernNodeProvider(this);
                    return;
                } else {
                    this.target = new accessibility.LegacyNodeProvider(this);
                    return;
                }
            case 29:
                this.target = new CopyOnWriteArrayList<>();
                return;
            default:
                Looper mainLooper = Looper.getMainLooper();
                // From API 28 HandlerCompat.createAsync gives an asynchronous main-thread handler.
                // Below that, the three-argument Handler constructor is called by reflection with
                // async set to true.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    this.target = androidx.core.os.HandlerCompat.createAsync(mainLooper);
                    return;
                }
                try {
                    this.target = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(mainLooper, null, Boolean.TRUE);
                    return;
                } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                    // If that constructor cannot be reached, a plain Handler on the main looper is
                    // used, which is not asynchronous.
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                    this.target = new Handler(mainLooper);
                    return;
                } catch (InvocationTargetException e) {
                    // An exception thrown inside the constructor is unwrapped: runtime exceptions
                    // and errors are rethrown as they are, and checked causes are wrapped in
                    // RuntimeException.
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw ((RuntimeException) cause);
                    } else if (cause instanceof Error) {
                        throw ((Error) cause);
                    } else {
                        throw new RuntimeException(cause);
                    }
                }
        }
    }

    @Override
    public int getType() {
        // Reports type 1 for every instance and kind.
        return 1;
    }

    public void hideKeyboard() {
        View view = (View) this.target;
        // A null target view makes this a no-op. The keyboard is hidden for the view's window
        // token with flags 0.
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public TypedWrapper(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.kind = 26;
        // From API 25 (N_MR1) the content is backed by the platform type. Earlier versions use
        // BaseInputContent with the same three arguments.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            this.target = new inputcontent.PlatformInputContent(uri, clipDescription, uri2);
        } else {
            this.target = new BaseInputContent(uri, clipDescription, uri2, 11);
        }
    }

    @Override
    public ClipData getClipData() {
        // Valid only for kind 22, where target is a ContentInfo. The same holds for getClipFlags,
        // getClipSource and getContentInfo.
        return ((ContentInfo) this.target).getClip();
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        CollapsibleButton collapsibleButton = (CollapsibleButton) this.target;
        // Width and height both use the collapsed size, so the params are always square.
        return new ViewGroup.LayoutParams(collapsibleButton.getCollapsedSize(), collapsibleButton.getCollapsedSize());
    }

    public TypedWrapper(Context context, Uri uri) {
        this.kind = 19;
        // The client may be null when no provider serves the uri, and close and queryFontProvider
        // both check for that.
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    @Override
    public void close() {
        if (((ContentProviderClient) this.target) != null) {
            ((ContentProviderClient) this.target).release();
        }
    }

    /**
     * Runs a single selection "query = ?" with strArr2 as its arguments and no sort order. It
     * returns null when no client was acquired or when the provider process throws
     * RemoteException, which is logged.
     */
    @Override
    public Cursor queryFontProvider(Uri uri, String[] strArr, String[] strArr2) {
        if (((ContentProviderClient) this.target) == null) {
            return null;
        }
        try {
            return ((ContentProviderClient) this.target).query(uri, strArr, "query = ?", strArr2, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    public static TypedWrapper forCollection(int i, int i2, int i4) {
        // Passes rows i, columns i2, non-hierarchical and selection mode i4 to
        // CollectionInfo.obtain, and stores the result as kind 24.
        return new TypedWrapper(AccessibilityNodeInfo.CollectionInfo.obtain(i, i2, false, i4), 24);
    }

    public TypedWrapper(ContentInfo contentInfo) {
        this.kind = 22;
        // getClass() makes a null ContentInfo throw NullPointerException here instead of at a
        // later use.
        contentInfo.getClass();
        this.target = contentInfo;
    }

    @Override
    public int getHeight() {
        // Height and width both report the collapsed size, matching createLayoutParams.
        return ((CollapsibleButton) this.target).getCollapsedSize();
    }

    @Override
    public int getWidth() {
        return ((CollapsibleButton) this.target).getCollapsedSize();
    }

    private final void onDatabaseError(DatabaseError databaseError) {
    }

    @Override
    public int getPaddingEnd() {
        return ((CollapsibleButton) this.target).getCollapsedPadding();
    }

    @Override
    public int getClipFlags() {
        return ((ContentInfo) this.target).getFlags();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat2) {
        switch (this.kind) {
            case 7:
                // Work is done only when the new insets differ from the stored ones, so repeated
                // identical dispatches skip the layout request.
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
                if (!Objects.equals(coordinatorLayout.y, windowInsetsCompat2)) {
                    coordinatorLayout.y = windowInsetsCompat2;
                    // A positive top inset sets the flag that keeps drawing on. Drawing is turned
                    // off only when there is no top inset and no background.
                    boolean hasTopInset = windowInsetsCompat2.getSystemWindowInsetTop() > 0;
                    coordinatorLayout.z = hasTopInset;
                    coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.getBackground() == null);
                    if (!windowInsetsCompat2.isConsumed()) {
                        int childCount = coordinatorLayout.getChildCount();
                        int i = 0;
                        while (true) {
                            if (i < childCount) {
                                View childAt = coordinatorLayout.getChildAt(i);
                                if (childAt.getFitsSystemWindows() && ((coordinator.ChildLayoutParams) childAt.getLayoutParams()).behavior != null && windowInsetsCompat2.isConsumed()) {
                                    break;
                                }
                                i++;
                            } else {
                                break;
                            }
                        }
                    }
                    coordinatorLayout.requestLayout();
                }
                // The insets are returned unconsumed in both branches, so later listeners still
                // see them.
                return windowInsetsCompat2;
            default:
                // Any kind other than 7 treats target as a BottomBar, copying the bottom, left and
                // right system insets into it before updateMargins reads them.
                int bottomInset = windowInsetsCompat2.getSystemWindowInsetBottom();
                BottomBar bottomBar = (BottomBar) this.target;
                bottomBar.bottomInset = bottomInset;
                bottomBar.leftInset = windowInsetsCompat2.getSystemWindowInsetLeft();
                bottomBar.rightInset = windowInsetsCompat2.getSystemWindowInsetRight();
                bottomBar.updateMargins();
                return windowInsetsCompat2;
        }
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) this.target;
    }

    @Override
    public int getClipSource() {
        return ((ContentInfo) this.target).getSource();
    }

    public void restoreFocus() {
        View view;
        View view2 = (View) this.target;
        // A null target does nothing. If target is in edit mode or is a text editor, it takes
        // focus itself. Otherwise the view that already has focus in its window is used.
        if (view2 != null) {
            if (view2.isInEditMode() || view2.onCheckIsTextEditor()) {
                view2.requestFocus();
                view = view2;
            } else {
                view = view2.getRootView().findFocus();
            }
            if (view == null) {
                // With nothing focused, the root is searched for a fixed view id as a fallback.
                view = view2.getRootView().findViewById(16908290);
            }
            // The PaymentHolder runnable is posted only when the chosen view's window has focus,
            // so it runs later on that view's thread.
            if (view != null && view.hasWindowFocus()) {
                view.post(new PaymentHolder(view, 2));
            }
        }
    }
}
