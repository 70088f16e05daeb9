/*
 * Shows one subject's sections as a live list backed by the Realtime Database, alongside a
 * full-course buy bar, a free-subject promo card and a horizontal row of info banners.
 * onCreateView reads the subject, class, access map and optional promo from the fragment
 * arguments, records a monthly visit, and decides whether the whole subject is owned. It then
 * starts a FirebaseRecyclerAdapter whose onBindViewHolder sends each row through bindSectionAccess
 * and bindSectionRow. Those binds share fragment fields: they rewrite priceView, discountView,
 * fullCourseBuyLayout and freeCard, add to price totals, and rely on firstSectionId and
 * secondSectionId being set earlier in the same bind. The promo card and its button run
 * checkFreeActivation, and onDestroyView stops the adapter.
 */
package com.quanetix.brateria.general_fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.events.Event;
import pricing.PriceFormatter;

import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.FreeSubjectActivationActivity;
import com.quanetix.brateria.general_activities.FullSubjectBuyActivity;
import com.quanetix.brateria.general_activities.SectionBuyActivity;
import com.quanetix.brateria.general_activities.SectionHomeActivity;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import app.courses.InfoAdapter;
import app.model.ClassModel;
import app.model.InfoBanner;
import app.model.SectionModel;
import app.model.SubjectModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public class SubjectSectionsFragment extends Fragment {

    /**
     * Summary price and discount labels of the full-course bar. The row binds rewrite them as each
     * row is bound, so the text shown is whatever the last qualifying bind wrote.
     */
    public TextView priceView,discountView;
    public Button fullCourseBuyButton;

    /**
     * Signed-in user whose uid keys the visit log, the access removal and the member lookup; if it
     * is null, onCreateView returns before any of these run.
     */
    public FirebaseUser mCurrentUser;
    public DatabaseReference databaseRef;
    /**
     * Access map passed in by the caller. The code looks up subject ids, section ids and the key
     * "free" in it, and parses the value under "free" as a millisecond start time.
     */
    public HashMap<String,String> accessMap;
    public SubjectModel subjectModel;
    public ClassModel classModel;

    /**
     * Limits the red upgrade button to the first locked row bound since onCreateView reset this
     * flag; later locked rows leave their button as it was.
     */
    public boolean upgradeButtonShown=false;
    /**
     * True only when the map holds this subject id and expireDate has not passed; every row is
     * then bound as open.
     */
    public boolean subjectPurchased=false;
    /**
     * Running sum of the prices of unowned rows, built up in bindSectionAccess and sent to
     * FullSubjectBuyActivity when the buy button is clicked.
     */
    public long fullCoursePrice=0;
    /**
     * Price of the most recently bound row, parsed as a double.
     */
    public double sectionPrice;

    public LinearLayout fullCourseBuyLayout;

    public CardView freeCard;
    public TextView freeMessageView;
    public Button freeSubscribeButton;
    /**
     * Set in onCreateView when a promo banner was passed; the binds show freeCard only while this
     * is true.
     */
    public boolean hasFreeInfo;
    /**
     * Recomputed on each bind of a row in the no-"free" branch: true when that row's id is missing
     * from the access map.
     */
    public boolean freeSectionLocked;
    /**
     * Keys of the adapter's first and second snapshots, refreshed on every bind; the branches
     * compare model section ids against them to give the first section its free entry.
     */
    public String firstSectionId,secondSectionId;


    /**
     * Banners from the single read of the Info node, shown by InfoAdapter; infoLoaded stops a
     * repeat read once data has arrived.
     */
    public final ArrayList<InfoBanner> infoList=new ArrayList<>();
    public boolean infoLoaded =false;
    public String selectedSectionId;
    /**
     * Keys of every section present at the first bind, captured once; bindSectionAccess uses index
     * 0 to spot the first section.
     */
    public final ArrayList<String> sectionIds = new ArrayList<>();
    public boolean sectionsLoaded;
    /**
     * expireDate is the subject's stored expiry in milliseconds; the two totals sum the price and
     * MRP of unowned sections beyond the first two.
     */
    public long expireDate,totalSectionMrp=0,totalSectionPrice=0;
    public AlertDialog progressDialog;
    /**
     * Clock reading from Event.getCurrentTime, compared with expireDate and with the end of the
     * free window.
     */
    public Long currentTime;
    /**
     * Kept so that onDestroyView can stop the adapter's database listener.
     */
    private FirebaseRecyclerAdapter<SectionModel,SectionViewHolder> sectionsAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parent=inflater.inflate(R.layout.fragment_subject_sections,container,false);
        RecyclerView infoRecyclerView=parent.findViewById(R.id.frag_subject_home_info_rec_view_id);
        priceView=parent.findViewById(R.id.frag_sub_sec_price_view_id);
        TextView mrpView=parent.findViewById(R.id.frag_sub_sec_mrp_view_id);
        fullCourseBuyButton=parent.findViewById(R.id.frag_sub_sec_full_course_buy_btn_id);
        RecyclerView mSubjectSectionsRecyler=parent.findViewById(R.id.frag_sub_sec_rec_view_id);
        fullCourseBuyLayout=parent.findViewById(R.id.frag_sub_sec_full_course_buy_layout_id);
        freeCard=parent.findViewById(R.id.frag_sub_sec_free_btn_lyt_id);
        freeMessageView=parent.findViewById(R.id.frag_sub_sec_free_msg_view_id);
        freeSubscribeButton=parent.findViewById(R.id.frag_sub_sec_free_subscribe_btn_id);
        discountView=parent.findViewById(R.id.frag_sub_sec_discount_view_id);

        // The arguments bundle must be present, and these keys must hold the serialized types cast
        // here; the access map cast is unchecked.
        subjectModel=(SubjectModel) getArguments().getSerializable("subjectModel");
        classModel=(ClassModel) getArguments().getSerializable("classModel");
        accessMap = (HashMap<String, String>) getArguments().getSerializable("accessMap");

        InfoBanner freeSubjectInfoModel=(InfoBanner) getArguments().getSerializable("freeSubjectInfoModel");



        mCurrentUser = FirebaseAuth.getInstance().getCurrentUser();
        databaseRef= FirebaseDatabase.getInstance().getReference();
        upgradeButtonShown=false;


        // Without a promo banner the card stays hidden for the rest of the fragment's life,
        // because the binds show it only when hasFreeInfo is true.
        if(freeSubjectInfoModel==null){
            hasFreeInfo=false;
            freeCard.setVisibility(View.GONE);
        }else {
            freeMessageView.setText(freeSubjectInfoModel.getInfoTx());
            // Color.parseColor throws on a malformed string, so one bad value ends the styling at
            // that point. The catch lets the button and card still be shown, with the remaining
            // colors and text left at their layout defaults.
            try {
                if (freeSubjectInfoModel.getTxColorCode()!=null && !TextUtils.isEmpty(freeSubjectInfoModel.getTxColorCode())) {
                    freeMessageView.setTextColor(Color.parseColor(freeSubjectInfoModel.getTxColorCode()));
                }
                if (freeSubjectInfoModel.getTxBackColorCode()!=null && !TextUtils.isEmpty(freeSubjectInfoModel.getTxBackColorCode())) {
                    GradientDrawable mDrawable = new GradientDrawable();
                    mDrawable.setColor(Color.parseColor(freeSubjectInfoModel.getTxBackColorCode()));
                    // Corner radius is in pixels, so the rounding looks smaller on dense screens.
                    mDrawable.setCornerRadius(10);
                    freeCard.setBackground(mDrawable);
                }

                if (freeSubjectInfoModel.getButtonTxColor()!=null && !TextUtils.isEmpty(freeSubjectInfoModel.getButtonTxColor())) {
                    freeSubscribeButton.setTextColor(Color.parseColor(freeSubjectInfoModel.getButtonTxColor()));
                }
                if (freeSubjectInfoModel.getButtonTxBackColor()!=null && !TextUtils.isEmpty(freeSubjectInfoModel.getButtonTxBackColor())) {
                    GradientDrawable mDrawable = new GradientDrawable();
                    mDrawable.setColor(Color.parseColor(freeSubjectInfoModel.getButtonTxBackColor()));
                    mDrawable.setCornerRadius(10);
                    freeSubscribeButton.setBackground(mDrawable);
                }
                if (freeSubjectInfoModel.getButtonTx()!=null && !TextUtils.isEmpty(freeSubjectInfoModel.getButtonTx())) {
                    freeSubscribeButton.setText(freeSubjectInfoModel.getButtonTx());
                }
            }catch (Exception e){
            }
            freeSubscribeButton.setVisibility(View.VISIBLE);
            hasFreeInfo=true;

        }


        // Returning here happens before the list, the banners and every click listener are set up,
        // so the view shows only the promo styling done above.
        if (getActivity() == null || subjectModel == null || mCurrentUser == null) {
            return parent;
        }
            // currentTime and expireDate are both millisecond values; Long.valueOf and
            // Long.parseLong throw if either string is not a plain integer.
            String timestamp = Event.getCurrentTime(getActivity());
            currentTime=Long.valueOf(timestamp);
            expireDate=Long.parseLong(subjectModel.getExpireDate());

        // Only a 13-character reading, the width of a millisecond clock value, is split into the
        // year and month keys for the visit record.
        if (timestamp.length() == 13) {
            String strMillis =Event.getYear(timestamp);
            String end_t =Event.getMonth(timestamp);

            // Records a server-side timestamp under this subject, year, month and user. Later
            // visits in the same month overwrite the same node, so it keeps only the latest visit
            // per user per month.
            databaseRef.child("AU").child("Subject").child(subjectModel.getSubjectId()).child(strMillis)
                    .child(end_t).child(mCurrentUser.getUid())
                    .setValue(ServerValue.TIMESTAMP);
        }


        mrpView.setText(PriceFormatter.format(subjectModel.getMrp()));
        // The MRP is struck through so it reads as the original price beside the selling price.
        mrpView.setPaintFlags(mrpView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);



            // Whole-subject ownership needs the subject id as a key in the map and an expireDate
            // not yet passed. For example, expireDate 1000 and currentTime 2000 counts as expired,
            // while equal values still count as active.
            fullCoursePrice = 0;
            if (accessMap != null) {
                if (accessMap.containsKey(subjectModel.getSubjectId())) {
                    boolean accessExpired = expireDate < currentTime;
                    if (accessExpired) {
                        fullCourseBuyLayout.setVisibility(View.VISIBLE);
                        priceView.setText(PriceFormatter.format(subjectModel.getPrice()));
                        subjectPurchased = false;
                        discountView.setText(PriceFormatter.percentOff(subjectModel.getMrp(), subjectModel.getPrice()));
                        // On expiry the user's access node for this subject is deleted, so later
                        // loads of the access map no longer list the subject.
                        databaseRef.child("Students/Access").child(mCurrentUser.getUid()).child(subjectModel.getClassId()).child(subjectModel.getSubjectId()).removeValue();
                    } else {
                        fullCourseBuyLayout.setVisibility(View.GONE);
                        subjectPurchased = true;
                    }
                }
            }

        FragmentActivity activity = getActivity();
        mSubjectSectionsRecyler.setLayoutManager(new LinearLayoutManager(activity));
        mSubjectSectionsRecyler.setHasFixedSize(false);

            // Sections for this class and subject, ordered by their orderKey child; the adapter
            // keeps listening, so rows rebind as the data changes.
            Query query = FirebaseDatabase.getInstance().getReference()
                    .child( "Sections").child(subjectModel.getClassId()).child(subjectModel.getSubjectId()).orderByChild("orderKey");
        FirebaseRecyclerOptions<SectionModel> options =
                new FirebaseRecyclerOptions.Builder<SectionModel>()
                        .setQuery(query, SectionModel.class)
                        .build();
        FirebaseRecyclerAdapter<SectionModel,SectionViewHolder> FirebaseAdapter=
                new FirebaseRecyclerAdapter<SectionModel, SectionViewHolder>(options) {
                    @NonNull
                    @Override
                    public SectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_section_layout, parent, false);
                        return new SectionViewHolder(view);
                    }

                    @Override
                    protected void onBindViewHolder(@NonNull SectionViewHolder holder, final int position, @NonNull final SectionModel model) {
                        // The key list is filled once, on the first bind, from the items present
                        // then; sections that arrive later are not added to sectionIds.
                        if (!sectionsLoaded){
                            for (int i = 0; i < getItemCount() ; i++) {
                                sectionIds.add(getRef(i).getKey());
                            }
                            sectionsLoaded =true;
                        }
                        // Read on every bind. With a single section, secondSectionId is null.
                        firstSectionId=getRef(0).getKey();
                        secondSectionId=getItemCount()>1 ? getRef(1).getKey() : null;
                        holder.nameView.setText(model.getSectionName());
                        holder.mrpView.setText(PriceFormatter.format(model.getMrp()));

                        // The price is parsed as a double and truncated for display, so "349.99"
                        // shows as 349; a non-numeric price throws here.
                        sectionPrice=Double.parseDouble(model.getPrice());
                        holder.sectionPriceView.setText(PriceFormatter.format((int) sectionPrice +""));

                        // An owned subject opens every row with hasAccess true and hides the
                        // full-course bar and promo card, whatever per-section keys the map holds.
                        if (subjectPurchased){
                            holder.mrpView.setVisibility(View.INVISIBLE);
                            holder.sectionPriceView.setVisibility(View.INVISIBLE);
                            holder.lockIcon.setImageResource(R.drawable.lock_open_icon);
                            holder.lockIcon.setVisibility(View.VISIBLE);

                            holder.buyButton.setVisibility(View.INVISIBLE);
                            fullCourseBuyLayout.setVisibility(View.GONE);
                            holder.percentageView.setVisibility(View.GONE);
                            freeCard.setVisibility(View.GONE);

                            holder.viewCourseButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(getActivity(), SectionHomeActivity.class)
                                            .putExtra("classModel", classModel)
                                            .putExtra("subjectModel", subjectModel)
                                            .putExtra("sectionModel", model)
                                            .putExtra("firstSectionId", firstSectionId)
                                            .putExtra("hasAccess", true)
                                    );
                                }
                            });
                            holder.rootView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(getActivity(), SectionHomeActivity.class)
                                            .putExtra("classModel", classModel)
                                            .putExtra("subjectModel", subjectModel)
                                            .putExtra("sectionModel", model)
                                            .putExtra("firstSectionId", firstSectionId)
                                            .putExtra("hasAccess", true)
                                    );
                                }
                            });
                        }else {
                            // With a map present, the "free" key chooses the branch: a free-access
                            // window that is checked for expiry, or per-section lookups through
                            // bindSectionAccess.
                            if (accessMap!=null) {
                                if (accessMap.containsKey("free")) {
                                    long purchaseTime = Long.parseLong(accessMap.get("free"));
                                    Calendar purchaseCalendar = Calendar.getInstance();
                                    purchaseCalendar.setTimeInMillis(purchaseTime);
                                    Date purchaseDate = purchaseCalendar.getTime();
                                    Calendar calendar = new GregorianCalendar();
                                    calendar.setTime(purchaseDate);
                                    // free access runs for 30 days from its start time
                                    calendar.add(Calendar.DAY_OF_MONTH, 30);
                                    Date fullExpireDate = calendar.getTime();
                                    long fullExpire = fullExpireDate.getTime();
                                    // The window is open while its end is at or after currentTime.
                                    // Adding calendar days keeps the wall-clock time, so across a
                                    // daylight-saving change the span is not exactly 30 times 24
                                    // hours.
                                    boolean fullExpired = fullExpire < currentTime;
                                    // The promo card is hidden on this path because the user
                                    // already has a free start time recorded.
                                    freeCard.setVisibility(View.GONE);




                                    if (!fullExpired) {
                                        // While the free window is open, rows listed in the map
                                        // are fully open. The first section is open without a
                                        // price, and every other row shows its price plus an
                                        // upgrade offer that leads to SectionBuyActivity.
                                        if (accessMap.containsKey(model.getSectionId())) {
                                            holder.mrpView.setVisibility(View.GONE);
                                            holder.sectionPriceView.setVisibility(View.GONE);
                                            holder.lockIcon.setImageResource(R.drawable.lock_open_icon);
                                            holder.lockIcon.setVisibility(View.VISIBLE);

                                            holder.buyButton.setVisibility(View.INVISIBLE);
                                            holder.percentageView.setVisibility(View.GONE);
                                        }else {
                                            if (model.getSectionId().equals(firstSectionId)) {
                                                holder.mrpView.setVisibility(View.GONE);
                                                holder.sectionPriceView.setVisibility(View.GONE);
                                                holder.viewCourseButton.setText(getString(R.string.view_course));
                                                holder.buyButton.setVisibility(View.INVISIBLE);


                                            } else {
                                                holder.viewCourseButton.setText(getString(R.string.watch_videos));
                                                holder.viewCourseButton.setTextColor(Color.WHITE);
                                                holder.viewCourseButton.setBackgroundColor(Color.RED);
                                                holder.mrpView.setVisibility(View.VISIBLE);
                                                holder.sectionPriceView.setVisibility(View.VISIBLE);
                                                holder.buyButton.setText(getString(R.string.upgrade_to_premium));
                                                holder.buyButton.setTextSize(14);
                                                holder.buyButton.setBackgroundColor(Color.parseColor("#006699"));

                                                // The flag is shared with bindSectionRow, so across
                                                // both methods only one row gets the visible upgrade
                                                // button.
                                                if (!upgradeButtonShown) {
                                                    holder.buyButton.setVisibility(View.VISIBLE);
                                                    upgradeButtonShown = true;
                                                }

                                                holder.buyButton.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        startActivity(new Intent(getActivity(), SectionBuyActivity.class)
                                                                .putExtra("classModel", classModel)
                                                                .putExtra("subjectModel", subjectModel)
                                                                .putExtra("sectionModel", model)
                                                                .putExtra("sectionModel", model)
                                                        );
                                                    }
                                                });
                                            }
                                            holder.lockIcon.setImageResource(R.drawable.lock_open_icon);
                                            holder.lockIcon.setVisibility(View.VISIBLE);
                                            // This line runs for both the first section and the
                                            // other unowned rows, so the discount badge also shows
                                            // on the first section.
                                            holder.percentageView.setText(PriceFormatter.percentOff(model.getMrp(), model.getPrice()));
                                            holder.percentageView.setVisibility(View.VISIBLE);

                                            fullCourseBuyButton.setText(getString(R.string.upgrade_full_course));
                                            fullCourseBuyButton.setBackgroundColor(Color.parseColor("#006699"));
                                        }

                                        // When both of the first two sections are owned, the bar
                                        // shows the combined price of the remaining unowned rows.
                                        // For example, rows three and four priced 100 and 150 give
                                        // 100 after row three binds and 250 after row four,
                                        // because each bind adds to the fields.
                                        if (accessMap.containsKey(firstSectionId) && accessMap.containsKey(secondSectionId)) {
                                            if (!accessMap.containsKey(model.getSectionId()) && !model.getSectionId().equals(firstSectionId) && !model.getSectionId().equals(secondSectionId)) {
                                                totalSectionPrice += Long.parseLong(model.getPrice());
                                                totalSectionMrp += Long.parseLong(model.getMrp());
                                                priceView.setText(PriceFormatter.format(String.valueOf((int) totalSectionPrice)));
                                                discountView.setText(PriceFormatter.percentOff(String.valueOf(totalSectionMrp), String.valueOf(totalSectionPrice)));
                                                fullCourseBuyLayout.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            // If either of the first two sections is not owned,
                                            // the bar offers the whole subject at its listed
                                            // price.
                                            priceView.setText(PriceFormatter.format(String.valueOf(subjectModel.getPrice())));
                                            discountView.setText(PriceFormatter.percentOff(subjectModel.getMrp(), subjectModel.getPrice()));
                                            fullCourseBuyLayout.setVisibility(View.VISIBLE);
                                        }



                                        // On this path every row opens SectionHomeActivity with
                                        // hasAccess true, including rows that show a price and an
                                        // upgrade button.
                                        holder.viewCourseButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                startActivity(new Intent(getActivity(), SectionHomeActivity.class)
                                                        .putExtra("classModel", classModel)
                                                        .putExtra("subjectModel", subjectModel)
                                                        .putExtra("sectionModel", model)
                                                        .putExtra("firstSectionId", firstSectionId)
                                                        .putExtra("hasAccess", true)
                                                );
                                            }
                                        });
                                        holder.rootView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                startActivity(new Intent(getActivity(), SectionHomeActivity.class)
                                                        .putExtra("classModel", classModel)
                                                        .putExtra("subjectModel", subjectModel)
                                                        .putExtra("sectionModel", model)
                                                        .putExtra("firstSectionId", firstSectionId)
                                                        .putExtra("hasAccess", true)
                                                );
                                            }
                                        });
                                    }else {
                                        // After the free window ends, rows are handled as if there
                                        // were no free start time, using the subject expiry and
                                        // the section keys.
                                        bindSectionAccess(secondSectionId,holder,model);
                                    }

                                } else {
                                    // Only the bound row decides the card, so the card's final
                                    // state follows whichever row was bound last.
                                    freeSectionLocked=!accessMap.containsKey(model.getSectionId()) ;
                                    if (hasFreeInfo && freeSectionLocked){
                                        freeCard.setVisibility(View.VISIBLE);
                                    }else {
                                        freeCard.setVisibility(View.GONE);
                                    }
                                    bindSectionAccess(secondSectionId,holder,model);

                                }
                            }else {
                                // With no access map, every row is offered as locked except the
                                // first section, and the bar shows the full subject price.
                                priceView.setText(PriceFormatter.format(subjectModel.getPrice()));
                                discountView.setText(PriceFormatter.percentOff(subjectModel.getMrp(), subjectModel.getPrice()));
                                fullCourseBuyLayout.setVisibility(View.VISIBLE);
                                bindSectionRow(holder,model);
                                if (hasFreeInfo){
                                    freeCard.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                };
        // startListening begins the database query; stopping it in onDestroyView matches this call
        // to the view's lifetime.
        mSubjectSectionsRecyler.setAdapter(FirebaseAdapter);
        FirebaseAdapter.startListening();
        sectionsAdapter=FirebaseAdapter;

        // fullCoursePrice is read when the button is clicked, so it carries whatever the row binds
        // have added by then, or 0 if none added anything.
        fullCourseBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), FullSubjectBuyActivity.class)
                        .putExtra("subjectModel", subjectModel)
                        .putExtra("totalCalculatedSubjectPrice",fullCoursePrice)
                );
            }
        });


        /***
         *Load new Info messages

         */
        InfoAdapter infoAdapter;
        FragmentActivity activity2 = getActivity();
        // Horizontal list of subject banners fed from infoList.
        infoRecyclerView.setLayoutManager(new LinearLayoutManager(activity2,LinearLayoutManager.HORIZONTAL,false));
        infoAdapter=new InfoAdapter(getActivity(), infoList);
        infoRecyclerView.setAdapter(infoAdapter);
        infoRecyclerView.setHasFixedSize(false);

        // Info banners for this class and subject, ordered by orderKey and read once.
        Query singlechild =  databaseRef.child("Info").child("Subject")
                .child(subjectModel.getClassId()).child(subjectModel.getSubjectId()).orderByChild("orderKey");
        // The guard skips a second read once banners have been loaded; an empty node leaves
        // infoLoaded false, so the next view creation reads again.
        if (!infoLoaded){
            singlechild.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()){
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            InfoBanner infoModel = snapshot.getValue(InfoBanner.class);
                            infoList.add(infoModel);
                        }
                        // The whole list is refreshed after all children are added, so the banners
                        // appear together.
                        infoAdapter.notifyDataSetChanged();

                        infoLoaded=true;
                    }

                }
                @Override
                public void onCancelled(DatabaseError databaseError) { }
            });
        }
        // The button and the card both start the same member lookup.
        freeSubscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkFreeActivation();
            }
        });

        freeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkFreeActivation();
            }
        });


        return parent;

    }
    /**
     * Binds a row for a user without access to it. Any section other than the first gets a closed
     * lock, a price, a discount badge, an upgrade button on at most one row, and navigation with
     * hasAccess false. The first section gets an open lock and opens with needActivation set.
     */
    public final void bindSectionRow(SectionViewHolder holder, final SectionModel model){
        if (!model.getSectionId().equals(firstSectionId)) {
            holder.mrpView.setVisibility(View.VISIBLE);
            holder.sectionPriceView.setVisibility(View.VISIBLE);

            holder.lockIcon.setImageResource(R.drawable.lock_close_icon);
            holder.lockIcon.setVisibility(View.VISIBLE);
            holder.percentageView.setText(PriceFormatter.percentOff(model.getMrp(), model.getPrice()));
            holder.percentageView.setVisibility(View.VISIBLE);

            // The flag is shared with onBindViewHolder, so only the first locked row bound across
            // both paths shows this button.
            if (!upgradeButtonShown){
                holder.buyButton.setVisibility(View.VISIBLE);
                upgradeButtonShown =true;
            }
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), SectionHomeActivity.class)
                            .putExtra("classModel", classModel)
                            .putExtra("subjectModel", subjectModel)
                            .putExtra("sectionModel", model)
                            .putExtra("firstSectionId", firstSectionId)
                            .putExtra("hasAccess", false));
                }
            });
            holder.viewCourseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), SectionHomeActivity.class)
                            .putExtra("classModel", classModel)
                            .putExtra("subjectModel", subjectModel)
                            .putExtra("sectionModel", model)
                            .putExtra("firstSectionId", firstSectionId)
                            .putExtra("hasAccess", false));
                }
            });
            holder.buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), SectionBuyActivity.class)
                            .putExtra("classModel", classModel)
                            .putExtra("subjectModel", subjectModel)
                            .putExtra("sectionModel", model)
                            .putExtra("sectionModel", model));
                }
            });

        }else {

            // If the second section is already in the map, the free button on the first section is
            // hidden; otherwise it is shown labelled free. This expects a non-null accessMap.
            if (accessMap.containsKey(secondSectionId)) {
                holder.buyButton.setVisibility(View.INVISIBLE);

            }else {
                holder.buyButton.setText(getString(R.string.free));
                holder.buyButton.setBackgroundColor(Color.parseColor("#4169e1"));
                holder.buyButton.setVisibility(View.VISIBLE);
            }
            holder.lockIcon.setImageResource(R.drawable.lock_open_icon);
            holder.lockIcon.setVisibility(View.VISIBLE);
            holder.mrpView.setVisibility(View.GONE);
            holder.sectionPriceView.setVisibility(View.GONE);
            holder.percentageView.setVisibility(View.GONE);

            // Height is 36 dp converted to pixels, for example 72 px at density 2.0. The top
            // margin of 100 is raw pixels, so it is not scaled by density.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    (int) (36.0 * getActivity().getResources().getDisplayMetrics().density));
            layoutParams.setMargins(0, 100, 0, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            holder.buyButton.setLayoutParams(layoutParams);



            // All three click targets on the first section open SectionHomeActivity with
            // needActivation and noteAccess true, and with hasAccess and doubtAccess false.
            holder.buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(getActivity(), SectionHomeActivity.class);
                    intent.putExtra("classModel", classModel);
                    intent.putExtra("subjectModel", subjectModel);
                    intent.putExtra("sectionModel", model);
                    intent.putExtra("hasAccess", false);
                    intent.putExtra("needActivation", true);
                    intent.putExtra("noteAccess", true);
                    intent.putExtra("doubtAccess", false);
                    intent.putExtra("firstSectionId", firstSectionId);


                    startActivity(intent);
                }
            });
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), SectionHomeActivity.class);
                    intent.putExtra("classModel", classModel);
                    intent.putExtra("subjectModel", subjectModel);
                    intent.putExtra("sectionModel", model);
                    intent.putExtra("hasAccess", false);
                    intent.putExtra("needActivation", true);
                    intent.putExtra("noteAccess", true);
                    intent.putExtra("doubtAccess", false);
                    intent.putExtra("firstSectionId", firstSectionId);


                    startActivity(intent);
                }
            });
            holder.viewCourseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(getActivity(), SectionHomeActivity.class);
                    intent.putExtra("classModel", classModel);
                    intent.putExtra("subjectModel", subjectModel);
                    intent.putExtra("sectionModel", model);
                    intent.putExtra("hasAccess", false);
                    intent.putExtra("needActivation", true);
                    intent.putExtra("noteAccess", true);
                    intent.putExtra("doubtAccess", false);
                    intent.putExtra("firstSectionId", firstSectionId);


                    startActivity(intent);
                }
            });
        }
    }
    /**
     * Shows a non-cancelable progress dialog, then reads the user's UsedMemberUid entry. A missing
     * entry or the value "id" shows a toast; any other value is passed to openFreeActivation.
     */
    public void checkFreeActivation(){

        View view = View.inflate(getActivity(), R.layout.progressbar_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setCancelable(false);
        progressDialog = builder.create();
        progressDialog.show();
        progressDialog.show();

         // Single read of the member uid stored for this user; the dialog is dismissed in both the
         // success callback and the cancel callback.
         databaseRef.child("Students").child("UsedMemberUid").child(mCurrentUser.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The same toast is shown whether the node is missing or holds the value "id", so
                // both mean there is no member to activate against.
                if (dataSnapshot.exists()){
                    String fullMemberUid = dataSnapshot.getValue(String.class);
                    assert fullMemberUid != null;
                    if (fullMemberUid.equals("id")){
                        Toast.makeText(getActivity(),"This is For Existing User",Toast.LENGTH_LONG).show();
                    }else {
                        openFreeActivation(fullMemberUid);
                    }
                }else {
                    Toast.makeText(getActivity(),"This is For Existing User",Toast.LENGTH_LONG).show();
                }
                // Dismissed after the branch, so the dialog closes whether a toast was shown or
                // the activation screen was started.
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                progressDialog.dismiss();
            }
        });
    }


    /**
     * Stops the adapter's database listener before the view goes away, so no later changes are
     * bound into destroyed views. The field is cleared so this runs once per view.
     */
    @Override
    public void onDestroyView() {
        if (sectionsAdapter!=null) {
            sectionsAdapter.stopListening();
            sectionsAdapter=null;
        }
        super.onDestroyView();
    }

    /**
     * Opens FreeSubjectActivationActivity with the subject, the class and the member uid found by
     * checkFreeActivation.
     */
    public void openFreeActivation(String fullMemberUid) {
        startActivity(new Intent(getActivity(), FreeSubjectActivationActivity.class)
                .putExtra("subjectModel", subjectModel)
                .putExtra("classModel", classModel)
                .putExtra("memberUid",fullMemberUid)
        );
    }

    /**
     * Holds one section row's views, found once per inflated row and reused on every rebind.
     */
    public static class SectionViewHolder extends RecyclerView.ViewHolder {

        public final View rootView;
        public final TextView nameView;
        public final TextView mrpView;
        public final ImageView lockIcon;
        public final TextView sectionPriceView;
        public final TextView buyButton;
        public final TextView viewCourseButton,percentageView;

        public SectionViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            nameView = rootView.findViewById(R.id.single_section_name_view_id);
            mrpView = rootView.findViewById(R.id.single_section_mrp_price_view_id);
            sectionPriceView = rootView.findViewById(R.id.single_section_price_view_id);
            lockIcon=rootView.findViewById(R.id.single_section_lock_view);
            buyButton=rootView.findViewById(R.id.single_section_buy_btn_id);
            viewCourseButton=rootView.findViewById(R.id.single_section_view_course_btn_id);
            percentageView=rootView.findViewById(R.id.single_section_percentage_off_view_id);
            // The strike-through is set once, when the row is created, so rebinding does not need
            // to reapply it.
            mrpView.setPaintFlags(mrpView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        }
    }
    /**
     * Binds a row from the subject expiry and the section keys. An owned, unexpired row is opened,
     * with a free button on the first section unless the second is owned. An owned row after
     * expiry deletes the subject's access node and is rebound as locked. An unowned row updates
     * the bar, then goes to bindSectionRow.
     */
    public void bindSectionAccess(String secondSectionId, SectionViewHolder holder, SectionModel model){
        // The subject's expireDate is used for every row; sections have no separate expiry here.
        boolean accessExpired = expireDate < currentTime;
        if (accessMap.containsKey(model.getSectionId())) {
            if (accessExpired){
                // Deletes the whole subject access node for this user, the same path that
                // onCreateView clears.
                databaseRef.child("Students/Access").child(mCurrentUser.getUid()).child(subjectModel.getClassId()).child(subjectModel.getSubjectId()).removeValue();
                priceView.setText(PriceFormatter.format(subjectModel.getPrice()));
                discountView.setText(PriceFormatter.percentOff(subjectModel.getMrp(), subjectModel.getPrice()));
                fullCourseBuyLayout.setVisibility(View.VISIBLE);
                bindSectionRow(holder,model);
            }else {
                // The first section is detected from the key list captured at the first bind;
                // other owned sections are plainly opened.
                if (!model.getSectionId().equals(sectionIds.get(0))){
                    holder.lockIcon.setImageResource(R.drawable.lock_open_icon);
                    holder.lockIcon.setVisibility(View.VISIBLE);
                    holder.mrpView.setVisibility(View.GONE);
                    holder.sectionPriceView.setVisibility(View.GONE);
                    holder.buyButton.setVisibility(View.INVISIBLE);
                    holder.percentageView.setVisibility(View.GONE);

                    holder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), SectionHomeActivity.class)
                                    .putExtra("classModel", classModel)
                                    .putExtra("subjectModel", subjectModel)
                                    .putExtra("sectionModel", model)
                                    .putExtra("firstSectionId", firstSectionId)
                                    .putExtra("hasAccess", true));
                        }
                    });
                    holder.viewCourseButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), SectionHomeActivity.class)
                                    .putExtra("classModel", classModel)
                                    .putExtra("subjectModel", subjectModel)
                                    .putExtra("sectionModel", model)
                                    .putExtra("firstSectionId", firstSectionId)
                                    .putExtra("hasAccess", true));
                        }
                    });

                }else {
                    holder.lockIcon.setImageResource(R.drawable.lock_open_icon);
                    holder.lockIcon.setVisibility(View.VISIBLE);
                    holder.mrpView.setVisibility(View.GONE);
                    holder.sectionPriceView.setVisibility(View.GONE);
                    holder.percentageView.setVisibility(View.GONE);

                    // An owned first section still offers a free button while the second section
                    // is not owned; its layout matches the one in bindSectionRow.
                    if (accessMap.containsKey(secondSectionId)) {
                        holder.buyButton.setVisibility(View.INVISIBLE);

                    }else {
                        holder.buyButton.setText(getString(R.string.free));
                        holder.buyButton.setVisibility(View.VISIBLE);
                        holder.buyButton.setBackgroundColor(Color.parseColor("#4169e1"));

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                (int) (36.0 * getActivity().getResources().getDisplayMetrics().density));
                        layoutParams.setMargins(0, 100, 0, 0);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                        holder.buyButton.setLayoutParams(layoutParams);
                    }

                    holder.rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), SectionHomeActivity.class)
                                    .putExtra("classModel", classModel)
                                    .putExtra("subjectModel", subjectModel)
                                    .putExtra("sectionModel", model)
                                    .putExtra("firstSectionId", firstSectionId)
                                    .putExtra("hasAccess", true));
                        }
                    });
                    holder.viewCourseButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), SectionHomeActivity.class)
                                    .putExtra("classModel", classModel)
                                    .putExtra("subjectModel", subjectModel)
                                    .putExtra("sectionModel", model)
                                    .putExtra("firstSectionId", firstSectionId)
                                    .putExtra("hasAccess", true));
                        }
                    });

                    // Unlike bindSectionRow, the free button here opens the section with hasAccess
                    // true and no activation extras.
                    holder.buyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), SectionHomeActivity.class)
                                    .putExtra("classModel", classModel)
                                    .putExtra("subjectModel", subjectModel)
                                    .putExtra("sectionModel", model)
                                    .putExtra("firstSectionId", firstSectionId)
                                    .putExtra("hasAccess", true));
                        }
                    });
                }
            }
        }else {
            // When the second section is owned and the subject has not expired, each unowned row's
            // price is added to fullCoursePrice. For example, rows priced 200 and 300 show 200 and
            // then 500, and 500 is what the buy button sends.
            if (accessMap.containsKey(secondSectionId)) {
                if (!accessExpired) {
                    if (!model.getSectionId().equals(firstSectionId) || !model.getSectionId().equals(secondSectionId)) {
                        if (!accessMap.containsKey(model.getSectionId())) {
                            // Long.parseLong accepts only whole numbers, so a price such as
                            // "349.99" throws here, although onBindViewHolder reads the same value
                            // with parseDouble.
                            fullCoursePrice += Long.parseLong(model.getPrice());
                            priceView.setText(PriceFormatter.format(String.valueOf((int) fullCoursePrice)));
                            // The discount shown is the subject's own MRP-to-price ratio, not one
                            // worked out from the summed section prices.
                            discountView.setText(PriceFormatter.percentOff(subjectModel.getMrp(), subjectModel.getPrice()));
                            fullCourseBuyLayout.setVisibility(View.VISIBLE);
                        } else {
                            fullCourseBuyLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // After expiry the bar falls back to the subject's listed price, the same as
                    // when the second section is not owned.
                    priceView.setText(PriceFormatter.format(subjectModel.getPrice()));
                    discountView.setText(PriceFormatter.percentOff(subjectModel.getMrp(), subjectModel.getPrice()));
                    fullCourseBuyLayout.setVisibility(View.VISIBLE);
                }
            }else {
                priceView.setText(PriceFormatter.format(subjectModel.getPrice()));
                discountView.setText(PriceFormatter.percentOff(subjectModel.getMrp(), subjectModel.getPrice()));
                fullCourseBuyLayout.setVisibility(View.VISIBLE);
            }
            // Every unowned row, whichever branch set the bar, is bound as locked, apart from the
            // first section's free entry.
            bindSectionRow(holder,model);
        }
    }



}
