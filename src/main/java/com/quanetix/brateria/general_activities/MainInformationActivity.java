/*
 * Profile-completion form for a signed-in user. onCreate fills in the name and, when the account
 * has one, a locked phone number; it reads the server time through a listener and starts network
 * location updates once fine-location permission is held. A picked photo arrives as a key and
 * latitude in onImageUriSelected, which loads a bitmap in the background; onBitmapLoaded then
 * compresses it with that latitude and shows a preview. validateAndSave checks name and district
 * and makes sure a server time is known, then saveUserData writes the account to several paths in
 * one multi-path update. State passes between these steps through the public fields.
 */
package com.quanetix.brateria.general_activities;

import app.main.core.callbacks.ImageBytesListener;
import app.main.core.callbacks.BitmapListener;
import app.main.core.callbacks.ImageUriListener;

import app.callbacks.TaskCompleteListener;

import android.Manifest;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import app.events.Event;
import com.quanetix.brateria.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;

import de.hdodenhof.circleimageview.CircleImageView;

import base.HostActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import app.main.core.tasks.UriBitmapLoadTask;

import repository.CouponRepository;

import app.firebase.ResultListener;

import app.main.core.tasks.BitmapCompressTask;

import app.listeners.TaskResultHandler;
import app.listeners.SaveProfileClickListener;
import app.listeners.LocationUpdateListener;

public class MainInformationActivity extends HostActivity implements ImageBytesListener, ImageUriListener, BitmapListener {

    public EditText nameInput, districtInput, stateInput, phoneInput;
    public CircleImageView profileImage;
    public DatabaseReference database;
    /**
     * photoLatitude comes from the picked image. latitude and longitude stay 0.0 unless assigned,
     * and saveUserData writes them as they are.
     */
    public double photoLatitude, latitude, longitude;
    /**
     * validateAndSave and saveUserData read these fields, not the EditTexts, so the input text
     * must be copied into them before saving.
     */
    public String phone, fullName, district, state;
    public Button submitButton;
    public byte[] imageBytes;
    public AlertDialog progressDialog;
    public FirebaseUser user;
    public static final int defaultIndex = 0;
    public LocationManager locationManager;
    public LocationUpdateListener locationListener;
    /**
     * Server time in milliseconds. Null means it is not yet known, and then validateAndSave writes
     * the server clock instead of saving.
     */
    public Long timestamp;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_information);



        submitButton = findViewById(R.id.main_information_submit);
        profileImage = findViewById(R.id.main_information_img);
        stateInput = findViewById(R.id.main_information_state_input);
        nameInput = findViewById(R.id.main_information_name);
        districtInput = findViewById(R.id.main_information_district_input);
        phoneInput = findViewById(R.id.main_information_phone_input);





        database = FirebaseDatabase.getInstance().getReference();
        user = FirebaseAuth.getInstance().getCurrentUser();


        getIntent().getAction();


        // If getDisplayName returns null, the field is just left empty.
        nameInput.setText(user.getDisplayName());

        if(user.getPhoneNumber() != null && !TextUtils.isEmpty(user.getPhoneNumber())) {
            phoneInput.setText(user.getPhoneNumber());
            // Locked so that the saved phone number matches the one the account signed in with.
            phoneInput.setEnabled(false);
        }



        profileImage.setOnClickListener(new SaveProfileClickListener(this, 0));

        CouponRepository.nestedChild(database, "Others", "CurrentTime", "currentTime")
                .addListenerForSingleValueEvent(new ResultListener(this, 23));


        submitButton.setOnClickListener(new SaveProfileClickListener(this, 1));


        locationManager = (LocationManager) getApplication().getSystemService(HostActivity.LOCATION_SERVICE);
        locationListener = new LocationUpdateListener(this);

        // Uses request code 1. onRequestPermissionsResult ignores the code and looks only at the
        // first result.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {

            // A minTime and minDistance of 0 ask for every update the network provider produces.
            locationManager.requestLocationUpdates(locationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


            // Checked again so that requestLocationUpdates sits behind an explicit permission
            // check; if the permission is still missing, no updates start.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            locationManager.requestLocationUpdates(locationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        }
    }



    @Override
    public void onDestroy() {
        if (locationManager != null && locationListener != null) {
            // Removed before super so the location service stops calling back into a destroyed
            // activity.
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    @Override
    public final void onImageBytesSelected(byte[] bytes, int type) {
        // Only stores the bytes; the type argument is ignored.
        imageBytes = bytes;
    }

    @Override
    public final void onBitmapLoaded(Bitmap resource) {
        // A new task is made for each bitmap, because an AsyncTask instance can be executed only
        // once.
        AsyncTask<Uri, Void, String> execute = new BitmapCompressTask(this, resource, photoLatitude);

        try {
            // The single URI argument is null; the task works from the bitmap and photoLatitude
            // given to its constructor.
            execute.execute(new Uri[]{null});
        } catch (Exception e){
        }


        // Disk caching is off because the source is an in-memory bitmap and does not need to be
        // persisted.
        Glide.with(this).as(Drawable.class).load(resource).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(profileImage);
    }

    @Override
    public final void onImageUriSelected(String key, double latitude) {
        AsyncTask<String, Void, String> execute = new UriBitmapLoadTask(this);
        // photoLatitude is set before the lookup starts, and is later passed to the upload task in
        // onBitmapLoaded.
        photoLatitude = latitude;
        // Starts the background load only after photoLatitude has been stored, so onBitmapLoaded
        // sees the latitude of this image.
        execute.execute(key);
    }


    /**
     * Uppercases the first letter of each run of ASCII letters and lowercases the rest, leaving
     * other characters as they are. For "rAM o'neil" the runs are "rAM", "o" and "neil", which
     * gives "Ram O'Neil". CASE_INSENSITIVE without UNICODE_CASE matches only ASCII, so accented
     * letters are left unchanged. The replacement contains only letters, so appendReplacement
     * never sees a $ or a backslash.
     */
    public static String toTitleCase(MainInformationActivity mainInformationActivity, String givenString) {
        StringBuffer stringBuffer = new StringBuffer();
        Matcher matcher = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE).matcher(givenString);
        while(matcher.find()) {
            matcher.appendReplacement(stringBuffer,
                    matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        }

        return matcher.appendTail(stringBuffer).toString();
    }


    /**
     * The checks run in order: name, district, server time, then signed-in user. Every failure
     * path dismisses progressDialog and re-enables submitButton, so the caller must show the
     * dialog and disable the button first. When timestamp is null, the server clock is written,
     * photoId goes to the completion listener, and the dialog stays up.
     */
    public static void validateAndSave(MainInformationActivity mainInformationActivity, String photoId) {
        String orderKey;
        if(!TextUtils.isEmpty(mainInformationActivity.fullName)) {
            if(!TextUtils.isEmpty(mainInformationActivity.district)) {
                if(mainInformationActivity.timestamp == null) {
                    CouponRepository.nestedChild(mainInformationActivity.database, "Others", "CurrentTime", "currentTime")
                            .setValue(ServerValue.TIMESTAMP)
                            .addOnCompleteListener(new TaskCompleteListener(mainInformationActivity,photoId, 3));
                } else {
                    // Reached only when the timestamp is known, which saveUserData needs for its
                    // date-keyed paths.
                    orderKey = Event.getOrderKey(mainInformationActivity);
                    if(mainInformationActivity.user != null) {
                        mainInformationActivity.saveUserData(photoId, orderKey);
                    } else {
                        mainInformationActivity.progressDialog.dismiss();
                        mainInformationActivity.submitButton.setEnabled(true);
                        Toast.makeText(mainInformationActivity, "An error occurred, sign in again", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                mainInformationActivity.progressDialog.dismiss();
                mainInformationActivity.submitButton.setEnabled(true);
                mainInformationActivity.districtInput.setError("District name required");
            }
        } else {
            mainInformationActivity.progressDialog.dismiss();
            mainInformationActivity.submitButton.setEnabled(true);
            mainInformationActivity.nameInput.setError("Name required");

        }
    }
    /**
     * Gives a three-letter English month such as "Mar", fixed by Locale.US. The formatter uses the
     * device's default time zone, so the buckets follow local time. A null argument fails when the
     * Long is unboxed.
     */
    public static String formatMonth(Long timestamp) {
        return new SimpleDateFormat("MMM", Locale.US).format(new Date(timestamp));
    }

    /**
     * Gives a four-digit year, in the same default time zone as formatMonth.
     */
    public static String formatYear(Long timestamp) {
        return new SimpleDateFormat("yyyy", Locale.US).format(new Date(timestamp));
    }

    public final void saveUserData(String id, String orderKey) {
        SharedPreferences prefs = getSharedPreferences("com.quanetix.brateria", MODE_PRIVATE);
        // May be null, and a null value in the written map leaves that child absent.
        String medium = prefs.getString("medium", null);
        Map<String, Object> accountMap = new HashMap<>();
        accountMap.put("phone", phone);
        accountMap.put("name", fullName);
        // fullName is not empty here, because validateAndSave checks it before calling.
        accountMap.put("nameLowercase", fullName.toLowerCase());
        accountMap.put("district", district);
        accountMap.put("state", state);
        accountMap.put("orderKey", orderKey);
        accountMap.put("time", ServerValue.TIMESTAMP);
        accountMap.put("uid", user.getUid());
        accountMap.put("profileImageUrl", id);
        accountMap.put("deviceId", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        accountMap.put("latitude", latitude);
        accountMap.put("longitude", longitude);
        accountMap.put("medium", medium);

        // Email accounts store their email as auth, plus the provider's display name. Other
        // accounts use the phone number, which may be null, in which case auth is left unset.
        if(user.getEmail() != null && !TextUtils.isEmpty(user.getEmail())) {

            accountMap.put("email", user.getEmail());
            accountMap.put("authName", user.getDisplayName());
            accountMap.put("authNameLowercase", user.getDisplayName() != null ? user.getDisplayName().toLowerCase() : null);
            accountMap.put("auth", user.getEmail());


        } else {
            accountMap.put("auth", user.getPhoneNumber());
        }


        Map<String, Object> locationMap = new HashMap<>();
        locationMap.put("latitude", latitude);
        locationMap.put("longitude", longitude);
        locationMap.put("uid", user.getUid());
        locationMap.put("name", fullName);
        locationMap.put("orderKey", orderKey);
        locationMap.put("time", ServerValue.TIMESTAMP);



        // Keys are slash-separated paths from the root. updateChildren applies all of them
        // atomically, so either every path is written or none is.
        Map<String, Object> updateMap = new HashMap<>();
        updateMap.put("MyAccount/" + user.getUid(), accountMap);
        updateMap.put("AccountInfo/" + user.getUid(), accountMap);

        updateMap.put("Users/Location/MonthWise/"
                        + formatYear(timestamp) + "/" + formatMonth(timestamp) + "/" + user.getUid(),
                locationMap);

        updateMap.put("Users/Accounts/MonthWise/"
                        + formatYear(timestamp) + "/" + formatMonth(timestamp) + "/" + user.getUid(),
                accountMap);

        // The day uses pattern "d" without padding, so day 5 gives ".../Mar/5/uid", while the
        // month-wise paths end at ".../Mar/uid".
        updateMap.put("Users/Accounts/DayWise/"
                        + formatYear(timestamp) +
                        "/" + formatMonth(timestamp) +
                        "/" + new SimpleDateFormat("d", Locale.US).format(new Date(timestamp)) +
                        "/" + user.getUid(),
                accountMap);

        // The completion, success or failure, goes to a TaskResultHandler built with this activity
        // and 1.
        database.updateChildren(updateMap)
                .addOnCompleteListener(new TaskResultHandler(this, 1));

    }

}
