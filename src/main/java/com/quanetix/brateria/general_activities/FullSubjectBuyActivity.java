/*
 * Shows a subject's price and works out the amount to pay from stacked discounts. onCreate starts
 * an asynchronous chain: RefCodeListener, then BalanceListener, then UsedMemberListener and, for
 * linked users, SmDiscountListener. The chain fills the referral and member discount fields, sets
 * basePrice and payableAmount, and finally wires the continue button through setContinueListener.
 * A coupon is taken as a fraction of basePrice and lowers only payableAmount; removing it resets
 * payableAmount to basePrice. Entering a supporting member ID stores the link and restarts this
 * activity so the chain runs again.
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import pricing.PriceFormatter;
import app.events.Event;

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

import app.common.shared.utils.AppUtils;
import app.base.common.ui.ContinueClickListener;
import app.model.CouponModel;
import app.model.SubjectModel;

import java.util.HashMap;
import java.util.Map;

import repository.CouponRepository;

public class FullSubjectBuyActivity extends AppCompatActivity {
    /**
     * Subject being bought; onCreate may replace its price from the intent extra.
     */
    public SubjectModel subjectModel;
    /**
     * Discount rows come in label and amount pairs that are shown or hidden together, and only
     * when the amount is above zero.
     */
    public TextView smDiscountLabel, smDiscountPrice, refCodeDiscountLabel, refCodeDiscountPrice, couponDiscountLabel, couponDiscountPrice, couponToggleView, totalPriceView;
    public EditText couponEditText;
    public DatabaseReference rootRef;
    public FirebaseUser currentUser;
    public AlertDialog progressDialog;
    /**
     * Discount amounts in price units, not fractions; each is displayed with a leading minus sign.
     */
    public double smDiscount, refCodeDiscount, couponDiscount;
    public Button continueButton, applyCouponButton;
    /**
     * Price passed by the caller. Zero or less keeps the model's own price, and the value is
     * forwarded unchanged when the activity restarts itself.
     */
    public long totalCalculatedPrice;
    /**
     * Fractions of the price, where 0.2 means 20 percent. These defaults stand until
     * RefCodeListener loads stored values; refCodeValue is the discount per unit of referral
     * balance.
     */
    public Double subjectMaxDiscount = 0.2D, refCodeValue = 1D;
    /**
     * basePrice is the truncated price after referral and member discounts; payableAmount is
     * basePrice minus any coupon discount, and it is the amount sent to payment.
     */
    public int basePrice, payableAmount;
    public static final int ZERO = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_subject_buy);
        final TextView languageView = findViewById(R.id.subject_buy_language_view_id);
        totalPriceView = findViewById(R.id.subject_buy_total_price_view_id);
        final TextView priceView = findViewById(R.id.subject_buy_price_view_id);
        continueButton = findViewById(R.id.subject_buy_continue_btn_id);
        couponToggleView = findViewById(R.id.subject_buy_apply_coupon_btn_id);
        couponEditText = findViewById(R.id.subject_buy_coupon_tx_id);
        applyCouponButton = findViewById(R.id.subject_buy_enter_coupon_btn_id);
        final RelativeLayout couponLayout = findViewById(R.id.subject_buy_coupon_lyt_id);
        Toolbar toolbar = findViewById(R.id.subject_buy_toolbar_id);
        final TextView smEntryButton = findViewById(R.id.subject_buy_apply_sm_id_btn_id);
        final RelativeLayout smEntryLayout = findViewById(R.id.subject_buy_sm_enter_lyt_id);
        final EditText smIdEditText = findViewById(R.id.subject_buy_sm_id_tx_id);
        Button enterSmButton = findViewById(R.id.subject_buy_enter_sm_btn_id);
        refCodeDiscountLabel = findViewById(R.id.subject_buy_ref_code_discount_lbl_view_id);
        refCodeDiscountPrice = findViewById(R.id.subject_buy_ref_code_discount_price_view_id);
        couponDiscountLabel = findViewById(R.id.subject_buy_coupon_discount_lbl_view_id);
        couponDiscountPrice = findViewById(R.id.subject_buy_coupon_discount_price_view_id);
        smDiscountLabel = findViewById(R.id.subject_buy_sm_discount_lbl_view_id);
        smDiscountPrice = findViewById(R.id.subject_buy_sm_discount_price_view_id);

        // The caller must pass a serialized SubjectModel under subjectModel; getLongExtra falls
        // back to ZERO when the price extra is missing.
        subjectModel = (SubjectModel) getIntent().getSerializableExtra("subjectModel");
        totalCalculatedPrice = getIntent().getLongExtra("totalCalculatedSubjectPrice", ZERO);
        if (totalCalculatedPrice > ZERO) {
            // The long is narrowed to int before it is stored as text, so the override is always
            // in whole units.
            subjectModel.setPrice(String.valueOf((int) totalCalculatedPrice));
        }
        // currentUser is dereferenced without a check in the paths below, so a signed-in user is
        // required.
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        rootRef = FirebaseDatabase.getInstance().getReference();
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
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

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The custom app bar view shows the class name on top and the subject name below.
        View view = layoutInflater.inflate(R.layout.appbar_two_view_layout, null);
        actionBar.setCustomView(view);
        final TextView classNameView = view.findViewById(R.id.appbar_two_top_view_id);
        TextView subjectNameView = view.findViewById(R.id.appbar_two_bottom_view_id);
        subjectNameView.setText(subjectModel.getSubjectName());


        // All the chain's discounts start from this parsed price.
        final double price = Double.parseDouble(subjectModel.getPrice());
        priceView.setText( PriceFormatter.format(String.valueOf(price)));
        String timeString = Event.getCurrentTime(this);
        // The usage record is written only when the time string has exactly 13 characters; Event
        // then takes the year and month from it.
        if (timeString.length() == 13) {
            String dateString = Event.getYear(timeString);
            String month = Event.getMonth(timeString);
            // The record is keyed by user under year and month, so repeated visits in one month
            // overwrite a single timestamp.
            rootRef.child("AU").child("SubjectBuy").child(subjectModel.getSubjectId()).child(dateString).child(month).child(currentUser.getUid()).setValue(ServerValue.TIMESTAMP);
        }
        DatabaseReference ref = rootRef.child("Subjects").child("AboutSubject").child(subjectModel.getClassId());
        // The language and class name loads are independent of pricing and ignore failures.
        AppUtils.subjectChild(subjectModel, ref, "language").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    languageView.setText(dataSnapshot.getValue(String.class));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        // The dialog stays up until a step of the price chain dismisses it.
        showProgress();progressDialog.show();
        // Starts the pricing chain with the parsed price and the member entry button, which
        // UsedMemberListener later shows or hides.
        AppUtils.childPath(rootRef, "RefCode", "Others", "RefCodeInfo").addListenerForSingleValueEvent(new RefCodeListener(this, price, smEntryButton));

        final DatabaseReference classRef = rootRef.child("Classes").child(subjectModel.getClassId()).child("className");
        classRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    classNameView.setText(dataSnapshot.getValue(String.class));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        // Reveals the coupon entry row in place of its toggle.
        couponToggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponLayout.setVisibility(View.VISIBLE);
                couponToggleView.setVisibility(View.GONE);
            }
        });

        applyCouponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's text holds the coupon state. The apply label means look up the
                // entered code; any other label means remove the applied coupon.
                if (applyCouponButton.getText().equals(getString(R.string.apply))) {
                    // Codes are trimmed and upper-cased before matching, so entry is
                    // case-insensitive.
                    final String couponCode = couponEditText.getText().toString().trim().toUpperCase();
                    // The code becomes a database path segment, so codes flagged here are refused
                    // before the empty check and before any read.
                    if (CouponRepository.hasInvalidPathCharacters(couponCode)) {
                        Toast.makeText(FullSubjectBuyActivity.this, "Invalid coupon", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!TextUtils.isEmpty(couponCode)) {
                        showProgress();progressDialog.show();
                        AppUtils.childPath(rootRef, "Coupon", "AllCoupons", couponCode).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // The dialog is dismissed before any branch runs, so every
                                // outcome, including a rejected coupon, frees the screen.
                                progressDialog.dismiss();
                                if (dataSnapshot.exists()) {
                                    final CouponModel couponModel = dataSnapshot.getValue(CouponModel.class);
                                    // discount is a fraction of basePrice, and applyCoupon uses it
                                    // that way.
                                    double discount = couponModel.getDiscount();
                                    // A coupon is accepted only if it is aimed at subject or all,
                                    // and a user-specific coupon only for the matching uid.
                                    if (couponModel.getAppliedTo().equals("subject") || couponModel.getAppliedTo().equals("all")) {
                                        if (couponModel.isUserSpecific()) {
                                            if (couponModel.getSpecificUid().equals(currentUser.getUid())) {
                                                applyCoupon(FullSubjectBuyActivity.this, discount, couponCode);
                                            } else {
                                                Toast.makeText(FullSubjectBuyActivity.this, "You can not apply this coupon", Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            applyCoupon(FullSubjectBuyActivity.this, discount, couponCode);
                                        }
                                    } else {
                                        Toast.makeText(FullSubjectBuyActivity.this, "You can not apply this coupon to buy subject", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    progressDialog.dismiss();
                                    Toast.makeText(FullSubjectBuyActivity.this, "Invalid coupon", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                // A failed read only dismisses the dialog and shows a toast; the
                                // coupon state is unchanged.
                                progressDialog.dismiss();
                                Toast.makeText(FullSubjectBuyActivity.this, "An error occurred", Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else {
                        Toast.makeText(FullSubjectBuyActivity.this, "Coupon code is empty", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Removing a coupon restores the apply state and sets payableAmount back to
                    // basePrice, then redraws the referral and member rows from the stored
                    // amounts.
                    applyCouponButton.setText(getString(R.string.apply));
                    couponEditText.setEnabled(true);
                    applyCouponButton.setBackgroundColor(getResources().getColor(R.color.darkBlue));
                    payableAmount = basePrice;
                    couponDiscount = 0;
                    couponDiscountLabel.setVisibility(View.GONE);
                    couponDiscountPrice.setVisibility(View.GONE);
                    if (refCodeDiscount > 0) {
                        refCodeDiscountPrice.setText(String.format("-%s", PriceFormatter.format( String.valueOf(refCodeDiscount))));
                        refCodeDiscountPrice.setVisibility(View.VISIBLE);
                        refCodeDiscountLabel.setVisibility(View.VISIBLE);
                    } else {
                        refCodeDiscountPrice.setVisibility(View.GONE);
                        refCodeDiscountLabel.setVisibility(View.GONE);
                    }
                    if (smDiscount > 0) {
                        smDiscountPrice.setText(String.format("-%s", PriceFormatter.format(String.valueOf(smDiscount))));
                        smDiscountPrice.setVisibility(View.VISIBLE);
                        smDiscountLabel.setVisibility(View.VISIBLE);
                    } else {
                        smDiscountPrice.setVisibility(View.GONE);
                        smDiscountLabel.setVisibility(View.GONE);
                    }
                    totalPriceView.setText(PriceFormatter.format( String.valueOf(basePrice)));
                    // Clearing the field means the next apply needs a freshly typed code.
                    couponEditText.getText().clear();
                }
            }
        });

        // Shows the member ID entry row in place of its button.
        smEntryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smEntryLayout.setVisibility(View.VISIBLE);
                smEntryButton.setVisibility(View.GONE);
            }
        });
        enterSmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The member ID is trimmed, upper-cased and checked like a coupon code, since it
                // is also used as a path segment.
                final String code = smIdEditText.getText().toString().trim().toUpperCase();
                if (CouponRepository.hasInvalidPathCharacters(code)) {
                    Toast.makeText(FullSubjectBuyActivity.this, "Invalid supporting member ID", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!TextUtils.isEmpty(code)) {
                    showProgress();
                    progressDialog.show();
                    AppUtils.childPath(rootRef, "SupportingMembers", "MemberId", code).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                // The MemberId node maps the entered ID to the member's uid.
                                String smUid = dataSnapshot.getValue(String.class);
                                String timeString = Event.getOrderKey(FullSubjectBuyActivity.this);
                                // The student entry records the uid, the display name, an order
                                // key from Event and a server timestamp.
                                Map studentMap = new HashMap<>();
                                studentMap.put("uid", currentUser.getUid());
                                studentMap.put("name", currentUser.getDisplayName());
                                studentMap.put("orderKey", timeString);
                                studentMap.put("time", ServerValue.TIMESTAMP);
                                Map finalMap = new HashMap<>();
                                // Both writes go through one updateChildren call, so the user's
                                // link and the member's student entry are stored together or not
                                // at all.
                                finalMap.put(AppUtils.newBuilder("Students/UsedMemberUid/").append(currentUser.getUid()).toString(), smUid);
                                // On the member side, the entry is keyed by member uid and then by
                                // student uid.
                                finalMap.put("SupportingMembers/MyStudents/" + smUid + "/" + currentUser.getUid(), studentMap);
                                rootRef.updateChildren(finalMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task) {
                                        progressDialog.dismiss();
                                        if (task.isSuccessful()) {
                                            // Restarting with the same extras reruns the pricing
                                            // chain, which now finds the link and applies the
                                            // member discount.
                                            startActivity(new Intent(FullSubjectBuyActivity.this, FullSubjectBuyActivity.class)
                                                    .putExtra("subjectModel", subjectModel)
                                                    .putExtra("totalCalculatedSubjectPrice", totalCalculatedPrice));
                                            finish();
                                        } else {
                                            Toast.makeText(FullSubjectBuyActivity.this, "An error occurred", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            } else {
                                // An unknown ID writes nothing.
                                progressDialog.dismiss();
                                Toast.makeText(FullSubjectBuyActivity.this, "Invalid supporting member ID", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            progressDialog.dismiss();
                            Toast.makeText(FullSubjectBuyActivity.this, "An error occurred", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(FullSubjectBuyActivity.this, "Please type supporting member ID", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }


    /**
     * Builds a new non-cancelable dialog on each call and stores it in progressDialog, so later
     * dismiss calls reach only the most recent one. The dialog is already shown when this returns.
     */
    public final void showProgress() {
        View view = View.inflate(this, R.layout.progressbar_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setCancelable(false);
        progressDialog = builder.create();
        progressDialog.show();


    }


    /**
     * Multiplies rather than divides because percentage is a fraction: 0.2 of 999 gives 199.8,
     * which is truncated to 199.
     */
    public static int percentOf(FullSubjectBuyActivity activity, Double percentage, double number) {
        return (int) (percentage * number);
    }


    /**
     * The coupon discount is a fraction of basePrice, which already includes the referral and
     * member discounts, not of the list price. For example, basePrice 720 with discount 0.25 gives
     * couponDiscount 180.0 and payableAmount 540. It then shows a confirmation dialog and switches
     * the apply button to its remove state.
     */
    public static void applyCoupon(FullSubjectBuyActivity activity, double discount, String couponCode) {
        activity.couponDiscount = discount * activity.basePrice;
        activity.payableAmount = (int) (activity.basePrice - activity.couponDiscount);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Congratulations! Coupon \"" + couponCode + "\" applied");
        builder.setMessage("You have to pay only " + PriceFormatter.format(String.valueOf(activity.payableAmount)));
        builder.setNeutralButton("NEXT", null);
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Changing the label sends the next click on the shared handler to its remove branch.
        activity.applyCouponButton.setText(activity.getString(R.string.remove_coupon));
        activity.couponEditText.setEnabled(false);
        activity.applyCouponButton.setBackgroundColor(activity.getResources().getColor(R.color.red));
        activity.totalPriceView.setText(PriceFormatter.format( String.valueOf(activity.payableAmount)));
        // A coupon with zero discount still switches the button to remove, but its row stays
        // hidden.
        if (activity.couponDiscount > 0) {
            activity.couponDiscountPrice.setText(String.format("-%s", PriceFormatter.format( String.valueOf(activity.couponDiscount))));
            activity.couponDiscountPrice.setVisibility(View.VISIBLE);
            activity.couponDiscountLabel.setVisibility(View.VISIBLE);
        } else {
            activity.couponDiscountPrice.setVisibility(View.GONE);
            activity.couponDiscountLabel.setVisibility(View.GONE);
        }

    }

    /**
     * Hands every discount, the member data and the payable amount as a string to PaymentActivity,
     * then finishes this screen.
     */
    public static void openPayment(FullSubjectBuyActivity activity, int usedBalance, String memberUid, double memberPercent) {
        activity.progressDialog.dismiss();
        activity.startActivity(new Intent(activity, PaymentActivity.class)
                .putExtra("subjectModel", activity.subjectModel)
                .putExtra("usedBalanced", usedBalance)
                .putExtra("memberUid", memberUid)
                .putExtra("memberPercent", memberPercent)
                .putExtra("memberDiscount", activity.smDiscount)
                .putExtra("couponDiscount", activity.couponDiscount)
                .putExtra("refCodeDiscount", activity.refCodeDiscount)
                .putExtra("amount", String.valueOf(activity.payableAmount)));
        activity.finish();
    }

    /**
     * Called at the end of each branch of the pricing chain; until then this code sets no listener
     * on continueButton. memberUid may be null.
     */
    public static void setContinueListener(final FullSubjectBuyActivity activity, final int usedBalance, final String memberUid) {
        activity.continueButton.setOnClickListener(new ContinueClickListener(activity, memberUid, usedBalance));
    }



}
