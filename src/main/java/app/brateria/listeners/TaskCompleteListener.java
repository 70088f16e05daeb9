/*
 * Reacts to finished Firebase tasks for many screens. The kind given at construction picks the
 * branch and also decides which class the untyped target is cast to. Many branches dismiss a
 * waiting dialog, then on success update views, save preferences or move to another activity, and
 * on failure show a toast. Kinds 1, 2, 12, 19 and 21 do not finish their flow here: on success
 * they start a one-shot read of a current-time value and pass this listener, with a new kind, to
 * ResultListener or MultiEventListener. Kind 20 turns the task's order id into a Checkout payment
 * sheet.
 */
package app.brateria.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetix.brateria.extra_activities.ApplyReferralCodeActivity;
import com.quanetix.brateria.extra_activities.EditAccountActivity;
import com.quanetix.brateria.extra_activities.FeatureRequestActivity;
import com.quanetix.brateria.extra_activities.FeedbackActivity;
import com.quanetix.brateria.extra_activities.ManageAccountActivity;
import com.quanetix.brateria.extra_activities.SubjectDeviceSetActivity;
import com.quanetix.brateria.extra_java_classes.BrateRia;
import com.quanetix.brateria.general_activities.ApplySupportingMemberIdActivity;
import com.quanetix.brateria.general_activities.CreateDoubtActivity;
import com.quanetix.brateria.general_activities.CreateDoubtReplyActivity;
import com.quanetix.brateria.general_activities.DeviceRegisterActivity;
import com.quanetix.brateria.general_activities.HomeActivity;
import com.quanetix.brateria.general_activities.MainActivity;
import com.quanetix.brateria.general_activities.PaymentActivity;
import com.quanetix.brateria.general_activities.PaymentOptionsActivity;
import com.quanetix.brateria.general_activities.PhoneVerificationActivity;
import com.quanetix.brateria.live_test.AllLiveTestActivity;
import com.quanetix.brateria.player.LivePlayerActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.storage.FirebaseStorage;
import com.razorpay.Checkout;

import app.listeners.BillingCompleteListener;
import app.listeners.CommentClickListener;
import app.listeners.DeviceRegisterClickListener;
import app.listeners.TaskIgnoreListener;
import app.callbacks.ClickHandler;
import app.callbacks.ClickHandler2;
import app.callbacks.DialogClickListener;
import checks.CodeCheckListener;
import app.courses.TestActionClickListener;
import repository.CouponRepository;
import base.ActivityDialogHolder;
import listeners.MultiEventListener;
import app.firebase.ResultListener;
import referral.ReferralCodeListener;
import app.ui.SaveProfileClickListener;
import app.ui.SubjectDeviceClickListener;

import org.json.JSONObject;

public final class TaskCompleteListener implements OnCompleteListener
{
    /**
     * Values 0 to 22 each have their own case. Any other value reaches the default, which expects
     * a CommentClickListener target.
     */
    public final int kind;
    /**
     * Untyped on purpose: each kind casts it to a different class, some through chains of nested
     * target fields. Pairing a kind with the wrong object throws ClassCastException only when the
     * task completes.
     */
    public final Object target;

    @Override
    public final void onComplete(Task task )
    {
        switch ( kind )
        {
            case 0 :
                // Completes the comment write started by LivePlayerClickListener kind 0. The
                // dialog is dismissed first so it closes on both success and failure.
                final LivePlayerActivity playerActivity = ( LivePlayerActivity ) this.target;
                playerActivity.dialog.dismiss();
                if ( task.isSuccessful() )
                {
                    try
                    {
                        playerActivity.commentInput.getText().clear();
                        // The key "input_method" is the value of Context.INPUT_METHOD_SERVICE. The
                        // manager is used to hide the keyboard after a successful send.
                        final InputMethodManager imm = ( InputMethodManager ) playerActivity.getSystemService( "input_method" );
                        View currentFocus;
                        // A new View is created when nothing has focus, so getWindowToken is never
                        // called on null.
                        if ( ( currentFocus = playerActivity.getCurrentFocus() ) == null )
                        {
                            currentFocus = new View( playerActivity );
                        }
                        if ( imm != null )
                        {
                            imm.hideSoftInputFromWindow( currentFocus.getWindowToken(), 0 );
                            return;
                        }
                        return;
                    }
                    catch ( Exception ex )
                    {
                        // An exception here ends the branch without a toast, since the write
                        // itself already succeeded.
                        return;
                    }
                }
                Toast.makeText( playerActivity, "An error occurred", Toast.LENGTH_SHORT ).show();
                return;

            case 1 :
                if ( task.isSuccessful() )
                {
                    // Kind 1 success chains on. It reads currentTime once and hands this listener
                    // to ResultListener as kind 6, leaving the adapter's dialog open for that
                    // step.
                    CouponRepository.childPath( ( DatabaseReference ) (( TestActionClickListener ) this.target).adapter.database, "Others", "CurrentTime", "currentTime" ).addListenerForSingleValueEvent( new ResultListener( this, 6 ) );
                    return;
                }

                ( ( AlertDialog ) ((TestActionClickListener) this.target).adapter.dialog ).dismiss();
                // Failure path for kind 1: the adapter's dialog is dismissed first, then the error
                // is shown on the adapter's context, which must be an AllLiveTestActivity.
                Toast.makeText( (( AllLiveTestActivity )((TestActionClickListener) this.target).adapter.context), "An error occurred", Toast.LENGTH_SHORT ).show();
                return;

            case 2 :
                if ( task.isSuccessful() )
                {
                    // Same chain as kind 1, but the read result goes to MultiEventListener as kind
                    // 7.
                    CouponRepository.childPath( ( DatabaseReference ) (( TestActionClickListener ) this.target).adapter.database, "Others", "CurrentTime", "currentTime" ).addListenerForSingleValueEvent( new MultiEventListener( this, 7 ) );
                    return;
                }

                final AlertDialog dialog = ( AlertDialog ) ((TestActionClickListener) this.target).adapter.dialog;
                dialog.dismiss();
                Toast.makeText( (( AllLiveTestActivity )((TestActionClickListener) this.target).adapter.context), "An error occurred", Toast.LENGTH_SHORT ).show();
                return;

            case 3 :
                // Kind 3 finishes a referral code check. The dialog is dismissed before the result
                // is looked at, so it closes on both outcomes.
                final ReferralCodeListener referral = ( ReferralCodeListener ) ( ( CodeCheckListener ) this.target ).referralListener;
                ((ApplyReferralCodeActivity) referral.activity).alertDialog.dismiss();
                // On success the code is shown in two views. For a code "AB12" the share line
                // reads "Share your referral code AB12 with your friends to earn coins". The
                // balance is set to a fixed "5", the container is revealed and the share button
                // gets ClickHandler2 kind 15. On failure the branch only returns.
                if ( task.isSuccessful() )
                {
                    ((TextView) referral.shareText).setText( "Share your referral code " + ( String ) ( ( CodeCheckListener ) this.target ).code + " with your friends to earn coins" );
                    ((TextView) referral.codeText).setText( ( String ) ( ( CodeCheckListener ) this.target ).code );
                    ((TextView) referral.balanceText).setText( "5" );
                    ((LinearLayout) referral.containerLayout).setVisibility( View.VISIBLE );
                    ((Button) referral.shareButton).setOnClickListener( new ClickHandler2( this, 15 ) );
                    return;
                }

                return;

            case 4 :
                // Kind 4 handles removing the profile picture. The target is a DialogClickListener
                // whose own target is the SaveProfileClickListener holding the activity and the
                // button.
                final SaveProfileClickListener profileListener = ( SaveProfileClickListener ) ( ( DialogClickListener ) this.target ).target;
                if ( task.isSuccessful() )
                {
                    // Deletes the stored file at ProfilePic/<uid>/<uid>.jpg, so uid "u1" maps to
                    // ProfilePic/u1/u1.jpg. The result of the delete is not observed. The image
                    // view is cleared, the remove button hidden and the stored URL reset.
                    FirebaseStorage.getInstance().getReference().child( "ProfilePic" ).child( ( ( EditAccountActivity ) profileListener.holder.activity ).currentUser.getUid() ).child( ( ( EditAccountActivity ) profileListener.holder.activity ).currentUser.getUid() + ".jpg" ).delete();
                    Toast.makeText( ( EditAccountActivity ) profileListener.holder.activity, "Profile picture removed", Toast.LENGTH_LONG ).show();
                    com.bumptech.glide.Glide.with( ( EditAccountActivity ) profileListener.holder.activity ).clear( ( ( EditAccountActivity ) profileListener.holder.activity ).profileImage );
                    ( ( Button ) profileListener.holder.button ).setVisibility( View.GONE );
                    ( ( EditAccountActivity ) profileListener.holder.activity ).userInfo.setProfileImageUrl( "" );
                }
                else
                {
                    Toast.makeText( ( EditAccountActivity ) profileListener.holder.activity, "An error occurred", Toast.LENGTH_SHORT ).show();
                }
                return;

            case 5 :
                // Kind 5 finishes a profile save started from EditAccountActivity.
                final EditAccountActivity editActivity = ( EditAccountActivity ) this.target;
                if ( task.isSuccessful() )
                {
                    // The new name is cached in the app's private preferences under "name" before
                    // the screen is left.
                    editActivity.getSharedPreferences( "com.quanetix.brateria", Context.MODE_PRIVATE ).edit().putString( "name", editActivity.userName ).apply();
                    Toast.makeText( editActivity, "Updated", Toast.LENGTH_SHORT ).show();
                    // Success leaves for ManageAccountActivity. The progress dialog is dismissed
                    // before the activity finishes.
                    editActivity.progressDialog.dismiss();
                    editActivity.startActivity( new Intent( editActivity, ManageAccountActivity.class ) );
                    editActivity.finish();
                }
                else
                {
                    editActivity.progressDialog.dismiss();
                    // Only the failure path re-enables saving so the user can retry. On success
                    // the activity finishes anyway.
                    editActivity.saveButton.setEnabled( true );
                    Toast.makeText( editActivity, "An error occurred", Toast.LENGTH_SHORT ).show();
                }
                return;

            case 6 :
                // Kind 6 finishes a feature request submission. The dialog closes first, and only
                // success finishes the screen.
                final ActivityDialogHolder featureHolder = ( ActivityDialogHolder ) this.target;
                ( (FeatureRequestActivity) featureHolder.activity ).dialog.dismiss();
                if ( task.isSuccessful() )
                {
                    Toast.makeText( ( (FeatureRequestActivity) featureHolder.activity ), "Thank you", Toast.LENGTH_LONG ).show();
                    ( (FeatureRequestActivity) featureHolder.activity ).finish();
                    return;
                }

                Toast.makeText( ( (FeatureRequestActivity) featureHolder.activity ), "An error occurred", Toast.LENGTH_SHORT ).show();
                return;

            case 7 :
                // Kind 7 is the same flow as kind 6 for FeedbackActivity, with its own thank-you
                // text.
                final ActivityDialogHolder feedbackHolder = ( ActivityDialogHolder ) this.target;
                ( (FeedbackActivity) feedbackHolder.activity ).dialog.dismiss();
                if ( task.isSuccessful() )
                {
                    Toast.makeText( ( (FeedbackActivity) feedbackHolder.activity ), "Thank you for your valuable feedback", Toast.LENGTH_LONG ).show();
                    ( (FeedbackActivity) feedbackHolder.activity ).finish();
                    return;
                }

                Toast.makeText( ( (FeedbackActivity) feedbackHolder.activity ), "An error occurred", Toast.LENGTH_SHORT ).show();
                return;

            case 8 :
                // Kind 8 reaches ManageAccountActivity through DialogClickListener, then
                // ClickHandler, then target. Success opens MainActivity and finishes the account
                // screen.
                if ( task.isSuccessful() )
                {
                    ( ( ManageAccountActivity ) ( ( ClickHandler ) ((DialogClickListener) this.target).target).target ).startActivity( new Intent( ( ManageAccountActivity ) ( ( ClickHandler ) ((DialogClickListener) this.target).target).target, MainActivity.class ) );
                    ( ( ManageAccountActivity ) ( ( ClickHandler ) ((DialogClickListener) this.target).target).target ).finish();
                }
                else
                {
                    Toast.makeText( ( ManageAccountActivity ) ( ( ClickHandler ) ((DialogClickListener) this.target).target).target, "An error occurred", Toast.LENGTH_SHORT ).show();
                }
                return;

            case 9 :
                // Kind 9 does the same as kind 8, but the activity comes from the
                // SubjectDeviceClickListener behind the DialogClickListener.
                if ( task.isSuccessful() )
                {
                    ((SubjectDeviceClickListener) ((DialogClickListener) this.target).target).activity.startActivity( new Intent( ( Context ) ((SubjectDeviceClickListener) ((DialogClickListener) this.target).target).activity, MainActivity.class ) );
                    ((SubjectDeviceClickListener) ((DialogClickListener) this.target).target).activity.finish();
                }
                else
                {
                    Toast.makeText( ( Context ) ((SubjectDeviceClickListener) ((DialogClickListener) this.target).target).activity, ( CharSequence ) "An error occurred", Toast.LENGTH_SHORT ).show();
                }
                return;

            case 10 :
                // Kind 10 registers the device. It stores the Settings.Secure ANDROID_ID under
                // "deviceId", toasts, broadcasts and finishes. Nothing is done when the task
                // fails.
                if ( task.isSuccessful() )
                {
                    ( ( SubjectDeviceSetActivity) ( ( ClickHandler ) ((DialogClickListener) this.target).target).target).getSharedPreferences( "com.quanetix.brateria", 0 ).edit().putString( "deviceId", Settings.Secure.getString( ( ( SubjectDeviceSetActivity) ( ( ClickHandler ) ((DialogClickListener) this.target).target).target).getContentResolver(), "android_id" ) ).apply();
                    Toast.makeText( ( Context ) ( ( SubjectDeviceSetActivity) ( ( ClickHandler ) ((DialogClickListener) this.target).target).target), ( CharSequence ) "Device successfully registered", 0 ).show();
                    // The broadcast carries the plain action "Finish", so every receiver
                    // registered for that action is notified before this screen finishes.
                    final Intent finishIntent = new Intent( "Finish" );
                    ( ( SubjectDeviceSetActivity) ( ( ClickHandler ) ((DialogClickListener) this.target).target).target).sendBroadcast( finishIntent );
                    ( ( SubjectDeviceSetActivity) ( ( ClickHandler ) ((DialogClickListener) this.target).target).target).finish();
                }
                return;

            case 11 :
                // Kind 11 uses a SubjectDeviceSetActivity held directly by the
                // DialogClickListener. Success moves to MainActivity.
                if ( task.isSuccessful() )
                {
                    ( ( SubjectDeviceSetActivity ) ((DialogClickListener) this.target).target ).startActivity( new Intent( ( SubjectDeviceSetActivity ) ((DialogClickListener) this.target).target, MainActivity.class ) );
                    ( ( SubjectDeviceSetActivity ) ((DialogClickListener) this.target).target ).finish();
                }
                else
                {
                    Toast.makeText( ( SubjectDeviceSetActivity ) ((DialogClickListener) this.target).target, ( CharSequence ) "An error occurred", Toast.LENGTH_SHORT ).show();
                }
                return;

            case 12 :
                if ( task.isSuccessful() )
                {
                    // Kind 12 success reads currentTime once from the database held by the
                    // BrateRia target and continues in ResultListener kind 14. Failure does
                    // nothing.
                    CouponRepository.childPath( (( BrateRia ) this.target).database, "Others", "CurrentTime", "currentTime" ).addListenerForSingleValueEvent( new ResultListener( this, 14 ) );
                    return;
                }

                return;

            case 13 :
                // Kind 13 reaches ApplySupportingMemberIdActivity through ResultListener, then
                // ClickHandler2, then target. The loading dialog closes before the result is
                // checked.
                final ResultListener memberIdListener = ( ResultListener ) this.target;
                (( ApplySupportingMemberIdActivity ) ((ClickHandler2) memberIdListener.target).target).loadingDialog.dismiss();
                // Success locks the input, changes the title and hides the submit button, so the
                // same ID cannot be submitted again.
                if ( task.isSuccessful() )
                {
                    (( ApplySupportingMemberIdActivity ) ((ClickHandler2) memberIdListener.target).target).memberIdInput.setEnabled( false );
                    (( ApplySupportingMemberIdActivity ) ((ClickHandler2) memberIdListener.target).target).titleView.setText( "Your applied supporting member ID is" );
                    (( ApplySupportingMemberIdActivity ) ((ClickHandler2) memberIdListener.target).target).submitButton.setVisibility( View.GONE );
                    return;
                }

                Toast.makeText( (( ApplySupportingMemberIdActivity ) ((ClickHandler2) memberIdListener.target).target), "An error occurred", Toast.LENGTH_SHORT ).show();
                return;

            case 14 :
                // Kind 14 finishes publishing a doubt. The dialog is dismissed and submit is
                // re-enabled before the outcome is checked, so both paths leave the screen usable.
                final CreateDoubtActivity doubtActivity = ( CreateDoubtActivity ) this.target;
                doubtActivity.progressDialog.dismiss();
                doubtActivity.submitButton.setEnabled( true );
                if ( task.isSuccessful() )
                {
                    // The "upload" flag is set in the application-context preferences so other
                    // screens can see that new content was posted.
                    doubtActivity.getApplicationContext().getSharedPreferences( "com.quanetix.brateria", Context.MODE_PRIVATE ).edit().putBoolean( "upload", true ).apply();
                    Toast.makeText( ( Context ) doubtActivity, ( CharSequence ) "Doubt Published", Toast.LENGTH_SHORT ).show();
                    doubtActivity.finish();
                    return;
                }

                Toast.makeText( ( Context ) doubtActivity, ( CharSequence ) "An error occurred", Toast.LENGTH_SHORT ).show();
                return;

            case 15 :
                // Kind 15 repeats the kind 14 steps for a doubt reply, with its own success text.
                final CreateDoubtReplyActivity replyActivity = ( CreateDoubtReplyActivity ) this.target;
                replyActivity.progressDialog.dismiss();
                replyActivity.submitButton.setEnabled( true );
                if ( task.isSuccessful() )
                {
                    replyActivity.getApplicationContext().getSharedPreferences( "com.quanetix.brateria", Context.MODE_PRIVATE ).edit().putBoolean( "upload", true ).apply();
                    Toast.makeText( ( Context ) replyActivity, ( CharSequence ) "Reply Sent", Toast.LENGTH_SHORT ).show();
                    replyActivity.finish();
                    return;
                }

                Toast.makeText( ( Context ) replyActivity, ( CharSequence ) "An error occurred", Toast.LENGTH_SHORT ).show();
                return;

            case 16 :
                // Kind 16 uses the activity of the DeviceRegisterClickListener behind the
                // DialogClickListener. Success moves to MainActivity.
                if ( task.isSuccessful() )
                {
                    ((DeviceRegisterClickListener) ((DialogClickListener) this.target).target).activity.startActivity( new Intent( ( Context ) ((DeviceRegisterClickListener) ((DialogClickListener) this.target).target).activity, MainActivity.class ) );
                    ((DeviceRegisterClickListener) ((DialogClickListener) this.target).target).activity.finish();
                }
                else
                {
                    Toast.makeText( ( Context ) ((DeviceRegisterClickListener) ((DialogClickListener) this.target).target).activity, ( CharSequence ) "An error occurred", Toast.LENGTH_SHORT ).show();
                }
                return;

            case 17 :
                // Kind 17 matches kind 10 for DeviceRegisterActivity, but stores no device id.
                // Nothing is done when the task fails.
                if ( task.isSuccessful() )
                {
                    Toast.makeText( ( Context ) ( ( DeviceRegisterActivity) ( ( ClickHandler ) ((DialogClickListener) this.target).target).target), ( CharSequence ) "Device successfully registered", 0 ).show();
                    final Intent finishIntent = new Intent( "Finish" );
                    ( ( DeviceRegisterActivity) ( ( ClickHandler ) ((DialogClickListener) this.target).target).target).sendBroadcast( finishIntent );
                    ( ( DeviceRegisterActivity) ( ( ClickHandler ) ((DialogClickListener) this.target).target).target).finish();
                }
                return;

            case 18 :
                // Kind 18 uses a DeviceRegisterActivity held directly by the DialogClickListener.
                // Success moves to MainActivity.
                if ( task.isSuccessful() )
                {
                    ( ( DeviceRegisterActivity) ((DialogClickListener) this.target).target).startActivity( new Intent( ( Context ) ( ( DeviceRegisterActivity) ((DialogClickListener) this.target).target), MainActivity.class ) );
                    ( ( DeviceRegisterActivity) ((DialogClickListener) this.target).target).finish();
                }
                else
                {
                    Toast.makeText( ( Context ) ( ( DeviceRegisterActivity) ((DialogClickListener) this.target).target), ( CharSequence ) "An error occurred", Toast.LENGTH_SHORT ).show();
                }
                return;

            case 19 :
                if ( task.isSuccessful() )
                {
                    // Kind 19 success reads currentTime once from HomeActivity's database and
                    // continues in ResultListener kind 21. Failure does nothing.
                    CouponRepository.childPath( (( HomeActivity ) this.target).database, "Others", "CurrentTime", "currentTime" ).addListenerForSingleValueEvent( new ResultListener( this, 21 ) );
                    return;
                }

                return;

            case 20 :
                // Kind 20 gets the PaymentActivity from a BillingCompleteListener. Its progress
                // dialog is dismissed before the result is checked.
                final PaymentActivity billingActivity = ( ( BillingCompleteListener ) this.target).activity;
                billingActivity.progressDialog.dismiss();
                if ( !task.isSuccessful() )
                {
                    Toast.makeText( ( Context ) ( ( BillingCompleteListener ) this.target).activity, ( CharSequence ) "An error occurred", 0 ).show();
                    return;
                }

                // The task must produce a String, which is used below as the order id for the
                // payment sheet.
                final String orderId = ( String ) task.getResult();
                final PaymentActivity paymentActivity = billingActivity;
                final Checkout checkout = new Checkout();
                // The key id comes from the activity's referenceId field.
                checkout.setKeyID( paymentActivity.referenceId );
                checkout.setImage( 2131230982 );
                try
                {
                    final JSONObject options = new JSONObject();
                    options.put( "name", (Object) "Example Learning Company" );
                    options.put( "description", (Object) ( "Reference No. " + paymentActivity.orderKey ) );
                    options.put( "image", (Object) "https://s3.amazonaws.com/rzp-mobile/images/rzp.png" );
                    options.put( "order_id", (Object) orderId );
                    options.put( "theme.color", (Object) "#3399cc" );
                    options.put( "currency", (Object) "INR" );
                    // The price is joined with "00" as text, so a price of 499 gives the string
                    // "49900".
                    options.put( "amount", (Object) ( paymentActivity.price + "00" ) );
                    options.put( "prefill.contact", (Object) paymentActivity.phoneInput.getText().toString() );
                    // Lets the payment sheet retry, with max_count set to 4.
                    final JSONObject retry = new JSONObject();
                    retry.put( "enabled", true );
                    retry.put( "max_count", 4 );
                    options.put( "retry", (Object) retry );
                    // The sheet opens over the payment activity. An exception thrown by put or by
                    // open ends the branch without any message.
                    checkout.open( paymentActivity, options );
                }
                catch ( Exception ex2 )
                {
                }
                return;

            case 21 :
                if ( task.isSuccessful() )
                {
                    // Kind 21 success reads currentTime once from PaymentOptionsActivity's
                    // reference and continues in ResultListener kind 27. Failure closes the dialog
                    // and asks the user to check the connection.
                    CouponRepository.childPath( (( PaymentOptionsActivity ) this.target).databaseRef, "Others", "CurrentTime", "currentTime" ).addListenerForSingleValueEvent( new ResultListener( this, 27 ) );
                    return;
                }

                (( PaymentOptionsActivity ) this.target).dialog.dismiss();
                Toast.makeText( ( Context ) (( PaymentOptionsActivity ) this.target), ( CharSequence ) "Please check internet connection", 0 ).show();
                return;

            case 22 :
                if ( task.isSuccessful() )
                {
                    // Kind 22 success walks the current user's provider entries and unlinks each
                    // one whose id is "phone". Each unlink reports to a TaskIgnoreListener tied to
                    // the activity.
                    final FirebaseUser currentUser = ( ( PhoneVerificationActivity) this.target).auth.getCurrentUser();
                    for ( final UserInfo userInfo : currentUser.getProviderData() )
                    {
                        final String providerId = userInfo.getProviderId();
                        if ( providerId.equals( "phone" ) )
                        {
                            currentUser.unlink( providerId ).addOnCompleteListener( ( PhoneVerificationActivity) this.target, new TaskIgnoreListener() );
                        }
                    }
                }
                else if ( task.getException() instanceof FirebaseAuthInvalidCredentialsException )
                {
                    Toast.makeText( ( ( PhoneVerificationActivity) this.target), "Incorrect OTP entered", Toast.LENGTH_LONG ).show();
                }
                else
                {
                    Toast.makeText( ( ( PhoneVerificationActivity) this.target), "Unable to verify, please try again", Toast.LENGTH_LONG ).show();
                }
                return;

            default :
                // The default branch covers every kind above 22 or below 0. It closes the
                // commenting activity's dialog and reports whether the feedback was sent.
                final CommentClickListener commentClickListener = ( CommentClickListener ) this.target;
                commentClickListener.activity.dialog.dismiss();
                if ( task.isSuccessful() )
                {
                    Toast.makeText( commentClickListener.activity, "Feedback sent", Toast.LENGTH_SHORT ).show();
                    return;
                }

                Toast.makeText( commentClickListener.activity, "An error occurred", Toast.LENGTH_SHORT ).show();
                return;
        }
    }

    
    /**
     * Stores the target and kind without any checks, so a mismatch between them shows up only when
     * the task completes.
     */
    public TaskCompleteListener( final Object target, final int kind ) {
        this.kind = kind;
        this.target = target;
    }
}
