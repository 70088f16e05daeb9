/*
 * Lists the users of the signed-in user's referral code, read from RefCode/RefCodeUsers/<uid>.
 * onCreate connects a vertical RecyclerView to an InfoAdapter over userList and gives the adapter
 * a ReferralCodeListener as its owner. It then posts a PostedRunnable to the list and requests the
 * first five entries, ordered by orderKey, with another ReferralCodeListener. Paging state
 * (lastOrderKey, pageIndex, hasMore, loading) and the lists are public fields, within reach of
 * those listeners because each is built with this activity.
 */
package com.quanetix.brateria.general_activities;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import androidx.appcompat.app.ActionBar;

import repository.CouponRepository;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.courses.InfoAdapter;

import runnables.PostedRunnable;

import app.listeners.ReferralCodeListener;
import app.listeners.ActivityClickListener;

public class ReferralCodeUserActivity extends AppCompatActivity {

    public DatabaseReference databaseRef;
    public FirebaseUser currentUser;
    public InfoAdapter adapter;
    /**
     * The adapter wraps this list directly, so items added to it appear only after the adapter is
     * notified of the change.
     */
    public final ArrayList userList = new ArrayList<>();
    public final ArrayList itemList = new ArrayList<>();

    public String lastOrderKey, codeKey;
    public int pageIndex = 0;
    public boolean hasMore=true, loading = false;
    public final ArrayList extraItems = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_referral_code_user);

        RecyclerView recyclerView = findViewById(R.id.recyclerViewReferralUser);
        Toolbar toolbar = findViewById(R.id.toolbarReferralCodeUser);

        databaseRef = FirebaseDatabase.getInstance().getReference();
        // getCurrentUser returns null when nobody is signed in; the uid is read below without a
        // check, so this screen requires a signed-in user.
        currentUser = FirebaseAuth.getInstance().getCurrentUser();

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);

        Drawable drawable =  getResources().getDrawable(R.drawable.round_arrow_back_24);
        drawable.setColorFilter(getResources().getColor(R.color.basicBlack), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);

        toolbar.setNavigationOnClickListener(new ActivityClickListener(this, 6));

        TextView title = (TextView) CouponRepository.inflateTitle(
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                R.layout.layout_header_payment_options, null, actionBar, R.id.textView757);
        title.setText("Your referral code users");

        adapter = new InfoAdapter(userList);
        // Fixed size is off, so the list's own bounds may change as rows are added.
        recyclerView.setHasFixedSize(false);

        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The same listener type serves as the adapter's paging owner and as the callback for the
        // first-page query.
        adapter.owner = new ReferralCodeListener(this);

        // View.post runs the runnable on the UI thread once the RecyclerView is attached, so
        // PostedRunnable code 15 runs after this onCreate returns.
        recyclerView.post(new PostedRunnable(
                this,
                15));

        // lastOrderKey starts null and is not set earlier in onCreate, so a fresh create always
        // requests the first page below.
        if(lastOrderKey != null) {

            pageIndex = 0;

        } else {

            DatabaseReference databaseReference = databaseRef
                    .child("RefCode")
                    .child("RefCodeUsers")
                    .child(currentUser.getUid());

            // limitToFirst(5) caps the first page at five children in ascending orderKey order;
            // Firebase sorts children that lack orderKey first.
            databaseReference.orderByChild("orderKey").limitToFirst(5)
                    .addListenerForSingleValueEvent(new ReferralCodeListener(this));

        }
    }
}
