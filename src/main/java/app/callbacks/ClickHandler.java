/*
 * Handles clicks from many screens through one View.OnClickListener: each instance stores an
 * integer kind that selects a branch, a target that owns the click (adapter, activity, fragment,
 * listener or view) and a payload describing what was clicked. onClick casts target and payload to
 * the types that kind expects. Most branches start another activity with the payload as an Intent
 * extra, some after incrementing a Firestore counter. Confirmation branches show a dialog whose
 * positive button passes this handler and a code to DialogClickListener. Kinds 0 through 19 have
 * their own branches, and any other value falls to the default, which reads a TestHomeModel.
 */
package app.callbacks;

import app.model.ChapterModel;
import app.model.ClassModel;
import app.model.DoubtItem;
import app.model.InfoBanner;
import app.model.NoteModel;
import app.model.PaymentOrder;
import app.model.ProductModel;
import app.model.SubjectModel;
import app.model.TestHomeModel;
import app.model.TopicModel;
import app.model.VideoModel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.courses.AdditionalVideosAdapter;
import app.courses.VideoDoubtsAdapter;
import app.courses.SolutionsAdapter;
import app.courses.TestListAdapter;
import app.home.HomeFragment;
import app.home.MaterialsFragment;
import app.home.StoreFragment;
import app.listeners.ContentAdapter;
import app.listeners.HomeBottomInfoListener;
import app.listeners.SubjectPlanListener;

import com.quanetix.brateria.R;
import com.quanetix.brateria.extra_activities.ExpertsReviewActivity;
import com.quanetix.brateria.extra_activities.FormActivity;
import com.quanetix.brateria.extra_activities.GuideActivity;
import com.quanetix.brateria.extra_activities.InvoiceActivity;
import com.quanetix.brateria.extra_activities.ManageAccountActivity;
import com.quanetix.brateria.extra_activities.SubjectDeviceSetActivity;
import com.quanetix.brateria.extra_activities.WebPDFViewActivity;
import com.quanetix.brateria.general_activities.AdditionalVideosActivity;
import com.quanetix.brateria.general_activities.AllTestSeriesActivity;
import com.quanetix.brateria.general_activities.ClassHomeActivity;
import com.quanetix.brateria.general_activities.DPPActivity;
import com.quanetix.brateria.general_activities.DeviceRegisterActivity;
import com.quanetix.brateria.general_activities.DoubtSolutionActivity;
import com.quanetix.brateria.general_activities.HomeActivity;
import com.quanetix.brateria.general_activities.InfoDetailsActivity;
import com.quanetix.brateria.general_activities.PDFActivity;
import com.quanetix.brateria.general_activities.PDFMaterialsActivity;
import com.quanetix.brateria.general_activities.PaymentActivity;
import com.quanetix.brateria.general_activities.PaymentOptionsActivity;
import com.quanetix.brateria.general_activities.StorePlansActivity;
import com.quanetix.brateria.general_activities.SubjectHomeActivity;
import com.quanetix.brateria.general_activities.SubjectPlanActivity;
import com.quanetix.brateria.general_activities.SuccessActivity;
import com.quanetix.brateria.general_activities.TopicNotesActivity;
import com.quanetix.brateria.general_activities.TopicVideosActivity;
import com.quanetix.brateria.live_test.AllLiveTestActivity;
import com.quanetix.brateria.live_test.LiveTestActivity;
import com.quanetix.brateria.player.VideoPlayerActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import androidx.appcompat.app.AlertDialog.Builder;
import base.HostActivity;

import pricing.PriceFormatter;

import dialogs.DialogContext;

import listeners.MultiEventListener;

import repository.CouponRepository;
import androidx.recyclerview.widget.RecyclerView;

import events.DoubtSolutionListener;

/**
 * One instance is made per clickable view or row, so a handler's kind, target and payload stay
 * fixed for its lifetime.
 */
public final class ClickHandler implements View.OnClickListener {

    /**
     * Branch selector read by onClick. A target or payload that does not match the kind's casts
     * throws ClassCastException only when the view is clicked, not at construction.
     */
    public final int kind;
    /**
     * Owner of the click, cast differently per kind; kinds 0 to 5, 8 and 19 expect an adapter or
     * listener whose fields reach the hosting screen.
     */
    public final Object target;
    /**
     * The clicked item (model, view holder, menu item, snapshot or view), cast per kind and
     * usually forwarded as an Intent extra.
     */
    public final Object payload;

    /**
     * Stores the three values as given; nothing is validated until onClick runs.
     */
    public ClickHandler(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

   @Override
   public final void onClick(View view) {
      Object p = payload;
      Object t = target;
      switch (kind) {
         // Jump from the current live-test question to the one tapped in the question list dialog.
         case 0: {
            MultiTypeAdapter a = (MultiTypeAdapter) t;
            // Only a "nat" question keeps its answer in the typed input, which is cleared below,
            // so a non-blank typed answer is submitted first through showAnswerResult; blank input
            // is not submitted.
            if (((LiveTestActivity) a.host).currentQuestion.getType().equals("nat")) {
               String typedAnswer = ((LiveTestActivity) a.host).answerInput.getText().toString().trim();
               if (!TextUtils.isEmpty(typedAnswer)) {
                  ((LiveTestActivity) a.host).showAnswerResult(((LiveTestActivity) a.host).currentQuestion, typedAnswer);
               }
            }

            ((LiveTestActivity) a.host).pendingMap.remove(String.valueOf(((LiveTestActivity) a.host).currentIndex));
            ((LiveTestActivity) a.host).answerInput.getText().clear();
            ((LiveTestActivity) a.host).answerText.setText(((LiveTestActivity) a.host).getString(R.string.you_did_not_submit));
            ((LiveTestActivity) a.host).hideKeyboard();
            ((LiveTestActivity) a.host).dialog.dismiss();

            // Before this, the old index is removed from pendingMap, the input is cleared, the
            // answer text is reset, the keyboard is hidden and the dialog is closed. The payload
            // is the tapped row's holder, and its adapter position indexes items, which holds
            // question numbers as Integer. For example, position 2 holding 7 sets currentIndex to
            // 7 before loadQuestion(7) runs.
            RecyclerView.ViewHolder st = (ItemHolder) p;
            ((LiveTestActivity) a.host).currentIndex = (Integer) a.items.get(st.getAdapterPosition());
            ((LiveTestActivity) a.host).loadQuestion((Integer) a.items.get(st.getAdapterPosition()));
            break;
         }
         case 1: {
            // Opens the solution screen for the tapped doubt.
            VideoDoubtsAdapter a = (VideoDoubtsAdapter) t;
            a.activity.startActivity(new Intent(a.activity, DoubtSolutionActivity.class)
                  .putExtra("doubtModel", (DoubtItem) p));
            break;
         }
         case 2: {
            // The target adapter's activity must be an ExpertsReviewActivity here; the tapped
            // video opens in the player.
            SolutionsAdapter a = (SolutionsAdapter) t;
            ((ExpertsReviewActivity) a.activity).startActivity(new Intent((ExpertsReviewActivity) a.activity, VideoPlayerActivity.class)
                  .putExtra("videoModel", (VideoModel) p));
            break;
         }
         case 3: {
            // Increments the field named by this video's id in the GuideVideo counter document. No
            // completion listener is attached, so the player opens whether or not the update
            // succeeds.
            FirebaseFirestore.getInstance().collection("Counters").document("GuideVideo")
                  .update(((VideoModel) p).getVideoId(), FieldValue.increment(1));

            SolutionsAdapter a = (SolutionsAdapter) t;
            ((GuideActivity) a.activity).startActivity(new Intent((GuideActivity) a.activity, VideoPlayerActivity.class)
                  .putExtra("videoModel", (VideoModel) p));
            break;
         }
         // Gates playback of an additional video by plan and by the registered device.
         case 4: {
            VideoModel v = (VideoModel) p;
            AdditionalVideosAdapter a = (AdditionalVideosAdapter) t;
            // A video whose plan is "Free" (any case), or any video of a free subject, plays at
            // once. A video of an active paid subject plays only when the subject's stored
            // deviceId equals this device's ANDROID_ID. Every other case opens the subject's plan
            // screen.
            if (v.getPlan().equalsIgnoreCase("Free") || a.subjectModel.isFree()) {
               a.activity.startActivity(new Intent(a.activity, VideoPlayerActivity.class)
                     .putExtra("videoModel", v));
            } else if (a.subjectModel.isActive()) {
               String deviceId = Settings.Secure.getString(a.activity.getContentResolver(),
                     Settings.Secure.ANDROID_ID);
               if (a.subjectModel.getDeviceId().equals(deviceId)) {
                  a.activity.startActivity(new Intent(a.activity, VideoPlayerActivity.class)
                        .putExtra("videoModel", v));
               } else {
                  // On a device mismatch the subject is handed to device registration, and the
                  // current activity is finished so it leaves the back stack.
                  Intent intent = new Intent(a.activity, DeviceRegisterActivity.class);
                  intent.putExtra("subjectModel", a.subjectModel);
                  a.activity.startActivity(intent);
                  a.activity.finish();
               }
            } else {
               a.activity.startActivity(new Intent(a.activity, SubjectPlanActivity.class)
                     .putExtra("subjectModel", a.subjectModel));
            }
            break;
         }
         case 5: {
            // The adapter's context field carries the SubjectModel and its database field the
            // ChapterModel, and both travel with the topic to whichever screen opens.
            TopicModel a = (TopicModel) p;
            TestListAdapter adapter = (TestListAdapter) t;
            // Routing order matters: a topic of type "note" (null-safe, any case) opens notes
            // first; otherwise a chapter with a non-null subjectId opens videos; everything else
            // opens the PDF screen.
            if (a.getType() != null && a.getType().equalsIgnoreCase("note")) {
               Context ctx = (HostActivity) adapter.host;
               ctx.startActivity(new Intent(ctx, TopicNotesActivity.class)
                     .putExtra("subjectModel", (SubjectModel) adapter.context)
                     .putExtra("chapterModel", (ChapterModel) adapter.database)
                     .putExtra("topicModel", a));
            } else if (((ChapterModel) adapter.database).getSubjectId() != null) {
               Context ctx = (HostActivity) adapter.host;
               ctx.startActivity(new Intent(ctx, TopicVideosActivity.class)
                     .putExtra("subjectModel", (SubjectModel) adapter.context)
                     .putExtra("chapterModel", (ChapterModel) adapter.database)
                     .putExtra("topicModel", a));
            } else {
               Context ctx = (HostActivity) adapter.host;
               ctx.startActivity(new Intent(ctx, PDFActivity.class)
                     .putExtra("subjectModel", (SubjectModel) adapter.context)
                     .putExtra("chapterModel", (ChapterModel) adapter.database)
                     .putExtra("topicModel", a));
            }
            break;
         }
         case 6: {
            // Log-out only happens after confirmation: the positive button hands this handler to
            // DialogClickListener with code 5, while "no" and cancelling just close the dialog.
            ManageAccountActivity a = (ManageAccountActivity) t;
            Builder b = new Builder(a);
            b.setTitle("Are you sure?");
            b.setMessage("Do you want to log out?");
            b.setPositiveButton("Log out", new DialogClickListener(this, 5));
            b.setNegativeButton("no", null);
            b.setCancelable(true);
            b.create().show();
            break;
         }
         case 7: {
            // Same confirmation pattern as kind 6, using code 7 for registering this device for
            // the subject.
            SubjectDeviceSetActivity a = (SubjectDeviceSetActivity) t;
            Builder b = new Builder(a);
            b.setTitle("Are you sure?");
            b.setMessage("Do you want to register this device?");
            b.setPositiveButton("Yes", new DialogClickListener(this, 7));
            b.setNegativeButton("no", null);
            b.setCancelable(true);
            b.create().show();
            break;
         }
         case 8: {
            SubjectModel a = (SubjectModel) p;
            ContentAdapter listener = (ContentAdapter) t;
            if (a.getType().equalsIgnoreCase("subject")) {
               Context ctx = (ClassHomeActivity) listener.host;
               ctx.startActivity(new Intent(ctx, SubjectHomeActivity.class)
                     .putExtra("subjectModel", a));
            } else {
               Context ctx = (ClassHomeActivity) listener.host;
               ctx.startActivity(new Intent(ctx, AdditionalVideosActivity.class)
                     .putExtra("subjectModel", a));
            }
            break;
         }
         case 9: {
            // Warning dialog before re-registering a device; confirming goes through
            // DialogClickListener with code 12.
            DeviceRegisterActivity a = (DeviceRegisterActivity) t;
            Builder b = new Builder(a);
            b.setTitle("High Alert!");
            b.setMessage("যদি এইটো ম'বাইল(device)ত Register কৰিব বিচাৰে, আনটো ম'বাইল(device) ত course সমূহ বন্ধ হৈ যাব।");
            b.setPositiveButton("Yes", new DialogClickListener(this, 12));
            b.setNegativeButton("no", null);
            b.setCancelable(true);
            b.create().show();
            break;
         }
         case 10: {
            ((HomeActivity) t).onOptionsItemSelected((MenuItem) p);
            break;
         }
         case 11: {
            // Handles a home-bottom info banner; the click counter is incremented before the
            // banner's clickEvent is checked.
            HomeBottomInfoListener holder = (HomeBottomInfoListener) t;
            HomeActivity activity = holder.activity;
            FirebaseFirestore.getInstance().collection("Counters")
                  .document("InformationClicks").update("homeBottomInfo", FieldValue.increment(1));

            InfoBanner infoBanner = (InfoBanner) p;
            // clickEvent is compared case-insensitively in order: PDF, Video, ImageDetails, Form,
            // LiveTest, Update, Store. An unknown value only increments the counter.
            if (infoBanner.getClickEvent().equalsIgnoreCase("PDF")) {
               NoteModel noteModel = new NoteModel();
               // The PDF gets a unique-enough document name from the current millisecond time, for
               // example "1700000000000".
               noteModel.setDocName(String.valueOf(System.currentTimeMillis()));
               noteModel.setDocUrl(infoBanner.getPdfUrl());

               Intent intent = new Intent(activity, WebPDFViewActivity.class);
               intent.putExtra("noteModel", noteModel);
               activity.startActivity(intent);

            } else if (infoBanner.getClickEvent().equalsIgnoreCase("Video")) {
               VideoModel videoModel = new VideoModel();
               // The video reuses the banner's infoId as its id, so view counts or progress keyed
               // by id follow the banner.
               videoModel.setVideoId(infoBanner.getInfoId());
               videoModel.setUrl(infoBanner.getVideoUrl());
               videoModel.setServerUrl(infoBanner.getServerUrl());

               Intent intent = new Intent(activity, VideoPlayerActivity.class);
               intent.putExtra("videoModel", videoModel);
               activity.startActivity(intent);

            } else if (infoBanner.getClickEvent().equalsIgnoreCase("ImageDetails")) {
               Intent intent = new Intent(activity, InfoDetailsActivity.class);
               intent.putExtra("infoModel", infoBanner);
               // The origin is forwarded only for the five known values, always written in
               // lowercase; any other origin leaves the "from" extra unset.
               if (infoBanner.getFrom().equalsIgnoreCase("live_test_info")) {
                  intent.putExtra("from", "live_test_info");
               } else if (infoBanner.getFrom().equalsIgnoreCase("home_info")) {
                  intent.putExtra("from", "home_info");
               } else if (infoBanner.getFrom().equalsIgnoreCase("home_bottom_info")) {
                  intent.putExtra("from", "home_bottom_info");
               } else if (infoBanner.getFrom().equalsIgnoreCase("subject_info")) {
                  intent.putExtra("from", "subject_info");
               } else if (infoBanner.getFrom().equalsIgnoreCase("class_info")) {
                  intent.putExtra("from", "class_info");
               }
               activity.startActivity(intent);

            } else if (infoBanner.getClickEvent().equalsIgnoreCase("Form")) {
               activity.startActivity(new Intent(activity, FormActivity.class)
                     .putExtra("infoModel", infoBanner));

            } else if (infoBanner.getClickEvent().equalsIgnoreCase("LiveTest")) {
               activity.startActivity(new Intent(activity, AllLiveTestActivity.class));

            } else if (infoBanner.getClickEvent().equalsIgnoreCase("Update")) {
               // Builds the store details link from this app's own package name, and ACTION_VIEW
               // lets the system choose which app opens it.
               String uri = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
               activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));

            } else if (infoBanner.getClickEvent().equalsIgnoreCase("Store")) {
               // Switches HomeActivity to its default fragment instead of starting a new activity.
               activity.showDefaultFragment();
            }
            break;
         }
         // Reveals the layout passed as payload and removes the text view from layout; this is the
         // kind the two-argument constructor builds.
         case 12: {
            ((RelativeLayout) p).setVisibility(View.VISIBLE);
            ((TextView) t).setVisibility(View.GONE);
            break;
         }
         case 13: {
            // Toggles a coupon on the payment screen. The pay button's label acts as the state
            // flag.
            PaymentActivity a = (PaymentActivity) t;
            // While the button shows string resource 2131951665 the click applies the entered
            // coupon; any other label takes the removal branch below.
            if (a.payButton.getText().equals(a.getString(2131951665))) {
               // The code is trimmed and uppercased, so " abc10 " is looked up as "ABC10".
               String couponCode = a.couponInput.getText().toString().trim().toUpperCase();
               // Codes flagged for invalid path characters are rejected with a toast before any
               // database read.
               if (CouponRepository.hasInvalidPathCharacters(couponCode)) {
                  Toast.makeText(a, "Invalid coupon", Toast.LENGTH_SHORT).show();
                  return;
               }
               if (!TextUtils.isEmpty(couponCode)) {
                  // Shows a non-cancellable progress dialog, kept in progressDialog so the lookup
                  // result can close it.
                  View el = View.inflate(a, 2131558649, null);
                  AlertDialog.Builder builder = new AlertDialog.Builder(a);
                  builder.setView(el);
                  builder.setCancelable(false);
                  a.progressDialog = builder.create();
                  a.progressDialog.show();
                  a.progressDialog.show();

                  // Reads the child reference built from Coupon, AllCoupons and the code once; the
                  // snapshot is delivered to MultiEventListener created with this handler and code
                  // 26.
                  CouponRepository.childPath(a.databaseRef, "Coupon", "AllCoupons", couponCode)
                        .addListenerForSingleValueEvent(new MultiEventListener(this, 26));
               } else {
                  Toast.makeText(a, "Coupon code is empty", Toast.LENGTH_SHORT).show();
               }
            } else {
               // Removes the applied coupon: clears hasCoupon, restores the apply label and
               // colour, re-enables and empties the input, and restores the plan's full price.
               a.hasCoupon = false;
               a.payButton.setText(a.getString(2131951665));
               a.couponInput.setEnabled(true);
               a.payButton.setBackgroundColor(a.getResources().getColor(2131099723));
               a.couponInput.getText().clear();

               // The payload here is the price TextView. It shows the formatted plan price, and
               // price is reset to the undiscounted value so the next payment uses it.
               String price = PriceFormatter.formatPrice(String.valueOf(a.planModel.getPrice()));
               ((TextView) p).setText(price);
               a.price = a.planModel.getPrice();
            }
            break;
         }
         case 14: {
            // The DialogContext's activity must be a PaymentOptionsActivity; the payload video
            // opens in the player.
            DialogContext ctx = (DialogContext) t;
            Context c = (PaymentOptionsActivity) ctx.activity;
            c.startActivity(new Intent(c, VideoPlayerActivity.class)
                  .putExtra("videoModel", (VideoModel) p));
            break;
         }
         case 15: {
            // Counts a visit to the how-to-buy video before playing it.
            FirebaseFirestore.getInstance().collection("Counters").document("HowToBuyVideo")
                  .update("totalVisits", FieldValue.increment(1));

            VideoModel videoModel = new VideoModel();
            // Fixed id, so every play of this video shares one id regardless of its URL.
            videoModel.setVideoId("howToBuyVideo");

            // The payload snapshot supplies videoUrl and serverUrl children; a missing child
            // yields null for that field.
            DataSnapshot dataSnapshot = (DataSnapshot) p;
            videoModel.setUrl(dataSnapshot.child("videoUrl").getValue(String.class));
            videoModel.setServerUrl(dataSnapshot.child("serverUrl").getValue(String.class));

            SubjectPlanListener holder = (SubjectPlanListener) t;
            holder.activity.startActivity(new Intent(holder.activity, VideoPlayerActivity.class)
                  .putExtra("videoModel", videoModel));
            break;
         }
         case 16: {
            // Opens the invoice for the completed payment order.
            Context ctx = (SuccessActivity) t;
            ctx.startActivity(new Intent(ctx, InvoiceActivity.class)
                  .putExtra("purchaseModel", (PaymentOrder) p));
            break;
         }
         case 17: {
            // Opens the tapped class from the home fragment, using the fragment's activity as the
            // Intent context.
            HomeFragment frag = (HomeFragment) t;
            FragmentActivity activity = frag.getActivity();
            frag.startActivity(new Intent(activity, ClassHomeActivity.class)
                  .putExtra("classModel", (ClassModel) p));
            break;
         }
         case 18: {
            // Web banner on the home fragment: counts the visit, then routes by clickEvent like
            // kind 11 with a different counter document.
            FirebaseFirestore.getInstance().collection("Counters").document("HomeWebBanner")
                  .update("totalVisits", FieldValue.increment(1));

            DoubtSolutionListener holder = (DoubtSolutionListener) t;
            HomeFragment fragment = holder.host;

            InfoBanner infoBanner = (InfoBanner) p;
            // Recognised values are PDF, Video, ImageDetail, Form, LiveTest and Update. No "from"
            // extra is added, and an unmatched value only increments the counter.
            if (infoBanner.getClickEvent().equalsIgnoreCase("PDF")) {
               NoteModel noteModel = new NoteModel();
               noteModel.setDocName(String.valueOf(System.currentTimeMillis()));
               noteModel.setDocUrl(infoBanner.getPdfUrl());

               FragmentActivity activity = fragment.getActivity();
               fragment.startActivity(new Intent(activity, WebPDFViewActivity.class)
                     .putExtra("noteModel", noteModel));

            } else if (infoBanner.getClickEvent().equalsIgnoreCase("Video")) {
               VideoModel videoModel = new VideoModel();
               videoModel.setVideoId(infoBanner.getInfoId());
               videoModel.setUrl(infoBanner.getVideoUrl());
               videoModel.setServerUrl(infoBanner.getServerUrl());

               FragmentActivity activity = fragment.getActivity();
               fragment.startActivity(new Intent(activity, VideoPlayerActivity.class)
                     .putExtra("videoModel", videoModel));

            } else if (infoBanner.getClickEvent().equalsIgnoreCase("ImageDetail")) {
               FragmentActivity activity = fragment.getActivity();
               fragment.startActivity(new Intent(activity, InfoDetailsActivity.class)
                     .putExtra("infoModel", infoBanner));

            } else if (infoBanner.getClickEvent().equalsIgnoreCase("Form")) {
               FragmentActivity activity = fragment.getActivity();
               fragment.startActivity(new Intent(activity, FormActivity.class)
                     .putExtra("infoModel", infoBanner));

            } else if (infoBanner.getClickEvent().equalsIgnoreCase("LiveTest")) {
               FragmentActivity activity = fragment.getActivity();
               fragment.startActivity(new Intent(activity, AllLiveTestActivity.class));

            } else if (infoBanner.getClickEvent().equalsIgnoreCase("Update")) {
               String uri = "https://play.google.com/store/apps/details?id="
                     + fragment.getActivity().getPackageName();
               // The store link is opened from the fragment's activity rather than from the
               // fragment itself.
               fragment.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            }
            break;
         }
         case 19: {
            // Opens the plan list for the tapped store product; the listener's host must be a
            // StoreFragment.
            ContentAdapter listener = (ContentAdapter) t;
            StoreFragment fragment = (StoreFragment) listener.host;
            FragmentActivity ctx = fragment.getActivity();
            fragment.startActivity(new Intent(ctx, StorePlansActivity.class)
                  .putExtra("storeModel", (ProductModel) p));
            break;
         }
         default: {
            // Reached by every kind outside 0 to 19. It opens the materials section matching the
            // tile's clickEvent (LiveTest, TestSeries, DPP or PDF, any case) with the tile model
            // attached; any other value does nothing.
            ContentAdapter listener = (ContentAdapter) t;
            TestHomeModel testHomeModel = (TestHomeModel) p;
            if (testHomeModel.getClickEvent().equalsIgnoreCase("LiveTest")) {
               MaterialsFragment fragment = (MaterialsFragment) listener.host;
               FragmentActivity activity = fragment.getActivity();
               fragment.startActivity(new Intent(activity, AllLiveTestActivity.class)
                     .putExtra("testHomeModel", testHomeModel));

            } else if (testHomeModel.getClickEvent().equalsIgnoreCase("TestSeries")) {
               MaterialsFragment fragment = (MaterialsFragment) listener.host;
               FragmentActivity activity = fragment.getActivity();
               fragment.startActivity(new Intent(activity, AllTestSeriesActivity.class)
                     .putExtra("testHomeModel", testHomeModel));

            } else if (testHomeModel.getClickEvent().equalsIgnoreCase("DPP")) {
               MaterialsFragment fragment = (MaterialsFragment) listener.host;
               FragmentActivity activity = fragment.getActivity();
               fragment.startActivity(new Intent(activity, DPPActivity.class)
                     .putExtra("testHomeModel", testHomeModel));

            } else if (testHomeModel.getClickEvent().equalsIgnoreCase("PDF")) {
               MaterialsFragment fragment = (MaterialsFragment) listener.host;
               FragmentActivity activity = fragment.getActivity();
               fragment.startActivity(new Intent(activity, PDFMaterialsActivity.class)
                     .putExtra("testHomeModel", testHomeModel));
            }
            break;
         }
      }
   }

   /**
    * Shortcut for kind 12. The argument order is payload first and target second, the reverse of
    * the three-argument constructor's field order.
    */
   public ClickHandler(RelativeLayout payload, TextView target) {
      kind = 12;
      this.payload = payload;
      this.target = target;
   }
}
