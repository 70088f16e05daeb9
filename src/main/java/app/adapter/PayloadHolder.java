/*
 * PayloadHolder is one class whose int kind picks which of many unrelated behaviors an instance
 * carries out, with two untyped slots, first and second, whose types depend on that kind and the
 * constructor that set them. Depending on the kind, the slots serve Room queries and a transaction
 * on a WorkDatabase_Impl, Firebase value listeners that update activity views, window-insets
 * handling, time-sorted index lookups, header list edits, and a response-loading wrapper. Static
 * helpers build terms text with clickable links and check countries against an allow or block
 * list. Each method casts the slots to the types its kind expects, so an instance has to be built
 * by the constructor that matches the methods later called on it, or the casts throw
 * ClassCastException.
 */
package app.adapter;

import app.callbacks.PostedTask;

import app.callbacks.ClickHandler2;

import app.callbacks.Task2;

import app.bridge.PhoneNumbers;

import app.bridge.TypedWrapper;
import app.brateria.listeners.PollSubmitClickListener;

import B4.InsetsListener;
import B4.InsetsState;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

import Y2.Loader;

import a3.Arrays2;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.WorkDatabase_Impl;

import com.quanetix.brateria.R;
import com.quanetix.brateria.live_test.LiveTestActivity;
import com.quanetix.brateria.player.LivePlayerActivity;
import com.quanetix.brateria.test_series.TestSeriesInstructionActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The interface methods switch on kind only where more than one kind shares a method. Otherwise
 * they assume the one kind whose constructor fills the slots they read.
 */
public final class PayloadHolder implements Seekable, ValueEventListener, OnApplyWindowInsetsListener, E0.Observable, Continuation, Loader, L2.Extractor, M2.Listener {
    // Selects which of the merged behaviors this instance performs.
    public final int kind;
    /**
     * Primary payload, such as a database, Context, Rect, loader, entry array or stream. Its type
     * is fixed by the constructor.
     */
    public Object first;
    /**
     * Secondary payload, such as a DAO, builder, time list or array, view, or data stream. Several
     * kinds pair it with first as parallel data.
     */
    public Object second;

    /**
     * Generic constructor. The caller must pass slot values whose types match what the chosen
     * kind's methods will cast them to.
     */
    public PayloadHolder(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    // Returns true when whether the country occurs in the list matches the allow-list mode.
    public static boolean isCountryAllowed(ArrayList arrayList, String str, boolean z) {

        // With no country given there is nothing to reject, so a null ISO passes in both allow and
        // block mode.
        if (str == null) {
            return true;
        }
        // Upper-casing lets lower-case input such as "us" match upper-case list entries such as
        // "US".
        String upperCase = str.toUpperCase(Locale.getDefault());
        Iterator it = arrayList.iterator();
        while (true) {
            if (it.hasNext()) {
                String str2 = (String) it.next();

                // An entry that countryCodeOf resolves is treated as an ISO and compared directly.
                // Any other entry is read as a dialing code, and the ISOs under that code are
                // searched.
                if (PhoneNumbers.countryCodeOf(str2) != null) {
                    if (str2.equals(upperCase)) {
                        // false ^ z is just z, so a match returns true in allow mode (z true) and
                        // false in block mode. For example, list ["US"] and input "us" return true
                        // when z is true and false when z is false.
                        return false ^ z;
                    }
                } else if (PhoneNumbers.isosForCode(str2).contains(upperCase)) {
                    return false ^ z;
                }
            } else {
                // No entry matched, so the result is !z: rejected in allow mode, accepted in block
                // mode.
                return true ^ z;
            }
        }
    }

    private void swallowDatabaseError(DatabaseError databaseError) {
    }

    /**
     * Fills textView with the terms/privacy sentence from resource i2, replacing the tokens with
     * the button label and two link spans. i == -1 means there is no button label to insert.
     */
    public static void applyTermsText(Context context, H1.FlowParameters flowParameters, int i, int i2, TextView textView) {
        // A kind-25 helper that holds the context. Its second slot becomes the
        // SpannableStringBuilder that replaceWithLink edits.
        PayloadHolder payloadHolder = new PayloadHolder(context, flowParameters, i);
        boolean z = i != -1;
        boolean isEmpty = TextUtils.isEmpty(flowParameters.f);
        String str = flowParameters.g;
        boolean isEmpty2 = TextUtils.isEmpty(str);
        String str2 = null;
        // Text is built only when both the terms URL and the privacy URL are non-empty. Otherwise
        // second stays null and the view is given null text.
        if (!isEmpty && !isEmpty2) {
            // The format arguments are the tokens themselves, so the formatted string still
            // contains %BTN%, %TOS% and %PP% for the replacements below.
            str2 = context.getString(i2, z ? new Object[]{"%BTN%", "%TOS%", "%PP%"} : new Object[]{"%TOS%", "%PP%"});
        }
        if (str2 != null) {
            payloadHolder.second = new SpannableStringBuilder(str2);
            // 5 is the length of "%BTN%". The button label is inserted as plain text, with no
            // span.
            int indexOf = ((SpannableStringBuilder) payloadHolder.second).toString().indexOf("%BTN%");
            if (indexOf != -1) {
                String string = context.getString(i);
                ((SpannableStringBuilder) payloadHolder.second).replace(indexOf, 5 + indexOf, string);
            }
            payloadHolder.replaceWithLink(R.string.terms_of_service, "%TOS%", flowParameters.f);
            payloadHolder.replaceWithLink(R.string.privacy_policy, "%PP%", str);
        }
        // Without LinkMovementMethod the ClickSpans added by replaceWithLink would not respond to
        // taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText((SpannableStringBuilder) payloadHolder.second);
    }

    @Override
    public int seekIndex(long j) {
        int i = -1;
        switch (this.kind) {
            case 27:
                Long l = j;
                // A negative binarySearch result is -(insertion point)-1, and XOR with -1 turns it
                // back into the insertion point. For example, [10,20,30] with j=25 gives -3, which
                // becomes 2.
                int index = Collections.binarySearch((ArrayList) this.second, l);
                if (index < 0) {
                    index ^= -1;
                } else {
                    int size = ((ArrayList) this.second).size();
                    // On an exact hit, this skips every equal element so the result lies strictly
                    // after j. For example, [10,20,20,30] with j=20 lands on index 3.
                    for (index++; index < size && ((Comparable) ((ArrayList) this.second).get(index)).compareTo(l) == 0; index++) {
                    }
                }
                // An index equal to size means every time is at or before j, which is reported as
                // -1.
                return index < ((ArrayList) this.second).size() ? index : i;
            default:
                long[] jArr = (long[]) this.second;
                // For the array kind, Arrays2.ceilIndex gives the position, and a position past
                // the end also becomes -1.
                int ceil = Arrays2.ceilIndex(jArr, j, false);
                return ceil < jArr.length ? ceil : i;
        }
    }

    @Override
    public L2.Response fetchResponse(Uri uri, Y2.Request request) throws IOException {
        L2.Response response = ((Loader) this.first).fetchResponse(uri, request);

        List list = (List) this.second;
        if (!list.isEmpty()) {
            return (L2.Response) response.copyWith(list);
        }
        return response;
    }

    public ArrayList getDependentWorkIds(String str) {
        // Lists the work spec ids whose dependency row names str as prerequisite. A null str binds
        // SQL NULL, and = NULL matches no row, so the result is empty.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1);
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        androidx.room.RoomDatabase database = (WorkDatabase_Impl) this.first;
        // Room rejects queries on the main thread, so callers must be on a background thread.
        database.assertNotMainThread();
        Cursor cursor = database.query(query);
        try {
            // getCount pre-sizes the list to the exact row count.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0));
            }
            return arrayList;
        } finally {
            // Closing the cursor and releasing the pooled query run in finally, so they happen
            // even when reading a row throws.
            cursor.close();
            query.release();
        }

    }

    private void swallowDatabaseError2(DatabaseError databaseError) {
    }

    private void swallowDatabaseError3(DatabaseError databaseError) {
    }

    public Long getLongPreference(String str) {

        // Reads the long_value stored for key str in the Preference table.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        query.bindString(1, str);
        androidx.room.RoomDatabase database = (WorkDatabase_Impl) this.first;
        database.assertNotMainThread();
        Cursor cursor = database.query(query);
        try {
            Long l = null;
            // The result is null both when no row exists and when the stored column is SQL NULL.
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    l = Long.valueOf(cursor.getLong(0));
                }
                return l;
            }
            return l;

        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public int getTargetIndex() {
        return ((ContentView) this.second).targetIndex;
    }

    public ArrayList getTagsForWorkSpec(String str) {
        // DISTINCT collapses a tag attached more than once to the same work spec. A null id binds
        // NULL and yields an empty list.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1);
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        androidx.room.RoomDatabase database = (WorkDatabase_Impl) this.first;
        database.assertNotMainThread();
        Cursor cursor = database.query(query);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }

    }

    private void swallowDatabaseError4(DatabaseError databaseError) {
    }

    /**
     * Replaces every existing header whose name equals str ignoring case with a single str/value
     * pair added at the end. The header list holds names and values alternately.
     */
    public void addHeader(String str, String str2) {

        j1.Headers headers = (j1.Headers) this.second;
        // getClass() forces a NullPointerException here when second holds no Headers.
        headers.getClass();
        if (str.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char charAt = str.charAt(i);
            // Only printable ASCII (32 to 126) is accepted, so tab, newline and DEL are rejected.
            // The message shows the code in hex, for example 0x0a.
            if (charAt <= 31 || charAt >= 127) {
                throw new IllegalArgumentException(String.format(Locale.US, "Unexpected char %#04x at %d in header name: %s", new Object[]{Integer.valueOf(charAt), Integer.valueOf(i), str}));
            }
        }
        if (str2 == null) {
            throw new IllegalArgumentException("value == null");
        }
        int length2 = str2.length();
        for (int i2 = 0; i2 < length2; i2++) {
            char charAt2 = str2.charAt(i2);
            if (charAt2 <= 31 || charAt2 >= 127) {
                throw new IllegalArgumentException(String.format(Locale.US, "Unexpected char %#04x at %d in header value: %s", new Object[]{Integer.valueOf(charAt2), Integer.valueOf(i2), str2}));
            }
        }
        int i3 = 0;
        ArrayList arrayList;
        while (true) {
            arrayList = headers.b;
            if (i3 >= arrayList.size()) {
                break;
            }
            // Names sit at even indexes, so stepping by 2 visits only names.
            if (str.equalsIgnoreCase((String) arrayList.get(i3))) {
                arrayList.remove(i3);
                // The second remove at the same index drops the value, which shifted down into the
                // name's slot.
                arrayList.remove(i3);
                // Stepping back 2 cancels the += 2 below, so the pair that shifted into index i3
                // is checked next. For example, ["Accept","a","X","x"] with "accept" becomes
                // ["X","x"], and "X" is checked at index 0.
                i3 -= 2;
            }
            i3 += 2;
        }
        arrayList.add(str);
        // Only the value is trimmed. The name is stored exactly as validated.
        arrayList.add(str2.trim());
    }

    @Override
    public int getHeight() {
        ContentView contentView = (ContentView) this.second;
        int i = contentView.heightSpec;
        View targetView = (ContentView) ((MultiTypeAdapter) this.first).target;
        if (i == -1) {
            if (!(contentView.getParent() instanceof View)) {
                return targetView.getMeasuredHeight();
            }
            View view = (View) contentView.getParent();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // A wrap_content parent has no fixed height to fill, so the measured height is used
            // instead.
            if (layoutParams != null && layoutParams.height == -2) {
                return targetView.getMeasuredHeight();
            }
            int paddingTop = view.getPaddingTop() + 0;
            int paddingBottom = view.getPaddingBottom() + paddingTop;
            int i2 = 0;
            ViewGroup.MarginLayoutParams marginLayoutParams;
            if ((contentView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) && (marginLayoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams()) != null) {
                i2 = marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
            }
            // Parent height minus its vertical padding and the view's vertical margins. For
            // example, 800 - (16+16) - (8+8) gives 752.
            return (view.getHeight() - i2) - paddingBottom;
        } else if (i == 0 || i == -2) {

            return targetView.getMeasuredHeight();
        } else {
            return i;
        }
    }

    @Override
    public int getWidth() {
        View view = (ContentView) this.second;

        if (!(view.getParent() instanceof View)) {
            return ((MultiTypeAdapter) this.first).getWidth();
        }
        View view2 = (View) view.getParent();
        ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
        if (layoutParams != null && layoutParams.width == -2) {
            return ((MultiTypeAdapter) this.first).getWidth();
        }
        int paddingLeft = view2.getPaddingLeft() + 0;
        int paddingRight = view2.getPaddingRight() + paddingLeft;
        int i = 0;
        ViewGroup.MarginLayoutParams marginLayoutParams;
        if ((view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) && (marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams()) != null) {
            i = marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
        }
        // Parent width minus its horizontal padding and the view's horizontal margins. For
        // example, 480 - (12+12) - (4+4) gives 448.
        return (view2.getWidth() - i) - paddingRight;
    }

    @Override
    public int getStartIndex() {
        return ((ContentView) this.second).startIndex;
    }

    /**
     * Inserts through the DAO in second inside a transaction. If insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls the write back.
     */
    public void insertPreference(N0.Preference preference) {
        androidx.room.RoomDatabase database = (WorkDatabase_Impl) this.first;
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            ((N0.PreferenceDao) this.second).insert(preference);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public long getLongAt(int i) {
        switch (this.kind) {
            case 27:
                a3.Assertions.e(i >= 0);
                a3.Assertions.e(i < ((ArrayList) this.second).size());
                return ((Long) ((ArrayList) this.second).get(i)).longValue();
            default:
                a3.Assertions.e(i >= 0);
                a3.Assertions.e(i < ((long[]) this.second).length);
                return ((long[]) this.second)[i];
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        switch (this.kind) {
            case 3:
                // A separate InsetsState is built, so changes to its fields do not reach the state
                // kept in second.
                InsetsState padding = new InsetsState();
                InsetsListener insetsListener = (InsetsListener) this.first;
                InsetsState source = (InsetsState) this.second;
                padding.start = source.start;
                padding.top = source.top;
                padding.end = source.end;
                padding.bottom = source.bottom;
                return insetsListener.onInsetsApplied(view, windowInsetsCompat, padding);
            default:
                // The pager applies the insets first. When they come back consumed, they are
                // returned without reaching the children.
                WindowInsetsCompat insets = ViewCompat.onApplyWindowInsets(view, windowInsetsCompat);
                if (!insets.isConsumed()) {
                    int left = insets.getSystemWindowInsetLeft();
                    Rect rect = (Rect) this.first;
                    rect.left = left;
                    int top = insets.getSystemWindowInsetTop();
                    rect.top = top;
                    int right = insets.getSystemWindowInsetRight();
                    rect.right = right;
                    int bottom = insets.getSystemWindowInsetBottom();
                    rect.bottom = bottom;
                    ViewGroup viewGroup = (ViewPager) this.second;
                    int childCount = viewGroup.getChildCount();
                    // Every page gets the full insets, and rect keeps the smallest remainder per
                    // side. For example, left 24 with one child returning 24 and another returning
                    // 0 leaves rect.left at 0.
                    for (int i = 0; i < childCount; i++) {
                        WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(viewGroup.getChildAt(i), insets);
                        rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left);
                        rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
                        rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right);
                        rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom);
                    }
                    // The pager reports only the insets that no child consumed. rect in first is a
                    // scratch value reused across calls.
                    insets = insets.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
                }
                return insets;
        }
    }

    @Override
    public Loader withRequestListener(L2.RequestFactory requestFactory, L2.Callback callback) {
        return new PayloadHolder(17, new L2.Wrapper(requestFactory, callback), (List) this.second);
    }

    @Override
    public Loader copyWithSource() {
        return new PayloadHolder(17, ((F5.Decoder) this.first).copyWithSource(), (List) this.second);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        int i = this.kind;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        switch (this.kind) {
            case 2:
                // The node must hold a Boolean, because a missing value cannot be unboxed. The two
                // views are always toggled opposite each other.
                if (dataSnapshot.getValue(Boolean.class).booleanValue()) {
                    ((RelativeLayout) this.first).setVisibility(View.VISIBLE);
                    ((LiveTestActivity) this.second).headerText.setVisibility(View.GONE);
                    return;
                }
                ((RelativeLayout) this.first).setVisibility(View.GONE);
                ((LiveTestActivity) this.second).headerText.setVisibility(View.VISIBLE);
                return;
            case 8:
                // Kind 8: a present string is shown in the text view and its container is
                // revealed. A missing node hides the container.
                if (dataSnapshot.exists()) {
                    String str = dataSnapshot.getValue(String.class);
                    ((TextView) this.first).setText(str);
                    ((RelativeLayout) this.second).setVisibility(View.VISIBLE);
                    return;
                }
                ((RelativeLayout) this.second).setVisibility(View.GONE);
                return;
            case 9:
                if (dataSnapshot.exists()) {
                    // Kind 9: each poll field is read as a String from the child of the same name.
                    // A missing child gives null text.
                    String str2 = dataSnapshot.child("questionId").getValue(String.class);
                    String str3 = dataSnapshot.child("question").getValue(String.class);
                    String str4 = dataSnapshot.child("optionA").getValue(String.class);
                    String str5 = dataSnapshot.child("optionB").getValue(String.class);
                    String str6 = dataSnapshot.child("optionC").getValue(String.class);
                    String str7 = dataSnapshot.child("optionD").getValue(String.class);
                    String str8 = dataSnapshot.child("correctOption").getValue(String.class);
                    String str9 = dataSnapshot.child("marks").getValue(String.class);


                    LivePlayerActivity livePlayerActivity = (LivePlayerActivity) this.second;
                    livePlayerActivity.questionText.setText(str3);
                    livePlayerActivity.option1Text.setText(str4);
                    livePlayerActivity.option2Text.setText(str5);
                    livePlayerActivity.option3Text.setText(str6);
                    livePlayerActivity.option4Text.setText(str7);

                    // All four radios are cleared so the previous question's choice does not
                    // remain selected for the new one.
                    livePlayerActivity.option1Radio.setChecked(false);
                    livePlayerActivity.option2Radio.setChecked(false);
                    livePlayerActivity.option3Radio.setChecked(false);
                    livePlayerActivity.option4Radio.setChecked(false);

                    ((LinearLayout) this.first).setVisibility(View.VISIBLE);
                    // A new question can be answered again.
                    View submit = ((LinearLayout) this.first).findViewById(com.quanetix.brateria.R.id.live_community_submit_poll_button);
                    submit.setEnabled(true);
                    // The listener captures this question's id, correct option and marks, so a
                    // submit is judged against the question currently shown.
                    submit.setOnClickListener(new PollSubmitClickListener(livePlayerActivity, str2, str8, str9));
                    return;
                }
                ((LinearLayout) this.first).setVisibility(View.GONE);
                return;
            default:
                TestSeriesInstructionActivity testSeriesInstructionActivity = (TestSeriesInstructionActivity) this.second;
                // The loading dialog is dismissed first, whether or not the node exists.
                testSeriesInstructionActivity.loadingDialog.dismiss();
                if (dataSnapshot.exists()) {
                    // A present node holds the marks obtained and marks the test as joined.
                    testSeriesInstructionActivity.marksObtained = dataSnapshot.getValue(Integer.class);
                    testSeriesInstructionActivity.joined = true;
                } else {
                    testSeriesInstructionActivity.joined = false;
                }
                // The start handler is bound only after joined is set, so a click sees this
                // snapshot's result.
                testSeriesInstructionActivity.startButton.setOnClickListener(new ClickHandler2(this, 6));
                return;
        }
    }

    public void sendMessage(O.Message2 message) {
        // Status 0 runs a Task2 carrying the message value on the executor in second. Any other
        // status runs a PostedTask carrying that status instead.
        int status = message.status;
        N.Executor executor = (N.Executor) this.second;
        TypedWrapper typedWrapper = (TypedWrapper) this.first;
        if (status == 0) {
            executor.execute(new Task2(8, typedWrapper, message.value, false));
        } else {
            executor.execute(new PostedTask(typedWrapper, status, 3));
        }
    }

    @Override
    public List getItemsAt(long j) {
        switch (this.kind) {
            case 27:
                Long l = j;
                int position = Arrays2.floorIndexOf((ArrayList) this.second, l, false);
                // Kind 27 keeps parallel lists, with times in second and a list of items per time
                // in first.
                return position == -1 ? Collections.emptyList() : (List) ((ArrayList) this.first).get(position);
            default:
                int found = Arrays2.floorIndex((long[]) this.second, j, false);
                if (found != -1) {
                    M2.Entry[] entryArr = (M2.Entry[]) this.first;
                    // Other kinds keep parallel arrays. An EMPTY entry at the found time counts as
                    // no items.
                    if (entryArr[found] != M2.Entry.EMPTY) {
                        return Collections.singletonList(entryArr[found]);
                    }
                }
                return Collections.emptyList();
        }
    }

    @Override
    public Object then(Task task) {
        F3.Client client = (F3.Client) this.first;
        client.getClass();
        if (task.isSuccessful()) {
            Bundle bundle = (Bundle) task.getResult();
            if (bundle != null && bundle.containsKey("google.messenger")) {
                task = client.sendRequest((Bundle) this.second).onSuccessTask(F3.DirectExecutor.instance, F3.BundleContinuation.instance);
            }
        }
        return task;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 5:
                return "Request{url=" + ((B5.Url) this.first) + '}';
            case 26:
                return "Bounds{lower=" + ((I.Bounds) this.first) + " upper=" + ((I.Bounds) this.second) + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Replaces the first occurrence of token str with string resource i and makes the inserted
     * text a ClickSpan opening str2. Later occurrences are left alone.
     */
    public void replaceWithLink(int i, String str, String str2) {
        // A missing token leaves the builder unchanged.
        int indexOf = ((SpannableStringBuilder) this.second).toString().indexOf(str);
        if (indexOf != -1) {
            Context context = (Context) this.first;
            // The span covers the replacement's length, not the token's. For example, "%TOS%" at
            // 10 replaced by a 16-character label spans 10 to 26.
            String string = context.getString(i);
            ((SpannableStringBuilder) this.second).replace(indexOf, str.length() + indexOf, string);
            ((SpannableStringBuilder) this.second).setSpan(new Q1.ClickSpan(context, str2), indexOf, string.length() + indexOf, 0);
        }
    }

    @Override
    public int size2() {
        switch (this.kind) {
            case 27:
                return ((ArrayList) this.second).size();
            default:
                return ((long[]) this.second).length;
        }
    }

    /**
     * Forwards each event to the object in first. A lifecycle event then completes the relay and a
     * back event fails it with its cause, while other events are only forwarded.
     */
    public void handleEvent(t6.Event event) {
        ((androidx.lifecycle.D_2) this.first).i(event);
        boolean z = event instanceof E0.LifecycleEvent;
        P0.Relay relay = (P0.Relay) this.second;
        if (z) {
            relay.complete((E0.LifecycleEvent) event);
        } else if (event instanceof E0.BackEvent) {
            relay.fail(((E0.BackEvent) event).cause);
        }
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        int height = ((ContentView) this.second).heightSpec;
        return new ViewGroup.LayoutParams(-1, height == 0 ? -2 : height);
    }

    /**
     * First checks that every list entry is an ISO or a valid dialing code. Then, if the Bundle in
     * first gives a default ISO or phone number, checks that the default passes isCountryAllowed
     * in the mode z.
     */
    public void validateCountries(ArrayList arrayList, boolean z) {
        Iterator it = arrayList.iterator();
        while (true) {
            if (it.hasNext()) {
                String str = (String) it.next();
                // An entry is rejected only when it is neither a resolvable ISO nor a valid code.
                if (PhoneNumbers.countryCodeOf(str) == null && !PhoneNumbers.isValidCode(str)) {
                    throw new IllegalArgumentException("Invalid input: You must provide a valid country iso (alpha-2) or code (e-164). e.g. 'us' or '+1'.");
                }
            } else {
                Bundle bundle = (Bundle) this.first;
                // With neither extra present there is no default to check, so the method returns
                // after validating the list.
                if (bundle.containsKey("extra_country_iso") || bundle.containsKey("extra_phone_number")) {
                    boolean allowed = true;
                    String str2 = null;
                    if (bundle.containsKey("extra_country_iso")) {
                        str2 = bundle.getString("extra_country_iso");
                    }
                    // A missing ISO extra is null, which isCountryAllowed always accepts, so only
                    // the phone number's country is judged in that case.
                    if (isCountryAllowed(arrayList, str2, z)) {
                        ArrayList arrayList2 = new ArrayList();
                        String string = bundle.getString("extra_phone_number");
                        // Only a number beginning with "+" is parsed, and its country code is
                        // looked up to find the ISOs to check.
                        if (string != null && string.startsWith("+")) {
                            List isos = PhoneNumbers.isosForCode("+" + PhoneNumbers.parse(string).countryCode);
                            if (isos != null) {
                                arrayList2.addAll(isos);
                            }
                        }
                        Iterator it2 = arrayList2.iterator();
                        while (true) {
                            if (it2.hasNext()) {
                                // One allowed ISO is enough. For example, if a code's ISOs are [A,
                                // B] with A blocked and B allowed, the loop breaks with allowed
                                // still true.
                                if (isCountryAllowed(arrayList, (String) it2.next(), z)) {
                                    break;
                                }
                            } else {
                                // If no ISO was allowed, the check passes only when there were
                                // none to test, such as no number or one without "+".
                                allowed = arrayList2.isEmpty();
                                break;
                            }
                        }
                        if (allowed) {
                            return;
                        }
                        throw new IllegalArgumentException("Invalid default country iso. Make sure it is either part of the allowed list or that you haven't blocked it.");
                    }
                    throw new IllegalArgumentException("Invalid default country iso. Make sure it is either part of the allowed list or that you haven't blocked it.");
                }
                return;
            }
        }
    }

    /**
     * Sets only kind and leaves both slots null.
     */
    public PayloadHolder(int i, boolean z) {
        this.kind = i;
    }

    /**
     * The slots are filled in reverse of the argument order: callback goes to second and obj to
     * first.
     */
    public PayloadHolder(KeyEvent.Callback callback, Object obj, int i) {
        this.kind = i;
        this.second = callback;
        this.first = obj;
    }

    /**
     * Kind 14 holds exactly one messenger: a platform Messenger in first, or a compat messenger in
     * second, with the other slot null.
     */
    public PayloadHolder(IBinder iBinder) throws RemoteException {
        this.kind = 14;
        String interfaceDescriptor = iBinder.getInterfaceDescriptor();
        if ("android.os.IMessenger".equals(interfaceDescriptor)) {
            this.first = new Messenger(iBinder);
            this.second = null;
        } else {
            if (!"com.google.android.gms.iid.IMessengerCompat".equals(interfaceDescriptor)) {
                String valueOf = String.valueOf(interfaceDescriptor);
                // Any other descriptor is logged and rejected with RemoteException, so no instance
                // is made.
                Log.w("MessengerIpcClient", valueOf.length() != 0 ? "Invalid interface descriptor: ".concat(valueOf) : new String("Invalid interface descriptor: "));
                throw new RemoteException();
            }
            this.second = new F3.CompatMessenger(iBinder);
            this.first = null;
        }
    }

    /**
     * first is always the database. The kind picks which PreferenceDao variant goes in second: 1,
     * 3 or 6 for kinds 21 to 23, and 0 for any other kind.
     */
    public PayloadHolder(WorkDatabase_Impl workDatabase, int i) {
        this.kind = i;
        switch (i) {
            case 21:
                this.first = workDatabase;
                this.second = new N0.PreferenceDao(workDatabase, 1);
                return;
            case 22:
                this.first = workDatabase;
                this.second = new N0.PreferenceDao(workDatabase, 3);
                return;
            case 23:
                this.first = workDatabase;
                this.second = new N0.PreferenceDao(workDatabase, 6);
                return;
            default:
                this.first = workDatabase;
                this.second = new N0.PreferenceDao(workDatabase, 0);
                return;
        }
    }

    /**
     * The slots are set up by kind: two counters for 12, a handler and relay for 13, and a byte
     * stream otherwise.
     */
    public PayloadHolder(int i) {
        this.kind = i;
        switch (i) {
            case 12:
                this.first = new AtomicLong();
                this.second = new AtomicLong();
                return;
            case 13:
                this.first = new androidx.lifecycle.D_2();
                this.second = new P0.Relay();
                // Runs after both slots are set, because handleEvent reads first and second.
                handleEvent(E0.Observable.INITIAL);
                return;
            default:
                // Writes made through the DataOutputStream in second build up in the buffer in
                // first, which starts at 512 bytes and grows as needed.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(512);
                this.first = byteArrayOutputStream;
                this.second = new DataOutputStream(byteArrayOutputStream);
                return;
        }
    }

    /**
     * Builds a kind-5 request from another, sharing its Url and wrapping its Headers in a new
     * RequestHeaders.
     */
    public PayloadHolder(PayloadHolder payloadHolder) {
        this.kind = 5;
        this.first = (B5.Url) payloadHolder.first;
        j1.Headers headers = (j1.Headers) payloadHolder.second;
        this.second = new y5.RequestHeaders(headers);
    }

    /**
     * Keeps only the context in first. applyTermsText sets second to the builder afterwards.
     */
    public PayloadHolder(Context context, H1.FlowParameters flowParameters, int i) {
        this.kind = 25;
        this.first = context;
    }

    /**
     * Kind 18 parallel arrays. The size comes from the first list, so the second list must be at
     * least as long and neither may hold null, or unboxing throws.
     */
    public PayloadHolder(ArrayList arrayList, ArrayList arrayList2) {
        this.kind = 18;
        int size = arrayList.size();
        this.first = new int[size];
        this.second = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.first)[i] = (Integer) arrayList.get(i);
            ((float[]) this.second)[i] = (Float) arrayList2.get(i);
        }
    }

    /**
     * Two values placed at positions 0 and 1.
     */
    public PayloadHolder(int i, int i2) {
        this.kind = 18;
        this.first = new int[]{i, i2};
        this.second = new float[]{0.0f, 1.0f};
    }

    /**
     * Three values placed at positions 0, 0.5 and 1.
     */
    public PayloadHolder(int i, int i2, int i3) {
        this.kind = 18;
        this.first = new int[]{i, i2, i3};
        this.second = new float[]{0.0f, 0.5f, 1.0f};
    }

    /**
     * Kind 7: the pager goes in second and a scratch Rect in first for the insets handling.
     */
    public PayloadHolder(ViewPager viewPager) {
        this.kind = 7;
        this.second = viewPager;
        this.first = new Rect();
    }

    public PayloadHolder(String str) {
        this.kind = 16;
        this.first = new Bundle();
        // The name must be in either provider set. Otherwise construction throws before second is
        // set.
        if (!G1.Providers.knownProviders.contains(str) && !G1.Providers.extraProviders.contains(str)) {
            throw new IllegalArgumentException("Unknown provider: ".concat(str));
        }
        this.second = str;
    }
}
