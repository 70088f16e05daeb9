/*
 * Binds four list screens through one RecyclerView adapter, picked by the constructor: mode 0 for
 * DoubtSolutionActivity, 1 for ExpertsReviewActivity, 2 for GuideActivity and 3 for
 * RankHoldersActivity. getItemViewType maps each entry to a view type, onCreateViewHolder inflates
 * the matching holder class, and onBindViewHolder casts the holder back and fills it, so the three
 * must agree on numbering in each mode. A null entry always becomes a progress row. Binding the
 * entry five from the end asks loadMoreListener for the next page, and image rows size their
 * ImageView from the image's stored width and height.
 */
package app.courses;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.ClickHandler;
import app.callbacks.RankHoldersListener;
import app.dispatch.StringFormatter;
import app.firebase.ResultListener;
import app.listeners.DoubtSolutionListener;
import app.model.RankHolderItem;
import app.model.SolutionItem;
import app.model.VideoModel;
import app.paging.LoadMoreCallback;
import app.ui.ExpertsReviewLoader;
import app.ui.GuideVideoLoader;
import com.quanetix.brateria.R;
import com.quanetix.brateria.extra_activities.ExpertsReviewActivity;
import com.quanetix.brateria.extra_activities.GuideActivity;
import com.quanetix.brateria.general_activities.DoubtSolutionActivity;
import com.quanetix.brateria.live_test.RankHoldersActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.Locale;

import listeners.MultiEventListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import repository.CouponRepository;

public final class SolutionsAdapter extends RecyclerView.Adapter
{
    /**
     * Kept by reference from the constructor argument, not copied. Holds SolutionItem in mode 0,
     * VideoModel in modes 1 and 2, RankHolderItem in mode 3, or null for a loading row; each bind
     * casts entries to its mode's type.
     */
    public final ArrayList items;
    /**
     * Height cap for image rows. Only the experts-review and guide constructors set the two screen
     * fields; in modes 0 and 3 both stay 0 unless assigned through these public fields, and then
     * every computed image height comes out 0.
     */
    public int screenHeight;
    /**
     * Numerator of the scale factor screenWidth / widthDp that is applied to the image's height in
     * dp.
     */
    public int screenWidth;
    /**
     * Stored as the base type; each mode casts it back to the concrete activity it came in as,
     * which holds because mode and activity are set together by the same constructor.
     */
    public final AppCompatActivity activity;
    /**
     * Set by no constructor, so it must be assigned before the entry five from the end is bound.
     * Each mode casts it to a different type (DoubtSolutionListener, ExpertsReviewLoader,
     * GuideVideoLoader, RankHoldersListener); an object of another type throws ClassCastException
     * there, and null throws NullPointerException on the call.
     */
    public LoadMoreCallback loadMoreListener;
    /**
     * Fixed by the constructor: 0 doubt solutions, 1 experts review, 2 guide, 3 rank holders.
     * Every overridden method switches on it.
     */
    public final int mode;
    // A Handler, or the database root reference for rank holders.
    public final Object handler;

    /**
     * Mode 1. The no-argument Handler binds to the calling thread's Looper and throws on a thread
     * without one, so the adapter has to be built on a thread such as the main thread.
     */
    public SolutionsAdapter(ExpertsReviewActivity expertsReviewActivity, ArrayList items, int screenHeight, int screenWidth) {
        this.mode = 1;
        this.handler = new Handler();
        this.items = items;
        this.activity = expertsReviewActivity;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    /**
     * Mode 3 stores the database root reference in place of a Handler; binding casts it back and
     * reads child paths from it. No screen sizes are taken here.
     */
    public SolutionsAdapter(RankHoldersActivity rankHoldersActivity, ArrayList items) {
        this.mode = 3;
        this.handler = FirebaseDatabase.getInstance().getReference();
        this.items = items;
        this.activity = rankHoldersActivity;
    }

    /**
     * Mode 0. It takes no screen sizes, so bindSolutionImage sees 0 for both unless they are
     * assigned later.
     */
    public SolutionsAdapter(DoubtSolutionActivity doubtSolutionActivity, ArrayList items) {
        this.mode = 0;
        this.handler = new Handler();
        this.items = items;
        this.activity = doubtSolutionActivity;
    }

    /**
     * Mode 2. It takes the same arguments in the same order as the experts-review constructor;
     * only the mode and activity differ.
     */
    public SolutionsAdapter(GuideActivity guideActivity, ArrayList items, int screenHeight, int screenWidth) {
        this.mode = 2;
        this.handler = new Handler();
        this.items = items;
        this.activity = guideActivity;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
    }

    @Override
    public final int getItemCount() {
        // Every branch returns items.size(), so null loading entries count as rows.
        switch (this.mode) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            case 2:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    /**
     * Uses the position itself as the ID in every mode, so an item's ID changes whenever entries
     * are inserted or removed before it.
     */
    @Override
    public final long getItemId(int position) {
        switch (this.mode) {
            case 0:
                return (long) position;
            case 1:
                return (long) position;
            case 2:
                return (long) position;
            default:
                return (long) position;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        switch (this.mode) {
            case 0:
                // Null is the progress row (0). Otherwise getFrom() equal to "student" gives 2
                // (ShimmerLoadingHolder), and any other value, null included, gives 1
                // (ShimmerPlaceholderHolder).
                return this.items.get(position) == null ? 0 : (((SolutionItem) this.items.get(position)).getFrom() == null || !((SolutionItem) this.items.get(position)).getFrom().equals("student")) ? 1 : 2;
            case 1:
                // Videos are 0 and null loading entries 1; mode 2 uses the same numbering.
                return this.items.get(position) == null ? 1 : 0;
            case 2:
                return this.items.get(position) == null ? 1 : 0;
            default:
                // Null gives 3. Otherwise getType() picks the type: pdf 1, image 0, text 2, top 4,
                // header 6, and any other string 5. A null getType() throws NullPointerException.
                // These numbers must match the holders created in onCreateViewHolder's default
                // branch.
                return this.items.get(position) == null ? 3 : ((RankHolderItem) this.items.get(position)).getType().equals("pdf") ? 1 : ((RankHolderItem) this.items.get(position)).getType().equals("image") ? 0 : ((RankHolderItem) this.items.get(position)).getType().equals("text") ? 2 : ((RankHolderItem) this.items.get(position)).getType().equals("top") ? 4 : ((RankHolderItem) this.items.get(position)).getType().equals("header") ? 6 : 5;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // There is no case 0: doubt-solution binding (mode 0) runs in the default branch. Each
        // branch returns or reaches the end of the switch, so only one mode's code runs.
        switch (this.mode) {
            case 1:
                // Only video rows (type 0) are filled; progress rows need no binding.
                if (viewHolder.getItemViewType() == 0) {
                    ThumbShimmerHolder thumbShimmerHolder = (ThumbShimmerHolder) viewHolder;
                    // The paging check compares position with size - 5 exactly. With 20 items it
                    // fires when position 15 is bound, again each time that row is rebound, and
                    // never for lists of fewer than five entries.
                    VideoModel videoModel = (VideoModel) this.items.get(position);
                    // Request the next page shortly before the end of the list.
                    if (position == this.items.size() - 5) {
                        ((ExpertsReviewLoader) this.loadMoreListener).onLoadMore();
                    }
                    // Without a thumbnail URL the row gets no sizing and no load, only the click
                    // listener below.
                    if (videoModel.getThumbnailUrl() != null) {
                        if (videoModel.getThumbnailUrl() != null) {
                            // Missing dimensions fall back to a fixed 550-pixel height (layout
                            // params are in pixels) with CENTER_CROP, so the image fills that box.
                            if (videoModel.getImageHeight() == null || videoModel.getImageWidth() == null) {
                                thumbShimmerHolder.thumbnail.getLayoutParams().height = (int) 550.0;
                                thumbShimmerHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            } else {
                                // Width over height as doubles. Below 0.45, a very tall image, the
                                // height is 85% of screenHeight: 2000 gives 1700. Otherwise the
                                // image is scaled to fill screenWidth. A 1080x1920 image at
                                // density 3 is 360x640 dp, so a screenWidth of 1080 gives 1080 /
                                // 360 * 640 = 1920.
                                double ratio = (videoModel.getImageWidth().intValue() + 0.0) / (videoModel.getImageHeight().intValue() + 0.0);
                                int maxHeight = this.screenHeight;
                                double height;
                                if (ratio < 0.45d) {
                                    height = (int) (maxHeight * 0.85d);
                                } else {
                                    // Each side is divided by density and rounded to the nearest
                                    // whole dp by adding 0.5 before the int cast.
                                    double heightDp = (int) (videoModel.getImageHeight().intValue() / ((ExpertsReviewActivity) this.activity).getResources().getDisplayMetrics().density + 0.5d);
                                    // A width that rounds to 0 dp makes this division Infinity
                                    // when the height in dp is nonzero, and the cap below replaces
                                    // it.
                                    height = (this.screenWidth + 0.0) / ((int) (videoModel.getImageWidth().intValue() / ((ExpertsReviewActivity) this.activity).getResources().getDisplayMetrics().density + 0.5d) + 0.0) * heightDp;
                                    // A height above screenHeight is cut to 90% of it, not to
                                    // screenHeight itself: 1920 against an 1800 cap becomes 1620.
                                    if (height > maxHeight) {
                                        height = (int) (maxHeight * 0.9d);
                                    }
                                }
                                // Written straight into the view's existing layout params with no
                                // reset, so the value stays for any later bind of this holder that
                                // skips sizing.
                                thumbShimmerHolder.thumbnail.getLayoutParams().height = (int) height;
                            }
                        }
                        // Any exception from building or starting the Glide request is swallowed,
                        // and the view keeps what it last showed. DeferredCallback gets this
                        // holder, the item and 4; guide rows pass 5 and doubt rows pass 3 and 2.
                        try {
                            ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(thumbShimmerHolder.thumbnail.getContext()).load(videoModel.getThumbnailUrl()).placeholder(R.drawable.placeholder)).listener(new DeferredCallback(this, thumbShimmerHolder, videoModel, 4)).into(thumbShimmerHolder.thumbnail);
                        } catch (Exception ignored) {
                        }
                    }
                    // ClickHandler code 2 here and 3 for guide rows. It is attached even when the
                    // thumbnail URL is null.
                    thumbShimmerHolder.itemView.setOnClickListener(new ClickHandler(2, this, videoModel));
                    return;
                }
                // Progress rows (type 1) need nothing.
                return;
            case 2:
                // Same steps as mode 1, but with ThumbShimmerHolderAlt, GuideActivity for the
                // density and GuideVideoLoader for paging, so a change to one branch's sizing has
                // to be repeated in the other.
                if (viewHolder.getItemViewType() == 0) {
                    ThumbShimmerHolderAlt thumbShimmerHolderAlt = (ThumbShimmerHolderAlt) viewHolder;
                    VideoModel videoModel2 = (VideoModel) this.items.get(position);
                    if (position == this.items.size() - 5) {
                        ((GuideVideoLoader) this.loadMoreListener).onLoadMore();
                    }
                    if (videoModel2.getThumbnailUrl() != null) {
                        if (videoModel2.getThumbnailUrl() != null) {
                            if (videoModel2.getImageHeight() == null || videoModel2.getImageWidth() == null) {
                                thumbShimmerHolderAlt.thumbnail.getLayoutParams().height = (int) 550.0;
                                thumbShimmerHolderAlt.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            } else {
                                // Same ratio test, dp rounding and 90% cap as mode 1.
                                double ratio2 = (videoModel2.getImageWidth().intValue() + 0.0) / (videoModel2.getImageHeight().intValue() + 0.0);
                                int maxHeight2 = this.screenHeight;
                                double height2;
                                if (ratio2 < 0.45d) {
                                    height2 = (int) (maxHeight2 * 0.85d);
                                } else {
                                    double heightDp2 = (int) (videoModel2.getImageHeight().intValue() / ((GuideActivity) this.activity).getResources().getDisplayMetrics().density + 0.5d);
                                    height2 = (this.screenWidth + 0.0) / ((int) (videoModel2.getImageWidth().intValue() / ((GuideActivity) this.activity).getResources().getDisplayMetrics().density + 0.5d) + 0.0) * heightDp2;
                                    if (height2 > maxHeight2) {
                                        height2 = (int) (maxHeight2 * 0.9d);
                                    }
                                }
                                thumbShimmerHolderAlt.thumbnail.getLayoutParams().height = (int) height2;
                            }
                        }
                        // Passes 5 to DeferredCallback where mode 1 passes 4; exceptions are
                        // swallowed the same way.
                        try {
                            ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(thumbShimmerHolderAlt.thumbnail.getContext()).load(videoModel2.getThumbnailUrl()).placeholder(R.drawable.placeholder)).listener(new DeferredCallback(this, thumbShimmerHolderAlt, videoModel2, 5)).into(thumbShimmerHolderAlt.thumbnail);
                        } catch (Exception ignored) {
                        }
                    }
                    // ClickHandler code 3.
                    thumbShimmerHolderAlt.itemView.setOnClickListener(new ClickHandler(3, this, videoModel2));
                    return;
                }
                // Progress rows (type 1) need nothing.
                return;
            case 3:
                // Rank-holder rows read the position from the holder through getAdapterPosition,
                // not from the position argument. The three locals below give the database root,
                // the list and the host activity short names for all six row kinds.
                int viewType = viewHolder.getItemViewType();
                // Valid only in mode 3, the one constructor that stores a DatabaseReference in
                // handler.
                DatabaseReference databaseReference = (DatabaseReference) this.handler;
                ArrayList itemList = this.items;
                AppCompatActivity hostActivity = (RankHoldersActivity) this.activity;
                // Image rows (type "image").
                if (viewType == 0) {
                    ImageItemHolder imageItemHolder = (ImageItemHolder) viewHolder;
                    int adapterPosition = viewHolder.getAdapterPosition();
                    RankHolderItem rankHolderItem = (RankHolderItem) itemList.get(adapterPosition);
                    if (adapterPosition == itemList.size() - 5) {
                        ((RankHoldersListener) this.loadMoreListener).onLoadMore();
                    }
                    // Sizing needs a non-empty URL and both dimensions; otherwise the height left
                    // on the view by an earlier bind stays. The formula matches the video rows: a
                    // ratio below 0.45 gives 85% of screenHeight, otherwise the screenWidth-scaled
                    // dp height, capped to 90% of screenHeight.
                    if (rankHolderItem.getImageUrl() != null && !rankHolderItem.getImageUrl().isEmpty() && rankHolderItem.getImageHeight() != null && rankHolderItem.getImageWidth() != null) {
                        double height3;
                        if ((rankHolderItem.getImageWidth().intValue() + 0.0) / (rankHolderItem.getImageHeight().intValue() + 0.0) < 0.45d) {
                            height3 = (int) (this.screenHeight * 0.85d);
                        } else {
                            double heightDp3 = (int) (rankHolderItem.getImageHeight().intValue() / hostActivity.getResources().getDisplayMetrics().density + 0.5d);
                            height3 = (this.screenWidth + 0.0) / ((int) (rankHolderItem.getImageWidth().intValue() / hostActivity.getResources().getDisplayMetrics().density + 0.5d) + 0.0) * heightDp3;
                            double maxHeight3 = this.screenHeight;
                            if (height3 > maxHeight3) {
                                height3 = (int) (maxHeight3 * 0.9d);
                            }
                        }
                        imageItemHolder.thumbnail.getLayoutParams().height = (int) height3;
                    }
                    // An empty URL hides the image; a null URL hides it and skips
                    // loading altogether.
                    if (rankHolderItem.getImageUrl() != null) {
                        if (rankHolderItem.getImageUrl().isEmpty()) {
                            imageItemHolder.thumbnail.setVisibility(View.GONE);
                        } else {
                            imageItemHolder.thumbnail.setVisibility(View.VISIBLE);
                            // The 5-pixel padding on every side is applied only when the image is
                            // shown.
                            imageItemHolder.thumbnail.setPadding(5, 5, 5, 5);
                        }
                        // Loaded as a Bitmap with no placeholder and no listener.
                        com.bumptech.glide.Glide.with(imageItemHolder.thumbnail.getContext()).asBitmap().load(rankHolderItem.getImageUrl()).into(imageItemHolder.thumbnail);
                    } else {
                        imageItemHolder.thumbnail.setVisibility(View.GONE);
                    }
                    return;
                } else if (viewType != 1) {
                    // Type 1 (pdf) is handled in the final else; this branch covers 2, 4, 5 and 6
                    // and the progress type 3.
                    if (viewType == 2) {
                        // Text rows only set their text.
                        TextItemHolder textItemHolder = (TextItemHolder) viewHolder;
                        int adapterPosition = viewHolder.getAdapterPosition();
                        RankHolderItem textItem = (RankHolderItem) itemList.get(adapterPosition);
                        if (adapterPosition == itemList.size() - 5) {
                            ((RankHoldersListener) this.loadMoreListener).onLoadMore();
                        }
                        textItemHolder.textView.setText(textItem.getText());
                        return;
                    }
                    if (viewType == 4) {
                        // Top rows (type "top") show marks and rank at once; name, photo and
                        // district come from three one-shot reads.
                        AvatarHolder avatarHolder = (AvatarHolder) viewHolder;
                        int adapterPosition = viewHolder.getAdapterPosition();
                        RankHolderItem rankHolderItem2 = (RankHolderItem) itemList.get(adapterPosition);
                        if (adapterPosition == itemList.size() - 5) {
                            ((RankHoldersListener) this.loadMoreListener).onLoadMore();
                        }
                        Locale locale = Locale.US;
                        TextView textView = avatarHolder.marksText;
                        // The marks label is plain concatenation; the rank label goes through
                        // StringFormatter.concat with the "Rank " prefix.
                        textView.setText("Marks " + rankHolderItem2.getMarks());
                        TextView textView2 = avatarHolder.rankText;
                        textView2.setText(StringFormatter.concat("Rank ", rankHolderItem2.getRank()));
                        // Name and district are made INVISIBLE, not GONE, so the row keeps its
                        // layout while the reads under MyAccount/<uid> are pending.
                        avatarHolder.nameText.setVisibility(View.INVISIBLE);
                        avatarHolder.districtText.setVisibility(View.INVISIBLE);
                        // addListenerForSingleValueEvent reads each path once and does not keep
                        // watching it. The listeners receive the holder, and their answers arrive
                        // after this method returns. Name and district use TopResultListener with
                        // 0 and 1, the photo a MultiEventListener with 3.
                        databaseReference.child("MyAccount").child(rankHolderItem2.getUid()).child("name").addListenerForSingleValueEvent(new TopResultListener(avatarHolder, 0));
                        databaseReference.child("MyAccount").child(rankHolderItem2.getUid()).child("profileImageUrl").addListenerForSingleValueEvent(new MultiEventListener(avatarHolder, 3));
                        databaseReference.child("MyAccount").child(rankHolderItem2.getUid()).child("district").addListenerForSingleValueEvent(new TopResultListener(avatarHolder, 1));
                        return;
                    } else if (viewType == 5) {
                        // Subtitle rows: every type string not matched above (type 5).
                        SubtitleHolder subtitleHolder = (SubtitleHolder) viewHolder;
                        int adapterPosition = viewHolder.getAdapterPosition();
                        RankHolderItem rankHolderItem3 = (RankHolderItem) itemList.get(adapterPosition);
                        if (adapterPosition == itemList.size() - 5) {
                            ((RankHoldersListener) this.loadMoreListener).onLoadMore();
                        }
                        // The stripe follows the adapter position, so a row rebound after
                        // scrolling keeps its colour.
                        if (adapterPosition % 2 != 0) {
                            // Odd positions get black text on white, even ones white text on the
                            // rank_stripe colour: position 0 is striped, position 1 is plain.
                            subtitleHolder.nameText.setTextColor(hostActivity.getResources().getColor(R.color.black));
                            subtitleHolder.districtText.setTextColor(hostActivity.getResources().getColor(R.color.black));
                            subtitleHolder.marksText.setTextColor(hostActivity.getResources().getColor(R.color.black));
                            subtitleHolder.rankText.setTextColor(hostActivity.getResources().getColor(R.color.black));
                            subtitleHolder.rowBackground.setBackgroundColor(hostActivity.getResources().getColor(R.color.white));
                        } else {
                            subtitleHolder.nameText.setTextColor(hostActivity.getResources().getColor(R.color.white));
                            subtitleHolder.districtText.setTextColor(hostActivity.getResources().getColor(R.color.white));
                            subtitleHolder.marksText.setTextColor(hostActivity.getResources().getColor(R.color.white));
                            subtitleHolder.rankText.setTextColor(hostActivity.getResources().getColor(R.color.white));
                            subtitleHolder.rowBackground.setBackgroundColor(hostActivity.getResources().getColor(R.color.rank_stripe));
                        }
                        // Marks go through String.valueOf here, while the top row prefixes "Marks
                        // ".
                        subtitleHolder.marksText.setText(String.valueOf(rankHolderItem3.getMarks()));
                        subtitleHolder.rankText.setText(rankHolderItem3.getRank());
                        // Name and district stay hidden while the reads below are pending; both
                        // listeners get the holder and 4.
                        subtitleHolder.nameText.setVisibility(View.INVISIBLE);
                        subtitleHolder.districtText.setVisibility(View.INVISIBLE);
                        databaseReference.child("MyAccount").child(rankHolderItem3.getUid()).child("name").addListenerForSingleValueEvent(new MultiEventListener(subtitleHolder, 4));
                        databaseReference.child("MyAccount").child(rankHolderItem3.getUid()).child("district").addListenerForSingleValueEvent(new ResultListener(subtitleHolder, 4));
                        return;
                    } else if (viewType == 6) {
                        // Header rows (type "header") use the same stripe rule and fields as
                        // subtitle rows, but do not hide name and district before the reads, and
                        // pass 5 to both listeners.
                        TitleHolder titleHolder = (TitleHolder) viewHolder;
                        int adapterPosition = viewHolder.getAdapterPosition();
                        RankHolderItem rankHolderItem4 = (RankHolderItem) itemList.get(adapterPosition);
                        if (adapterPosition == itemList.size() - 5) {
                            ((RankHoldersListener) this.loadMoreListener).onLoadMore();
                        }
                        if (adapterPosition % 2 != 0) {
                            TextView textView3 = titleHolder.nameText;
                            textView3.setTextColor(hostActivity.getResources().getColor(R.color.black));
                            TextView textView4 = titleHolder.districtText;
                            textView4.setTextColor(hostActivity.getResources().getColor(R.color.black));
                            TextView textView5 = titleHolder.marksText;
                            textView5.setTextColor(hostActivity.getResources().getColor(R.color.black));
                            TextView textView6 = titleHolder.rankText;
                            textView6.setTextColor(hostActivity.getResources().getColor(R.color.black));
                            titleHolder.rowBackground.setBackgroundColor(hostActivity.getResources().getColor(R.color.white));
                        } else {
                            TextView textView7 = titleHolder.nameText;
                            textView7.setTextColor(hostActivity.getResources().getColor(R.color.white));
                            TextView textView8 = titleHolder.districtText;
                            textView8.setTextColor(hostActivity.getResources().getColor(R.color.white));
                            TextView textView9 = titleHolder.marksText;
                            textView9.setTextColor(hostActivity.getResources().getColor(R.color.white));
                            TextView textView10 = titleHolder.rankText;
                            textView10.setTextColor(hostActivity.getResources().getColor(R.color.white));
                            titleHolder.rowBackground.setBackgroundColor(hostActivity.getResources().getColor(R.color.rank_stripe));
                        }
                        TextView textView11 = titleHolder.marksText;
                        textView11.setText(String.valueOf(rankHolderItem4.getMarks()));
                        TextView textView12 = titleHolder.rankText;
                        textView12.setText(rankHolderItem4.getRank());
                        databaseReference.child("MyAccount").child(rankHolderItem4.getUid()).child("name").addListenerForSingleValueEvent(new MultiEventListener(titleHolder, 5));
                        databaseReference.child("MyAccount").child(rankHolderItem4.getUid()).child("district").addListenerForSingleValueEvent(new ResultListener(titleHolder, 5));
                        return;
                    } else {
                        // Progress rows (type 3) need nothing.
                        return;
                    }
                } else {
                    // Type 1 (pdf) rows: the button and the row get a DocActionListener for the same item,
                    // told apart by the last argument.
                    NoteHolder docItemHolder = (NoteHolder) viewHolder;
                    int adapterPosition = viewHolder.getAdapterPosition();
                    RankHolderItem rankHolderItem5 = (RankHolderItem) itemList.get(adapterPosition);
                    if (adapterPosition == itemList.size() - 5) {
                        ((RankHoldersListener) this.loadMoreListener).onLoadMore();
                    }
                    // The pdf row's title is getDocName().
                    String docName = rankHolderItem5.getDocName();
                    TextView textView13 = docItemHolder.title;
                    textView13.setText(docName);
                    docItemHolder.button.setOnClickListener(new DocActionListener(this, rankHolderItem5, 0));
                    docItemHolder.root.setOnClickListener(new DocActionListener(this, rankHolderItem5, 1));
                    return;
                }
            // Mode 0 lands here. Type 1 is a non-student solution (ShimmerPlaceholderHolder), type
            // 2 a student one (ShimmerLoadingHolder), and type 0 progress rows reach the final
            // return.
            default:
                if (viewHolder.getItemViewType() == 1) {
                    ShimmerPlaceholderHolder shimmerPlaceholderHolder = (ShimmerPlaceholderHolder) viewHolder;
                    SolutionItem solutionItem = (SolutionItem) this.items.get(viewHolder.getAdapterPosition());
                    if (viewHolder.getAdapterPosition() == this.items.size() - 5) {
                        ((DoubtSolutionListener) this.loadMoreListener).onLoadMore();
                    }
                    // getSolution() must be non-null; an empty solution hides the text view.
                    if (solutionItem.getSolution().isEmpty()) {
                        shimmerPlaceholderHolder.solutionText.setVisibility(View.GONE);
                    } else {
                        shimmerPlaceholderHolder.solutionText.setVisibility(View.VISIBLE);
                        shimmerPlaceholderHolder.solutionText.setText(solutionItem.getSolution());
                    }
                    // Sizing comes before visibility and loading; bindSolutionImage does nothing
                    // for a null or empty URL.
                    bindSolutionImage(viewHolder, solutionItem);
                    // A null URL skips the visibility change, the click listener and the image
                    // load entirely.
                    if (solutionItem.getImageUrl() != null) {
                        if (solutionItem.getImageUrl().isEmpty()) {
                            shimmerPlaceholderHolder.solutionImage.setVisibility(View.GONE);
                        } else {
                            shimmerPlaceholderHolder.solutionImage.setPadding(5, 5, 5, 5);
                            shimmerPlaceholderHolder.solutionImage.setVisibility(View.VISIBLE);
                        }
                        try {
                            // DoubtImageClickListener gets 1 here and 0 on student rows, and
                            // DeferredCallback gets 3 here and 2 there. The click listener is set
                            // inside the try before the load starts, so it stays even if the load
                            // throws.
                            shimmerPlaceholderHolder.solutionImage.setOnClickListener(new DoubtImageClickListener(this, solutionItem, 1));
                            ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(shimmerPlaceholderHolder.solutionImage.getContext()).load(solutionItem.getImageUrl()).placeholder(R.drawable.placeholder)).listener(new DeferredCallback(this, shimmerPlaceholderHolder, solutionItem, 3)).into(shimmerPlaceholderHolder.solutionImage);
                        } catch (Exception ignored) {
                        }
                    }
                } else if (viewHolder.getItemViewType() == 2) {
                    // Student solutions go through the same steps as above, with
                    // ShimmerLoadingHolder.
                    ShimmerLoadingHolder shimmerLoadingHolder = (ShimmerLoadingHolder) viewHolder;
                    SolutionItem solutionItem2 = (SolutionItem) this.items.get(viewHolder.getAdapterPosition());
                    if (viewHolder.getAdapterPosition() == this.items.size() - 5) {
                        ((DoubtSolutionListener) this.loadMoreListener).onLoadMore();
                    }
                    if (solutionItem2.getSolution().isEmpty()) {
                        shimmerLoadingHolder.solutionText.setVisibility(View.GONE);
                    } else {
                        shimmerLoadingHolder.solutionText.setVisibility(View.VISIBLE);
                        shimmerLoadingHolder.solutionText.setText(solutionItem2.getSolution());
                    }
                    bindSolutionImage(viewHolder, solutionItem2);
                    if (solutionItem2.getImageUrl() != null) {
                        if (solutionItem2.getImageUrl().isEmpty()) {
                            shimmerLoadingHolder.solutionImage.setVisibility(View.GONE);
                        } else {
                            shimmerLoadingHolder.solutionImage.setPadding(5, 5, 5, 5);
                            shimmerLoadingHolder.solutionImage.setVisibility(View.VISIBLE);
                        }
                        try {
                            shimmerLoadingHolder.solutionImage.setOnClickListener(new DoubtImageClickListener(this, solutionItem2, 0));
                            ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(shimmerLoadingHolder.solutionImage.getContext()).load(solutionItem2.getImageUrl()).placeholder(R.drawable.placeholder)).listener(new DeferredCallback(this, shimmerLoadingHolder, solutionItem2, 2)).into(shimmerLoadingHolder.solutionImage);
                            return;
                        } catch (Exception ignored) {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
        }
    }

    /**
     * Maps each mode's view types to inflated layouts and holder classes. Every type that
     * getItemViewType can return in a mode has a case here, so the null returns are reached only
     * by numbers it never produces.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        switch (this.mode) {
            case 0:
                // Mode 0: type 0 is row_progress, 1 row_shimmer_placeholder and 2
                // row_shimmer_loading; any other type returns the still-null viewHolder.
                if (viewType != 0) {
                    if (viewType != 1) {
                        if (viewType == 2) {
                            view = CouponRepository.inflate(viewGroup, R.layout.row_shimmer_loading, viewGroup, false);
                            return new ShimmerLoadingHolder(view);
                        }
                    } else {
                        view = CouponRepository.inflate(viewGroup, R.layout.row_shimmer_placeholder, viewGroup, false);
                        return new ShimmerPlaceholderHolder(view);
                    }
                } else {
                    view = CouponRepository.inflate(viewGroup, R.layout.row_progress, viewGroup, false);
                    ProgressItemHolder progressItemHolder = new ProgressItemHolder(view);
                    // The progress holder's loadingView is pointed at the whole inflated row;
                    // every progress row in every mode is set up this way.
                    progressItemHolder.loadingView = view;
                    viewHolder = progressItemHolder;
                }
                return viewHolder;
            case 1:
                // Modes 1 and 2 share layouts, with type 0 as row_thumb_shimmer and 1 as
                // row_progress. Only the holder class differs, ThumbShimmerHolder here and
                // ThumbShimmerHolderAlt in mode 2, matching the casts in onBindViewHolder.
                if (viewType != 0) {
                    if (viewType != 1) {
                        return null;
                    }
                    view = CouponRepository.inflate(viewGroup, R.layout.row_progress, viewGroup, false);
                    ProgressItemHolder progressItemHolder2 = new ProgressItemHolder(view);
                    progressItemHolder2.loadingView = view;
                    viewHolder = progressItemHolder2;
                    return viewHolder;
                }
                view = CouponRepository.inflate(viewGroup, R.layout.row_thumb_shimmer, viewGroup, false);
                return new ThumbShimmerHolder(view);
            case 2:
                if (viewType != 0) {
                    if (viewType != 1) {
                        return null;
                    }
                    view = CouponRepository.inflate(viewGroup, R.layout.row_progress, viewGroup, false);
                    ProgressItemHolder progressItemHolder3 = new ProgressItemHolder(view);
                    progressItemHolder3.loadingView = view;
                    viewHolder = progressItemHolder3;
                    return viewHolder;
                }
                view = CouponRepository.inflate(viewGroup, R.layout.row_thumb_shimmer, viewGroup, false);
                return new ThumbShimmerHolderAlt(view);
            default:
                // Mode 3 maps types 0 to 6 to the image, note, text, progress, avatar, subtitle
                // and title layouts, the same numbering getItemViewType derives from getType().
                switch (viewType) {
                    case 0:
                        view = CouponRepository.inflate(viewGroup, R.layout.row_image_item, viewGroup, false);
                        return new ImageItemHolder(view);
                    case 1:
                        view = CouponRepository.inflate(viewGroup, R.layout.row_note, viewGroup, false);
                        return new NoteHolder(view);
                    case 2:
                        view = CouponRepository.inflate(viewGroup, R.layout.row_text_item, viewGroup, false);
                        return new TextItemHolder(view);
                    case 3:
                        view = CouponRepository.inflate(viewGroup, R.layout.row_progress, viewGroup, false);
                        ProgressItemHolder progressItemHolder4 = new ProgressItemHolder(view);
                        progressItemHolder4.loadingView = view;
                        viewHolder = progressItemHolder4;
                        return viewHolder;
                    case 4:
                        view = CouponRepository.inflate(viewGroup, R.layout.row_avatar, viewGroup, false);
                        return new AvatarHolder(view);
                    case 5:
                        view = CouponRepository.inflate(viewGroup, R.layout.row_rank_subtitle, viewGroup, false);
                        return new SubtitleHolder(view);
                    case 6:
                        view = CouponRepository.inflate(viewGroup, R.layout.row_rank_title, viewGroup, false);
                        return new TitleHolder(view);
                    default:
                        return null;
                }
        }
    }

    // Sizes the solution image from its aspect ratio, capped by the screen height.
    public void bindSolutionImage(RecyclerView.ViewHolder viewHolder, SolutionItem solutionItem) {
        // Does nothing for a null or empty URL. The holder must be a ShimmerPlaceholderHolder or a
        // ShimmerLoadingHolder; any other holder fails the cast to the latter.
        if (solutionItem.getImageUrl() != null && !solutionItem.getImageUrl().isEmpty()) {
            // Missing dimensions give the fixed 550-pixel height with CENTER_CROP, as for video
            // thumbnails.
            if (solutionItem.getImageHeight() == null || solutionItem.getImageWidth() == null) {
                if (viewHolder instanceof ShimmerPlaceholderHolder) {
                    ShimmerPlaceholderHolder shimmerPlaceholderHolder = (ShimmerPlaceholderHolder) viewHolder;
                    shimmerPlaceholderHolder.solutionImage.getLayoutParams().height = (int) 550.0;
                    shimmerPlaceholderHolder.solutionImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    return;
                }
                ShimmerLoadingHolder shimmerLoadingHolder = (ShimmerLoadingHolder) viewHolder;
                shimmerLoadingHolder.solutionImage.getLayoutParams().height = (int) 550.0;
                shimmerLoadingHolder.solutionImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return;
            }
            double height;
            // Same rule as the other image rows. A 600x1600 image has ratio 0.375 and gets 85% of
            // screenHeight. A 1200x900 image at density 2 is 600x450 dp, so a screenWidth of 1080
            // gives 1080 / 600 * 450 = 810, which is kept if it does not exceed screenHeight.
            if ((solutionItem.getImageWidth().intValue() + 0.0) / (solutionItem.getImageHeight().intValue() + 0.0) < 0.45d) {
                height = (int) (this.screenHeight * 0.85d);
            } else {
                // The density comes from the activity cast to DoubtSolutionActivity, so this
                // method works only in mode 0.
                AppCompatActivity hostActivity = (DoubtSolutionActivity) this.activity;
                double heightDp = (int) (solutionItem.getImageHeight().intValue() / hostActivity.getResources().getDisplayMetrics().density + 0.5d);
                height = (this.screenWidth + 0.0) / ((int) (solutionItem.getImageWidth().intValue() / hostActivity.getResources().getDisplayMetrics().density + 0.5d) + 0.0) * heightDp;
                double maxHeight = this.screenHeight;
                if (height > maxHeight) {
                    height = (int) (maxHeight * 0.9d);
                }
            }
            // The computed height goes to whichever of the two holder types this is.
            if (viewHolder instanceof ShimmerPlaceholderHolder) {
                ((ShimmerPlaceholderHolder) viewHolder).solutionImage.getLayoutParams().height = (int) height;
            } else {
                ((ShimmerLoadingHolder) viewHolder).solutionImage.getLayoutParams().height = (int) height;
            }
        }
    }
}
