package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanetix.brateria.general_activities.MainActivity;
import com.firebase.ui.auth.KickoffActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Handles clicks on the Google and phone sign-in buttons.
 */
public final class SignInClickListener
    implements View.OnClickListener {
  public final int actionId;
  public final MainActivity mainActivity;

  public SignInClickListener(MainActivity activity, int destination) {
    actionId = destination;
    mainActivity = activity;
  }

  @Override
  public final void onClick(View view) {
    // 0 starts Google sign-in; any other value starts the phone sign-in flow.
    switch (actionId) {
      case 0:
        mainActivity.initProgressDialog();
        mainActivity.progressDialog.show();

        // build Google sign-in options
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(
            GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(mainActivity.getString(2131951748))
            .requestEmail()
            .build();

        // config with options
        GoogleSignInClient signInClient =
            GoogleSignIn.getClient(mainActivity, options);

        // launch sign-in intent
        Intent signInIntent = signInClient.getSignInIntent();
        // The result arrives through the launcher's callback; the progress dialog shown above is
        // not dismissed here.
        mainActivity.signInLauncher.a(signInIntent);
        break;
      default:
        // open phone auth flow
        A4.e_2 phoneBuilder = new A4.e_2("phone");
        Bundle bundle = (Bundle) phoneBuilder.b;
        ArrayList<String> allowList = bundle.getStringArrayList("allowlisted_countries");
        ArrayList<String> blockList = bundle.getStringArrayList("blocklisted_countries");
        // Allowlist and blocklist of country codes cannot both be set.
        if (allowList != null && blockList != null) {
          throw new IllegalStateException(
              "You can either allowlist or blocked country codes for phone "
                  + "authentication.");
        } else if (allowList != null) {
          phoneBuilder.z(allowList, true);
        } else if (blockList != null) {
          phoneBuilder.z(blockList, false);
        }

        List providers = Arrays.asList(new G1.c_2[]{new G1.c_2((String)
            phoneBuilder.c, bundle)});
        G1.d_2 authUi = G1.d_2.a();
        ArrayList configs = new ArrayList<>();
        com.bumptech.glide.d_2.e(providers, "idpConfigs cannot be null");
        // A lone anonymous provider is rejected because it needs no sign-in screen.
        if (providers.size() == 1 && ((G1.c_2) providers.get(0)).a.equals("anonymous")) {
          throw new IllegalStateException(
              "Sign in as guest cannot be the only sign in method. In this case, "
                  + "sign the user in anonymously your self; no UI is needed.");
        }
        configs.clear();
        // Duplicates are found through G1.c_2 equality and fail the whole launch.
        for (G1.c_2 config : (List<G1.c_2>) providers) {
          if (configs.contains(config)) {
            throw new IllegalArgumentException(A.c_2.m(
                new StringBuilder("Each provider can only be set once. "),
                config.a, " was set twice."));
          }
          configs.add(config);
        }

        // fall back to the password provider when no provider is set
        if (configs.isEmpty()) {
          Bundle emptyParams = new Bundle();
          if (!G1.d_2.c.contains("password") && !G1.d_2.d.contains("password")) {
            throw new IllegalArgumentException("Unknown provider: ".concat("password"));
          }
          configs.add(new G1.c_2("password", emptyParams));
        }

        FirebaseApp app = authUi.a;
        Context applicationContext = app.getApplicationContext();
        H1.b_2 flowParameters = new H1.b_2(app.getName(), configs, null, 2132017498, -1,
            null, null, false, false, false, false, false, null, null, null);
        // Request code 123 identifies this flow's result in onActivityResult.
        mainActivity.startActivityForResult(
            J1.c_2.o(applicationContext, KickoffActivity.class, flowParameters), 123);

        mainActivity.initProgressDialog();
        mainActivity.progressDialog.show();
        break;
    }
  }
}
