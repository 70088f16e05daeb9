/*
 * Runs one of many unrelated deferred actions, chosen by an integer code, so that one Runnable
 * type can carry each of them. The constructor captures the code and two untyped arguments. The
 * run method casts p1 and p2 to whatever the chosen branch expects and forwards them to a helper,
 * listener, player or activity. The branches cover view tagging, font and URI loading, id
 * generation, video player analytics and surface changes, token and Firestore callbacks, guarded
 * runnables, job completion, playback state updates, player message delivery and PDF load results.
 * A code paired with the wrong argument types fails with a ClassCastException inside run, not at
 * construction.
 */
package app.dispatch

import android.app.Activity
import android.app.AlertDialog
import android.app.job.JobParameters
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.net.Uri
import android.util.Log
import android.view.MenuItem
import android.view.Surface
import android.view.View
import android.widget.ProgressBar
import analytics.EventAction
import analytics.EventCallback
import back.BackCallback
import back.BackInvokerCompat
import callbacks.ResultCallback
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.appcheck.AppCheckTokenResult
import com.google.firebase.database.android.AndroidAppCheckTokenProvider
import com.google.firebase.database.android.AndroidAuthTokenProvider
import com.google.firebase.database.core.TokenProvider
import com.google.firebase.firestore.auth.User
import com.google.firebase.firestore.core.ActivityScope
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.internal.InternalTokenResult
import com.rajat.pdfviewer.PdfViewerActivity
import common.Assertions
import common.DeviceInfo
import common.IdSource
import dialogs.DialogClickListener
import display.TextureHolder
import fonts.FontCallback
import functions.Consumer
import java.io.FileNotFoundException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Arrays
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import loader.UriLoader
import player.MediaPeriodId
import player.PlaybackException
import player.PlaybackState
import player.PlayerMessage
import player.PlaylistItem
import player.SinglePeriodTimeline
import player.SurfaceListener
import player.Timeline
import player.VideoListener
import tasks.ReleaseGuard
import updates.ReportInfo
import video.PlayerHolder
import video.VideoSize

/**
 * Holds no state beyond its three constructor values, so every call to run takes the same branch
 * with the same arguments.
 */
class DispatchRunnable(
    val action: Int,
    val p1: Any?,
    val p2: Any?
) : Runnable {

    override fun run() {
        // Codes 0 through 21 each select their own branch. Any other value, negatives included,
        // falls to the else branch, which treats p1 as a PdfViewerActivity and p2 as a downloaded
        // file path.
        when (action) {
            0 -> {
                val symbolTable = p1 as ViewTagConfig
                @Suppress("UNCHECKED_CAST")
                val views = p2 as Array<View>
                // A key of -1 turns that pass off, so the two passes are independent. With a
                // timestamp key set and clearedTagKey at -1, each view gets a nanoTime tag and
                // nothing is cleared.
                if (symbolTable.timestampTagKey != -1) {
                    for (view in views) {
                        // Each view takes its own System.nanoTime() reading, so views later in the
                        // array carry equal or larger timestamps.
                        view.setTag(symbolTable.timestampTagKey, System.nanoTime())
                    }
                }
                if (symbolTable.clearedTagKey != -1) {
                    for (view in views) {
                        // Setting a keyed tag to null removes whatever value was stored under that
                        // key.
                        view.setTag(symbolTable.clearedTagKey, null)
                    }
                }
            }
            1 -> {
                val manager = p1 as FontCallback
                val typeface = p2 as Typeface
                manager.onTypefaceRetrieved(typeface)
            }
            2 -> {
                val loadHelper = p1 as UriLoader
                val uri = p2 as Uri
                // busy is cleared first, so it already reads false when load starts on the new
                // URI.
                loadHelper.busy = false
                loadHelper.load(uri)
            }
            3 -> {
                val generator = p1 as IdSource
                val callback = p2 as ResultCallback
                // The id is drawn only when this runnable runs, not when it is built, so ids
                // follow the order in which the runnables execute.
                val genLong = generator.nextId()
                callback.onResult(genLong)
            }
            4 -> {
                BackInvokerCompat.`_access$addObserverForBackInvoker`(
                    p1 as androidx.fragment.app.H_2,
                    p2 as BackCallback
                )
            }
            5 -> {
                val map = p1 as PlayerHolder
                DeviceInfo.apiLevel
                val video = map.owner.player
                val sizeUpdate = p2 as VideoSize
                // The player's stored size is replaced before any callback runs, so analytics and
                // listeners that read it back see the new value.
                video.videoSize = sizeUpdate
                video.analyticsCollector.onVideoSizeChanged(sizeUpdate)
                // Iteration over the copy-on-write set works on a snapshot, so a listener may
                // remove itself during the loop without a ConcurrentModificationException.
                @Suppress("UNCHECKED_CAST")
                for (listener in video.listeners as CopyOnWriteArraySet<VideoListener>) {
                    listener.onVideoSizeChanged(sizeUpdate)
                    sizeUpdate.width
                }
            }
            6 -> {
                val map = p1 as PlayerHolder
                DeviceInfo.apiLevel
                // Cases 6, 7 and 20 differ only in the event id and callback object handed to
                // sendEvent. Each stamps its event with the collector's current event time.
                val dispatcher = map.owner.player.analyticsCollector
                dispatcher.sendEvent(dispatcher.currentEventTime(), 1024, EventCallback(14))
            }
            7 -> {
                val map = p1 as PlayerHolder
                DeviceInfo.apiLevel
                val dispatcher = map.owner.player.analyticsCollector
                dispatcher.sendEvent(dispatcher.currentEventTime(), 1038, Consumer(29))
            }
            8 -> {
                val map = p1 as TextureHolder
                val originalTarget = map.surfaceTexture
                val originalHolder = map.surface
                val textureChanged = p2 as SurfaceTexture

                // The new Surface wraps the incoming texture, and both holder fields are replaced
                // before listeners are told, so a listener reading the holder sees the new pair.
                val newSurfaceHolder = Surface(textureChanged)
                map.surfaceTexture = textureChanged
                map.surface = newSurfaceHolder
                @Suppress("UNCHECKED_CAST")
                for (listener in map.listeners as CopyOnWriteArrayList<SurfaceListener>) {
                    // The old texture and surface are released only after every listener's player
                    // has been switched to the new surface.
                    listener.player.setVideoSurface(newSurfaceHolder)
                }

                // Release the previous texture and surface once they are replaced
                originalTarget?.release()
                // Either value is null when no texture was held before, and the safe call then
                // skips its release.
                originalHolder?.release()
            }
            9 -> {
                val listener = p1 as TokenProvider.TokenChangeListener
                val tokenChange = p2 as AppCheckTokenResult
                AndroidAppCheckTokenProvider.f(listener, tokenChange)
            }
            10 -> {
                val listener = p1 as TokenProvider.TokenChangeListener
                val result = p2 as InternalTokenResult
                AndroidAuthTokenProvider.c(listener, result)
            }
            11 -> {
                val fragment = p1 as androidx.fragment.app.H_2
                val runnable = p2 as Runnable
                ActivityScope.a(fragment, runnable)
            }
            12 -> {
                val activity = p1 as Activity
                val runnable = p2 as Runnable
                ActivityScope.b(activity, runnable)
            }
            13 -> {
                val firestoreClient = p1 as FirestoreClient
                @Suppress("UNCHECKED_CAST")
                val taskCompletionSource = p2 as TaskCompletionSource<Void>
                FirestoreClient.s(firestoreClient, taskCompletionSource)
            }
            14 -> {
                val firestoreClient = p1 as FirestoreClient
                val user = p2 as User
                FirestoreClient.u(firestoreClient, user)
            }
            15 -> {
                val firestoreClient = p1 as FirestoreClient
                val result = p2 as List<*>
                // Unlike the other FirestoreClient cases, this call takes the list first and the
                // client second.
                FirestoreClient.q(result, firestoreClient)
            }
            16 -> {
                val runnable = p2 as Runnable
                val releaseGuard = p1 as ReleaseGuard
                // release runs in finally, so the guard is released even when the runnable throws.
                // That exception still propagates out of run afterwards.
                try {
                    runnable.run()
                } finally {
                    releaseGuard.release()
                }
            }
            17 -> {
                JobInfoSchedulerService.a
                val service = p1 as JobInfoSchedulerService
                val jobParameters = p2 as JobParameters
                // Passing false tells JobScheduler the finished job does not need rescheduling.
                service.jobFinished(jobParameters, false)
            }
            18 -> {
                val playbackState = p1 as PlaybackState
                val report = p2 as ReportInfo
                // Each report acknowledges some pending operations. For example, 3 pending minus 2
                // acknowledged leaves 1, so only the reason fields are recorded now. The playback
                // info waits for a later report that brings the count to 0.
                playbackState.pendingOperationAcks -= report.operationAcks
                val pendingMediaSourceUpdates = playbackState.pendingOperationAcks
                // A discontinuity from an earlier report survives in hasPendingDiscontinuity until
                // some report finally applies the playback info.
                if (report.hasDiscontinuity) {
                    playbackState.discontinuityReason = report.discontinuityReason
                    playbackState.hasPendingDiscontinuity = true
                }
                if (report.hasChangeReason) {
                    playbackState.changeReason = report.changeReason
                }
                // Apply the new playback info only once every pending operation is acknowledged
                if (pendingMediaSourceUpdates == 0) {
                    val newTimeline = (report.playbackInfo as MediaPeriodId).timeline
                    // Going from a non-empty timeline to an empty one resets the masking window
                    // index to -1 and the masking position to 0.
                    if (!playbackState.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        playbackState.maskingWindowIndex = -1
                        playbackState.maskingPositionMs = 0L
                    }
                    if (!newTimeline.isEmpty()) {
                        val periodTimelines: List<*> =
                            Arrays.asList(*(newTimeline as SinglePeriodTimeline).timelines)
                        // The period timelines are counted against the playlist items before any
                        // item is touched. Items then take their timelines by matching index.
                        Assertions.checkState(
                            periodTimelines.size == playbackState.playlistItems.size
                        )
                        for (i in periodTimelines.indices) {
                            (playbackState.playlistItems[i] as PlaylistItem).timeline =
                                periodTimelines[i] as Timeline
                        }
                    }
                    var positionDiscontinuity = true
                    val timeDiscontinuityPositionMs: Long
                    if (playbackState.hasPendingDiscontinuity) {
                        val playbackInfo = report.playbackInfo as MediaPeriodId
                        // If the new info names the same period and its start equals the current
                        // position, the pending discontinuity is not reported as a position
                        // change.
                        if (playbackInfo.periodId == playbackState.playbackInfo.periodId &&
                            playbackInfo.startPositionUs == playbackState.playbackInfo.positionUs
                        ) {
                            positionDiscontinuity = false
                        }
                        if (positionDiscontinuity) {
                            // For a content period in a non-empty timeline, the shared period
                            // object is filled and its window offset is added. For example, a
                            // start of 2_000_000 plus positionInWindowUs 500_000 gives 2_500_000.
                            // Ads and empty timelines pass the start position unchanged.
                            if (!newTimeline.isEmpty() &&
                                !playbackInfo.periodId.isAd()
                            ) {
                                val resolvedPeriodId = playbackInfo.periodId
                                val positionUs = playbackInfo.startPositionUs
                                val periodUid = resolvedPeriodId.periodUid
                                val window = playbackState.period
                                newTimeline.fillPeriod(periodUid, window)
                                timeDiscontinuityPositionMs =
                                    positionUs + window.positionInWindowUs
                            } else {
                                timeDiscontinuityPositionMs = playbackInfo.startPositionUs
                            }
                        } else {
                            // Long.MIN_VALUE + 1 is passed whenever no position change is
                            // reported.
                            timeDiscontinuityPositionMs = -9223372036854775807L
                        }
                    } else {
                        positionDiscontinuity = false
                        timeDiscontinuityPositionMs = -9223372036854775807L
                    }
                    // The flag is cleared before the update, so one pending discontinuity is
                    // passed on by only one applied report.
                    playbackState.hasPendingDiscontinuity = false
                    playbackState.updatePlaybackInfo(
                        report.playbackInfo as MediaPeriodId,
                        1,
                        playbackState.changeReason,
                        false,
                        positionDiscontinuity,
                        playbackState.discontinuityReason,
                        timeDiscontinuityPositionMs,
                        -1
                    )
                }
            }
            19 -> {
                val message = p2 as PlayerMessage
                try {
                    // Acquire the message's lock before delivering it
                    synchronized(message) {}
                    try {
                        // markAsProcessed(true) sits in finally, so the message is marked
                        // processed even when handleMessage throws.
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        message.markAsProcessed(true)
                    }
                } catch (exception: PlaybackException) {
                    // A PlaybackException is logged and then rethrown wrapped in a
                    // RuntimeException. Other exceptions leave run without this log.
                    Assertions.logError(
                        "ExoPlayerImplInternal",
                        "Unexpected error delivering message on external thread.", exception
                    )
                    throw RuntimeException(exception)
                }
            }
            20 -> {
                val holder = p1 as PlayerHolder
                DeviceInfo.apiLevel
                val eventTime = holder.owner.player.analyticsCollector
                eventTime.sendEvent(eventTime.currentEventTime(), 1013, EventAction(8))
            }
            21 -> {
                val pdfViewerActivity = p1 as PdfViewerActivity
                val exception = p2 as IOException

                // A null A throws UninitializedPropertyAccessException. Otherwise the progress bar
                // is hidden with visibility 8, View.GONE, before any message is chosen.
                val binding =
                    pdfViewerActivity.A
                        ?: throw UninitializedPropertyAccessException("binding")
                (binding.progressBar as ProgressBar).setVisibility(8)

                // Exception types are tested before message text. An UnknownHostException
                // therefore always shows the text from e, whatever its message says, and a null e
                // throws.
                val errorMessage = when (exception) {
                    is UnknownHostException ->
                        pdfViewerActivity.e
                            ?: throw UninitializedPropertyAccessException(
                                "error_no_internet_connection"
                            )

                    is SocketTimeoutException ->
                        "Network timeout! Please check your connection."

                    is FileNotFoundException ->
                        "File not found on the server."

                    else -> when {
                        // Phrases are tested in order and the first match wins. A message
                        // containing both "Incomplete download" and "Failed to download after"
                        // gets the incomplete-download text.
                        exception.message?.contains("Invalid content type received") == true ->
                            "The server returned a non-PDF file. Please check the URL."

                        exception.message?.contains("Downloaded file is not a valid PDF") == true ->
                            "The file appears to be corrupted or is not a valid PDF."

                        exception.message?.contains("Incomplete download") == true ->
                            "The download was incomplete. Please check your internet connection and try again."

                        exception.message?.contains("Failed to download after") == true ->
                            "Failed to download the PDF after multiple attempts. Please check your internet connection."

                        else ->
                            "An unexpected error occurred: ${exception.localizedMessage}"
                    }
                }

                Log.e("PdfViewer", "Error: $errorMessage", exception)

                // This test uses the broader phrase "Failed to download". A message such as
                // "Failed to download file" gets the generic error text yet still shows a retry
                // button. FileNotFoundException and invalid-PDF messages get only the cancel
                // button.
                val showRetryAnyway =
                    exception is UnknownHostException ||
                        exception is SocketTimeoutException ||
                        exception.message?.contains("Failed to download") == true ||
                        exception.message?.contains("Incomplete download") == true

                val dialogBuilder =
                    AlertDialog.Builder(pdfViewerActivity)
                        .setTitle("Error Loading PDF")
                        .setMessage(errorMessage)

                if (showRetryAnyway) {
                    // The retry label comes from t, which throws when null. Clicks go to a
                    // DialogClickListener built with the activity and 2.
                    dialogBuilder.setPositiveButton(
                        pdfViewerActivity.t
                            ?: throw UninitializedPropertyAccessException(
                                "pdf_viewer_retry"
                            ),
                        DialogClickListener(pdfViewerActivity, 2)
                    )
                }

                // The cancel button has a null listener, so tapping it just dismisses the dialog.
                // The cancel label comes from v, which throws when null.
                dialogBuilder
                    .setNegativeButton(
                        pdfViewerActivity.v
                            ?: throw UninitializedPropertyAccessException(
                                "pdf_viewer_cancel"
                            ),
                        null
                    )
                    .show()
            }
            else -> {
                val pdfViewerActivity = p1 as PdfViewerActivity
                val pdfPathFromDownload = p2 as String

                val binding =
                    pdfViewerActivity.A
                        ?: throw UninitializedPropertyAccessException("binding")
                (binding.progressBar as ProgressBar).setVisibility(8)

                // B takes the path, and C becomes true whether or not x holds a menu item.
                pdfViewerActivity.B = pdfPathFromDownload

                val menuItem: MenuItem? = pdfViewerActivity.x
                if (menuItem == null) {
                    pdfViewerActivity.C = true
                } else {
                    pdfViewerActivity.C = true
                    // When the menu item exists, it is also enabled and its icon alpha is set to
                    // 255, full opacity.
                    menuItem?.setEnabled(true)
                    menuItem?.icon?.setAlpha(255)
                }
            }
        }
    }
}
