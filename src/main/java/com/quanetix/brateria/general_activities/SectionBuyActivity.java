/*
 * Shows the purchase screen for one section and works out its price before handing off to payment.
 * On launch it chains four single-value reads through nested listener classes: referral settings,
 * the user's referral balance, the user's linked supporting member, and the member discount rate.
 * Each link writes netPrice and the discount fields on the activity, and the last link to run
 * binds the continue button. A coupon is applied on top of netPrice and sets couponDiscount and
 * payableAmount; removing it restores payableAmount to netPrice. Entering a supporting member ID
 * links it in the database and relaunches the screen, so the chain runs again with the member
 * discount.
 */
package com.quanetix.brateria.general_activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import pricing.PriceFormatter;
import app.events.Event;

import app.model.ClassModel;
import app.model.CouponModel;
import app.model.RefCodeModel;
import app.model.SectionModel;
import app.model.SubjectModel;
import app.base.common.ui.ContinueClickListener;

import com.quanetix.brateria.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

import repository.CouponRepository;

/**
 * State lives in public fields so the static helpers and the nested listener classes can read and
 * write it through an activity reference.
 */
public class SectionBuyActivity extends AppCompatActivity {
    public ClassModel classModel;
    public DatabaseReference databaseReference;
    public FirebaseUser currentUser;
    public SubjectModel subjectModel;
    public SectionModel sectionModel;
    /**
     * Base price parsed from the section model's price string in onCreate; every discount below is
     * derived from it.
     */
    public double sectionPrice;
    /**
     * Factor that turns referral balance into a discount amount. It stays 1.0 if the RefCodeInfo
     * node is absent, so one unit of balance then removes one unit of price.
     */
    public Double refCodeMultiplier = 1.0;
    /**
     * Largest fraction of sectionPrice the referral discount may cover; with the default 0.2, a
     * price of 500 caps it at 100.
     */
    public Double sectionMaxDiscount = 0.2;
    /**
     * netPrice is the price after the referral and member discounts, truncated to int.
     * payableAmount is netPrice less any coupon, and it is the amount sent to payment.
     */
    public int netPrice, payableAmount;
    /**
     * These are amounts in currency units, not rates. Each is shown as a negative line and passed
     * to payment.
     */
    public double refCodeDiscount, couponDiscount, memberDiscount;
    public TextView totalPriceView, showCouponBtn, refCodeDiscountLblView, refCodeDiscountPriceView,
            couponDiscountLblView, couponDiscountPriceView, smDiscountLblView, smDiscountPriceView;
    public EditText couponEditText;
    public Button couponApplyBtn, continueBtn;
    /**
     * Replaced on every showProgressDialog call; the listeners dismiss whichever dialog it holds
     * at that moment.
     */
    public AlertDialog progressDialog;

    /**
     * Builds a non-cancelable dialog around the spinner layout, stores it in progressDialog and
     * shows it. The user cannot dismiss it while a read is pending, so the matching callbacks must
     * dismiss it.
     */
    public final void showProgressDialog() {
        View view = View.inflate(this, R.layout.progressbar_layout, null);
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        build.setView(view);
        build.setCancelable(false);
        progressDialog = build.create();
        progressDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_buy);

        TextView includeNameView, priceView, languageView;
        Toolbar toolbar;
        includeNameView = findViewById(R.id.section_buy_include_name_view_id);
        languageView = findViewById(R.id.section_buy_language_view_id);
        priceView = findViewById(R.id.section_buy_price_view_id);
        totalPriceView = findViewById(R.id.section_buy_total_price_view_id);
        continueBtn = findViewById(R.id.section_buy_continue_btn_id);
        Button videoExploreBtn = findViewById(R.id.section_buy_include_explore_btn_id);
        showCouponBtn = findViewById(R.id.section_buy_apply_coupon_btn_id);
        couponEditText = findViewById(R.id.section_buy_coupon_tx_id);
        couponApplyBtn = findViewById(R.id.section_buy_enter_coupon_btn_id);
        RelativeLayout couponLayout = findViewById(R.id.section_buy_coupon_lyt_id);
        toolbar = findViewById(R.id.section_buy_toolbar_id);
        TextView enterSmIdBtn = findViewById(R.id.section_buy_apply_sm_id_btn_id);
        RelativeLayout layout_sm_enter = findViewById(R.id.section_buy_sm_enter_lyt_id);
        EditText supportingId_tx = findViewById(R.id.section_buy_sm_id_tx_id);
        Button enterSmIdButton = findViewById(R.id.section_buy_enter_sm_btn_id);
        refCodeDiscountLblView = findViewById(R.id.section_buy_ref_code_discount_lbl_view_id);
        refCodeDiscountPriceView = findViewById(R.id.section_buy_ref_code_discount_price_view_id);
        couponDiscountLblView = findViewById(R.id.section_buy_coupon_discount_lbl_view_id);
        couponDiscountPriceView = findViewById(R.id.section_buy_coupon_discount_price_view_id);
        smDiscountLblView = findViewById(R.id.section_buy_sm_discount_lbl_view_id);
        smDiscountPriceView = findViewById(R.id.section_buy_sm_discount_price_view_id);
        // The three models arrive as serializable extras from the launching screen. subjectModel
        // and sectionModel are dereferenced below, so the screen needs them present.
        classModel = (ClassModel) getIntent().getSerializableExtra("classModel");
        subjectModel = (SubjectModel) getIntent().getSerializableExtra("subjectModel");
        sectionModel = (SectionModel) getIntent().getSerializableExtra("sectionModel");
        databaseReference = FirebaseDatabase.getInstance().getReference();
        // Its UID is read for the log write and throughout the listener chain, so the screen needs
        // a signed-in user.
        currentUser = FirebaseAuth.getInstance().getCurrentUser();

        // The title is turned off so the custom view below is the only header content; the up
        // arrow just finishes the activity.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Custom three-line app bar: subject name on top, section name at the bottom, and the
        // class name in the middle once its read returns.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.app_bar_three_view_layout, null);
        actionBar.setCustomView(view);

        TextView appbar_topView, appBar_bottomView, appbar_middleView;
        appbar_middleView = view.findViewById(R.id.appbar_three_middle_view_id);
        appbar_topView = view.findViewById(R.id.appbar_three_top_view_id);
        appBar_bottomView = view.findViewById(R.id.appbar_three_bottom_view_id);

        appbar_topView.setText(subjectModel.getSubjectName());
        appBar_bottomView.setText(sectionModel.getSectionName());

        includeNameView.setText(String.format("%s includes:", sectionModel.getSectionName()));
        // Double.parseDouble throws if the stored price is null or not numeric; the parsed value
        // feeds all of the discount math.
        sectionPrice = Double.parseDouble(sectionModel.getPrice());
        priceView.setText(PriceFormatter.format(String.valueOf(sectionPrice)));
        videoExploreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the section home screen with the same three models and hasAccess passed as
                // false.
                startActivity(new Intent(SectionBuyActivity.this, SectionHomeActivity.class)
                        .putExtra("classModel", classModel)
                        .putExtra("sectionModel", sectionModel)
                        .putExtra("subjectModel", subjectModel)
                        .putExtra("hasAccess", false));
            }
        });

        //Set Log at time
        String timeStamp = Event.getCurrentTime(this);
        // A visit is logged only when the timestamp has 13 characters. The year and month cut from
        // it become path keys, so each user keeps one entry per subject, section and month, and
        // later visits overwrite it with the server time.
        if (timeStamp.length() == 13) {
            String x = Event.getYear(timeStamp);
            String y = Event.getMonth(timeStamp);
            databaseReference.child("AU").child("SectionBuy").child(subjectModel.getSubjectId())
                    .child(sectionModel.getSectionId()).child(x).child(y)
                    .child(currentUser.getUid())
                    .setValue(ServerValue.TIMESTAMP);
        }
        // This dialog stays up until the pricing chain ends or fails. The RefCodeInfo read starts
        // that chain, which sets netPrice and binds the continue button.
        showProgressDialog();
        progressDialog.show();
        DatabaseReference refCodeRef = databaseReference
                .child("RefCode").child("Others").child("RefCodeInfo");
        refCodeRef.addListenerForSingleValueEvent(new RefCodeListener(this, enterSmIdBtn));

        // Language is read under Subjects/AboutSubject using the subject model's class and subject
        // IDs; the class title below uses the section model's class ID instead.
        DatabaseReference aboutReference = databaseReference.child("Subjects")
                .child("AboutSubject").child(subjectModel.getClassId());
        DatabaseReference languageReference = aboutReference.child(subjectModel.getSubjectId()).child("language");

        languageReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // If no value is stored, or the read is cancelled, the layout's own text stays in
                // the view.
                if (snapshot.exists()) {
                    String language = snapshot.getValue(String.class);
                    languageView.setText(language);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        DatabaseReference classTitleReference = databaseReference
                .child("Classes").child(sectionModel.getClassId()).child("className");
        classTitleReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    String className = snapshot.getValue(String.class);
                    appbar_middleView.setText(className);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        //Click to Apply Coupon Option
        showCouponBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the apply-coupon prompt for the entry row; nothing in this class hides the
                // row again.
                couponLayout.setVisibility(View.VISIBLE);
                showCouponBtn.setVisibility(View.GONE);
            }
        });
        //Click to apply and remove button
        couponApplyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button toggles between apply and remove, and its current text is the only
                // record of which mode it is in. applyCoupon switches it to remove.
                if (couponApplyBtn.getText().equals(getString(R.string.apply))) {
                    // Codes are trimmed and upper-cased, so a code typed in any case is looked up
                    // in its upper-case form.
                    String couponCode = couponEditText.getText().toString().trim().toUpperCase();
                    // This check runs before the empty check. A code flagged by
                    // CouponRepository.hasInvalidPathCharacters is refused before it becomes a
                    // child key in the database path.
                    if (CouponRepository.hasInvalidPathCharacters(couponCode)) {
                        Toast.makeText(SectionBuyActivity.this, "Invalid coupon", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!TextUtils.isEmpty(couponCode)) {
                        showProgressDialog();
                        progressDialog.show();
                        // Coupons are looked up by code under Coupon/AllCoupons; a missing node is
                        // treated as an invalid code.
                        DatabaseReference couponReference = databaseReference
                                .child("Coupon").child("AllCoupons").child(couponCode);
                        couponReference.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                // The dialog closes as soon as the read returns, before any of the
                                // validity checks.
                                progressDialog.dismiss();
                                if (snapshot.exists()) {
                                    CouponModel couponModel = snapshot.getValue(CouponModel.class);
                                    double discount = couponModel.getDiscount();
                                    // A coupon is usable here only when appliedTo is "section" or
                                    // "all". A user-specific coupon must also name the current
                                    // user's UID in specificUid.
                                    if (couponModel.getAppliedTo().equals("section") || couponModel.getAppliedTo().equals("all")) {
                                        if (couponModel.isUserSpecific()) {
                                            if (couponModel.getSpecificUid().equals(currentUser.getUid())) {
                                                applyCoupon(discount, couponCode);
                                            } else {
                                                Toast.makeText(SectionBuyActivity.this, "You can not apply this coupon", Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            applyCoupon(discount, couponCode);
                                        }
                                    } else {
                                        Toast.makeText(SectionBuyActivity.this, "You can not apply this coupon to buy section", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    progressDialog.dismiss();
                                    Toast.makeText(SectionBuyActivity.this, "Invalid coupon", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {
                                // A failed read closes the dialog and leaves the coupon state
                                // unchanged.
                                progressDialog.dismiss();
                                Toast.makeText(SectionBuyActivity.this, "An error occurred", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        Toast.makeText(SectionBuyActivity.this, "Coupon code is empty", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Remove mode re-enables entry and drops couponDiscount. It resets
                    // payableAmount to netPrice, which already holds the referral and member
                    // discounts, then redraws those lines and the total.
                    couponApplyBtn.setText(getString(R.string.apply));
                    couponEditText.setEnabled(true);
                    couponApplyBtn.setBackgroundColor(getResources().getColor(R.color.darkBlue));
                    payableAmount = netPrice;
                    couponDiscount = 0;
                    couponDiscountLblView.setVisibility(View.GONE);
                    couponDiscountPriceView.setVisibility(View.GONE);
                    if (refCodeDiscount > 0) {
                        refCodeDiscountPriceView.setText(String.format("-%s", PriceFormatter.format(String.valueOf(refCodeDiscount))));
                        refCodeDiscountPriceView.setVisibility(View.VISIBLE);
                        refCodeDiscountLblView.setVisibility(View.VISIBLE);
                    } else {
                        refCodeDiscountPriceView.setVisibility(View.GONE);
                        refCodeDiscountLblView.setVisibility(View.GONE);
                    }
                    if (memberDiscount > 0) {
                        smDiscountPriceView.setText(String.format("-%s", PriceFormatter.format(String.valueOf(memberDiscount))));
                        smDiscountPriceView.setVisibility(View.VISIBLE);
                        smDiscountLblView.setVisibility(View.VISIBLE);
                    } else {
                        smDiscountPriceView.setVisibility(View.GONE);
                        smDiscountLblView.setVisibility(View.GONE);
                    }
                    totalPriceView.setText(PriceFormatter.format(String.valueOf(netPrice)));
                    // Clearing the field last leaves the row ready for a fresh code.
                    couponEditText.getText().clear();
                }
            }
        });

        //Click to apply the SM-Id Button
        enterSmIdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reveals the member-ID entry row in place of its prompt button, as the coupon
                // prompt does.
                layout_sm_enter.setVisibility(View.VISIBLE);
                enterSmIdBtn.setVisibility(View.GONE);
            }
        });
        enterSmIdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The supporting member ID is normalised the same way as coupon codes and checked
                // for path characters before it is used as a key.
                String supportingId = supportingId_tx.getText().toString().trim().toUpperCase();
                if (CouponRepository.hasInvalidPathCharacters(supportingId)) {
                    Toast.makeText(SectionBuyActivity.this, "Invalid supporting member ID", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An ID that is empty after trimming only shows a toast; no read is made.
                if (!TextUtils.isEmpty(supportingId)) {
                    showProgressDialog();
                    progressDialog.show();
                    // SupportingMembers/MemberId maps an entered ID to the member's UID, which is
                    // read as a string.
                    DatabaseReference supportingIdReference = databaseReference
                            .child("SupportingMembers").child("MemberId").child(supportingId);
                    supportingIdReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            if (snapshot.exists()) {
                                String memberUid = snapshot.getValue(String.class);
                                String timeStamp = Event.getOrderKey(SectionBuyActivity.this);
                                // This record is stored in the member's list of students. It holds
                                // the linking user's UID, display name, an order key from
                                // Event.getOrderKey and the server time.
                                HashMap<String, Object> myStudentHm = new HashMap<>();
                                myStudentHm.put("uid", currentUser.getUid());
                                myStudentHm.put("name", currentUser.getDisplayName());
                                myStudentHm.put("orderKey", timeStamp);
                                myStudentHm.put("time", ServerValue.TIMESTAMP);

                                // Both paths go in one updateChildren call, so the
                                // student-to-member link and the member-to-student entry are
                                // written together or not at all.
                                HashMap<String, Object> updateHm = new HashMap<>();
                                String usedMemberUidRef = new StringBuilder("Students/UsedMemberUid/")
                                        .append(currentUser.getUid())
                                        .toString();
                                updateHm.put(usedMemberUidRef, memberUid);
                                updateHm.put("SupportingMembers/MyStudents/" + memberUid + "/" +
                                        currentUser.getUid(), myStudentHm);

                                databaseReference.updateChildren(updateHm).addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        progressDialog.dismiss();
                                        if (task.isSuccessful()) {
                                            // Relaunching the screen with the same models reruns
                                            // onCreate, so the listener chain now finds the
                                            // UsedMemberUid entry and applies the member discount.
                                            // finish removes the old instance.
                                            startActivity(new Intent(SectionBuyActivity.this, SectionBuyActivity.class)
                                                    .putExtra("classModel", classModel)
                                                    .putExtra("subjectModel", subjectModel)
                                                    .putExtra("sectionModel", sectionModel)
                                                    .putExtra("sectionModel", sectionModel));
                                            finish();
                                        } else {
                                            Toast.makeText(SectionBuyActivity.this, "An error occurred", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            } else {
                                // An unknown ID only shows a toast; nothing is written.
                                progressDialog.dismiss();
                                Toast.makeText(SectionBuyActivity.this, "Invalid supporting member ID", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                            progressDialog.dismiss();
                            Toast.makeText(SectionBuyActivity.this, "An error occurred", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(SectionBuyActivity.this, "Please type supporting member ID", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Truncates the product toward zero to an int: a price of 499 with a fraction of 0.2 returns
     * 99, not 99.8. It serves as the cap on the referral discount.
     */
    public static int computeDiscount(SectionBuyActivity activity, Double x, Double y) {
        return (int) (x * y);
    }

    /**
     * Treats the coupon rate y as a fraction of netPrice, so it stacks after the referral and
     * member discounts: netPrice 360 with y 0.05 gives couponDiscount 18.0 and payableAmount 342.
     * It then confirms with a dialog, locks the code field and flips the button to remove mode.
     */
    public void applyCoupon(double y, String couponCode) {
        couponDiscount = y * netPrice;
        // The cast drops any fraction: netPrice 359 at 0.05 gives 341.05, which is stored as 341.
        payableAmount = (int) (netPrice - couponDiscount);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Congratulations! Coupon \"" + couponCode + "\" applied");
        alertDialog.setMessage("You have to pay only " + PriceFormatter.format(String.valueOf(payableAmount)));
        alertDialog.setNeutralButton("NEXT", null);
        alertDialog.setCancelable(false);
        alertDialog.create().show();
        couponApplyBtn.setText(getString(R.string.remove_coupon));
        couponEditText.setEnabled(false);
        couponApplyBtn.setBackgroundColor(getResources().getColor(R.color.red));
        totalPriceView.setText(PriceFormatter.format(String.valueOf(payableAmount)));

        // A zero-rate coupon still switches to remove mode but shows no discount line.
        if (couponDiscount > 0) {
            couponDiscountPriceView.setText(String.format("-%s", PriceFormatter.format(String.valueOf(couponDiscount))));
            couponDiscountPriceView.setVisibility(View.VISIBLE);
            couponDiscountLblView.setVisibility(View.VISIBLE);
        } else {
            couponDiscountPriceView.setVisibility(View.GONE);
            couponDiscountLblView.setVisibility(View.GONE);
        }
    }

    public static final int DEFAULT_INDEX = 0;

    /**
     * Installs the continue handler once pricing is settled; memberUid is null when no member
     * discount applied. A later call replaces the earlier listener, and before the first call this
     * class sets no handler on continueBtn.
     */
    public static void bindContinueClick(SectionBuyActivity activity, int usedBalance, String memberUid) {
        activity.continueBtn.setOnClickListener(new ContinueClickListener(activity, memberUid, usedBalance));
    }

    /**
     * Dismisses the dialog held in progressDialog, then starts PaymentActivity and closes this
     * screen. It forwards the section and subject models, the used balance under the key
     * usedBalanced, memberUid, memberPercent, each discount amount, and payableAmount as a string.
     */
    public static void goToPayment(SectionBuyActivity activity, int usedBalance, String memberUid, double memberPercent) {
        activity.progressDialog.dismiss();
        activity.startActivity(new Intent(activity, PaymentActivity.class)
                .putExtra("sectionModel", activity.sectionModel)
                .putExtra("subjectModel", activity.subjectModel)
                .putExtra("usedBalanced", usedBalance)
                .putExtra("memberUid", memberUid)
                .putExtra("memberPercent", memberPercent)
                .putExtra("memberDiscount", activity.memberDiscount)
                .putExtra("couponDiscount", activity.couponDiscount)
                .putExtra("refCodeDiscount", activity.refCodeDiscount)
                .putExtra("amount", String.valueOf(activity.payableAmount)));
        activity.finish();
    }

    /**
     * First link of the pricing chain. It loads the referral settings, then goes on to read the
     * user's balance whether or not the settings exist. It also carries the member-ID prompt
     * button so later links can hide or show it.
     */
    private static class RefCodeListener implements ValueEventListener {
        private final SectionBuyActivity activity;
        private final TextView smButtonView;

        RefCodeListener(SectionBuyActivity activity, TextView smButtonView) {

            this.activity = activity;
            this.smButtonView = smButtonView;
        }

        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            if (snapshot.exists()) {
                RefCodeModel refCodeModel = snapshot.getValue(RefCodeModel.class);
                // Overwrites the field defaults; when the node is missing, 1.0 and 0.2 stay in
                // force.
                activity.refCodeMultiplier = refCodeModel.getRefCodeValue();
                activity.sectionMaxDiscount = refCodeModel.getSectionMaxDiscount();
            }
            DatabaseReference refCodeBlcRef = activity.databaseReference
                    .child("RefCode")
                    .child("UserRefCode");
            DatabaseReference refCodeBalanceRef = refCodeBlcRef
                    .child(activity.currentUser.getUid())
                    .child("balance");
            // Passing this listener lets the next link reach the activity and the button through
            // it.
            refCodeBalanceRef.addListenerForSingleValueEvent(new BalanceListener(this));
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {
            // A cancelled read ends the chain: the dialog closes, a toast shows, and no later link
            // runs.
            activity.progressDialog.dismiss();
            Toast.makeText(activity, "An error occurred", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Second link: turns the referral balance into a capped discount, sets netPrice, and works out
     * how much balance that discount uses.
     */
    private static class BalanceListener implements ValueEventListener {
        private final RefCodeListener refCodeListener;

        BalanceListener(RefCodeListener refCodeListener) {
            this.refCodeListener = refCodeListener;
        }

        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            double balance;
            // A missing balance counts as 0, which gives no referral discount and a netPrice equal
            // to the truncated section price.
            if (snapshot.exists()) {
                Double refCodeBalance = snapshot.getValue(Double.class);
                balance = refCodeBalance;
            } else {
                balance = 0;
            }
            int usedBalance;
            // Compares the cap with the full value of the balance. With sectionPrice 500 and a cap
            // fraction of 0.2, the cap is 100. A balance of 40 at multiplier 1.5 is worth 60,
            // which is under the cap, so all 40 is used and netPrice becomes 440.
            if (computeDiscount(refCodeListener.activity, refCodeListener.activity.sectionPrice,
                    refCodeListener.activity.sectionMaxDiscount) >=
                    balance * refCodeListener.activity.refCodeMultiplier) {
                refCodeListener.activity.refCodeDiscount = balance * refCodeListener.activity.refCodeMultiplier;
                refCodeListener.activity.netPrice = (int) (refCodeListener.activity.sectionPrice - refCodeListener.activity.refCodeDiscount);
                // Dividing back by the multiplier converts the discount into balance units; the
                // cast truncates.
                usedBalance = (int) (refCodeListener.activity.refCodeDiscount / refCodeListener.activity.refCodeMultiplier);
            } else {
                // When the balance is worth more than the cap, the discount is the cap and only
                // part of the balance is spent. At the same price, a balance of 80 at 1.5 is worth
                // 120, so the discount is 100, netPrice is 400 and usedBalance is (int)(100 / 1.5)
                // = 66.
                refCodeListener.activity.netPrice = (int) (refCodeListener.activity.sectionPrice -
                        computeDiscount(refCodeListener.activity, refCodeListener.activity.sectionPrice,
                                refCodeListener.activity.sectionMaxDiscount));
                refCodeListener.activity.refCodeDiscount = computeDiscount(refCodeListener.activity, refCodeListener.activity.sectionPrice,
                        refCodeListener.activity.sectionMaxDiscount);
                usedBalance = (int) (refCodeListener.activity.refCodeDiscount / refCodeListener.activity.refCodeMultiplier);
            }

            // The referral line is shown only for a positive discount.
            if (refCodeListener.activity.refCodeDiscount > 0) {
                refCodeListener.activity.refCodeDiscountPriceView.setText(String.format("-%s", PriceFormatter.format(String.valueOf(refCodeListener.activity.refCodeDiscount))));
                refCodeListener.activity.refCodeDiscountLblView.setVisibility(View.VISIBLE);
                refCodeListener.activity.refCodeDiscountPriceView.setVisibility(View.VISIBLE);
            } else {
                refCodeListener.activity.refCodeDiscountLblView.setVisibility(View.GONE);
                refCodeListener.activity.refCodeDiscountPriceView.setVisibility(View.GONE);
            }
            //Check Is user use member Id
            DatabaseReference usedMemberUidReference = refCodeListener.activity.databaseReference
                    .child("Students")
                    .child("UsedMemberUid");
            DatabaseReference uidReference = usedMemberUidReference
                    .child(refCodeListener.activity.currentUser.getUid());
            // usedBalance travels down the chain so the continue button can be bound with it.
            uidReference.addListenerForSingleValueEvent(new UsedMemberListener(this, usedBalance));
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {
            refCodeListener.activity.progressDialog.dismiss();
            Toast.makeText(refCodeListener.activity, "An error occurred", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Third link: checks whether the user has already linked a supporting member, using the
     * UID-keyed entry the member-ID flow writes.
     */
    private static class UsedMemberListener implements ValueEventListener {
        private final BalanceListener balanceListener;
        private final int usedBalance;

        UsedMemberListener(BalanceListener balanceListener, int usedBalance) {
            this.balanceListener = balanceListener;
            this.usedBalance = usedBalance;
        }

        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            if (snapshot.exists()) {
                // A linked user is not offered ID entry again, so the prompt button is hidden and
                // the member discount rate for sections is read next.
                balanceListener.refCodeListener.smButtonView.setVisibility(View.GONE);
                String memberUid = snapshot.getValue(String.class);
                DatabaseReference discountReference = balanceListener.refCodeListener.activity.databaseReference
                        .child("Others")
                        .child("Discount")
                        .child("SMDiscount")
                        .child("section");
                discountReference.addListenerForSingleValueEvent(new SectionDiscountListener(this, memberUid));
            } else {
                // With no linked member, pricing ends here. netPrice stays as the referral step
                // left it, the ID prompt is offered, and continue is bound without a member UID.
                balanceListener.refCodeListener.activity.progressDialog.dismiss();
                balanceListener.refCodeListener.smButtonView.setVisibility(View.VISIBLE);
                if (balanceListener.refCodeListener.activity.refCodeDiscount > 0) {
                    balanceListener.refCodeListener.activity.refCodeDiscountPriceView
                            .setText(String.format("-%s",
                                    PriceFormatter.format(String.valueOf(balanceListener.refCodeListener.activity.refCodeDiscount))));
                    balanceListener.refCodeListener.activity.refCodeDiscountLblView.setVisibility(View.VISIBLE);
                    balanceListener.refCodeListener.activity.refCodeDiscountPriceView.setVisibility(View.VISIBLE);
                } else {
                    balanceListener.refCodeListener.activity.refCodeDiscountLblView.setVisibility(View.GONE);
                    balanceListener.refCodeListener.activity.refCodeDiscountPriceView.setVisibility(View.GONE);
                }
                balanceListener.refCodeListener.activity.totalPriceView.setText(PriceFormatter.format(String.valueOf(balanceListener.refCodeListener.activity.netPrice)));
                // payableAmount starts equal to netPrice; only a coupon lowers it further.
                balanceListener.refCodeListener.activity.payableAmount = balanceListener.refCodeListener.activity.netPrice;
                bindContinueClick(balanceListener.refCodeListener.activity, usedBalance, null);
            }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {
            balanceListener.refCodeListener.activity.progressDialog.dismiss();
            Toast.makeText(balanceListener.refCodeListener.activity, "An error occurred", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Last link: applies the member discount rate for sections to netPrice and binds continue with
     * the member's UID.
     */
    private static class SectionDiscountListener implements ValueEventListener {
        private final UsedMemberListener usedMemberListener;
        private final String memberUid;

        SectionDiscountListener(UsedMemberListener usedMemberListener, String memberUid) {

            this.usedMemberListener = usedMemberListener;
            this.memberUid = memberUid;
        }

        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            if (snapshot.exists()) {
                usedMemberListener.balanceListener.refCodeListener.activity.progressDialog.dismiss();
                double y = snapshot.getValue(Double.class);
                // memberDiscount must be computed before netPrice is reduced, because both use the
                // pre-member netPrice. At 400 with rate 0.1, the discount is 40.0 and netPrice
                // becomes 360.
                usedMemberListener.balanceListener.refCodeListener.activity.memberDiscount = y *
                        usedMemberListener.balanceListener.refCodeListener.activity.netPrice;
                // The cast truncates the reduced price, as in the referral step.
                usedMemberListener.balanceListener.refCodeListener.activity.netPrice =
                        (int) (usedMemberListener.balanceListener.refCodeListener.activity.netPrice -
                                (y * usedMemberListener.balanceListener.refCodeListener.activity.netPrice));

                if (usedMemberListener.balanceListener.refCodeListener.activity.memberDiscount > 0) {
                    usedMemberListener.balanceListener.refCodeListener.activity.smDiscountPriceView
                            .setText(String.format("-%s", PriceFormatter.format(String.valueOf(usedMemberListener.balanceListener.refCodeListener.activity.memberDiscount))));
                    usedMemberListener.balanceListener.refCodeListener.activity.smDiscountPriceView.setVisibility(View.VISIBLE);
                    usedMemberListener.balanceListener.refCodeListener.activity.smDiscountLblView.setVisibility(View.VISIBLE);
                } else {
                    usedMemberListener.balanceListener.refCodeListener.activity.smDiscountPriceView.setVisibility(View.GONE);
                    usedMemberListener.balanceListener.refCodeListener.activity.smDiscountLblView.setVisibility(View.GONE);
                }
                usedMemberListener.balanceListener.refCodeListener.activity.totalPriceView
                        .setText(PriceFormatter.format(String.valueOf(usedMemberListener.balanceListener.refCodeListener.activity.netPrice)));
                usedMemberListener.balanceListener.refCodeListener.activity.payableAmount =
                        usedMemberListener.balanceListener.refCodeListener.activity.netPrice;
                bindContinueClick(usedMemberListener.balanceListener.refCodeListener.activity, usedMemberListener.usedBalance, memberUid);
            } else {
                // Without a stored rate, the linked member gives no discount: the referral line
                // and netPrice are shown unchanged, and continue is bound with a null member UID.
                usedMemberListener.balanceListener.refCodeListener.activity.progressDialog.dismiss();
                if (usedMemberListener.balanceListener.refCodeListener.activity.refCodeDiscount > 0) {
                    usedMemberListener.balanceListener.refCodeListener.activity.refCodeDiscountPriceView
                            .setText(String.format("-%s", PriceFormatter.format(String.valueOf(usedMemberListener.balanceListener.refCodeListener.activity.refCodeDiscount))));
                    usedMemberListener.balanceListener.refCodeListener.activity.refCodeDiscountLblView.setVisibility(View.VISIBLE);
                    usedMemberListener.balanceListener.refCodeListener.activity.refCodeDiscountPriceView.setVisibility(View.VISIBLE);
                } else {
                    usedMemberListener.balanceListener.refCodeListener.activity.refCodeDiscountLblView.setVisibility(View.GONE);
                    usedMemberListener.balanceListener.refCodeListener.activity.refCodeDiscountPriceView.setVisibility(View.GONE);
                }
                usedMemberListener.balanceListener.refCodeListener.activity.totalPriceView
                        .setText(PriceFormatter.format(String.valueOf(usedMemberListener.balanceListener.refCodeListener.activity.netPrice)));
                usedMemberListener.balanceListener.refCodeListener.activity.payableAmount =
                        usedMemberListener.balanceListener.refCodeListener.activity.netPrice;

                bindContinueClick(usedMemberListener.balanceListener.refCodeListener.activity, usedMemberListener.usedBalance, null);
            }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {
            // Handles failure the same way as the earlier links: the dialog closes, a toast shows,
            // and this callback binds nothing.
            usedMemberListener.balanceListener.refCodeListener.activity.progressDialog.dismiss();
            Toast.makeText(usedMemberListener.balanceListener.refCodeListener.activity, "An error occurred", Toast.LENGTH_SHORT).show();
        }
    }
}
