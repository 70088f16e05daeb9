/*
 * Runs the checkout for one course plan and, once the payment SDK reports success, writes every
 * purchase record in one multi-path update. onCreate reads the class, plan and server time from
 * the intent, shows both prices and opens a progress dialog that cannot be cancelled. It also
 * starts one-shot reads for the phone, name, key config and existing access, passing this activity
 * to their listeners. onPaymentSuccess reads orderKey, orderData, userName, year and month, none
 * of which onCreate sets, so they must be filled before that callback. computeExpiry and the
 * format helpers turn epoch milliseconds into expiry times and date path segments.
 */
package com.quanetix.brateria.general_activities;

import app.dispatch.StringFormatter;

import app.callbacks.ClickHandler;

import app.model.ClassModel;
import app.model.CouponModel;
import app.model.CoursePlan;
import app.model.PaymentOrder;

import J4.InputWatcher;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.quanetix.brateria.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.sql.SqlTypesSupport;
import com.razorpay.PaymentResultListener;

import base.HostActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

import pricing.PriceFormatter; import androidx.appcompat.app.ActionBar;

import repository.CouponRepository;

import app.events.Event;

import app.listeners.BillingCompleteListener;
import app.listeners.PaymentClickListener;
import app.listeners.PaymentPrefillListener;
import app.listeners.PlanExpiryListener;

/**
 * PaymentResultListener is the Razorpay checkout callback interface. The SDK reports the outcome
 * through onPaymentSuccess or onPaymentError below.
 */
public class PaymentActivity extends HostActivity implements PaymentResultListener {
    public DatabaseReference databaseRef;
    public FirebaseFunctions functions;
    public FirebaseUser currentUser;
    public EditText nameInput, phoneInput, couponInput;
    public Button payButton;
    public CoursePlan planModel;
    public ClassModel classModel;
    /**
     * When this is true, onPaymentSuccess also files the order under Coupon/Purchases, so
     * couponInfo must then be non-null.
     */
    public boolean hasCoupon = false;
    public CouponModel couponInfo;
    public String orderKey, userName, year, month, currency, referenceId, subjectName;
    public PaymentOrder orderModel;
    public HashMap orderData;
    public static final int baseCount = 0;
    public AlertDialog progressDialog;
    public int price;
    public String[] subjectIds;
    /**
     * Maps a subject ID to an expiry time in milliseconds. An entry here takes the place of
     * computeExpiry for that subject in onPaymentSuccess. The map is a raw type, so values are
     * cast to Long when read.
     */
    public final HashMap subjectExpiry = new HashMap<>();
    public Long serverTime;
    public boolean processing = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment);

        nameInput = findViewById(R.id.name_edit_text);
        phoneInput = findViewById(R.id.phone_edit_text);
        couponInput = findViewById(R.id.coupon_code_input);
        payButton = findViewById(R.id.pay_btn);
        final TextView coupon_text = findViewById(R.id.coupon_text);
        final RelativeLayout coupon_layout = findViewById(R.id.coupon_layout);
        final TextView feature1 = findViewById(R.id.feature_1);
        final TextView feature2 = findViewById(R.id.feature_2);
        final LinearLayout phone_layout = findViewById(R.id.phone_layout);
        final TextView courseCost_text = findViewById(R.id.course_cost_text);
        final TextView courseCostOriginal_text = findViewById(R.id.course_cost_original_text);
        final Button buyCourse_btn = findViewById(R.id.buy_course_button);
        final Toolbar toolbar = findViewById(R.id.payment_toolbar);

        classModel = (ClassModel) getIntent().getSerializableExtra("classModel");
        planModel = (CoursePlan) getIntent().getSerializableExtra("planModel");
        // The fallback argument is evaluated even when the extra exists, so Event.getCurrentTime
        // always runs here. Long.parseLong throws if it returns text that is not a number.
        serverTime = getIntent().getLongExtra("serverTime", Long.parseLong(Event.getCurrentTime(this)));

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);

        Drawable drawable = getResources().getDrawable(R.drawable.back_icon);
        drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        toolbar.setNavigationOnClickListener(new PaymentClickListener(this, 0));

        databaseRef = FirebaseDatabase.getInstance().getReference();

        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        functions = FirebaseFunctions.getInstance();

        price = planModel.getPrice();
        courseCost_text.setText(PriceFormatter.format(String.valueOf(planModel.getPrice())));
        courseCostOriginal_text.setText(PriceFormatter.format(String.valueOf(planModel.getMrp())));
        // setPaintFlags replaces all paint flags with strike-through only, which crosses out the
        // MRP next to the real price.
        courseCostOriginal_text.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        final View dialogView = View.inflate(PaymentActivity.this, R.layout.progress_bar_dialog, null);
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(PaymentActivity.this);
        alertDialog.setView(dialogView);
        alertDialog.setCancelable(false);
        progressDialog = alertDialog.create();
        progressDialog.show();
        progressDialog.show();

        // Subject IDs arrive as one comma-separated string, and each entry gets its own records on
        // success. For example, "s1,s2" gives ["s1","s2"], but "s1, s2" gives " s2" with its
        // leading space, because nothing is trimmed.
        subjectIds = planModel.getSubjectIds().split(",");

        // If the account already has a phone number, it is filled in and the phone row is hidden.
        // Otherwise the number is read once from MyAccount/<uid>/phone.
        if (currentUser.getPhoneNumber() != null && !TextUtils.isEmpty(currentUser.getPhoneNumber())) {
            phoneInput.setText(currentUser.getPhoneNumber());
            phone_layout.setVisibility(View.GONE);
        } else {
            databaseRef.child("MyAccount").child(currentUser.getUid()).child("phone").addListenerForSingleValueEvent(new PaymentPrefillListener(PaymentActivity.this, 0));
        }
        CouponRepository.configRef(databaseRef, "Data", "Payment", "APIKey", "RzpKeyId").addListenerForSingleValueEvent(new PlanExpiryListener(this, 0));

        phoneInput.addTextChangedListener(new InputWatcher(this, 2));


        feature1.setText("\u09ac\u09bf\u09b7\u09df\u099f\u09cb\u09f0 \u09b8\u0995\u09b2\u09cb\u09ac\u09bf\u09b2\u09be\u0995 video \u099a\u09be\u09ac \u09aa\u09be\u09f0\u09bf\u09ac\u0964");
        feature2.setText("Get access to all videos of the subject");

        databaseRef.child("MyAccount").child(currentUser.getUid()).child("name").addListenerForSingleValueEvent(new PaymentPrefillListener(PaymentActivity.this, 1));
        // This reads Data/Purchases/Access/<uid>/<classId>, the same node that onPaymentSuccess
        // writes per subject, and hands the result to PlanExpiryListener.
        CouponRepository.childPath(databaseRef, "Data", "Purchases", "Access").child(currentUser.getUid()).child(classModel.getClassId()).addListenerForSingleValueEvent(new PlanExpiryListener(this, 1));

        buyCourse_btn.setOnClickListener(new PaymentClickListener(this, 1));
        coupon_text.setOnClickListener(new ClickHandler(coupon_layout, coupon_text));
        payButton.setOnClickListener(new ClickHandler(13, this, courseCost_text));
    }

    @Override
    public void onPaymentError(int errorCode, String response) {
        startActivity(new Intent(this, FailureActivity.class));
        Toast.makeText(this, "Payment Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPaymentSuccess(String s) {
        // The shared progress dialog shows again while the writes run. BillingCompleteListener
        // gets the outcome of the update at the end.
        progressDialog.show();
        HashMap<String, Object> childUpdate = new HashMap<>();
        // A single user map is built once and reused, so with several subjects the same object is
        // written under each subject's Expire/Users date path.
        HashMap<String, Object> pathUserNameModel = new HashMap<>();
        pathUserNameModel.put("name", userName);
        pathUserNameModel.put("orderKey", orderKey);
        pathUserNameModel.put("uid", currentUser.getUid());

        // Builds a Gson instance with default settings and converts the order data into a PaymentOrder
        final HashMap<String, Object> objectHashMap = orderData;
        final Excluder excluder = Excluder.DEFAULT;
        final HashMap instanceCreatorHashMap = new HashMap<>();
        final ArrayList token = new ArrayList<>();
        final ArrayList factory = new ArrayList<>();
        final LinkedList toRemove = new LinkedList<>();
        int factorySize = token.size();
        final ArrayList register = new ArrayList<>((factorySize + factory.size() + 3));
        register.addAll(token);
        Collections.reverse(register);
        final ArrayList removeInstance = new ArrayList<>(factory);
        Collections.reverse(removeInstance);
        register.addAll(removeInstance);
        final boolean bool = SqlTypesSupport.SUPPORTS_SQL_TYPES;
        final HashMap copy = new HashMap<>(instanceCreatorHashMap);
        final ArrayList remove = new ArrayList<>(token);
        final ArrayList truncate = new ArrayList<>(factory);
        final ArrayList append = new ArrayList<>(toRemove);
        final com.google.gson.Gson gson = new com.google.gson.Gson();
        // The untyped orderData map is round-tripped through JSON to become a typed PaymentOrder.
        // Values that don't fit PaymentOrder's fields make Gson throw here, before anything is
        // written.
        orderModel = gson.fromJson(gson.toJson(objectHashMap), PaymentOrder.class);

        for (String id : subjectIds) {
            final HashMap<String, Object> pathUserAccess = new HashMap<>();
            pathUserAccess.put("plan", planModel.getPlan());
            // Each access record stores the plan and this device's ANDROID_ID.
            pathUserAccess.put("deviceId", Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));

            Long expiryTime;

            // A known expiry for the subject takes priority. Otherwise the expiry is serverTime
            // plus 30 days per plan unit, so plan 3 gives serverTime plus 90 days.
            if (subjectExpiry.containsKey(id)) {
                expiryTime = (Long) subjectExpiry.get(id);
            } else {
                expiryTime = computeExpiry(planModel.getPlan(), serverTime);
            }

            pathUserAccess.put("expireTime", expiryTime);
            final HashMap<String, Object> pathSubject = new HashMap<>();
            pathSubject.put("subjectId", id);
            pathSubject.put("classId", classModel.getClassId());
            pathSubject.put("orderKey", orderKey);

            final HashMap<String, Object> deviceModel = new HashMap<>();
            deviceModel.put("subjectId", id);
            deviceModel.put("classId", classModel.getClassId());
            deviceModel.put("orderId", orderKey);

            // The expiry index is keyed by the expiry's year ("yyyy"), its three-letter English
            // month and its day with no padding, all in the device's default time zone. For
            // example, a fifth-day expiry gives a day segment of "5", not "05".
            childUpdate.put("Data/Purchases/Expire/UserSubjects/" + formatYear(expiryTime) + "/" + formatMonth(expiryTime) + "/" +
                    formatDay(expiryTime) + "/" + currentUser.getUid() + "/" + id, deviceModel);
            childUpdate.put("Data/Purchases/Expire/Users/" + formatYear(expiryTime) + "/" + formatMonth(expiryTime) + "/" +
                    formatDay(expiryTime) + "/" + currentUser.getUid(), pathUserNameModel);
            childUpdate.put("Data/Purchases/Access/" + currentUser.getUid() + "/" + classModel.getClassId() + "/" + id, pathUserAccess);
            childUpdate.put("Data/Purchases/MyCourses/" + currentUser.getUid() + "/" + id, pathSubject);
            // Putting null at a path in updateChildren deletes that node, which clears any pending
            // device request for this subject.
            childUpdate.put("Data/Purchases/Devices/Requests/" + currentUser.getUid() + "/" + classModel.getClassId() + "/" + id, null);
            // The device count for the subject is set to 1, replacing any earlier count.
            childUpdate.put("Data/Purchases/Devices/SubjectWiseCount/" + currentUser.getUid() + "/" + classModel.getClassId() + "/" + id, 1);
            // This uses the year and month fields, not the expiry time, so those fields must
            // already be set when payment succeeds.
            childUpdate.put("Data/Purchases/Subject/Purchases/" + classModel.getClassId() + "/" + id + "/" + year + "/" + month + "/" + orderKey, orderData);

        }

        if (hasCoupon) {
            childUpdate.put("Coupon/Purchases/" + couponInfo.getCoupon() + "/" + orderKey, orderData);
        }

        // The same orderData map is filed under history, billing, orders, and the year and month
        // order indexes, all keyed by orderKey.
        childUpdate.put("Data/Purchases/PurchaseHistory/" + currentUser.getUid() + "/" + orderKey, orderData);
        childUpdate.put("Data/Purchases/Billing/AfterPayment/" + year + "/" + month + "/" + orderKey, orderData);
        childUpdate.put("Data/Purchases/Orders/" + orderKey, orderData);
        childUpdate.put("Data/Purchases/YearWiseOrders/" + year + "/" + orderKey, orderData);
        childUpdate.put("Data/Purchases/MonthWiseOrders/" + year + "/" + month + "/" + orderKey, orderData);
        // Here the month segment comes from serverTime through formatMonth, while the year segment
        // comes from the year field.
        childUpdate.put("Data/Purchases/Sales/Months/" + year + "/" + formatMonth(serverTime) + "/orderKey", orderKey);
        childUpdate.put(StringFormatter.concat(new StringBuilder("Data/Purchases/Sales/Years/"), year, "/orderKey"), orderKey);

        // updateChildren applies every path in the map atomically: either all the records above
        // are written, or none are.
        databaseRef.updateChildren(childUpdate).addOnCompleteListener(new BillingCompleteListener(PaymentActivity.this, 1));
    }

    /**
     * A new SimpleDateFormat is created on each call, and the time is formatted in the device's
     * default time zone.
     */
    public static String formatYear(final Long c) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy", Locale.US);
        final Date date = new Date(c);

        return format.format(date);
    }

    /**
     * Locale.US gives English abbreviations such as "Jan" or "Dec", so the database paths do not
     * change with the device language.
     */
    public static String formatMonth(final Long c) {
        final SimpleDateFormat format = new SimpleDateFormat("MMM", Locale.US);
        final Date date = new Date(c);

        return format.format(date);
    }

    /**
     * The "d" pattern gives the day of the month without a leading zero, from 1 to 31.
     */
    public static String formatDay(final Long c) {
        final SimpleDateFormat format = new SimpleDateFormat("d", Locale.US);
        final Date date = new Date(c);

        return format.format(date);
    }

    // Adds 30 days per plan unit to the given time
    public static Long computeExpiry(final int plan, final Long serverTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(serverTime);

        // The loop adds 30 per unit, so a plan of 0 or less adds nothing and returns serverTime
        // unchanged, while plan 12 adds 360 days.
        int diff = 0;
        for (int i = 0; i < plan; i++) {
            diff += 30;
        }
        // Calendar.add on DATE rolls over into the next month or year as needed and keeps the
        // local wall-clock time.
        calendar.add(Calendar.DATE, diff);

        return calendar.getTime().getTime();
    }
}
