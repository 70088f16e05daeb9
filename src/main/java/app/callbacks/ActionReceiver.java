/*
 * A single BroadcastReceiver whose behaviour is picked by an integer kind fixed at construction.
 * onReceive switches on that kind and casts the stored target to the type that branch expects.
 * Most kinds close an activity when the action is "Finish". The others forward the intent, refresh
 * state, work out the current network type, restart unfinished Glide requests after reconnecting,
 * or post a task to a handler. Kind and target must be paired correctly, or a ClassCastException
 * is thrown when a broadcast arrives.
 */
package app.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.quanetix.brateria.extra_activities.ApplyReferralCodeActivity;
import com.quanetix.brateria.extra_activities.ContactActivity;
import com.quanetix.brateria.extra_activities.FeedbackActivity;
import com.quanetix.brateria.extra_activities.ManageAccountActivity;
import com.quanetix.brateria.extra_activities.NotificationActivity;
import com.quanetix.brateria.extra_activities.WatchTimeActivity;
import com.quanetix.brateria.general_activities.ApplySupportingMemberIdActivity;
import com.quanetix.brateria.general_activities.MyPurchasesActivity;
import com.quanetix.brateria.general_activities.PaymentOptionsActivity;
import com.quanetix.brateria.general_activities.SubjectHomeActivity;
import com.quanetix.brateria.general_activities.SubjectPlanActivity;
import com.quanetix.brateria.general_activities.TopicVideosActivity;
import com.quanetix.brateria.live_test.LiveTestInstructionActivity;
import com.quanetix.brateria.player.ClassicPlayerActivity;
import com.quanetix.brateria.player.LivePlayerActivity;
import com.quanetix.brateria.player.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import trackers.IntentHandler;
import trackers.NetworkStateHandler;
import refresh.Refresher;
import connectivity.ConnectivityMonitor;
import monitor.Marker;
import tracking.RequestQueue;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.util.Util;
import androidx.work.Logger;
import app.brateria.listeners.DeferredTask;
import netstate.Arrays2;
import netstate.NetworkTypeListener;
import netstate.IdSource;
import threading.MainThreadPoster;

public final class ActionReceiver extends BroadcastReceiver {
    /**
     * Selects the switch branch. Values 0 to 20 have their own cases; any other value falls to
     * default, which treats target as a TopicVideosActivity.
     */
    public final int kind;
    /**
     * The object each branch acts on. Its runtime type must be the one the case for kind casts to.
     */
    public final Object target;

    public ActionReceiver(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    //Handles the broadcast according to the kind given at construction
    @Override
    public void onReceive(Context context, Intent intent)
    {
        switch (kind) {
            case 0: {
                // Finish pattern: a null action is ignored, and the match ignores case, so
                // "finish" or "FINISH" also closes the activity. Cases 2, 3, 10 to 18, 20 and
                // default follow the same pattern.
                String action = intent.getAction();
                if (action != null && action.equalsIgnoreCase("Finish"))
                    ((LiveTestInstructionActivity) target).finish();
                break;
            }
            case 1: {
                String action = intent.getAction();
                // Unlike the other finish cases this compares with equals, so only the exact
                // spelling "Finish" closes the player.
                if (action != null && action.equals("Finish"))
                    ((ClassicPlayerActivity) target).finish();
                break;
            }
            case 2: {
                String action = intent.getAction();
                if (action != null && action.equalsIgnoreCase("Finish"))
                    ((LivePlayerActivity) target).finish();
                break;
            }
            case 3: {
                String action = intent.getAction();
                if (action != null && action.equalsIgnoreCase("Finish"))
                    ((VideoPlayerActivity) target).finish();
                break;
            }
            case 4: {
                // The whole intent is handed on unchanged, whatever its action.
                if (intent != null)
                    ((IntentHandler) target).handleIntent(intent);
                break;
            }
            case 5: {
                // Only connectivity-change broadcasts are acted on; any other action is dropped.
                if (intent != null && intent.getAction() != null && intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    Logger.get().debug(NetworkStateHandler.TAG, "Network broadcast received");
                    NetworkStateHandler target = (NetworkStateHandler) this.target;
                    // The local target shadows the field. The handler re-reads the current state
                    // and stores it through its own setter.
                    target.setState(target.readState());
                }
                break;
            }
            case 6: {
                //Work out the current network type and pass it on
                Object source = this.target;
                // The result is a small code: 0 for no service or no permission, 1 for not
                // connected, 8 for an unlisted type, and 2 to 7 or 9 for the cases below.
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                int networkType;
                if (connectivityManager == null) {
                    networkType = 0;
                } else {
                    try {
                        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                        // A null or disconnected active network gives 1, before the type is looked
                        // at.
                        if (networkInfo == null || !networkInfo.isConnected()) {
                            networkType = 1;
                        } else {
                            int type = networkInfo.getType();
                            // Trace: type 1 gives 2, type 6 gives 5, type 9 gives 7, and types 0,
                            // 4 and 5 go on to the subtype switch. Any other type gives 8.
                            if (type != 0 && type != 1 && type != 4 && type != 5 && type != 6 && type != 9) {
                                networkType = 8;
                            } else if (type != 1) {
                                if (type == 6) {
                                    networkType = 5;
                                } else if (type != 9) {
                                    // Mobile subtypes map to codes. For example, subtype 2 gives
                                    // 3, subtype 8 gives 4, subtype 13 gives 5 and subtype 18
                                    // gives 2. Subtypes with no case, such as 16 or 19, give 6.
                                    switch (networkInfo.getSubtype()) {
                                        case 1: // GPRS
                                        case 2: // EDGE
                                            networkType = 3;
                                            break;
                                        case 3: // UMTS
                                        case 4: // CDMA
                                        case 5: // EVDO_0
                                        case 6: // EVDO_A
                                        case 7: // 1xRTT
                                        case 8: // HSDPA
                                        case 9: // HSUPA
                                        case 10: // HSPA
                                        case 11: // IDEN
                                        case 12: // EVDO_B
                                        case 14: // EHRPD
                                        case 15: // HSPAP
                                        case 17: // TD_SCDMA
                                            networkType = 4;
                                            break;
                                        case 13: // LTE
                                            networkType = 5;
                                            break;
                                        case 18: // IWLAN
                                            networkType = 2;
                                            break;
                                        case 20: // NR
                                            // Subtype 20 gives 9 only on SDK 29 or later; on older
                                            // levels it gives 0, the same as the failure cases.
                                            networkType = Arrays2.SDK_INT >= 29 ? 9 : 0;
                                            break;
                                        default: // other or unknown subtype
                                            networkType = 6;
                                            break;
                                    }
                                } else {
                                    networkType = 7;
                                }
                            } else {
                                networkType = 2;
                            }
                        }
                    } catch (SecurityException e) {
                        // A SecurityException from getActiveNetworkInfo is reported the same way
                        // as a missing service.
                        networkType = 0;
                    }
                }

                IdSource idSource = (IdSource) source;
                int apiLevel = Arrays2.SDK_INT;
                // Only when the code is 5 on SDK 29 or later is a telephony listener set up with
                // the IdSource.
                if (apiLevel >= 29 && networkType == 5) {
                    try {
                        TelephonyManager telephonyManager =
                                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        // Acts as a null check. A missing TelephonyManager throws a
                        // NullPointerException, which the catch below turns into the fallback
                        // path.
                        telephonyManager.getClass();
                        NetworkTypeListener proxyListener = new NetworkTypeListener(idSource);
                        // Below SDK 31 the listener is registered for service-state changes; from
                        // 31 on, for display-info changes.
                        if (apiLevel < 31) {
                            telephonyManager.listen(proxyListener, PhoneStateListener.LISTEN_SERVICE_STATE);
                        } else {
                            telephonyManager.listen(proxyListener, PhoneStateListener.LISTEN_DISPLAY_INFO_CHANGED);
                        }
                        // The listener is unregistered with LISTEN_NONE straight after being
                        // registered.
                        telephonyManager.listen(proxyListener, PhoneStateListener.LISTEN_NONE);
                        // On success this break skips updateNetworkType, so this branch does not
                        // report code 5 itself.
                        break;
                    } catch (RuntimeException e) {
                        //fall back to reporting the type found above
                    }
                }
                // Reached for every code other than 5, for code 5 below SDK 29, or when the
                // telephony path threw.
                IdSource.updateNetworkType(idSource, networkType);
                break;
            }
            case 7: {
                ((Refresher) this.target).refresh();
                break;
            }
            case 8: {
                // The old flag is read before it is overwritten, so a change can be detected.
                boolean wasConnected = ((ConnectivityMonitor) target).connected;
                ConnectivityMonitor cm = (ConnectivityMonitor) target;
                cm.connected = ConnectivityMonitor.isConnected(context);
                // Nothing else happens when the connection state is unchanged; repeated broadcasts
                // with the same state are ignored.
                if (wasConnected != ((ConnectivityMonitor) target).connected) {
                    if (Log.isLoggable("ConnectivityMonitor", Log.DEBUG))
                        Log.d("ConnectivityMonitor", "connectivity changed, isConnected: " + ((ConnectivityMonitor) target).connected);
                    ConnectivityMonitor cm1 = (ConnectivityMonitor) target;
                    Marker listener = cm1.listener;
                    // On losing the connection only the null check of listener runs; no requests
                    // are touched.
                    if (!cm1.connected) {
                        listener.getClass();
                    } else {
                        //Restart the requests that are neither complete nor cleared
                        synchronized ((com.bumptech.glide.p) listener.owner) {
                            RequestQueue requestQueue = (RequestQueue) listener.requestQueue;
                            // The loop walks the list returned by Util.getSnapshot instead of
                            // iterating the request set directly.
                            Iterator it = ((ArrayList<Request>) Util.getSnapshot(((Set) requestQueue.requests))).iterator();
                            for (; it.hasNext(); ) {
                                Request request = (Request) it.next();
                                // Complete or cleared requests are skipped. Each other request is
                                // cleared first, then begun again, or put in pendingRequests
                                // instead of being started if the queue is paused.
                                if (!request.isComplete() && !request.isCleared()) {
                                    request.clear();
                                    if (!requestQueue.paused) {
                                        request.begin();
                                    } else ((ArrayList) requestQueue.pendingRequests).add(request);
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 9: {
                MainThreadPoster mainThreadPoster = (MainThreadPoster) this.target;
                // The work is done by a DeferredTask built with code 23 and posted to the poster's
                // handler. It runs on that handler's thread, not inside onReceive.
                mainThreadPoster.handler.post(new DeferredTask(mainThreadPoster, 23));
                break;
            }
            case 10: {
                String action = intent.getAction();
                if (action != null && action.equalsIgnoreCase("Finish"))
                    ((ApplyReferralCodeActivity) target).finish();
                break;
            }
            case 11: {
                String action = intent.getAction();
                if (action != null && action.equalsIgnoreCase("Finish"))
                    ((ContactActivity) target).finish();
                break;
            }
            case 12: {
                String action = intent.getAction();
                if (action != null && action.equalsIgnoreCase("Finish"))
                    ((FeedbackActivity) target).finish();
                break;
            }
            case 13: {
                String action = intent.getAction();
                if (action != null && action.equalsIgnoreCase("Finish"))
                    ((ManageAccountActivity) target).finish();
                break;
            }
            case 14: {
                String action = intent.getAction();
                if (action != null && action.equalsIgnoreCase("Finish"))
                    ((NotificationActivity) target).finish();
                break;
            }
            case 15: {
                String action = intent.getAction();
                if (action != null && action.equalsIgnoreCase("Finish"))
                    ((WatchTimeActivity) target).finish();
                break;
            }
            case 16: {
                String action = intent.getAction();
                if (action != null && action.equalsIgnoreCase("Finish"))
                    ((ApplySupportingMemberIdActivity) target).finish();
                break;
            }
            case 17: {
                String action = intent.getAction();
                if (action != null && action.equalsIgnoreCase("Finish"))
                    ((MyPurchasesActivity) target).finish();
                break;
            }
            case 18: {
                String action = intent.getAction();
                if (action != null && action.equalsIgnoreCase("Finish"))
                    ((PaymentOptionsActivity) target).finish();
                break;
            }
            case 19: {
                String action = intent.getAction();
                // On "Finish" this activity is not just closed but replaced. A new
                // SubjectHomeActivity is started with the same subject under "subjectModel", and
                // only then is the current one finished.
                if (action != null && action.equalsIgnoreCase("Finish")) {
                    SubjectHomeActivity subjectHomeActivity = (SubjectHomeActivity) target;
                    subjectHomeActivity.startActivity(new Intent(subjectHomeActivity, SubjectHomeActivity.class)
                            .putExtra("subjectModel", subjectHomeActivity.subject));
                    subjectHomeActivity.finish();
                }
                break;
            }
            case 20: {
                String action = intent.getAction();
                if (action != null && action.equalsIgnoreCase("Finish"))
                    ((SubjectPlanActivity) target).finish();
                break;
            }
            // Covers kind 21 and any other value not listed above, including negatives.
            default: {
                String action = intent.getAction();
                if (action != null && action.equalsIgnoreCase("Finish"))
                    ((TopicVideosActivity) target).finish();
                break;
            }
        }
    }

}
