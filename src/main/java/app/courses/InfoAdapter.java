/*
 * One adapter class serves four kinds of list, fixed by the constructor through mode: 0 lists
 * chapters, each with a nested two-column topic grid; 1 lists info banners as text or image cards;
 * 2 lists purchase history with paging; 3 lists referral entries whose names are read from the
 * Realtime Database. host and owner are untyped and hold a different object in each mode, and the
 * bind code casts them back to match. Banner clicks are dispatched by handleItemClick according to
 * the banner's clickEvent, and image banners are sized by resizeImage using the static
 * screenWidth.
 */
package app.courses;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import app.listeners.PurchaseHistoryLoader;
import app.listeners.ReferralCodeListener;
import app.model.ChapterModel;
import app.model.InfoBanner;
import app.model.ItemKey;
import app.model.NoteModel;
import app.model.PaymentOrder;
import app.model.SubjectModel;
import app.model.VideoModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.quanetix.brateria.R;
import com.quanetix.brateria.extra_activities.FormActivity;
import com.quanetix.brateria.extra_activities.WebPDFViewActivity;
import com.quanetix.brateria.general_activities.HomeActivity;
import com.quanetix.brateria.general_activities.InfoDetailsActivity;
import com.quanetix.brateria.general_activities.MyPurchasesActivity;
import com.quanetix.brateria.live_test.AllLiveTestActivity;
import com.quanetix.brateria.player.VideoPlayerActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import base.HostActivity;
import listeners.MultiEventListener;
import repository.CouponRepository;
import androidx.recyclerview.widget.RecyclerView;

public final class InfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 0 chapters, 1 info banners, 2 purchases, 3 referrals; never changed after construction.
     */
    public final int mode;
    /**
     * Mode 0 holds a HostActivity, mode 1 a new Handler, mode 2 a MyPurchasesActivity, and mode 3
     * the root DatabaseReference.
     */
    public final Object host;
    public final ArrayList items;
    /**
     * Mode 0 holds the SubjectModel and mode 1 the FragmentActivity. The constructors for modes 2
     * and 3 leave it null, yet binding casts it to a page loader, so the caller must assign it
     * before rows bind.
     */
    public Object owner;
    /**
     * Static, so it is shared by every instance; until it is set, resizeImage gives image cards a
     * width and height of 0.
     */
    public static int screenWidth;

    public InfoAdapter(HostActivity activity, ArrayList list, SubjectModel subjectModel) {
        this.mode = 0;
        this.items = list;
        this.host = activity;
        this.owner = subjectModel;
    }

    public InfoAdapter(FragmentActivity fragmentActivity, ArrayList list) {
        this.mode = 1;
        FirebaseDatabase.getInstance().getReference();
        host = new Handler();
        items = list;
        owner = fragmentActivity;
    }

    public InfoAdapter(MyPurchasesActivity activity, ArrayList list) {
        this.mode = 2;
        FirebaseDatabase.getInstance().getReference();
        items = list;
        host = activity;
    }

    public InfoAdapter(ArrayList list) {
        this.mode = 3;
        host = FirebaseDatabase.getInstance().getReference();
        items = list;
    }

    @Override
    public final int getItemCount() {
        // Every mode returns the list size; the switch does not change the result.
        switch (mode) {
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

    @Override
    public long getItemId(int i) {
        switch (mode) {
            case 1:
                return i;
            case 2:
                return (long) i;
            case 3:
                return (long) i;
            default:
                return super.getItemId(i);
        }
    }

    @Override
    public int getItemViewType(int i) {
        switch (mode) {
            case 1:
                return !((InfoBanner) items.get(i)).getType().equals("text") ? 1 : 0;
            case 2:
                return this.items.get(i) == null ? 1 : 0;
            case 3:
                return this.items.get(i) == null ? 1 : 0;
            default:
                return super.getItemViewType(i);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        switch (mode) {
            case 0:
                // A fresh grid manager and TestListAdapter are created on every bind, so a
                // recycled row never keeps the previous chapter's topics.
                TopicHolder topicHolder = (TopicHolder) holder;
                ChapterModel chapterModel = (ChapterModel) items.get(i);
                topicHolder.titleText.setText(chapterModel.getChapterName());
                topicHolder.topicsList.setLayoutManager(
                        new GridLayoutManager(topicHolder.root.getContext(), 2));
                topicHolder.topicsList.setHasFixedSize(false);
                TestListAdapter testListAdapter = new TestListAdapter(
                        (HostActivity) host,
                        chapterModel.getTopicModelList(), (SubjectModel) owner, chapterModel);
                topicHolder.topicsList.setAdapter(testListAdapter);
                testListAdapter.notifyDataSetChanged();
                break;

            case 1:
                if (holder.getItemViewType() == 0) {
                    StyledTextHolder styledTextHolder = (StyledTextHolder) holder;


                    InfoBanner infoBanner = (InfoBanner) items.get(i);

                    Button button = styledTextHolder.button;
                    TextView textView = styledTextHolder.text;


                    textView.setText(infoBanner.getInfoTx());
                    TextView infoText = textView;

                    // Color.parseColor throws on a string it cannot parse, and the catch then
                    // skips every later color step; for example, a bad text color leaves the
                    // background and button colors unset.
                    try {
                        if (infoBanner.getTxColorCode() != null && !TextUtils.isEmpty(
                                infoBanner.getTxColorCode())) {
                            infoText.setTextColor(
                                    Color.parseColor(infoBanner.getTxColorCode()));
                        }

                        if (infoBanner.getTxBackColorCode() != null && !TextUtils.isEmpty(
                                infoBanner.getTxBackColorCode())) {
                            int color = Color.parseColor(infoBanner.getTxBackColorCode());

                            GradientDrawable gradientDrawable =
                                    new GradientDrawable();

                            gradientDrawable.setColor(color);
                            // The corner radius is given in pixels, so it does not scale with
                            // screen density.
                            gradientDrawable.setCornerRadius(10);

                            styledTextHolder.container.setBackground(gradientDrawable);
                        }

                        if (infoBanner.getButtonTxColor() != null && !TextUtils.isEmpty(
                                infoBanner.getButtonTxColor())) {
                            button.setTextColor(
                                    Color.parseColor(infoBanner.getButtonTxColor()));
                        }

                        if (infoBanner.getButtonTxBackColor() != null && !TextUtils.isEmpty(
                                infoBanner.getButtonTxBackColor())) {


                            int actionColor = Color.parseColor(infoBanner.getButtonTxBackColor());

                            GradientDrawable bg = new GradientDrawable();
                            bg.setColor(actionColor);
                            bg.setCornerRadius(10);

                            button.setBackground(bg);
                        }
                    } catch (Exception exception) {

                    }

                    if (infoBanner.getButtonTx() == null || TextUtils.isEmpty(
                            infoBanner.getButtonTx())) {
                        // INVISIBLE rather than GONE keeps the button's space, so text banners
                        // keep the same layout whether or not they have a button.
                        button.setVisibility(View.INVISIBLE);
                    } else {
                        button.setText(infoBanner.getButtonTx());

                        button.setVisibility(View.VISIBLE);
                    }

                    // ItemClickListener modes 0 and 1 separate a row tap from a button tap on text
                    // banners; image cards use 2 and 3.
                    styledTextHolder.root.setOnClickListener(
                            new ItemClickListener(this, infoBanner, 0));
                    button.setOnClickListener(
                            new ItemClickListener(this, infoBanner, 1));
                } else if (holder.getItemViewType() == 1) {


                    ShimmerCardHolder cardHolder = (ShimmerCardHolder) holder;


                    ImageView imageView = cardHolder.image;
                    View root = cardHolder.root;
                    View view = cardHolder.button;


                    InfoBanner infoBanner = (InfoBanner) items.get(i);


                    // A failure in resizeImage or in the button text also skips the Glide load,
                    // because all three share this try.
                    try {


                        // Sets the image's layout size from the banner's dimensions before the
                        // load starts.
                        resizeImage(cardHolder, infoBanner);


                        if (infoBanner.getButtonTx() != null && !TextUtils.isEmpty(
                                infoBanner.getButtonTx())) {
                            ((Button) view).setText(infoBanner.getButtonTx());
                            view.setVisibility(View.VISIBLE);
                        } else {
                            view.setVisibility(View.INVISIBLE);
                        }


                        ((RequestBuilder) Glide.with(
                                        imageView.getContext())



                                .load(infoBanner.getImageUrl())


                                .placeholder(R.drawable.placeholder_banner))



                                .listener(new DeferredCallback(this, cardHolder, infoBanner, 6))


                                .into(imageView);
                    } catch (Exception exception) {

                    }

                    // An invalid color string here is swallowed, and every color step after the
                    // failing one is skipped.
                    try {
                    if (infoBanner.getButtonTxColor() != null && !TextUtils.isEmpty(
                            infoBanner.getButtonTxColor())) {
                        ((Button) view).setTextColor(
                                Color.parseColor(infoBanner.getButtonTxColor()));
                    }

                    if (infoBanner.getButtonTxBackColor() != null && !TextUtils.isEmpty(
                            infoBanner.getButtonTxBackColor())) {


                        int actionColor = Color.parseColor(infoBanner.getButtonTxBackColor());

                        GradientDrawable bg = new GradientDrawable();
                        bg.setColor(actionColor);
                        bg.setCornerRadius(10);

                        view.setBackground(bg);
                    }
                    } catch (Exception exception) {

                    }


                    view.setOnClickListener(
                            new ItemClickListener(this, infoBanner, 2));


                    root.setOnClickListener(
                            new ItemClickListener(this, infoBanner, 3));
                }
                break;

            case 2:
                if (holder.getItemViewType() == 0) {
                    PaymentHolder purchHolde = (PaymentHolder) holder;
                    // The position is read from the holder rather than from the i argument.
                    int position = holder.getPosition();
                    ArrayList items = this.items;
                    PaymentOrder paymentOrder = (PaymentOrder) items.get(position);
                    // Same look-ahead as the doubts list: with 20 purchases, binding position 15
                    // asks the owner for more.
                    final int n = items.size() - 5;
                    if (position == n) {
                        ((PurchaseHistoryLoader) this.owner).onLoadMore();
                    }

                    Long l = paymentOrder.getTime();
                    // hh pads the hour, so nine o'clock prints as 09, unlike the unpadded h used
                    // for doubts.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a, EEE, d MMM yyyy",
                            Locale.US);
                    String formatted = simpleDateFormat.format(new Date(l));
                    purchHolde.dateText.setText(formatted);
                    purchHolde.planName.setText(paymentOrder.getPlanName());
                    // Mode 0 handles the action button and mode 1 a tap on the whole row, both for
                    // the same order.
                    PaymentClickListener actionClick = new PaymentClickListener(this, paymentOrder, 0);
                    purchHolde.actionButton.setOnClickListener(actionClick);
                    PaymentClickListener rootClick = new PaymentClickListener(this, paymentOrder, 1);
                    purchHolde.root.setOnClickListener(rootClick);
                }

                break;
            default:
                if (holder.getItemViewType() == 0) {
                    NameHolder nameHolder = (NameHolder) holder;
                    int position2 = holder.getPosition();
                    ItemKey itemKey = (ItemKey) this.items.get(position2);
                    // Referrals page only when the last item is bound, not five items ahead.
                    if (position2 == this.items.size() - 1) {
                        ((ReferralCodeListener) this.owner).onLoadMore();
                    }

                    ((DatabaseReference) this.host).child("MyAccount").child(itemKey.getUid())
                            .child("name").addListenerForSingleValueEvent(
                                    new MultiEventListener(nameHolder, 6));
                }
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        // Only modes 2 and 3 use this variable; the other branches return directly.
        RecyclerView.ViewHolder viewHolder = null;
        switch (mode) {
            case 0:
                View view = CouponRepository.inflate(parent, R.layout.row_topic, parent,
                        false);
                // Mode 0 ignores the view type and always creates a topic row.
                return new TopicHolder(view);

            case 1:

                switch (i) {
                    case 0:
                        View view1 = CouponRepository.inflate(parent, R.layout.row_text_info,
                                parent, false);
                        return new StyledTextHolder(view1);
                    case 1:
                        View view2 = CouponRepository.inflate(parent, R.layout.row_shimmer_image,
                                parent, false);
                        return new ShimmerCardHolder(view2);
                    default:
                        // This break leaves only the inner switch, so control falls into case 2,
                        // whose own switch also misses and returns null.
                        break;
                }


            case 2:
                switch (i) {
                    case 0:
                        View view3 = CouponRepository.inflate(parent, R.layout.row_my_purchase,
                                parent, false);

                        viewHolder = new PaymentHolder(view3);
                        break;


                    case 1:


                        View view4 = CouponRepository.inflate(parent, R.layout.row_progress,
                                parent, false);

                        ProgressItemHolder progressHolder = new ProgressItemHolder(view4);
                        progressHolder.loadingView = view4;
                        ProgressBar loadingBar =
                                progressHolder.loadingView.findViewById(R.id.progressBar1);
                        viewHolder = progressHolder;
                        break;

                    default:
                        break;
                }
                return viewHolder;
            default:
                switch (i) {
                    case 0:
                        View view5 = CouponRepository.inflate(parent, R.layout.row_referral_code,
                                parent, false);

                        viewHolder = new NameHolder(view5);
                        break;

                    case 1:


                        View view6 = CouponRepository.inflate(parent, R.layout.row_progress,
                                parent, false);

                        ProgressItemHolder progressHolder = new ProgressItemHolder(view6);
                        progressHolder.loadingView = view6;
                        ProgressBar loadingBar =
                                progressHolder.loadingView.findViewById(R.id.progressBar1);
                        // Modes 2 and 3 create the progress row the same way, setting loadingView
                        // after construction.
                        return progressHolder;

                    default:
                        break;
                }
                return viewHolder;
        }

    }

    /**
     * Scales the banner so its width matches screenWidth and its height keeps the aspect ratio;
     * nothing changes when the URL is null or empty or either dimension is missing. The inner if
     * is the whole body of the outer one.
     */
    public static void resizeImage(ShimmerCardHolder cardHolder, InfoBanner infoBanner) {


        if (infoBanner.getImageUrl() != null && !infoBanner.getImageUrl()
                .isEmpty())


            if (infoBanner.getImageHeight() != null && infoBanner.getImageWidth() != null) {


                // Example: screenWidth 1080 and a 720-wide, 360-tall image give a scale of 1.5 and
                // a height of 540.
                double imageAspectRatio =


                        ((double) screenWidth + 0.0) / (double) infoBanner.getImageWidth().intValue();


                double resizeImageHeight = imageAspectRatio * (double) infoBanner.getImageHeight().intValue();


                cardHolder.image.getLayoutParams().height = (int) resizeImageHeight;


                cardHolder.image.getLayoutParams().width = screenWidth;
            }
    }


    /**
     * Counts the click in Firestore, then opens a screen chosen by clickEvent, compared without
     * case. An unknown event does nothing beyond the count, and a null event throws.
     */
    public static void handleItemClick(InfoAdapter adapter, InfoBanner infoBanner) {



        // FieldValue.increment adds 1 on the server to the counter field named by the banner's
        // infoId, so concurrent clicks are not lost.
        FirebaseFirestore.getInstance().collection("Counters").document("InformationClicks").update(infoBanner.getInfoId(), FieldValue.increment(1L));


        // Only mode 1 stores a FragmentActivity in owner, so this dispatch is meant for banner
        // lists.
        Context context = (FragmentActivity) adapter.owner;


        if (infoBanner.getClickEvent().equalsIgnoreCase("PDF")) {




            NoteModel noteModel = new NoteModel();
            // The document name is just the current time in milliseconds.
            noteModel.setDocName(String.valueOf(System.currentTimeMillis()));
            noteModel.setDocUrl(infoBanner.getPdfUrl());


            context.startActivity(new Intent(context, WebPDFViewActivity.class)


                    .putExtra("noteModel", noteModel));
        }



        else if (infoBanner.getClickEvent().equalsIgnoreCase("Video")) {


            VideoModel videoModel = new VideoModel();
            // The banner's infoId serves as the video id for the player.
            videoModel.setVideoId(infoBanner.getInfoId());


            videoModel.setUrl(infoBanner.getVideoUrl());
            videoModel.setServerUrl(infoBanner.getServerUrl());


            context.startActivity(new Intent(context, VideoPlayerActivity.class)


                    .putExtra("videoModel", videoModel));
        }



        else if (infoBanner.getClickEvent().equalsIgnoreCase("ImageDetails")) {


            Intent intent = new Intent(context, InfoDetailsActivity.class);



            intent.putExtra("infoModel", infoBanner);



            // Only these four origins are forwarded; any other value opens the details screen with
            // no from extra.
            if (infoBanner.getFrom().equalsIgnoreCase("live_test_info")) {
                intent.putExtra("from", "live_test_info");
            } else if (infoBanner.getFrom().equalsIgnoreCase("home_info")) {
                intent.putExtra("from", "home_info");
            } else if (infoBanner.getFrom().equalsIgnoreCase("subject_info")) {


                intent.putExtra("from", "subject_info");
            } else if (infoBanner.getFrom().equalsIgnoreCase("class_info")) {
                intent.putExtra("from", "class_info");
            }



            context.startActivity(intent);
        }



        else if (infoBanner.getClickEvent().equalsIgnoreCase("Form")) {


            context.startActivity(new Intent(context, FormActivity.class)

                    .putExtra("infoModel", infoBanner));
        }



        else if (infoBanner.getClickEvent().equalsIgnoreCase("LiveTest")) {


            context.startActivity(new Intent(context, AllLiveTestActivity.class));
        }



        else if (infoBanner.getClickEvent().equalsIgnoreCase("Update")) {


            // Opens the store listing for this app's own package through a plain ACTION_VIEW
            // intent.
            String appPackageName = context.getPackageName();


            String playStoreLinkPrefix = "https://play.google.com/store/apps/details?id=";


            context.startActivity(new Intent(
                    "android.intent.action.VIEW", Uri.parse(playStoreLinkPrefix + appPackageName)));


        }
        else if (infoBanner.getClickEvent().equalsIgnoreCase("Store")) {


            ((HomeActivity) context).showDefaultFragment();
        }
    }
}
