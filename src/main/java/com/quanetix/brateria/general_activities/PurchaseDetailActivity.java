/*
 * Shows one purchase, received as the "purchaseModel" intent extra, and loads its billing record
 * to offer an invoice. onCreate fills the app bar, section, member, price, payment and date views
 * straight from the model, then starts single-value database reads: the member's name when the
 * purchase went through a member, and the billing record under the online or offline branch chosen
 * by payment type. When the billing record exists, fillMemberDetails copies it into the address
 * views, and a second read of the invoice start time decides whether the download button appears;
 * that button opens CreateInvoiceActivity with the purchase and billing details. The public
 * TextView fields are assigned in onCreate before any read is started, so the callbacks can reach
 * them.
 */
package com.quanetix.brateria.general_activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import pricing.PriceFormatter;

import com.quanetix.brateria.R;
import com.quanetix.brateria.extra_activities.CreateInvoiceActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import app.common.shared.utils.AppUtils;
import app.model.BillingDetails;
import app.model.PurchaseModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Read-only screen: nothing here writes to the database, and every read is a single-value
 * listener, so later changes on the server do not refresh the views.
 */
public class PurchaseDetailActivity extends AppCompatActivity {

    /**
     * Receives the member's name asynchronously from the SupportingMembers read in onCreate; it
     * keeps its layout text if the name is missing.
     */
    public TextView memberNameView;

    /**
     * This and the following address views are filled only by fillMemberDetails, once the billing
     * record is found.
     */
    public TextView studentNameView;

    public TextView phoneView;

    public TextView instituteView;

    public TextView areaView;

    public TextView postOfficeView;

    public TextView pinCodeView;

    public TextView districtView;

    public TextView stateView;

    /**
     * Maps the billing snapshot onto BillingDetails and copies its name, phone, institute and
     * address fields into the activity's views. If the snapshot holds no value, getValue returns
     * null and the views keep their layout text. The views must already be bound, which onCreate
     * does before starting the read that calls this.
     */
    public static void fillMemberDetails(PurchaseDetailActivity activity, DataSnapshot billingInfo){
        BillingDetails billingDetails = billingInfo.getValue(BillingDetails.class);
        if(billingDetails!=null) {
            activity.studentNameView.setText(billingDetails.getName());
            activity.phoneView.setText(billingDetails.getPhone());
            activity.instituteView.setText(billingDetails.getInstitute());
            activity.areaView.setText(billingDetails.getArea());
            activity.postOfficeView.setText(billingDetails.getPostOffice());
            activity.pinCodeView.setText(billingDetails.getPinCode());
            activity.districtView.setText(billingDetails.getDistrict());
            activity.stateView.setText(billingDetails.getState());
        }
    }

    /**
     * Formats epoch milliseconds as the hour without a leading zero, minutes, an AM or PM marker,
     * short weekday, day, short month and four-digit year, using English names from Locale.US
     * whatever the device language. The argument must not be null, since unboxing it into a Date
     * would throw a NullPointerException.
     */
    public final String formatDateTime(Long time){
        SimpleDateFormat formatter = new SimpleDateFormat("h:mm a, EEE, d MMM yyyy",
                Locale.US);

        return formatter.format(new Date(time));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those calls return null.
        setContentView(R.layout.activity_purchase_detail);

        TextView expireDateView = findViewById(R.id.purchase_detail_expire_date_view_id);

        TextView sectionNameView = findViewById(R.id.purchase_detail_section_name_view_id);

        TextView throughMemberView = findViewById(R.id.purchase_detail_through_member_view_id);

        LinearLayout memberLayout = findViewById(R.id.purchase_detail_member_lyt_id);

        memberNameView = findViewById(R.id.purchase_detail_member_name_view_id);

        TextView memberIdView = findViewById(R.id.purchase_detail_member_id_view_id);

        TextView totalPriceView = findViewById(R.id.purchase_detail_total_price_view_id);

        TextView totalMarketPriceView = findViewById(R.id.purchase_detail_mrp_view_id);

        TextView paymentTypeView = findViewById(R.id.purchase_detail_payment_type_view_id);

        studentNameView = findViewById(R.id.purchase_detail_student_name_tx_id);

        phoneView = findViewById(R.id.purchase_detail_phone_tx_id);

        instituteView = findViewById(R.id.purchase_detail_institute_name_tx_id);

        areaView = findViewById(R.id.purchase_detail_area_tx_id);

        postOfficeView = findViewById(R.id.purchase_detail_post_office_tx_id);

        pinCodeView = findViewById(R.id.purchase_detail_pin_tx_id);

        districtView = findViewById(R.id.purchase_detail_district_tx_id);

        stateView = findViewById(R.id.purchase_detail_state_tx_id);

        TextView purchaseDateView = findViewById(R.id.purchase_detail_purchase_date_view_id);

        Toolbar toolbar = findViewById(R.id.purchase_detail_toolbar_lyt_id);

        final Button button = findViewById(R.id.purchase_detail_invoice_download_btn_id);

        // Root database reference; every read below is a child path under it, and it is final so
        // the nested listeners can reuse it for the invoice date read.
        final DatabaseReference reference = FirebaseDatabase.getInstance().getReference();

        // The model is dereferenced below without a null check, so callers must pass a
        // PurchaseModel under this exact key.
        final PurchaseModel purchase = (PurchaseModel) getIntent().getSerializableExtra("purchaseModel");

        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar; the default
        // title is hidden so the custom two-line view set below is what shows.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        // The up arrow simply finishes, returning to whichever screen launched this one.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the action bar attaches it itself in setCustomView.
        View customView = inflater.inflate(R.layout.appbar_two_view_layout,null);
        actionBar.setCustomView(customView);

        TextView topView = customView.findViewById(R.id.appbar_two_top_view_id);
        TextView bottomRightView = customView.findViewById(R.id.appbar_two_bottom_view_id);

        // The class name goes on the top line, the subject name on the bottom.
        bottomRightView.setText(purchase.getSubjectName());
        topView.setText(purchase.getClassName());

        // A null section id marks a purchase of the whole subject, shown with the full-subject
        // string instead of a section name.
        if(purchase.getSectionId()!=null){
            sectionNameView.setText(purchase.getSectionName());
        }
        else {
            sectionNameView.setText(getString(R.string.full_subject));
        }

        // Member purchases show the member block: the member id at once, and the name after it is
        // read from SupportingMembers/AllMembers, keyed by the member's uid rather than by the
        // displayed id.
        if(purchase.getMemberId()!=null){
            memberLayout.setVisibility(View.VISIBLE);
            throughMemberView.setText(getString(R.string.yes));
            memberIdView.setText(purchase.getMemberId());
            reference.child("SupportingMembers")
                    .child("AllMembers")
                    .child(purchase.getMemberUid())
                    .child("name").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // If the member has no name node, the name view keeps its layout text.
                    if(dataSnapshot.exists()){
                        memberNameView.setText(dataSnapshot.getValue(String.class));
                    }
                }

                // A cancelled read is ignored and the member name stays unset.
                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
        }
        else {
            // Without a member the whole member block is removed from the layout, not just made
            // invisible.
            memberLayout.setVisibility(View.GONE);
            throughMemberView.setText(getString(R.string.no));
        }

        totalPriceView.setText(PriceFormatter.format(purchase.getPrice()));
        totalMarketPriceView.setText(PriceFormatter.format(purchase.getMrp()));
        // OR-ing the strike-through flag into the existing paint flags keeps the other flags, so
        // the MRP is shown crossed out next to the actual price.
        totalMarketPriceView.setPaintFlags(totalMarketPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        paymentTypeView.setText(purchase.getPaymentType());

        // Both times are epoch milliseconds formatted by formatDateTime.
        purchaseDateView.setText(formatDateTime(purchase.getTime()));
        expireDateView.setText(formatDateTime(purchase.getExpireDate()));

        // Exact, case-sensitive match: only "online" reads the Online branch, and every other
        // payment type falls to the Offline branch.
        if(purchase.getPaymentType().equals("online")){
            // Online billing records sit under the Billing, Online and AfterPayment segments, then
            // the user uid, subject id and purchase id.
            DatabaseReference myPurchaseRef = AppUtils.childPath(reference,"Billing","Online","AfterPayment")
                    .child(purchase.getUid())
                    .child(purchase.getSubjectId())
                    .child(purchase.getPurchaseId());
            myPurchaseRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {
                    // Without a billing record neither the address views nor the invoice button
                    // are filled, so the button keeps its layout visibility.
                    if(dataSnapshot.exists()){
                        fillMemberDetails(PurchaseDetailActivity.this,dataSnapshot);
                        // The order's own time, taken from the billing record, is compared with
                        // the invoice start time below.
                        DataSnapshot orderTimeRef = dataSnapshot.child("time");
                        final Long orderTime = orderTimeRef.getValue(Long.class);
                        // One shared cutoff under Others/InvoiceFromDate applies to every
                        // purchase.
                        final DatabaseReference invoiceDateRef = reference.child("Others").child("InvoiceFromDate");
                        invoiceDateRef.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dateSnapshot) {
                                if(dateSnapshot.exists()){
                                    Long time = dateSnapshot.getValue(Long.class);
                                    // The invoice is offered only for orders placed after the invoice start date
                                    if(time<orderTime){
                                        // The comparison is strict: with a cutoff of 1000 and an
                                        // order time of 1500 the button shows, while an order time
                                        // of exactly 1000 does not show it.
                                        button.setVisibility(View.VISIBLE);
                                        button.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The billing details are read again from the
                                                // captured snapshot at click time and sent as extras
                                                // together with the purchase.
                                                BillingDetails billingDetails = dataSnapshot.getValue(BillingDetails.class);
                                                Intent intent = new Intent(PurchaseDetailActivity.this,CreateInvoiceActivity.class);
                                                intent.putExtra("purchaseModel",purchase);
                                                intent.putExtra("billingModel",billingDetails);
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                }

                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {

                            }
                        });

                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
        }
        else {
            // The offline branch mirrors the online one step for step, with only the Offline path
            // segment differing, so any change to one branch must be copied to the other.
            DatabaseReference myPurchaseRef = AppUtils.childPath(reference,"Billing","Offline","AfterPayment")
                    .child(purchase.getUid())
                    .child(purchase.getSubjectId())
                    .child(purchase.getPurchaseId());
            myPurchaseRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {
                    // Same rule here: no billing record means no address details and no invoice
                    // button.
                    if(dataSnapshot.exists()){
                        fillMemberDetails(PurchaseDetailActivity.this,dataSnapshot);
                        DataSnapshot orderTimeRef = dataSnapshot.child("time");
                        final Long orderTime = orderTimeRef.getValue(Long.class);
                        final DatabaseReference invoiceDateRef = reference.child("Others").child("InvoiceFromDate");
                        invoiceDateRef.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dateSnapshot) {
                                if(dateSnapshot.exists()){
                                    Long time = dateSnapshot.getValue(Long.class);
                                    // The invoice is offered only for orders placed after the invoice start date
                                    if(time<orderTime){
                                        // Same strict cutoff as in the online branch.
                                        button.setVisibility(View.VISIBLE);
                                        button.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                BillingDetails billingDetails = dataSnapshot.getValue(BillingDetails.class);
                                                Intent intent = new Intent(PurchaseDetailActivity.this,CreateInvoiceActivity.class);
                                                intent.putExtra("purchaseModel",purchase);
                                                intent.putExtra("billingModel",billingDetails);
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                }

                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {

                            }
                        });
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
        }

    }
}
