/*
 * Builds a home screen with a live two-column grid of classes, two horizontal info strips, a strip
 * of user review posts, a contact number, and buttons for chat contact, rating and a live test
 * page. onCreateView wires every view and starts one-shot Realtime Database reads whose callbacks
 * later fill the fields and lists on the main thread, so little is ready when it returns. The
 * class grid stays subscribed through a FirebaseRecyclerAdapter until onDestroyView stops it, and
 * its bind calls decide when the progress bar hides and the contact controls appear. Review posts
 * come in shuffled order: the total count is read first, then the user's own post, then
 * loadReviewPost fetches posts one at a time by orderKey.
 */
package com.quanetix.brateria.general_fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.quanetix.brateria.R;
import com.quanetix.brateria.adapters.ClassInfoAdapter;
import com.quanetix.brateria.adapters.ReviewAdapter;
import com.quanetix.brateria.interfaces.SelectionListener;
import com.quanetix.brateria.listeners.ClassClickListener;
import com.quanetix.brateria.listeners.RatingChangeListener;
import com.quanetix.brateria.listeners.RatingSubmitListener;
import com.quanetix.brateria.listeners.ReviewPostListener;
import app.model.ClassModel;
import app.model.InfoBanner;
import app.model.HomeFeedItem;
import com.firebase.ui.database.ClassSnapshotParser;
import com.firebase.ui.database.FirebaseArray;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Most state sits in public fields so that the static loadReviewPost and the listener classes
 * handed this fragment can reach it from outside the callbacks in onCreateView.
 */
@SuppressWarnings({"ConstantConditions", "FieldCanBeLocal"})
public class HomeClassesFragment extends Fragment {

    public DatabaseReference databaseRef;
    public FirebaseUser currentUser;

    // In this class the lists below are final and only appended to or cleared, never replaced, and
    // each batch of changes is followed by the adapter's notifyDataSetChanged.
    public ClassInfoAdapter info1Adapter;
    public ClassInfoAdapter info2Adapter;
    public final List<HomeMessage> info1Items = new ArrayList<>();
    public final List<HomeMessage> info2Items = new ArrayList<>();

    public ReviewAdapter reviewAdapter;
    public final List<ReviewPost> reviewPosts = new ArrayList<>();
    // Set only after a fetch that found data. Because these fields outlive the view, a later
    // onCreateView on the same fragment instance skips the refetch and keeps the items already in
    // the lists instead of appending them a second time.
    public boolean info1Loaded = false;
    public boolean info2Loaded = false;

    public TextView contactNumberView;
    // Boxed count read from Others/Review/TotalReviews; it sets the length of shuffledReviewOrder
    // and bounds the selection listener's check before another post is loaded.
    public Integer totalReviews = 0;
    // orderKey of the signed-in user's own review post; while it is 0 the step that moves that
    // post near the front is skipped.
    public int userOrderKey;
    // Shared by the chat button's wait dialog and the rating dialog, so a later dismiss acts on
    // whichever of the two was created last.
    public AlertDialog loadingDialog;
    // A permutation of 1..totalReviews; the entry at reviewIndex is the orderKey that
    // loadReviewPost fetches.
    public final ArrayList<Integer> shuffledReviewOrder = new ArrayList<>();
    public final ArrayList<String> reviewKeys = new ArrayList<>();
    public int reviewIndex = 0;
    public ProgressBar progressBar;
    // Counts onBindViewHolder calls since the last reset, compared with getItemCount in the bind
    // below.
    public int loadedClassCount = 0;
    // Kept so onDestroyView can stop the live query that startListening opens.
    private FirebaseRecyclerAdapter<ClassModel, ClassViewHolder> classAdapter;

    @Override
    public View onCreateView (@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init
        View view              = inflater.inflate(R.layout.fragment_home_classes, container, false);
        RecyclerView recView   = view.findViewById(R.id.frag_home_class_rec_view_id);
        RecyclerView infoRec1  = view.findViewById(R.id.frag_home_class_info_1_rec_view_id);
        RecyclerView infoRec2  = view.findViewById(R.id.frag_home_class_info_2_rec_view_id);
        RecyclerView reviewRec = view.findViewById(R.id.frag_home_class_review_rec_view_id);

        ImageButton whatsAppBtn = view.findViewById(R.id.frag_home_class_whats_app_btn_id);
        ImageButton rateAppBtn  = view.findViewById(R.id.frag_home_class_rate_app_btn_id);

        CardView contactLyt = view.findViewById(R.id.frag_home_class_contact_lyt_id);

        contactNumberView = view.findViewById(R.id.frag_home_class_contact_number_id);
        TextView infoHeader1 = view.findViewById(R.id.frag_home_class_info_2_header_view_id);
        TextView infoHeader2 = view.findViewById(R.id.frag_home_class_info_3_header_view_id);

        progressBar = view.findViewById(R.id.frag_home_class_progress_bar_view_id);

        Button liveTestBtn = view.findViewById(R.id.frag_home_class_live_test_go_btn_id);

        // Root reference that every path below is read from. currentUser is captured once here and
        // later supplies the uid filter for the user's own review post.
        databaseRef = FirebaseDatabase.getInstance().getReference();
        currentUser = FirebaseAuth.getInstance().getCurrentUser();

        // classes view
        recView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recView.setHasFixedSize(false);

        // info 1 view
        infoRec1.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        info1Adapter = new ClassInfoAdapter(getActivity(), info1Items);
        infoRec1.setAdapter(info1Adapter);
        infoRec1.setHasFixedSize(false);

        // info 2 view
        infoRec2.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        info2Adapter = new ClassInfoAdapter(getActivity(), info2Items);
        infoRec2.setAdapter(info2Adapter);
        infoRec2.setHasFixedSize(false);

        // review rec view
        reviewRec.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        reviewAdapter = new ReviewAdapter(getActivity(), reviewPosts);
        reviewRec.setAdapter(reviewAdapter);
        reviewRec.setHasFixedSize(false);

        // whats app btn
        whatsAppBtn.setOnClickListener(view1 -> {
            // show wait dialog
            if (getActivity() != null) {
                // The wait dialog cannot be cancelled by the user, so it stays up until one of the
                // read's callbacks dismisses it.
                View aLertView = View.inflate(getActivity(), R.layout.progressbar_layout, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setView(aLertView);
                builder.setCancelable(false);

                loadingDialog = builder.create();
                loadingDialog.show();
            }
            // then fetch and show the whats app contact
            loadingDialog.show();
            // child accepts a slash-separated path, so this equals three chained child calls; a
            // single-value listener reads once and then detaches.
            databaseRef.child("Others/WhatsAppContact/BrateRia").addListenerForSingleValueEvent(new ValueEventListener() {
                @SuppressLint("DefaultLocale")
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // Dismissed before the existence check so the wait dialog closes on both
                    // branches; onCancelled below does the same on a failed read.
                    loadingDialog.dismiss();
                    if (snapshot.exists()) {
                        String contactNumber = snapshot.getValue(String.class);
                        // show contact dialog
                        if (getActivity() != null) {
                            View aLertView = View.inflate(getActivity(), R.layout.whats_app_contact_layout, null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setView(aLertView);

                            TextView contactView = aLertView.findViewById(R.id.whats_app_contact_ph_view_id);
                            ImageView chatSymbol = aLertView.findViewById(R.id.whats_app_contact_symbol_view_id);

                            // Only the displayed text changes: a stored number with no plus sign
                            // anywhere is shown with one prepended, while the chat link below uses
                            // the raw stored value.
                            if (contactNumber != null && contactNumber.contains("+")) {
                                contactView.setText(contactNumber);
                            } else {
                                contactView.setText(String.format("+%s", contactNumber));
                            }
                            builder.setCancelable(true);
                            final AlertDialog contactDialog = builder.create();
                            contactDialog.show();

                            // Tapping the symbol fires an ACTION_VIEW intent for the send link
                            // with that number. If no app handles it, startActivity throws, the
                            // exception is swallowed, and the dialog closes in both cases.
                            chatSymbol.setOnClickListener(view2 -> {
                                try {
                                    Intent sendIntent = new Intent("android.intent.action.VIEW");
                                    String url = "http://api.whatsapp.com/send?phone="+ contactNumber;
                                    sendIntent.setData(Uri.parse(url));
                                    startActivity(sendIntent);
                                } catch (Exception e) {
                                    // doing nothing
                                }
                                contactDialog.dismiss();
                            });
                        }

                    } else {
                        Toast.makeText(getActivity(), "An error occurred", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    loadingDialog.dismiss();
                }
            });
        });

        // review btn code
        rateAppBtn.setOnClickListener(view2 -> {
            // show dialog
            if (getActivity() != null) {
                View aLertView = View.inflate(getActivity(), R.layout.rating_layout, null);
                RatingBar ratingBar = aLertView.findViewById(R.id.rating_lyt_rating_bar_id);
                Button ratingBtn = aLertView.findViewById(R.id.rating_lyt_rating_submit_btn_id);
                TextView ratingCountView = aLertView.findViewById(R.id.rating_lyt_rating_count_view_id);

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setView(aLertView);
                builder.setCancelable(true);

                loadingDialog = builder.create();
                // Inside this lambda this is the fragment itself, since a lambda has no this of
                // its own, so both rating listeners below receive the fragment along with the
                // dialog's rating bar, button and count view.
                loadingDialog.show();

                // rating bar listener
                ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this, ratingBtn, ratingCountView));

                // rating submit btn
                ratingBtn.setOnClickListener(new RatingSubmitListener(this, ratingBar));
            }
        });

        // live test btn code
        databaseRef.child("Exam").child("LiveTests").child("Others").child("HomeMessage").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The button stays hidden unless the node exists. Color strings go through
                // Color.parseColor, so they must be in a form it accepts, such as #RRGGBB.
                if (snapshot.exists()) {
                    HomeMessage homeMessage = snapshot.getValue(HomeMessage.class);
                    liveTestBtn.setText(homeMessage.getButtonTx());
                    liveTestBtn.setVisibility(View.VISIBLE);
                    GradientDrawable gradient = new GradientDrawable();

                    if (homeMessage.getButtonTxColor() != null) {
                        liveTestBtn.setTextColor(Color.parseColor(homeMessage.getButtonTxColor()));
                    }

                    // The background falls back to a fixed color when none is stored; the text
                    // color has no fallback and keeps the layout's color.
                    if (homeMessage.getButtonTxBackColor() != null) {
                        gradient.setColor(Color.parseColor(homeMessage.getButtonTxBackColor()));
                    } else {
                        gradient.setColor(Color.parseColor("#4285F4"));
                    }
                    // Radii come in x,y pairs for top-left, top-right, bottom-right and
                    // bottom-left, so only the two right-hand corners are rounded, each with a
                    // radius of 20 pixels.
                    gradient.setCornerRadii(new float[] { 0,0, 20,20, 20,20, 0,0 });
                    liveTestBtn.setBackground(gradient);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // doing nothing
            }
        });

        liveTestBtn.setOnClickListener(view3 -> {
            // Looks up the pager in the host activity's layout and moves it to index 2, the third
            // page, since pager indices start at 0.
            ViewPager viewPager = getActivity().findViewById(R.id.home_view_pager_id);
            viewPager.setCurrentItem(2);
        });

        // contact number view
        databaseRef.child("Others").child("Contact").child("Home").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange (@NonNull DataSnapshot snapshot) {
                // The view keeps its layout text when the node is missing or the read fails.
                if (snapshot.exists()) {
                    String contact = snapshot.getValue(String.class);
                    contactNumberView.setText(contact);
                }
            }

            @Override
            public void onCancelled (@NonNull DatabaseError error) {
                // doing nothing
            }
        });


        // info view load
        final Query info1Query = databaseRef.child("Info").child("Home").child("Info1").orderByChild("orderKey");
        // orderByChild sorts children by their orderKey value and getChildren walks them in that
        // order, so the strip shows items in ascending orderKey.
        if (! info1Loaded) {
            info1Query.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange (@NonNull DataSnapshot snapshot) {
                    if (snapshot.exists()) {
                        for (DataSnapshot snapshot1: snapshot.getChildren()) {
                            HomeMessage homeMessage = snapshot1.getValue(HomeMessage.class);
                            info1Items.add(homeMessage);
                        }
                        // One notify after the whole batch rather than one per item.
                        info1Adapter.notifyDataSetChanged();
                        info1Loaded = true;
                    }
                }

                @Override
                public void onCancelled (@NonNull DatabaseError error) {
                    // doing nothing
                }
            });
        }

        // Same pattern as Info1, filling the second strip and its own flag.
        final Query info2Query = databaseRef.child("Info").child("Home").child("Info2").orderByChild("orderKey");
        if (! info2Loaded) {
            info2Query.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange (@NonNull DataSnapshot snapshot) {
                    if (snapshot.exists()) {
                        for (DataSnapshot snapshot1: snapshot.getChildren()) {
                            HomeMessage homeMessage = snapshot1.getValue(HomeMessage.class);
                            info2Items.add(homeMessage);
                        }
                        info2Adapter.notifyDataSetChanged();
                        info2Loaded = true;
                    }
                }

                @Override
                public void onCancelled (@NonNull DatabaseError error) {
                    // doing nothing
                }
            });
        }

        // classes
        Query classQuery = FirebaseDatabase.getInstance().getReference().child("AllClasses").orderByChild("orderKey");
        // recyclerOptions
        ClassSnapshotParser<ClassModel> parser = new ClassSnapshotParser<>(ClassModel.class);
        // FirebaseArray keeps a live, ordered list of the query's children, turning each into a
        // ClassModel through the parser; the options hand it to the adapter, which updates the
        // grid as children are added, changed, moved or removed.
        FirebaseArray<ClassModel> snapshots = new FirebaseArray<>(classQuery, parser);
        FirebaseRecyclerOptions<ClassModel> options = new FirebaseRecyclerOptions.Builder<ClassModel>()
                .setSnapshotArray(snapshots)
                .build();

        final FirebaseRecyclerAdapter<ClassModel, ClassViewHolder> adapter = new FirebaseRecyclerAdapter<ClassModel, ClassViewHolder>(options) {

            // Inside this anonymous class this refers to the adapter, not the fragment, so
            // ClassClickListener below is given the adapter together with the bound model.
            @SuppressLint("SetTextI18n")
            @Override
            protected void onBindViewHolder (@NonNull ClassViewHolder holder, int position, @NonNull ClassModel model) {
                // stop loading and show whats app btn
                loadedClassCount++;
                // It counts bind calls, not distinct positions. With 6 classes, the sixth bind
                // since the last reset, whatever positions were bound, hides the progress bar and
                // shows the contact controls; the counter then restarts at 0, so any later run of
                // 6 binds repeats this block and restarts the shake animation.
                if (getItemCount() == loadedClassCount) {
                    progressBar.setVisibility(View.GONE);
                    loadedClassCount = 0;
                    try {
                        // show contact buttons and start shaking the rate btn
                        if (getActivity() != null) {
                            whatsAppBtn.setVisibility(View.VISIBLE);
                            rateAppBtn.setVisibility(View.VISIBLE);

                            Animation animation = AnimationUtils.loadAnimation(getActivity() , R.anim.shake);
                            rateAppBtn.startAnimation(animation);

                            // contact lyt
                            contactLyt.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // doing nothing
                    }
                }

                // glide
                try {
                    // Glide loads the image URL into the cell using the view's context; any
                    // exception is swallowed and the image view is left as it was.
                    Glide.with(holder.imageView.getContext()).load(model.getImageUrl()).into(holder.imageView);
                } catch (Exception e) {
                    // doing nothing
                }

                //set values
                holder.nameView.setText(model.getClassName());

                // on click listener
                holder.itemView.setOnClickListener(new ClassClickListener(this, model));
            }

            @NonNull
            @Override
            public ClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflated with attachToRoot false because RecyclerView attaches item views
                // itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_class_layout, parent, false);
                return new ClassViewHolder(view);
            }

        };

        // The adapter holds no items until startListening attaches the query listener; the
        // reference kept in classAdapter lets onDestroyView detach it.
        recView.setAdapter(adapter);
        adapter.startListening();
        classAdapter = adapter;

        // info headers
        databaseRef.child("Info").child("Home").child("Header1").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange (@NonNull DataSnapshot snapshot) {
                // Each header stays hidden until its text node is found.
                if (snapshot.exists()) {
                    String value = snapshot.getValue(String.class);
                    infoHeader1.setText(value);
                    infoHeader1.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled (@NonNull DatabaseError error) {
                // doing nothing
            }
        });

        databaseRef.child("Info").child("Home").child("Header2").addListenerForSingleValueEvent(new ValueEventListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDataChange (@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    String value = snapshot.getValue(String.class);
                    infoHeader2.setText(value);
                    infoHeader2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled (@NonNull DatabaseError error) {
                // doing nothing
            }
        });


        // for reviews
        reviewAdapter.selectionListener = new SelectionListener() {
            @Override
            public void onItemSelected(int position) {
                // load the next review post while there are more left
                if (reviewIndex < totalReviews) {
                    loadReviewPost(HomeClassesFragment.this);
                }
            }
        };

        // refresh the review list once the view is ready
        reviewRec.post(new Runnable() {
            @Override
            public void run() {
                // post queues the refresh on the main thread, to run once the recycler is attached
                // and the current pass has finished.
                reviewAdapter.notifyDataSetChanged();
            }
        });

        // total number of reviews
        databaseRef.child("Others").child("Review").child("TotalReviews").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange (@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    // The user's own post is looked up only after the count arrives, so the order
                    // list below is built with a known length.
                    totalReviews = snapshot.getValue(Integer.class);
                    // orderKey of user
                    databaseRef.child("Others").child("Review").child("Posts").orderByChild("uid").equalTo(currentUser.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange (@NonNull DataSnapshot snapshot) {
                            if (snapshot.exists()) {
                                for (DataSnapshot snapshot1: snapshot.getChildren()) {
                                    ReviewPost reviewPost = snapshot1.getValue(ReviewPost.class);
                                    if (reviewPost != null) {
                                        // If several posts match the uid, the last one read sets
                                        // userOrderKey.
                                        userOrderKey = reviewPost.getOrderKey();
                                    }
                                }
                            }
                            // Target index for the user's post; it stays 1 when totalReviews is 2,
                            // because none of the ranges below apply then.
                            int randomInt = 1;

                            // Create the list of numbers 1 to totalReviews
                            shuffledReviewOrder.clear();
                            // Both lists are cleared first so a repeated read does not stack old
                            // keys or posts onto the strip.
                            reviewPosts.clear();
                            reviewAdapter.notifyDataSetChanged();
                            for (int num = 1; num <= totalReviews; num++) {
                                shuffledReviewOrder.add(num);
                            }

                            // Shuffle the list to get a random order
                            Collections.shuffle(shuffledReviewOrder);

                            // Move the user's own review to a random early position
                            if (userOrderKey > 0 && totalReviews > 1) {
                                // Ranges: more than 10 posts gives 1..10, 5 to 10 gives 1..5, and
                                // 3 or 4 gives 1..2.
                                if (totalReviews > 10) {
                                    randomInt = 1+ new Random().nextInt(10);
                                } else if (totalReviews >= 5) {
                                    randomInt = 1 + new Random().nextInt(5);
                                } else if (totalReviews > 2) {
                                    randomInt = 1 + new Random().nextInt(2);
                                }

                                int currentIndex = shuffledReviewOrder.indexOf(userOrderKey);
                                Collections.swap(shuffledReviewOrder, randomInt, currentIndex); // Swap the number to the specific index
                            }

                            // load first review post in reviewPost
                            reviewIndex = 0;
                            // Starts the chain at index 0; later posts are requested through the
                            // selection listener above.
                            loadReviewPost(HomeClassesFragment.this);
                        }

                        @Override
                        public void onCancelled (@NonNull DatabaseError error) {
                            // doing nothing
                        }
                    });
                }
            }

            @Override
            public void onCancelled (@NonNull DatabaseError error) {
                // doing nothing
            }
        });

        // return main view
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the live class query when the view goes away, and clearing the field makes a
        // second call do nothing.
        if (classAdapter != null) {
            classAdapter.stopListening();
            classAdapter = null;
        }
    }

    // Caches one grid cell's image and name views so each bind avoids repeated findViewById calls.
    public static class ClassViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view passed to the super constructor, alongside the inherited itemView
         * field.
         */
        public final View itemView;
        public final ImageView imageView;
        public final TextView nameView;

        public ClassViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imageView = itemView.findViewById(R.id.single_home_class_image_view_id);
            nameView = itemView.findViewById(R.id.single_home_class_name_view_id);
        }
    }

    // Static and handed the fragment explicitly, so code outside the fragment can trigger the next
    // fetch. It reads the key at reviewIndex and queries Posts for children whose orderKey equals
    // it, giving ReviewPostListener the fragment. reviewIndex must be below the size of
    // shuffledReviewOrder, or get throws IndexOutOfBoundsException.
    public static void loadReviewPost(@NonNull HomeClassesFragment fragment) {
        // Find the number in the shuffled array
        int targetOrderKey = fragment.shuffledReviewOrder.get(fragment.reviewIndex);

        // Retrieve the review post with the target orderKey value
        fragment.databaseRef.child("Others").child("Review").child("Posts")
                .orderByChild("orderKey").equalTo(targetOrderKey)
                .addListenerForSingleValueEvent(new ReviewPostListener(fragment));
    }
}
