/*
 * Click handler for MainActivity's sign-in buttons. Action 0 shows the loading dialog and launches
 * Google sign-in through signInLauncher; any other value starts the phone sign-in screen from the
 * authentication UI library and then shows the dialog.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.MainActivity;
import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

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
    switch (actionId) {
      case 0:
        mainActivity.showLoadingDialog();
        mainActivity.dialog.show();

        // build Google sign-in options
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(
            GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(mainActivity.getString(R.string.default_web_client_id))
            .requestEmail()
            .build();

        // config with options
        GoogleSignInClient signInClient =
            GoogleSignIn.getClient(mainActivity, options);

        // launch sign-in intent
        Intent signInIntent = signInClient.getSignInIntent();
        // The result reaches the callback registered with signInLauncher, not onActivityResult.
        mainActivity.signInLauncher.launch(signInIntent);
        break;
      default:
        // open phone auth flow
        List providers = Arrays.asList(new AuthUI.IdpConfig.PhoneBuilder().build());
        // Request code 123 identifies this flow's result in MainActivity's onActivityResult.
        mainActivity.startActivityForResult(AuthUI.getInstance().createSignInIntentBuilder()
            .setAvailableProviders(providers).setTheme(R.style.SignInTheme).build(), 123);

        // Here the dialog is shown after the sign-in screen is started, the reverse of the Google
        // path.
        mainActivity.showLoadingDialog();
        mainActivity.dialog.show();
        break;
    }
  }
}
