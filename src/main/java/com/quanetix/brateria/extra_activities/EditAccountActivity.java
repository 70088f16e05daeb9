/*
 * Edits the signed-in user's record under MyAccount/<uid>. onCreate builds the toolbar, locks the
 * phone field for phone sign-ins, shows a non-cancelable progress dialog and reads the record
 * once. Picking a picture takes two steps: onImageUriSelected stores the compression quality and
 * starts loading the URI into a bitmap, then onBitmapLoaded compresses that bitmap with the stored
 * quality and shows it. onImageBytesSelected keeps the bytes it receives. saveAccount checks the
 * form values held in fields, merges them with stored profile data and the auth identity, and
 * writes them with updateChildren, while back navigation returns to ManageAccountActivity.
 */
package com.quanetix.brateria.extra_activities;

import app.main.core.callbacks.BitmapListener;
import app.main.core.callbacks.ImageBytesListener;
import app.main.core.callbacks.ImageUriListener;

import app.brateria.listeners.TaskCompleteListener;
import app.model.UserProfile;
import app.ui.EditAccountClickListener;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import com.quanetix.brateria.R;
import de.hdodenhof.circleimageview.CircleImageView;

import base.HostActivity;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.appcompat.app.ActionBar;

import checks.CodeCheckListener;

import com.bumptech.glide.request.RequestOptions;

import repository.CouponRepository;

import app.main.core.tasks.BitmapCompressTask;

import app.main.core.tasks.UriBitmapLoadTask;

public class EditAccountActivity extends HostActivity implements ImageBytesListener, BitmapListener, ImageUriListener {

    public EditText phoneInput, districtInput, nameInput, addressInput;
    public Button saveButton;
    public CircleImageView profileImage;
    public FirebaseUser currentUser;
    public DatabaseReference databaseRef;
    /**
     * saveAccount reads these fields, not the EditTexts, so they must be filled from the inputs
     * before it runs.
     */
    public String userName, district, state, phoneNumber;
    public AlertDialog progressDialog;
    /**
     * Stored profile that saveAccount copies the order key, time, device id and email from, so it
     * must be set before saving.
     */
    public UserProfile userInfo;
    /**
     * Latest bytes from onImageBytesSelected; each call replaces the previous array.
     */
    public byte[] imageBytes;
    /**
     * Set by onImageUriSelected and read later by onBitmapLoaded; it is 0.0 until the first
     * selection.
     */
    public double quality;

    /**
     * Capitalises the first letter of each run of letters and lowercases the rest, leaving every
     * other character as it is: "new DELHI" gives "New Delhi", "o'neil" gives "O'Neil" because the
     * apostrophe splits the run, and an empty string gives an empty string.
     */
    public static String toTitleCase(EditAccountActivity compat, final String str) {
        final StringBuffer buffer = new StringBuffer();
        // Flag 2 is Pattern.CASE_INSENSITIVE, so [a-z] also matches capitals, but only ASCII
        // letters count as part of a run.
        final Pattern compile = Pattern.compile("([a-z])([a-z]*)", 2);
        final Matcher matcher = compile.matcher(str);
        while (matcher.find()) {
            matcher.appendReplacement(buffer, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        }
        return matcher.appendTail(buffer).toString();
    }

    /**
     * Checks name, then district; on the first empty one it dismisses the progress dialog,
     * re-enables Save and puts the error on that input, writing nothing. Otherwise it stores
     * imageUrl as profileImageUrl exactly as given.
     */
    public static void saveAccount(EditAccountActivity foundationCompat, String imageUrl) {
        if (!TextUtils.isEmpty(foundationCompat.userName)) {
            if (!TextUtils.isEmpty(foundationCompat.district)) {
                final HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("phone", foundationCompat.phoneNumber);
                hashMap.put("name", foundationCompat.userName);
                // Stored beside name in lower case, e.g. "Asha Rao" also as "asha rao".
                hashMap.put("nameLowercase", foundationCompat.userName.toLowerCase());
                hashMap.put("district", foundationCompat.district);
                hashMap.put("state", foundationCompat.state);
                hashMap.put("orderKey", foundationCompat.userInfo.getOrderKey());
                hashMap.put("time", foundationCompat.userInfo.getTime());
                hashMap.put("uid", foundationCompat.currentUser.getUid());
                hashMap.put("profileImageUrl", imageUrl);
                hashMap.put("deviceId", foundationCompat.userInfo.getDeviceId());
                // The stored email goes in first so accounts without an auth email keep it; the
                // branch below overwrites it when the auth user has one.
                hashMap.put("email", foundationCompat.userInfo.getEmail());
                // Email sign-ins record the email as auth and also store the display name;
                // otherwise auth holds the phone number.
                if (foundationCompat.currentUser.getEmail() != null && !TextUtils.isEmpty(foundationCompat.currentUser.getEmail())) {
                    hashMap.put("email", foundationCompat.currentUser.getEmail());
                    hashMap.put("authName", foundationCompat.currentUser.getDisplayName());
                    // With no display name this value is null, and in updateChildren a null value
                    // deletes that child instead of storing null.
                    hashMap.put("authNameLowercase", foundationCompat.currentUser.getDisplayName() != null ? foundationCompat.currentUser.getDisplayName().toLowerCase() : null);
                    hashMap.put("auth", foundationCompat.currentUser.getEmail());
                } else {
                    hashMap.put("auth", foundationCompat.currentUser.getPhoneNumber());
                }
                if (foundationCompat.currentUser != null) {
                    // updateChildren changes only the keys in the map and leaves the node's other
                    // children as they are; completion goes to TaskCompleteListener with code 5.
                    foundationCompat.databaseRef.child("MyAccount").child(foundationCompat.currentUser.getUid()).updateChildren(hashMap).addOnCompleteListener(new TaskCompleteListener(foundationCompat, 5));
                } else {
                    Toast.makeText(foundationCompat, "An error occurred, please restart the app", Toast.LENGTH_LONG).show();
                }
            } else {
                foundationCompat.progressDialog.dismiss();
                foundationCompat.saveButton.setEnabled(true);
                foundationCompat.districtInput.setError("District name required");
            }
        } else {
            foundationCompat.progressDialog.dismiss();
            foundationCompat.saveButton.setEnabled(true);
            foundationCompat.nameInput.setError("Name required");
        }
    }

    /**
     * Keeps the latest selected bytes; imageType is not stored.
     */
    @Override
    public final void onImageBytesSelected(final byte[] array, final int imageType) {
        this.imageBytes = array;
    }

    /**
     * Compresses with the quality field set by onImageUriSelected, passing one null Uri to the
     * task, and shows the uncompressed bitmap in profileImage straight away, without waiting for
     * compression.
     */
    @Override
    public final void onBitmapLoaded(final Bitmap bitmap) {
        final double quality = this.quality;
        final BitmapCompressTask task = new BitmapCompressTask(this, bitmap, quality);
        try {
            task.execute(new Uri[] { null });
        } catch (Exception ex) {}
        Glide.with(this).as(Drawable.class).load(bitmap).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(this.profileImage);
    }

    /**
     * quality is stored before the task starts because onBitmapLoaded reads it from the field
     * rather than receiving it.
     */
    @Override
    public final void onImageUriSelected(final String url, final double quality) {
        final UriBitmapLoadTask task = new UriBitmapLoadTask(this);
        this.quality = quality;
        task.execute(new String[] { url });
    }

    /**
     * After the default back handling it opens ManageAccountActivity and finishes, so back leads
     * to the account screen.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        this.startActivity(new Intent(this, ManageAccountActivity.class));
        this.finish();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_edit_account);
        this.phoneInput = (EditText)this.findViewById(R.id.edit_account_phone);
        this.saveButton = (Button)this.findViewById(R.id.edit_account_save);
        this.profileImage = (CircleImageView)this.findViewById(R.id.edit_account_image);
        this.addressInput = (EditText)this.findViewById(R.id.edit_account_address);
        this.nameInput = (EditText)this.findViewById(R.id.edit_account_name);
        this.districtInput = (EditText)this.findViewById(R.id.edit_account_district);
        final Toolbar toolbar = (Toolbar)this.findViewById(R.id.edit_account_toolbar);
        final Button button = (Button)this.findViewById(R.id.edit_account_change_image);
        this.setSupportActionBar(toolbar);
        final ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        final Drawable drawable = this.getResources().getDrawable(R.drawable.ic_up_arrow);
        drawable.setColorFilter(this.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        this.getSupportActionBar().setHomeAsUpIndicator(drawable);
        toolbar.setNavigationOnClickListener(new EditAccountClickListener(this, 0));
        final TextView titleView = (TextView) CouponRepository.inflateTitle((LayoutInflater)this.getSystemService("layout_inflater"), R.layout.actionbar_title_view, null, actionBar, R.id.actionbar_title_text);
        titleView.setText(this.getString(R.string.edit_account));
        this.databaseRef = FirebaseDatabase.getInstance().getReference();
        this.currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // Phone sign-ins show the auth number and lock the field; a null or empty number leaves it
        // editable.
        if (this.currentUser != null && this.currentUser.getPhoneNumber() != null && !TextUtils.isEmpty(this.currentUser.getPhoneNumber())) {
            this.phoneInput.setText(this.currentUser.getPhoneNumber());
            this.phoneInput.setEnabled(false);
        }
        final View progressView = View.inflate(this, R.layout.dialog_progress_view, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(progressView);
        // Non-cancelable, so back and outside taps can't close it while the record loads;
        // saveAccount dismisses it when validation fails.
        builder.setCancelable(false);
        this.progressDialog = builder.create();
        this.progressDialog.show();
        this.progressDialog.show();
        final FirebaseUser user = this.currentUser;
        if (user != null) {
            // One-time read of MyAccount/<uid>; CodeCheckListener gets code 16 and the
            // change-image button.
            this.databaseRef.child("MyAccount").child(user.getUid()).addListenerForSingleValueEvent(new CodeCheckListener(16, this, button, false));
        } else {
            // Without a signed-in user it shows a message and closes, as every read and write here
            // is keyed by uid.
            Toast.makeText(this, "An error occurred, please sign in", Toast.LENGTH_LONG).show();
            this.finish();
        }
        // Profile-image taps go to EditAccountClickListener with code 1; the toolbar's up button
        // uses code 0.
        this.profileImage.setOnClickListener(new EditAccountClickListener(this, 1));
    }

}
