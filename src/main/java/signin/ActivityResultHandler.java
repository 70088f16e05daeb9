package signin;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.GoogleAuthProvider;
import com.quanetix.brateria.general_activities.MainActivity;

/**
 * Receives the Google sign-in result of MainActivity's signInLauncher: signs in to Firebase with
 * the account's id token, then hands on as a successful phone sign-in does (request code 123:
 * device record, then HomeActivity or MainInformationActivity). A failure shows the sign-in error.
 */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final MainActivity activity;

    public ActivityResultHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Task<GoogleSignInAccount> accountTask = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
        if (result.getResultCode() != Activity.RESULT_OK || !accountTask.isSuccessful() || accountTask.getResult() == null) {
            activity.onActivityResult(123, Activity.RESULT_CANCELED, null);
            return;
        }
        activity.auth.signInWithCredential(GoogleAuthProvider.getCredential(accountTask.getResult().getIdToken(), null))
                .addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        activity.onActivityResult(123, task.isSuccessful() ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
                    }
                });
    }
}
