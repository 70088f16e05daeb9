/*
 * Lets a signed-in user activate a free section by confirming a name and institute, then records
 * that activation across several database paths in one multi-path update. On creation it reads the
 * subject, class and section from the intent, along with an optional video or note. It pre-fills
 * the form from shared preferences or the Firebase account, then writes a server timestamp and
 * reads it back into accessTime. The continue handler saves the form, looks up any member uid
 * linked to the user, builds purchase, billing and enrollment maps around one order key, and
 * passes the write result to ActivationCompleteListener. openContent uses the fields set by these
 * steps to open the video or note screen and close this activity.
 */
package com.quanetix.brateria.general_activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import app.events.Event;

import com.quanetix.brateria.R;
import com.quanetix.brateria.extra_activities.ViewTextNoteActivity;
import com.quanetix.brateria.extra_activities.WebPDFDownloadAndViewActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import app.common.shared.utils.AppUtils;
import app.content.data.listeners.ActivationCompleteListener;
import app.model.SectionModel;
import app.model.SubjectModel;
import app.model.ClassModel;
import app.model.VideoModel;
import app.model.NoteModel;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps its state in public fields so that onCreate, the asynchronous Firebase callbacks and the
 * static helpers can all reach it. Those fields are filled from the intent, the preferences and
 * database reads, not through a constructor.
 */
public class FreeSectionActivationActivity extends AppCompatActivity {

    public EditText nameEditText, instituteEditText;
    /**
     * Section being activated, taken from the intent extra "sectionModel". onCreate reads its name
     * for the toolbar title, and the continue handler reads its id, price and mrp.
     */
    public SectionModel sectionModel;

    public FirebaseUser currentUser;
    public DatabaseReference databaseReference;

    /**
     * Holds the dialog built by the latest showProgressDialog call, and the Firebase callbacks
     * dismiss it through this field.
     */
    public AlertDialog progressDialog;
    public SubjectModel subjectModel;

    public ClassModel classModel;
    public VideoModel videoModel;
    public NoteModel noteModel;

    /**
     * Starts as the intent extra. The continue handler then replaces it with the string stored
     * under Students/UsedMemberUid for the current user, or null when that node does not exist. A
     * non-null value adds memberUid to the purchase record and an extra SupportingMembers
     * transaction path.
     */
    public String memberUid;

    public String chapterName;
    /**
     * Server time in milliseconds, read back after ServerValue.TIMESTAMP is written in onCreate.
     * It stamps the time field of the purchase, billing and enrollment maps and chooses the
     * month-wise purchase path.
     */
    public Long accessTime;

    /**
     * Private preferences file "com.quanetix.brateria". This code reads or writes the keys
     * accountName, institute, accountDistrict and upload in it.
     */
    public SharedPreferences preferences;
    /**
     * Starts at 2 and grows by one for each activation whose member uid is non-null.
     */
    public int supportingMemberCount = 2;

    /**
     * Both start from preferences in onCreate. When continue is pressed, they are replaced by
     * whatever AppUtils.readText returns for the two form fields.
     */
    public String accountName;
    public String institute;

    /**
     * Formats epoch milliseconds with the pattern yyyy in the US locale and the device's default
     * time zone. A time near the turn of a year can therefore give a different year depending on
     * that zone.
     */
    public static String formatYear(FreeSectionActivationActivity activity, Long time) {
        return new SimpleDateFormat("yyyy", Locale.US).format(new Date(time));
    }

    /**
     * The MMM pattern with Locale.US gives a three-letter English month abbreviation such as Jan
     * or Sep, whatever the device language.
     */
    public static String formatMonth(FreeSectionActivationActivity activity, Long time) {
        return new SimpleDateFormat("MMM", Locale.US).format(new Date(time));
    }

    public int clickCount = 0;

    /**
     * Pre-increments before returning, so the first call on a fresh activity returns 1 and the
     * field then holds 1.
     */
    public static int incrementClickCount(FreeSectionActivationActivity activity) {
        return ++activity.clickCount;
    }

    /**
     * Builds a new non-cancelable dialog around progressbar_layout and shows it. Back presses and
     * outside touches cannot close it, so only a dismiss call from code removes it.
     */
    public final void showProgressDialog() {
        final View view = View.inflate(this, R.layout.progressbar_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setCancelable(false);
        progressDialog = builder.create();
        progressDialog.show();
    }

    /**
     * Reads the intent extras, sets up the toolbar, pre-fills the form, fetches the server time
     * and wires the continue button. Callers must supply the subjectModel, classModel and
     * sectionModel extras, which are used here and in the continue handler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_section_activation);

        nameEditText = findViewById(R.id.free_section_activation_name_tx_id);
        instituteEditText = findViewById(R.id.free_section_activation_institute_name_tx_id);
        Button continueBtn = findViewById(R.id.free_section_activation_continue_btn_id);

        subjectModel = (SubjectModel) getIntent().getSerializableExtra("subjectModel");
        classModel = (ClassModel) getIntent().getSerializableExtra("classModel");
        sectionModel = (SectionModel) getIntent().getSerializableExtra("sectionModel");
        // videoModel and noteModel are optional. openContent chooses its target screen by which of
        // them is non-null, and checks the video first.
        videoModel = (VideoModel) getIntent().getSerializableExtra("videoModel");
        chapterName = getIntent().getStringExtra("chapterName");
        noteModel = (NoteModel) getIntent().getSerializableExtra("noteModel");
        memberUid = getIntent().getStringExtra("memberUid");

        Toolbar toolbar = findViewById(R.id.free_section_activation_toolbar_id);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The default title is hidden because the custom single_toolbar_view layout set below
        // shows the section name instead.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        // Up navigation only finishes this activity, returning to the caller without any database
        // write.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.single_toolbar_view_layout, null);
        actionBar.setCustomView(view);

        TextView toolbarHeader = view.findViewById(R.id.single_toolbar_view_id);
        toolbarHeader.setText(sectionModel.getSectionName());
        preferences = getSharedPreferences("com.quanetix.brateria", Context.MODE_PRIVATE);
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        databaseReference = FirebaseDatabase.getInstance().getReference();

        accountName = preferences.getString("accountName", "");
        institute = preferences.getString("institute", "");

        // Name precedence is the saved accountName first, then the Firebase display name. If both
        // are empty, the field keeps its layout default. The institute field is always set, to an
        // empty string when nothing was saved.
        if (accountName != null && !TextUtils.isEmpty(accountName)){
            nameEditText.setText(accountName);
        }else if (currentUser.getDisplayName() != null && !TextUtils.isEmpty(currentUser.getDisplayName())){
            nameEditText.setText(currentUser.getDisplayName());
        }
        instituteEditText.setText(institute);

        // Blocks the form with the progress dialog while the server time is written and read back.
        showProgressDialog();
        progressDialog.show();
        // write the server timestamp, then read it back as the activation time
        AppUtils.childPath(databaseReference, "Others", "CurrentTime", "currentTime")
                .setValue(ServerValue.TIMESTAMP)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // The timestamp is read back only after the write succeeds. A failed write
                        // dismisses the dialog and shows a connectivity message instead.
                        if (task.isSuccessful()) {
                            // A single-value read returns the number the server substituted for
                            // ServerValue.TIMESTAMP. This gives a time that does not depend on the
                            // device clock setting.
                            AppUtils.childPath(databaseReference, "Others", "CurrentTime", "currentTime").addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot snapshot) {
                                    progressDialog.dismiss();
                                    if (snapshot.exists()) {
                                        // Stored as a Long. If the node is missing, a generic
                                        // error toast is shown and accessTime keeps its previous
                                        // value.
                                        accessTime = snapshot.getValue(Long.class);
                                    } else {
                                        Toast.makeText(FreeSectionActivationActivity.this, "An error occurred", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError error) {

                                }
                            });
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(FreeSectionActivationActivity.this, "Please check internet connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        // Checks the name first, then the institute. Each failure shows its own long toast, and
        // nothing is saved or written.
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                accountName = AppUtils.readText(nameEditText);
                institute = AppUtils.readText(instituteEditText);

                if (!TextUtils.isEmpty(accountName)) {
                    if (!TextUtils.isEmpty(institute)) {
                        // Both values are saved before any database work starts, so they pre-fill
                        // the form on the next visit even if the later write fails.
                        preferences.edit().putString("institute", institute).apply();
                        preferences.edit().putString("accountName", accountName).apply();
                        showProgressDialog();
                        progressDialog.show();
                        // Looks up the member uid recorded for this user before building any map,
                        // because its presence decides the memberUid field and the
                        // SupportingMembers path.
                        databaseReference.child("Students").child("UsedMemberUid").child(currentUser.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot snapshot) {
                                if (snapshot.exists()) {
                                    memberUid = snapshot.getValue(String.class);
                                } else memberUid = null;

                                final SectionModel sectionModel1 = sectionModel;
                                final String price = sectionModel1.getPrice();

                                if (currentUser != null) {
                                    // One key from Event.getOrderKey serves as purchaseId,
                                    // orderKey and billingId. It is also the last segment of the
                                    // purchase, billing and transaction paths, which ties every
                                    // record of this activation together.
                                    final String key = Event.getOrderKey(FreeSectionActivationActivity.this);
                                    final String district = preferences.getString("accountDistrict", "");

                                    // Purchase record written unchanged to four places:
                                    // SubjectPurchases, AllPurchases, the student's Purchases node
                                    // and the MonthWise node.
                                    final Map<String, Object> sectionPurchaseModel = new HashMap<>();
                                    sectionPurchaseModel.put("sectionName", sectionModel1.getSectionName());
                                    sectionPurchaseModel.put("sectionId", sectionModel1.getSectionId());
                                    sectionPurchaseModel.put("price", price);
                                    sectionPurchaseModel.put("mrp", sectionModel1.getMrp());
                                    sectionPurchaseModel.put("name", accountName);
                                    sectionPurchaseModel.put("subjectName", subjectModel.getSubjectName());
                                    sectionPurchaseModel.put("className", classModel.getClassName());
                                    sectionPurchaseModel.put("subjectId", subjectModel.getSubjectId());
                                    sectionPurchaseModel.put("classId", subjectModel.getClassId());
                                    sectionPurchaseModel.put("purchaseId", key);
                                    sectionPurchaseModel.put("time", accessTime);
                                    sectionPurchaseModel.put("expireDate", subjectModel.getExpireDate());

                                    //payment type...
                                    String paymentType = "online";
                                    // The payment type is fixed to "online" for both the purchase
                                    // and the billing record.
                                    sectionPurchaseModel.put("paymentType", paymentType);

                                    sectionPurchaseModel.put("uid", currentUser.getUid());
                                    sectionPurchaseModel.put("orderKey", key);
                                    sectionPurchaseModel.put("instructorPercent", subjectModel.getInstructorPercent());

                                    // Billing record written to the user's AfterPayment node and,
                                    // when a member uid exists, to that member's transactions.
                                    Map<String, Object> billingModel = new HashMap<>();
                                    billingModel.put("name", accountName);
                                    billingModel.put("institute", institute);

                                    // Only one contact field is stored: the phone number when the
                                    // account has a non-empty one, otherwise the account email.
                                    if (currentUser.getPhoneNumber() != null && !TextUtils.isEmpty(currentUser.getPhoneNumber())) {
                                        billingModel.put("phone", currentUser.getPhoneNumber());
                                    } else {
                                        billingModel.put("email", currentUser.getEmail());
                                    }

                                    // The purchase record always stores memberPercent as 0, while
                                    // the billing record below copies the subject's memberPercent.
                                    sectionPurchaseModel.put("memberPercent", 0);
                                    if (memberUid != null) {
                                        sectionPurchaseModel.put("memberUid", memberUid);
                                    }

                                    billingModel.put("district", district);
                                    billingModel.put("time", accessTime);
                                    billingModel.put("classId", subjectModel.getClassId());
                                    billingModel.put("subjectId", subjectModel.getSubjectId());
                                    billingModel.put("expireDate", subjectModel.getExpireDate());
                                    billingModel.put("subjectName", subjectModel.getSubjectName());
                                    billingModel.put("className", classModel.getClassName());
                                    billingModel.put("billingId", key);
                                    billingModel.put("uid", currentUser.getUid());
                                    billingModel.put("paymentType", paymentType);
                                    billingModel.put("memberPercent", subjectModel.getMemberPercent());
                                    billingModel.put("instructorPercent", subjectModel.getInstructorPercent());
                                    billingModel.put("sectionId", sectionModel1.getSectionId());
                                    billingModel.put("sectionName", sectionModel1.getSectionName());
                                    billingModel.put("price", price);
                                    billingModel.put("mrp", sectionModel1.getMrp());

                                    // Enrollment record linking the user to the subject and class
                                    // with the shared order key and time.
                                    Map<String, Object> enrollingModel = new HashMap<>();
                                    enrollingModel.put("subjectId", subjectModel.getSubjectId());
                                    enrollingModel.put("classId", subjectModel.getClassId());
                                    enrollingModel.put("time", accessTime);
                                    enrollingModel.put("orderKey", key);
                                    enrollingModel.put("uid", currentUser.getUid());

                                    // Keys are paths relative to the database root. updateChildren
                                    // applies them as one multi-path update, so the records are
                                    // written together or not at all.
                                    Map<String, Object> childUpdates = new HashMap<>();

                                    //my access...
                                    StringBuilder mapKeyAccessBuilder = new StringBuilder();
                                    mapKeyAccessBuilder.append("Students/Access/");
                                    AppUtils.appendUid(currentUser, mapKeyAccessBuilder, "/");
                                    AppUtils.appendClassId(subjectModel, mapKeyAccessBuilder, "/");
                                    mapKeyAccessBuilder.append(subjectModel.getSubjectId());
                                    mapKeyAccessBuilder.append("/");
                                    mapKeyAccessBuilder.append(sectionModel1.getSectionId());
                                    childUpdates.put(mapKeyAccessBuilder.toString(), subjectModel.getExpireDate());

                                    // A null value in a multi-path update deletes that node.
                                    // Unlike the other access paths, this one also includes the
                                    // subject group id.
                                    StringBuilder unLockUnitBuilder = new StringBuilder();
                                    unLockUnitBuilder.append("Students/Access/");
                                    AppUtils.appendUid(currentUser, unLockUnitBuilder, "/");
                                    AppUtils.appendClassId(subjectModel, unLockUnitBuilder, "/");
                                    AppUtils.appendSubjectGroupId(subjectModel, unLockUnitBuilder, "/");
                                    unLockUnitBuilder.append(subjectModel.getSubjectId());
                                    childUpdates.put(unLockUnitBuilder.toString(), null);

                                    StringBuilder mapKeyAccessBuilder2 = new StringBuilder();
                                    mapKeyAccessBuilder2.append("Students/Access/");
                                    AppUtils.appendUid(currentUser, mapKeyAccessBuilder2, "/");
                                    AppUtils.appendClassId(subjectModel, mapKeyAccessBuilder2, "/");
                                    mapKeyAccessBuilder2.append(subjectModel.getSubjectId());
                                    mapKeyAccessBuilder2.append("/");
                                    mapKeyAccessBuilder2.append("lastPurchaseDate");
                                    // The server fills in lastPurchaseDate at write time,
                                    // separately from accessTime, which was read earlier.
                                    childUpdates.put(mapKeyAccessBuilder2.toString(), ServerValue.TIMESTAMP);

                                    //all transaction...
                                    StringBuilder mapKeyTransBuilder = new StringBuilder();
                                    // Per-subject transaction log keyed by the order key under the
                                    // class and subject.
                                    mapKeyTransBuilder.append("Purchases/SubjectPurchases/");
                                    AppUtils.appendClassId(subjectModel, mapKeyTransBuilder, "/");
                                    mapKeyTransBuilder.append(subjectModel.getSubjectId());
                                    mapKeyTransBuilder.append("/");
                                    mapKeyTransBuilder.append(key);
                                    childUpdates.put(mapKeyTransBuilder.toString(), sectionPurchaseModel);

                                    // Flat list of every purchase, keyed only by the order key.
                                    childUpdates.put("Purchases/AllPurchases/" + key, sectionPurchaseModel);

                                    //enroll...
                                    StringBuilder enrollBuilder = new StringBuilder();
                                    // The enrollment is keyed by the user uid under the class and
                                    // subject group. A later activation in the same group
                                    // therefore overwrites this record instead of adding another.
                                    enrollBuilder.append("Enrollments/");
                                    AppUtils.appendClassId(subjectModel, enrollBuilder, "/");
                                    AppUtils.appendSubjectGroupId(subjectModel, enrollBuilder, "/");
                                    enrollBuilder.append(currentUser.getUid());
                                    childUpdates.put(enrollBuilder.toString(), enrollingModel);

                                    //billing after payment...
                                    StringBuilder afterPaymentBuilder = new StringBuilder();
                                    // Billing path for the user and subject, keyed by the order
                                    // key.
                                    afterPaymentBuilder.append("Billing/Online/AfterPayment/");
                                    AppUtils.appendUid(currentUser, afterPaymentBuilder, "/");
                                    afterPaymentBuilder.append(subjectModel.getSubjectId());
                                    afterPaymentBuilder.append("/");
                                    afterPaymentBuilder.append(key);
                                    childUpdates.put(afterPaymentBuilder.toString(), billingModel);

                                    //student purchase....
                                    StringBuilder studentPurchase = new StringBuilder();
                                    studentPurchase.append("Students/Purchases/");
                                    AppUtils.appendUid(currentUser, studentPurchase, "/");
                                    studentPurchase.append(subjectModel.getSubjectId());
                                    studentPurchase.append("/");
                                    studentPurchase.append(key);
                                    childUpdates.put(studentPurchase.toString(), sectionPurchaseModel);

                                    //institute name update
                                    childUpdates.put("AccountInfo/" + currentUser.getUid() + "/institute", institute);

                                    //member increment...
                                    if (memberUid != null) {
                                        supportingMemberCount += 1;
                                        StringBuilder builder = new StringBuilder();
                                        builder.append("SupportingMembers/AllTransactions/");
                                        builder.append(memberUid);
                                        builder.append("/");
                                        builder.append(key);
                                        childUpdates.put(builder.toString(), billingModel);
                                    }

                                    //month wise all purchases...
                                    Calendar calendar = Calendar.getInstance();
                                    // accessTime is unboxed here, so this line needs the earlier
                                    // server-time read to have stored a value.
                                    calendar.setTimeInMillis(accessTime);

                                    StringBuilder monthWiseMapBuilder = new StringBuilder();
                                    monthWiseMapBuilder.append("Purchases/MonthWise/");
                                    monthWiseMapBuilder.append(calendar.get(Calendar.MONTH));
                                    monthWiseMapBuilder.append("/");
                                    monthWiseMapBuilder.append(key);
                                    childUpdates.put(monthWiseMapBuilder.toString(), sectionPurchaseModel);

                                    // ActivationCompleteListener receives the activity, price and
                                    // section, and handles the result of the combined write.
                                    databaseReference.updateChildren(childUpdates).addOnCompleteListener(new ActivationCompleteListener(FreeSectionActivationActivity.this, price, sectionModel1));
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError error) {

                            }
                        });
                    } else {
                        Toast.makeText(FreeSectionActivationActivity.this, "School/Collage name required", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(FreeSectionActivationActivity.this, "Name required", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Static and driven only by the activity's fields, so it works with any instance whose models
     * were loaded in onCreate. The passed section is forwarded in place of the activity's own
     * field.
     */
    public static void openContent(FreeSectionActivationActivity activity, SectionModel sectionModel1) {
        // The video screen opens with only videoAccess granted; hasAccess and doubtAccess are
        // passed as false.
        if (activity.videoModel != null) {
            activity.startActivity(new Intent(activity, VideoAndDoubtActivity.class)
                    .putExtra("classModel", activity.classModel)
                    .putExtra("subjectModel", activity.subjectModel)
                    .putExtra("sectionModel", sectionModel1)
                    .putExtra("videoModel", activity.videoModel)
                    .putExtra("chapterName", activity.chapterName)
                    .putExtra("hasAccess", false)
                    .putExtra("videoAccess", true)
                    .putExtra("doubtAccess", false));
        } else if (activity.noteModel != null) {
            // A non-empty docUrl opens the PDF download and viewer screen. Otherwise the note is
            // shown as text. In both cases only noteAccess is granted.
            if (activity.noteModel.getDocUrl() != null && !TextUtils.isEmpty(activity.noteModel.getDocUrl())) {
                activity.startActivity(new Intent(activity, WebPDFDownloadAndViewActivity.class)
                        .putExtra("classModel", activity.classModel)
                        .putExtra("subjectModel", activity.subjectModel)
                        .putExtra("sectionModel", sectionModel1)
                        .putExtra("noteModel", activity.noteModel)
                        .putExtra("noteAccess", true).putExtra("hasAccess", false));
            } else {
                activity.startActivity(new Intent(activity, ViewTextNoteActivity.class)
                        .putExtra("classModel", activity.classModel)
                        .putExtra("subjectModel", activity.subjectModel).putExtra("sectionModel", sectionModel1)
                        .putExtra("noteModel", activity.noteModel).putExtra("noteAccess", true).putExtra("hasAccess", false));
            }
        }
        // Sets upload to true in preferences before closing. This also happens when neither a
        // video nor a note was supplied, in which case the activity just finishes.
        activity.preferences.edit().putBoolean("upload", true).apply();
        activity.finish();
    }
}
