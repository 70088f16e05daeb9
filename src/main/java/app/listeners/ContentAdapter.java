/*
 * Binds Firebase-backed lists for several screens, with one content kind per adapter instance. The
 * viewType given to the constructor, not the per-position type RecyclerView passes in, decides
 * both the row layout in onCreateHolder and the model and holder casts in onBindItem: 0 subjects,
 * 1 notes, 2 videos, 3 store products, anything else test-home items. The host must match that
 * type, because binding casts it to TopicVideosActivity for videos, StoreFragment for products and
 * MaterialsFragment for the rest; for subjects and notes the adapter itself is what gets passed on
 * to the click handlers. Each row gets its text, an image loaded through Glide and click handlers
 * tied to the bound model.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.firebase.ui.database.FirebaseRecyclerOptions;
import app.callbacks.ClickHandler;
import app.courses.DeferredCallback;
import app.home.BannerHolder;
import app.home.MaterialsFragment;
import app.home.ShimmerImageHolder;
import app.home.StoreFragment;
import app.model.NoteModel;
import app.model.ProductModel;
import app.model.SubjectModel;
import app.model.TestHomeModel;
import app.model.VideoModel;
import com.bumptech.glide.Glide;
import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.TopicVideosActivity;
import com.google.firebase.database.DatabaseReference;
import itemlist.ItemAdapterBase;
import repository.CouponRepository;
import androidx.recyclerview.widget.RecyclerView;

public final class ContentAdapter extends ItemAdapterBase {
    public final Object host;

    /**
     * Same value for every row; the viewType parameter of onCreateHolder is ignored.
     */
    public final int viewType;

    public ContentAdapter(Object host, FirebaseRecyclerOptions options, int viewType) {
        super(options);
        this.viewType = viewType;
        this.host = host;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Each layout and holder class must pair with the casts in onBindItem for the same value,
        // or binding fails with a ClassCastException.
        switch(this.viewType) {
            case 0:
                View v1 = CouponRepository.inflate(parent, R.layout.row_subject, parent, false);
                return new SubjectViewHolder(v1);
            case 1:
                View v2 = CouponRepository.inflate(parent, R.layout.row_note, parent, false);
                return new ItemViewHolder(v2);
            case 2:
                View v3 = CouponRepository.inflate(parent, R.layout.row_video_item, parent, false);
                return new VideoItemViewHolder(v3);
            case 3:
                View v4 = CouponRepository.inflate(parent, R.layout.row_banner, parent, false);
                return new BannerHolder(v4);
            // Products and test-home items share row_banner but use different holder classes.
            default:
                View v5 = CouponRepository.inflate(parent, R.layout.row_banner, parent, false);
                return new ShimmerImageHolder(v5);
        }
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, Object item) {
        switch(this.viewType) {
            case 0:
                SubjectViewHolder subjectViewHolder = (SubjectViewHolder)holder;
                SubjectModel subject = (SubjectModel)item;

                ImageView thumbnail = subjectViewHolder.thumbnail;
                String subjectName = subject.getSubjectName();
                subjectViewHolder.nameText.setText(subjectName);

                try {
                    // If setting up the load throws, the catch swallows it so the click handler
                    // below is still attached; the placeholder drawable shows until the image
                    // arrives.
                    Glide.with(thumbnail.getContext()).load(subject.getImageUrl()).placeholder(R.drawable.placeholder).listener(new DeferredCallback(this, subjectViewHolder, subject, 10)).into(thumbnail);
                } catch (Exception ex) {
                    // image loading errors are ignored
                }

                View.OnClickListener listener = new ClickHandler(8, this, subject);
                subjectViewHolder.itemView.setOnClickListener(listener);
                return;
            case 1:
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                NoteModel noteModel = (NoteModel) item;
                String docName = noteModel.getDocName();
                itemViewHolder.titleView.setText(docName);

                // The same note gets two listeners: mode 0 for a tap anywhere on the row and mode
                // 1 for the action button.
                View.OnClickListener listener1 = new NoteOpenClickListener(this, noteModel, 0);
                itemViewHolder.itemView.setOnClickListener(listener1);

                View.OnClickListener listener2 = new NoteOpenClickListener(this, noteModel, 1);
                itemViewHolder.actionButton.setOnClickListener(listener2);

                break;

            case 2:
                VideoItemViewHolder videoItemViewHolder = (VideoItemViewHolder) holder;
                VideoModel videoModel = (VideoModel) item;

                ImageView thumbnail2 = videoItemViewHolder.thumbnail;

                // Adapter positions start at 0, so the first row shows 1 and the fifth shows 5; a
                // holder with no position (NO_POSITION, -1) would show 0.
                int position = videoItemViewHolder.getAdapterPosition();
                String positionString = String.valueOf(position + 1);
                videoItemViewHolder.positionText.setText(positionString);
                // Only valid when this adapter was built with a TopicVideosActivity host.
                TopicVideosActivity activity = (TopicVideosActivity) host;

                // A one-time read of the notes node for this exact class, subject, chapter, topic
                // and video; the result is handled by a MultiModeValueListener holding this
                // holder, with mode 2.
                DatabaseReference child1 = CouponRepository.childPath(activity.database, "Data", "Notes", "SubjectNotes").child(activity.subjectModel.getClassId());
                child1.child(activity.subjectModel.getSubjectId()).child(activity.chapterModel.getChapterId()).child(activity.topicModel.getTopicId()).child(videoModel.getVideoId()).addListenerForSingleValueEvent(new MultiModeValueListener(videoItemViewHolder,2));

                String videoName = videoModel.getVideoName();
                videoItemViewHolder.title.setText(videoName);

                // Modes 0 to 4 of VideoActionClickListener go, in order, to the notes button, the
                // solve button, the container, the actions layout and the share layout.
                View.OnClickListener listener5 = new VideoActionClickListener(this, videoModel, 0);
                videoItemViewHolder.notesButton.setOnClickListener(listener5);

                View.OnClickListener listener6 = new VideoActionClickListener(this, videoModel, 1);
                videoItemViewHolder.solveButton.setOnClickListener(listener6);

                try {
                    Glide.with(thumbnail2.getContext()).load(videoModel.getThumbnailUrl()).placeholder(R.drawable.placeholder).listener(new DeferredCallback(this, videoItemViewHolder, videoModel, 11)).into(thumbnail2);
                } catch (Exception ex1) {
                    // image loading errors are ignored
                }

                View.OnClickListener listener7 = new VideoActionClickListener(this, videoModel, 2);
                videoItemViewHolder.container.setOnClickListener(listener7);

                View.OnClickListener listener8 = new VideoActionClickListener(this, videoModel, 3);
                videoItemViewHolder.actionsLayout.setOnClickListener(listener8);

                View.OnClickListener listener9 = new VideoActionClickListener(this, videoModel, 4);
                videoItemViewHolder.shareLayout.setOnClickListener(listener9);

                break;

            case 3:
                BannerHolder bannerHolder = (BannerHolder) holder;
                ProductModel productModel = (ProductModel) item;
                StoreFragment tempHost = (StoreFragment) this.host;

                String imageUrl = productModel.getImageUrl();
                ImageView thumbnail3 = bannerHolder.imageView;

                // Resizes only when there is a URL; otherwise the layout's own size stays. Height
                // and width are both itemWidth / 2.2, truncated to int, so an itemWidth of 440
                // gives a 200 by 200 square.
                if (imageUrl != null && !productModel.getImageUrl().isEmpty()) {
                    ViewGroup.LayoutParams cardLayoutParams1 = thumbnail3.getLayoutParams();
                    cardLayoutParams1.height = (int) ((double) tempHost.itemWidth / 2.2D);
                    cardLayoutParams1 = thumbnail3.getLayoutParams();
                    cardLayoutParams1.width = (int) ((double) tempHost.itemWidth / 2.2D);
                }

                try {
                    // Glide is scoped to the fragment's activity here, not to the view's context
                    // as in the subject and video rows.
                    Glide.with(tempHost.getActivity()).load(productModel.getImageUrl()).placeholder(R.drawable.placeholder).listener(new DeferredCallback(this, bannerHolder, productModel, 13)).into(thumbnail3);
                } catch (Exception ex3) {
                    // image loading errors are ignored
                }

                View.OnClickListener listener11 = new ClickHandler(19, this, productModel);
                bannerHolder.itemView.setOnClickListener(listener11);

                break;

            // Any viewType other than 0 to 3 lands here and needs a MaterialsFragment host.
            default:
                ShimmerImageHolder holder1 = (ShimmerImageHolder) holder;
                TestHomeModel testHomeModel = (TestHomeModel) item;
                MaterialsFragment tempHost2 = (MaterialsFragment) this.host;

                String imageUrl2 = testHomeModel.getImageUrl();
                ImageView thumbnail4 = holder1.imageView;

                // Same square sizing as the product rows, taken from the MaterialsFragment's
                // itemWidth.
                if (imageUrl2 != null && !testHomeModel.getImageUrl().isEmpty()) {
                    ViewGroup.LayoutParams params = thumbnail4.getLayoutParams();
                    params.height = (int) ((double) tempHost2.itemWidth / 2.2D);
                    params = thumbnail4.getLayoutParams();
                    params.width = (int) ((double) tempHost2.itemWidth / 2.2D);
                }

                try {
                    Glide.with(tempHost2.getActivity()).load(testHomeModel.getImageUrl()).placeholder(R.drawable.placeholder).listener(new DeferredCallback(this, holder1, testHomeModel, 14)).into(thumbnail4);
                } catch (Exception ex2) {
                    // image loading errors are ignored
                }

                View.OnClickListener listener10 = new ClickHandler(20, this, testHomeModel);
                holder1.itemView.setOnClickListener(listener10);

                break;
        }
    }
}
