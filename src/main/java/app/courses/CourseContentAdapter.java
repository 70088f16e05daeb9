/*
 * Backs a RecyclerView in one of three modes, fixed by the constructor: a user's purchased
 * subjects, the notes of one subject, or home feed items. The mode decides how getItemViewType
 * maps each entry to a row type, which layout onCreateViewHolder inflates for it, and how
 * onBindViewHolder fills it. host, owner and loader hold different objects in each mode, and later
 * casts depend on that pairing. Binding rows near the end of a note or feed list asks loader for
 * more data, and tapping a note goes through openNote.
 */
package app.courses;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.quanetix.brateria.R;
import com.quanetix.brateria.extra_activities.WebPDFViewActivity;
import com.quanetix.brateria.general_activities.DeviceRegisterActivity;
import com.quanetix.brateria.general_activities.MyCoursesActivity;
import com.quanetix.brateria.general_activities.SubjectPlanActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

import checks.CodeCheckListener;
import androidx.recyclerview.widget.RecyclerView;
import repository.CouponRepository;
import app.firebase.ResultListener;
import app.home.HomeDataListener;
import base.HostActivity;
import listeners.MultiEventListener;
import app.model.HomeFeedItem;
import app.model.NoteModel;
import app.model.SubjectModel;
import app.paging.LoadMoreCallback;

public final class CourseContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 0: purchased subjects, 1: notes of one subject, 2: home feed items
    public final int mode;
    /**
     * The caller's list is stored as is, not copied. In modes 0 and 1 a null entry stands for a
     * loading row (view type 3), while mode 2 expects every entry to be a HomeFeedItem.
     */
    public final ArrayList items;
    /**
     * Only mode 0 sets this, to the database root reference. Modes 1 and 2 leave it null, so the
     * caller must assign a LoadMoreCallback (notes) or a HomeDataListener (feed) before rows near
     * the end bind, because onBindViewHolder casts it to that type.
     */
    public Object loader;
    /**
     * For modes 0, 1 and 2, host is the MyCoursesActivity, the SubjectModel or the
     * FragmentActivity, and owner is the signed-in FirebaseUser, the HostActivity or a new
     * Handler.
     */
    public final Object host,owner;

    /**
     * The current user is read once here, so the uid used later in onBindViewHolder is the one
     * signed in when the adapter was built.
     */
    public CourseContentAdapter(MyCoursesActivity host, ArrayList<SubjectModel> items) {
        mode = 0;
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        loader = database.getReference();
        owner = FirebaseAuth.getInstance().getCurrentUser();
        this.items = items;
        this.host = host;
    }

    public CourseContentAdapter(FragmentActivity host, ArrayList<HomeFeedItem> items) {
        mode = 2;
        owner = new Handler();
        this.items = items;
        this.host = host;
    }

    /**
     * openNote reads the plan, device id and ids from subjectModel, so it must be the subject
     * these notes belong to.
     */
    public CourseContentAdapter(HostActivity activity, ArrayList<NoteModel> items, SubjectModel subjectModel) {
        mode = 1;
        this.items = items;
        this.owner = activity;
        this.host = subjectModel;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries get type 3 so that onCreateViewHolder inflates the progress row; for
        // example, [s1, s2, null] in mode 0 yields types 0, 0, 3.
        switch (mode) {
            case 0:
                return items.get(position) == null ? 3 : 0;
            case 1:
                return items.get(position) == null ? 3 : 1;
            default:
                // Only a type exactly equal to "text" (case-sensitive) gets the title-and-action
                // row 0; any other type gets the thumbnail row 1.
                if (!((HomeFeedItem) items.get(position)).getType().equals("text")){
                    return 1;
                }else {
                    return 0;
                }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // A view type with no layout in the current mode falls through to null; getItemViewType
        // yields only 0 or 3 in mode 0, 1 or 3 in mode 1, and 0 or 1 in mode 2.
        switch (mode) {
            case 0:
                if (viewType == 0) {
                    v = CouponRepository.inflate(parent, R.layout.row_subject_card, parent, false);
                    return new SubjectCardHolder(v);
                }
                if (viewType == 3) {
                    v = CouponRepository.inflate(parent, R.layout.row_progress, parent, false);
                    ProgressItemHolder progressHolder = new ProgressItemHolder(v);
                    progressHolder.loadingView = v;
                    ProgressBar progressBar = v.findViewById(R.id.progressBar1);
                    return progressHolder;
                }
                return null;
            case 1:
                if (viewType == 1) {
                    v = CouponRepository.inflate(parent, R.layout.row_note, parent, false);
                    return new NoteHolder(v);
                }
                if (viewType == 3) {
                    v = CouponRepository.inflate(parent, R.layout.row_progress, parent, false);
                    ProgressItemHolder noteProgressHolder = new ProgressItemHolder(v);
                    noteProgressHolder.loadingView = v;
                    return noteProgressHolder;
                }
                return null;
            default:
                switch (viewType){
                    case 0:
                        v = CouponRepository.inflate(parent, R.layout.row_title_action,parent,false);
                        return new TitleActionHolder(v);
                    case 1:
                        v = CouponRepository.inflate(parent, R.layout.row_thumbnail,parent,false);
                        return new ThumbnailHolder(v);

                }
                return null;
        }

    }

    /**
     * Gives the thumbnail a fixed 120 dp height and a width that keeps the image's aspect ratio,
     * converted to pixels with the display density; adding 0.0 forces floating-point division.
     * Example: height 300 and width 600 give ratio 0.5 and a width of 120 / 0.5 = 240 dp, so at
     * density 2 the view is 480 by 240 pixels. Items without a URL or without both sizes keep
     * their current layout params.
     */
    public void scaleImage(ThumbnailHolder holder, HomeFeedItem vi) {
        if (vi.getImageUrl() != null && !vi.getImageUrl().isEmpty()) {
            if (vi.getImageHeight() != null && vi.getImageWidth() != null) {
                double ratio = (vi.getImageHeight() + 0.0) / (vi.getImageWidth() + 0.0);
                ratio = 120 / ratio;
                holder.thumbnail.getLayoutParams().height = (int) (120 * ((FragmentActivity) host).getResources().getDisplayMetrics().density);
                holder.thumbnail.getLayoutParams().width = (int) (ratio * ((FragmentActivity) host).getResources().getDisplayMetrics().density);

            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder base, int position) {
        switch (mode) {
            case 0:
                if(base.getItemViewType()==0){
                    SubjectCardHolder cardHolder=(SubjectCardHolder)base;
                    SubjectModel model=(SubjectModel)items.get(position);
                    // Starts three independent single-value reads for this card: the subject name
                    // under Data/Subjects/ClassSubjects via CouponRepository.childPath, the class
                    // name under Data/Classes, and the user's access entry under
                    // Data/Purchases/Access/uid/classId/subjectId. Each listener is given the
                    // holder, and results arrive only after this method returns.
                    CouponRepository.childPath(((DatabaseReference)loader),"Data","Subjects","ClassSubjects").child(model.getClassId()).child(model.getSubjectId()).child("subjectName").addListenerForSingleValueEvent(new ResultListener(cardHolder,3));

                    ((DatabaseReference)loader).child("Data").child("Classes").child(model.getClassId()).child("className").addListenerForSingleValueEvent(new MultiEventListener(cardHolder,2));

                    ((DatabaseReference)loader).child("Data").child("Purchases").child("Access").child(((FirebaseUser)owner).getUid()).child(model.getClassId()).child(model.getSubjectId()).addListenerForSingleValueEvent(new CodeCheckListener(10,this,cardHolder,false));
                    // Root and button both open the subject; the variant only tells them apart.
                    cardHolder.root.setOnClickListener(new OpenSubjectClickListener(this,model,0));
                    cardHolder.button.setOnClickListener(new OpenSubjectClickListener(this,model,1));
                }
                return;
            case 1:
                if (base.getItemViewType() == 1) {
                    NoteHolder noteHolder = (NoteHolder) base;
                    NoteModel note = (NoteModel) items.get(position);
                    // Asks for the next page only when the row exactly five from the end binds:
                    // with 20 entries that is position 15. Lists shorter than five never trigger
                    // it, because size - 5 is then negative.
                    if (position == items.size() - 5) {
                        ((LoadMoreCallback) loader).onLoadMore();
                    }
                    noteHolder.title.setText(note.getDocName());
                    noteHolder.button.setOnClickListener(new NoteClickListener(this, note, 0));
                    noteHolder.root.setOnClickListener(new NoteClickListener(this, note, 1));
                }
                return;
            default:
                switch (base.getItemViewType()) {
                    case 0:
                        TitleActionHolder holder = (TitleActionHolder) base;
                        int base_position = base.getPosition();
                        int adapter_position = holder.getBindingAdapterPosition();
                        // Unlike note mode, every bind of the last four rows calls onLoadMore:
                        // with 20 items, positions 16 to 19 each trigger it.
                        if (adapter_position > items.size() - 5) {
                            ((HomeDataListener) loader).onLoadMore();
                        }
                        HomeFeedItem ds = (HomeFeedItem) items.get(base_position);
                        holder.titleText.setText(ds.getReviewTx());
                        // Color.parseColor throws on a string it cannot parse. The catch skips the
                        // remaining style steps for this row, but the title text set above and the
                        // button text set below are still applied.
                        try {
                            if (ds.getTxColorCode() != null && !TextUtils.isEmpty(ds.getTxColorCode())) {
                                holder.titleText.setTextColor(Color.parseColor(ds.getTxColorCode()));
                            }
                            if (ds.getTxBackColorCode() != null && !TextUtils.isEmpty(ds.getTxBackColorCode())) {
                                GradientDrawable shape = new GradientDrawable();
                                shape.setColor(Color.parseColor(ds.getTxBackColorCode()));
                                // The corner radius is given in pixels, so the rounding does not
                                // scale with screen density.
                                shape.setCornerRadius(10);
                                holder.container.setBackground(shape);
                            }

                            if (ds.getButtonTxColor() != null && !TextUtils.isEmpty(ds.getButtonTxColor())) {
                                holder.actionButton.setTextColor(Color.parseColor(ds.getButtonTxColor()));
                            }
                            if (ds.getButtonTxBackColor() != null && !TextUtils.isEmpty(ds.getButtonTxBackColor())) {
                                GradientDrawable shape = new GradientDrawable();
                                shape.setColor(Color.parseColor(ds.getButtonTxBackColor()));
                                shape.setCornerRadius(10);
                                holder.actionButton.setBackground(shape);
                            }
                        } catch (Exception ex) {

                        }

                        if (ds.getButtonTx() != null && !TextUtils.isEmpty(ds.getButtonTx())) {
                            holder.actionButton.setText(ds.getButtonTx());
                            holder.actionButton.setVisibility(View.VISIBLE);
                        } else {
                            // INVISIBLE rather than GONE keeps the button's space in the layout.
                            holder.actionButton.setVisibility(View.INVISIBLE);
                        }
                        // Root and button get different ContentClickListener variants (0 and 1
                        // here, 2 and 3 for thumbnail rows), so one listener class serves all four
                        // views.
                        holder.rootView.setOnClickListener(new ContentClickListener(this, ds, 0));
                        holder.actionButton.setOnClickListener(new ContentClickListener(this, ds, 1));


                        break;
                    case 1:
                        ThumbnailHolder holder1 = (ThumbnailHolder) base;
                        int base_position1 = base.getPosition();
                        int adapter_position1 = holder1.getBindingAdapterPosition();
                        ImageView imageView = holder1.thumbnail;
                        Button btn = holder1.actionButton;
                        // Uses the same last-four-rows paging rule as the title rows.
                        if (adapter_position1 > items.size() - 5) {
                            ((HomeDataListener) loader).onLoadMore();
                        }
                        HomeFeedItem ds1 = (HomeFeedItem) items.get(base_position1);
                        try {
                            if (ds1.getButtonTxColor() != null && !TextUtils.isEmpty(ds1.getButtonTxColor())) {
                                btn.setTextColor(Color.parseColor(ds1.getButtonTxColor()));
                            }
                            if (ds1.getButtonTxBackColor() != null && !TextUtils.isEmpty(ds1.getButtonTxBackColor())) {
                                GradientDrawable shape = new GradientDrawable();
                                shape.setColor(Color.parseColor(ds1.getButtonTxBackColor()));
                                shape.setCornerRadius(10);
                                btn.setBackground(shape);
                            }
                        } catch (Exception ex) {

                        }

                        if (ds1.getButtonTx() != null && !TextUtils.isEmpty(ds1.getButtonTx())) {
                            btn.setText(ds1.getButtonTx());
                            btn.setVisibility(View.VISIBLE);
                        } else {
                            btn.setVisibility(View.INVISIBLE);
                        }
                        try {
                            // scaleImage runs first so the ImageView has its final size before
                            // Glide loads into it, showing the placeholder meanwhile. Exceptions
                            // from either call are swallowed, so the click listeners below are
                            // still attached.
                            scaleImage(holder1, ds1);

                            Glide.with(imageView.getContext()).load(ds1.getImageUrl()).placeholder(R.drawable.placeholder_banner).listener(new DeferredCallback(this, holder1, ds1, 8)).into(imageView);
                        } catch (Exception ex) {

                        }
                        btn.setOnClickListener(new ContentClickListener(this, ds1, 2));

                        holder1.rootView.setOnClickListener(new ContentClickListener(this, ds1, 3));


                        break;
                }
        }
    }
    /**
     * Works only with a note-mode adapter: cc.host must be the SubjectModel and cc.owner the
     * HostActivity. A note whose plan is "Free" in any letter case, or a free subject, opens the
     * viewer with paid false. Otherwise an active subject opens it with paid true only on a device
     * whose ANDROID_ID equals the subject's device id, and an inactive subject goes to
     * SubjectPlanActivity.
     */
    public static void openNote(CourseContentAdapter cc,NoteModel model){
        if(model.getPlan().equalsIgnoreCase("Free")||((SubjectModel)cc.host).isFree()){
            model.setDocName(model.getDocName());
            model.setDocUrl(model.getDocUrl());
            // The note takes its subject's class and subject ids, so they travel inside the
            // "noteModel" extra.
            model.setClassId(((SubjectModel)cc.host).getClassId());
            model.setSubjectId(((SubjectModel)cc.host).getSubjectId());
            ((HostActivity)cc.owner).startActivity(new Intent(((HostActivity)cc.owner), WebPDFViewActivity.class).putExtra("paid",false).putExtra("noteModel",model));
        }else {
            SubjectModel subject= (SubjectModel) cc.host;
            if(subject.isActive()){
                // On a device mismatch the registration screen is started and finish() removes the
                // note list from the back stack.
                if(subject.getDeviceId().equals(Settings.Secure.getString(((HostActivity)cc.owner).getContentResolver(), Settings.Secure.ANDROID_ID))){
                    model.setDocName(model.getDocName());
                    model.setDocUrl(model.getDocUrl());
                    model.setClassId(((SubjectModel)cc.host).getClassId());
                    model.setSubjectId(((SubjectModel)cc.host).getSubjectId());
                    ((HostActivity)cc.owner).startActivity(new Intent(((HostActivity)cc.owner), WebPDFViewActivity.class).putExtra("paid",true).putExtra("noteModel",model));
                }else {
                    ((HostActivity)cc.owner).startActivity(new Intent(((HostActivity)cc.owner), DeviceRegisterActivity.class).putExtra("subjectModel",subject));
                    ((HostActivity)cc.owner).finish();
                }
            }else {
                ((HostActivity)cc.owner).startActivity(new Intent(((HostActivity)cc.owner), SubjectPlanActivity.class).putExtra("subjectModel",subject));
            }
        }

    }
}
