/*
 * Backs two lists, and the constructor fixes which one through mode. Mode 0 shows live tests for
 * AllLiveTestActivity in LiveTestHolder rows, and mode 1 shows a chapter's topics as
 * ImageItemHolder tiles. The untyped fields change meaning with mode, so each method switches on
 * mode before casting them. In mode 0 a button tap goes through TestActionClickListener; in mode 1
 * each image load reports to DeferredCallback kind 9, which posts on the Handler kept in dialog.
 */
package app.courses;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.callbacks.AllLiveTestListener;
import app.callbacks.ClickHandler;
import app.model.ChapterModel;
import app.model.SubjectModel;
import app.model.TestModel;
import app.model.TopicModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.quanetix.brateria.R;
import com.quanetix.brateria.live_test.AllLiveTestActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import androidx.appcompat.app.AppCompatActivity;

import app.events.Event;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import androidx.recyclerview.widget.RecyclerView;

import repository.CouponRepository;

public final class TestListAdapter extends RecyclerView.Adapter {

    /**
     * Firebase root reference in mode 0, the ChapterModel in mode 1.
     */
    public final Object database;
    /**
     * The AllLiveTestActivity in mode 0, the SubjectModel in mode 1.
     */
    public final Object context;
    // Holds the loading dialog in mode 0 and a Handler in mode 1.
    public Object dialog;
    /**
     * Set to the hosting activity by the mode 1 constructor; mode 0 binding casts it to
     * AllLiveTestListener for paging.
     */
    public Object host;
    /**
     * Must be an ArrayList in mode 0, where it is cast and holds TestModel entries; holds
     * TopicModel entries in mode 1.
     */
    public final List items;
    public final int mode;

    /**
     * Needs a mode 0 adapter, since context is cast to AllLiveTestActivity; the new dialog
     * replaces whatever dialog held and is shown at once.
     */
    public static void showLoadingDialog(TestListAdapter adapter) {
        AllLiveTestActivity activity = (AllLiveTestActivity) adapter.context;
        View initView = View.inflate(activity, R.layout.loading_view, null);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setView(initView);
        builder.setCancelable(false);
        Dialog created = builder.create();
        adapter.dialog = created;
        created.show();
    }

    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0:
                return ((ArrayList) items).size();
            default:
                return items.size();
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (mode) {
            case 0:
                return (long) position;
            default:
                return (long) position;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // In mode 0 the position itself is returned as the type, so row 7 has type 7;
        // onCreateViewHolder ignores the type, so all rows still get the same layout. Mode 1 uses
        // the default type.
        switch (mode) {
            case 0:
                break;
            default:
                position = super.getItemViewType(position);
                break;
        }
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0:
                LiveTestHolder liveTestHolder = (LiveTestHolder) holder;
                ArrayList list = (ArrayList) items;
                TestModel testModel = (TestModel) list.get(position);

                // Asks for more tests when the row five from the end is bound, for example
                // position 15 of 20. Only that exact position triggers it, and a list shorter than
                // five never does.
                if (position == list.size() - 5) {
                    ((AllLiveTestListener) host).onLoadMore();
                }

                // A null or empty class name hides the view with GONE, so it takes no space.
                if (TextUtils.isEmpty(testModel.getClassName())) {
                    liveTestHolder.classNameText.setVisibility(View.GONE);
                } else {
                    liveTestHolder.classNameText.setVisibility(View.VISIBLE);
                    liveTestHolder.classNameText.setText(", " + testModel.getClassName());
                }

                if (TextUtils.isEmpty(testModel.getSubjectName())) {
                    liveTestHolder.subjectText.setVisibility(View.GONE);
                } else {
                    liveTestHolder.subjectText.setVisibility(View.VISIBLE);
                    liveTestHolder.subjectText.setText(testModel.getSubjectName());
                }

                liveTestHolder.testNameText.setText(testModel.getTestName());

                long startTime = testModel.getStartTimestamp();
                // Start time is formatted in US locale and the device's time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("h:mm a, EEE, d MMM yyyy", Locale.US);
                String dateStr = sdf.format(new Date(startTime));
                liveTestHolder.startTimeText.setText(dateStr);

                liveTestHolder.durationText.setText(testModel.getDuration());

                liveTestHolder.startButton.setText(R.string.view_solution);

                // The current time comes back as a string and is parsed as a long, so a
                // non-numeric value throws NumberFormatException here.
                String currentTimestamp = Event.getCurrentTime((AllLiveTestActivity) this.context);
                long endTime = testModel.getEndTimestamp();
                // Until the test ends, the card gets a blue rounded background and the start
                // button its test style. After that both go back to plain, which must be set too
                // because recycled holders keep the last row's look.
                if (Long.parseLong(currentTimestamp) < endTime) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(Color.parseColor("#1395F5"));
                    gradientDrawable.setCornerRadius(10.0f);
                    liveTestHolder.cardLayout.setBackground(gradientDrawable);
                    liveTestHolder.startButton.setBackgroundResource(R.drawable.bg_start_test_btn);
                } else {
                    liveTestHolder.cardLayout.setBackground(null);
                    liveTestHolder.startButton.setBackground(liveTestHolder.startButtonBackground);
                }

                // Set both ways because a recycled holder keeps the previous row's visibility.
                if (testModel.isResultButtonVisible()) {
                    liveTestHolder.resultButton.setVisibility(View.VISIBLE);
                } else {
                    liveTestHolder.resultButton.setVisibility(View.GONE);
                }

                // Kind 0 marks the start button and kind 1 the result button for
                // TestActionClickListener.
                liveTestHolder.startButton.setOnClickListener(new TestActionClickListener(this, testModel, 0));
                liveTestHolder.resultButton.setOnClickListener(new TestActionClickListener(this, testModel, 1));
                break;
            default:
                ImageItemHolder imageItemHolder = (ImageItemHolder) holder;
                ImageView thumbnail = imageItemHolder.thumbnail;
                TopicModel topicModel = (TopicModel) items.get(position);

                // Any exception while starting the image request is swallowed, so the rest of the
                // tile is still bound.
                try {
                    Context context2 = thumbnail.getContext();
                    RequestBuilder requestLoad = (RequestBuilder) Glide.with(context2)
                            .load(topicModel.getImageUrl())
                            .placeholder(R.drawable.bg_gp_placeholder);

                    // DeferredCallback kind 9 stops this holder's shimmer on success, and on
                    // failure posts through dialog, which is a Handler only in mode 1.
                    RequestBuilder withListener = requestLoad.listener(new DeferredCallback(this, imageItemHolder, topicModel, 9));
                    withListener.into(thumbnail);
                } catch (Exception e) {
                }

                String type = topicModel.getType();
                ImageView typeIcon = imageItemHolder.typeIcon;
                // Only a type of "note", in any letter case, hides the icon; a null type shows it.
                if (type == null || !topicModel.getType().equalsIgnoreCase("note")) {
                    typeIcon.setVisibility(View.VISIBLE);
                } else {
                    typeIcon.setVisibility(View.GONE);
                }

                thumbnail.setOnClickListener(new ClickHandler(
                        5,
                        this,
                        topicModel
                ));
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (mode) {
            case 0:
                View view0 = CouponRepository.inflate(parent, R.layout.all_test_item, parent, false);
                return new LiveTestHolder(view0);
            default:
                View view1 = CouponRepository.inflate(parent, R.layout.content_item_class, parent, false);
                return new ImageItemHolder(view1);
        }
    }

    public TestListAdapter(AllLiveTestActivity activity, ArrayList arrayList) {
        super();
        this.mode = 0;
        this.database = FirebaseDatabase.getInstance().getReference();
        FirebaseAuth userAuth = FirebaseAuth.getInstance();
        userAuth.getCurrentUser();
        this.items = arrayList;
        this.context = activity;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this constructor must run on a thread
     * that has one, such as the main thread.
     */
    public TestListAdapter(AppCompatActivity hostActivity, List list, SubjectModel subjectModel, ChapterModel chapterModel) {
        super();
        this.mode = 1;
        this.dialog = new Handler();
        this.items = list;
        this.host = hostActivity;
        this.context = subjectModel;
        this.database = chapterModel;
    }
}
