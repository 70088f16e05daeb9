/*
 * Collects a name, an institute and, when the signed-in account has no phone number, a typed
 * phone, then starts activation by writing the server timestamp to Others/CurrentTime/currentTime
 * and handing the write's completion to ActivationCompleteListener with this activity. onCreate
 * prefills the fields from shared preferences and from a single database read of the user's name,
 * and revalidates the typed phone on every edit into phoneValid. When no district is stored,
 * network location fixes are geocoded into state and district, and a disabled provider triggers a
 * location settings check. onDestroy stops the location updates.
 */
package com.quanetix.brateria.general_activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.common.shared.utils.AppUtils;
import com.core.main.listeners.ActivationCompleteListener;
import com.core.main.listeners.LocationRequestCompleteListener;
import app.model.ClassModel;
import app.model.SubjectModel;
import com.quanetix.brateria.R;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Expects the 'subjectModel' and 'classModel' serializable extras and a signed-in Firebase user;
 * onCreate dereferences all three without null checks, so a missing one throws
 * NullPointerException.
 */
public class FreeSubjectActivationActivity extends AppCompatActivity {

    public DatabaseReference rootReference;
    public FirebaseUser currentUser;
    public EditText nameInput, instituteInput, phoneInput;
    /**
     * Filled from the inputs on each continue click; state and district can instead come from the
     * geocoder, district also from preferences, and memberUid from the 'memberUid' extra.
     */
    public String userName, phoneNumber, institute, email, state, district, memberUid;
    public Long timestamp;
    /**
     * phoneValid holds the result of the latest check of the typed phone; phoneFromAccount becomes
     * true on the first continue click where the account has a phone number and is never reset, so
     * the phone check passes on every later click.
     */
    public boolean phoneValid = false, phoneFromAccount = false;
    /**
     * Starts at 0 and is advanced only through incrementCounter.
     */
    public int counter = 0;
    public int countLimit = 2;
    /**
     * Replaced by each showProgressDialog call; the database callbacks dismiss whichever dialog
     * the field holds at that moment.
     */
    public AlertDialog progressDialog;
    public SharedPreferences preferences;
    public SubjectModel subject;
    public ClassModel classModel;
    public LocationManager locationManager;
    public LocationListener locationListener;
    /**
     * Passed as both the minimum time and the minimum distance to requestLocationUpdates, so
     * updates are not throttled by time or distance.
     */
    public static final int NO_FLAG = 0;

    /**
     * Formats an epoch-millisecond timestamp as its four-digit year in the default time zone;
     * java.sql.Date extends java.util.Date, so SimpleDateFormat accepts it. A null time throws
     * NullPointerException when unboxed.
     */
    public static String formatYear(FreeSubjectActivationActivity activity, Long time) {
        return new SimpleDateFormat("yyyy", Locale.US).format(new Date(time.longValue()));
    }

    /**
     * Same as formatYear but with pattern MMM under Locale.US, giving a three-letter English month
     * abbreviation such as Jan or Dec.
     */
    public static String formatMonth(FreeSubjectActivationActivity activity, Long time) {
        return new SimpleDateFormat("MMM", Locale.US).format(new Date(time.longValue()));
    }

    /**
     * Pre-increments the activity's counter and returns the new value, so with counter at 0 the
     * first call returns 1 and the second returns 2.
     */
    public static int incrementCounter(FreeSubjectActivationActivity activity) {
        return ++activity.counter;
    }

    /**
     * Inflates the progress bar layout into a new non-cancelable dialog, stores it in
     * progressDialog and shows it; back presses and outside taps cannot close it, so a matching
     * dismiss must follow.
     */
    public final void showProgressDialog() {
        View view = View.inflate(FreeSubjectActivationActivity.this, R.layout.progressbar_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setCancelable(false);
        progressDialog = builder.create();
        progressDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_subject_activation);

        TextView phoneLbl = findViewById(R.id.free_subject_activation_phone_lbl_id);
        phoneInput = findViewById(R.id.free_subject_activation_phone_tx_id);
        nameInput = findViewById(R.id.free_subject_activation_name_tx_id);
        instituteInput = findViewById(R.id.free_subject_activation_institute_name_tx_id);
        Button continueButton = findViewById(R.id.free_subject_activation_continue_btn_id);
        Toolbar activationToolbar = findViewById(R.id.free_subject_activation_toolbar_id);
        // Both models come back as serializable extras; the casts throw ClassCastException if
        // another type was stored under these keys.
        subject = (SubjectModel) getIntent().getSerializableExtra("subjectModel");
        classModel = (ClassModel) getIntent().getSerializableExtra("classModel");
        memberUid = getIntent().getStringExtra("memberUid");
        // The same preferences file is read by OfflinePaymentActivity for its 'upload' flag.
        preferences = getSharedPreferences("com.quanetix.brateria", MODE_PRIVATE);
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        rootReference = FirebaseDatabase.getInstance().getReference();

        // Installing the toolbar first makes getSupportActionBar return it, so the chained setters
        // below act on this toolbar.
        setSupportActionBar(activationToolbar);
        ActionBar kitActionBar = getSupportActionBar();
        kitActionBar.setDisplayShowTitleEnabled(false);
        kitActionBar.setDisplayHomeAsUpEnabled(true);
        kitActionBar.setDisplayShowHomeEnabled(true);
        kitActionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The two-line custom view replaces the hidden title: class name on the top line, subject
        // name below.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.appbar_two_view_layout, null);
        TextView classView = view.findViewById(R.id.appbar_two_top_view_id);
        TextView subjectView = view.findViewById(R.id.appbar_two_bottom_view_id);
        kitActionBar.setCustomView(view);
        classView.setText(classModel.getClassName());
        subjectView.setText(subject.getSubjectName());

        activationToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Prefills from the values saved by the last accepted continue click; absent keys give
        // empty strings, which leave the fields blank and district empty so the location lookup
        // below runs.
        String savedInstitute = preferences.getString("institute", "");
        instituteInput.setText(savedInstitute);
        district = preferences.getString("district", "");
        String savedPhoneNumber = preferences.getString("phone", "");
        phoneInput.setText(savedPhoneNumber);

        // The phone field is shown only when the Firebase account has no phone number; otherwise
        // the account number is used on continue.
        if (TextUtils.isEmpty(currentUser.getPhoneNumber())) {
            phoneInput.setVisibility(View.VISIBLE);
            phoneLbl.setVisibility(View.VISIBLE);
        } else {
            phoneInput.setVisibility(View.GONE);
            phoneLbl.setVisibility(View.GONE);
        }

        // The dialog stays up until the name read below answers or fails; both callbacks dismiss
        // it.
        showProgressDialog();
        progressDialog.show();
        DatabaseReference myAccountReference = rootReference.child("MyAccount");
        // AppUtils.childOfUser resolves the 'name' node for this user under MyAccount; the single
        // read prefills the name field only when that node exists and otherwise leaves the field
        // as it is.
        DatabaseReference userNameReference = AppUtils.childOfUser(currentUser, myAccountReference, "name");

        userNameReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                progressDialog.dismiss();
                if (snapshot.exists()) {
                    userName = snapshot.getValue(String.class);
                    nameInput.setText(userName);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                progressDialog.dismiss();
                Toast.makeText(FreeSubjectActivationActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        // The saved phone was set before the watcher is added, so it is checked once here. Text
        // containing +91 anywhere must be 13 characters long (+91 and ten digits); any other text
        // must be exactly 10 characters. For example, +91 followed by nine digits is 12 characters
        // and turns red.
        String tempPhone = AppUtils.textOf(phoneInput);
        if (tempPhone.contains("+91")) {
            if (tempPhone.length() == 13) {
                phoneInput.setTextColor(getResources().getColor(R.color.darkGreen));
                phoneValid = true;
            } else {
                phoneInput.setTextColor(Color.RED);
                phoneValid = false;
            }
        } else {
            if (tempPhone.length() == 10) {
                phoneInput.setTextColor(getResources().getColor(R.color.darkGreen));
                phoneValid = true;
            } else {
                phoneInput.setTextColor(Color.RED);
                phoneValid = false;
            }
        }

        // Only afterTextChanged acts; it reapplies the same length rule to the field's current
        // text after every edit.
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String tmpPhone = AppUtils.textOf(phoneInput);
                if (tmpPhone.contains("+91")) {
                    if (tmpPhone.length() == 13) {
                        phoneValid = true;
                        phoneInput.setTextColor(getResources().getColor(R.color.darkGreen));
                    } else {
                        phoneValid = false;
                        phoneInput.setTextColor(Color.RED);
                    }
                } else {
                    if (tmpPhone.length() == 10) {
                        phoneValid = true;
                        phoneInput.setTextColor(getResources().getColor(R.color.darkGreen));
                    } else {
                        phoneValid = false;
                        phoneInput.setTextColor(Color.RED);
                    }
                }
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View view) {

                // The inputs are re-read on each click, so edits made after a rejected attempt are
                // picked up.
                userName = AppUtils.textOf(nameInput);
                phoneNumber = AppUtils.textOf(phoneInput);
                institute = AppUtils.textOf(instituteInput);

                // An account phone number replaces the typed one and forces the phone check to
                // pass, even when the hidden field is empty or invalid.
                if (!(currentUser.getPhoneNumber() == null) && !TextUtils.isEmpty(currentUser.getPhoneNumber())) {
                    phoneNumber = currentUser.getPhoneNumber();
                    phoneFromAccount = true;
                    phoneValid = true;
                }

                // email stays null unless the account has one.
                if (!(currentUser.getEmail() == null) && !TextUtils.isEmpty(currentUser.getEmail())) {
                    email = currentUser.getEmail();
                }

                // The checks run in the order name, institute, phone, and only the first failure
                // is reported, with a toast and an error on that field.
                if (!TextUtils.isEmpty(userName)) {

                    if (!TextUtils.isEmpty(institute)) {

                        if ((!TextUtils.isEmpty(phoneNumber) && phoneValid) || phoneFromAccount) {

                            // Preferences are saved before the write starts, so they persist even
                            // if activation fails; district holds either the geocoded value or an
                            // empty string.
                            preferences.edit().putString("institute", institute).apply();
                            preferences.edit().putString("district", district).apply();
                            preferences.edit().putString("phone", phoneNumber).apply();

                            showProgressDialog();
                            progressDialog.show();
                            // ServerValue.TIMESTAMP makes the server fill in its own time at
                            // Others/CurrentTime/currentTime. ActivationCompleteListener is
                            // constructed with this activity and is called when the write
                            // completes, while the progress dialog is still open.
                            DatabaseReference currentTimeReference = AppUtils.childPath(rootReference, "Others", "CurrentTime", "currentTime");
                            currentTimeReference.setValue(ServerValue.TIMESTAMP).addOnCompleteListener(new ActivationCompleteListener(FreeSubjectActivationActivity.this));

                        } else {
                            Toast.makeText(FreeSubjectActivationActivity.this, "Invalid phone number", Toast.LENGTH_LONG).show();
                            phoneInput.setError("Required");
                        }

                    } else {
                        // The same message string is used for both the toast and the field error.
                        Toast.makeText(FreeSubjectActivationActivity.this, "\u09b8\u09cd\u0995\u09c1\u09b2\u09f0 \u09a8\u09be\u09ae\u099f\u09cb \u09b2\u09bf\u0996\u0995", Toast.LENGTH_LONG).show();
                        instituteInput.setError("\u09b8\u09cd\u0995\u09c1\u09b2\u09f0 \u09a8\u09be\u09ae\u099f\u09cb \u09b2\u09bf\u0996\u0995");
                    }

                } else {
                    Toast.makeText(FreeSubjectActivationActivity.this, "All fields are required", Toast.LENGTH_LONG).show();
                    nameInput.setError("Required");
                }
            }
        });

        // The location lookup runs only when no district is stored; once continue has saved a
        // district, later launches skip it.
        if (TextUtils.isEmpty(district)) {
            locationManager = (LocationManager) getApplication().getSystemService(Context.LOCATION_SERVICE);

            // Fills the state and district fields only; they reach preferences through the
            // continue click.
            locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                    try {
                        // Geocoder.getFromLocation blocks and can throw IOException when the
                        // service is unreachable. The first result's admin area becomes state and
                        // its sub-admin area becomes district, each only when non-null, so a
                        // partial address keeps the earlier value.
                        List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (addresses != null && addresses.size() > 0) {
                            if (addresses.get(0).getAdminArea() != null) {
                                state = addresses.get(0).getAdminArea();
                            }
                            if (addresses.get(0).getSubAdminArea() != null) {
                                district = addresses.get(0).getSubAdminArea();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {
                    // When the network provider is disabled, a one-shot request is checked against
                    // device settings: priority 100 (the library's high-accuracy value), one
                    // update, a 1000 ms interval. setAlwaysShow(true) asks the check to always
                    // offer the enable-location dialog, and the task's outcome goes to
                    // LocationRequestCompleteListener.
                    LocationRequest mLocationRequest = LocationRequest.create();
                    mLocationRequest.setPriority(100);
                    mLocationRequest.setNumUpdates(1);

                    final long DEFAULT_MAX_WAIT_TIME = 1000;
                    mLocationRequest.setInterval(DEFAULT_MAX_WAIT_TIME);

                    final long DEFAULT_FASTEST_INTERVAL = 500;
                    // This replaces the fastest interval that setInterval derived with 500.
                    mLocationRequest.setFastestInterval(DEFAULT_FASTEST_INTERVAL);

                    ArrayList<LocationRequest> list = new ArrayList<>();
                    list.add(mLocationRequest);
                    SettingsClient client = LocationServices.getSettingsClient(FreeSubjectActivationActivity.this);
                    LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(list).setAlwaysShow(true).build();
                    Task<LocationSettingsResponse> result = client.checkLocationSettings(settingsRequest);
                    result.addOnCompleteListener(new LocationRequestCompleteListener(FreeSubjectActivationActivity.this));
                }
            };

            // Updates start at once when fine location is already granted; otherwise permission is
            // requested with request code 1, and updates start in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            } else {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, NO_FLAG, NO_FLAG, locationListener);
            }
        }
    }

    /**
     * Starts updates whenever the first result is a grant, without checking the request code; the
     * extra checkSelfPermission call satisfies the platform's permission requirement for
     * requestLocationUpdates. In the code shown, the permission is requested only on the path that
     * also sets locationManager and locationListener.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, NO_FLAG, NO_FLAG, locationListener);
        }
    }

    @Override
    protected void onDestroy() {
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }
}
