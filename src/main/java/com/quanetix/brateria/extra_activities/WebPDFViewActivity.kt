/*
 * Shows a note's PDF from a URL in a secure, full-screen landscape view and measures how long it
 * stays on screen. Reading time accumulates across onResume/onPause pairs, and onPause stores it
 * as a StudyLog in shared preferences. Each onCreate first reads any stored log and runs a
 * Firebase Realtime Database transaction on the signed-in user's node under a Paid or Free path.
 * The PDF is loaded afterwards.
 */
package com.quanetix.brateria.extra_activities

import app.model.NoteModel
import app.model.StudyLog

import transactions.ReadTimeHandler

import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

import androidx.lifecycle.lifecycleScope

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.Gson

import base.HostActivity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import com.rajat.pdfviewer.HeaderData
import app.firebase.ResultListener

import app.events.Event

class WebPDFViewActivity : HostActivity() {

    private lateinit var binding: ResultListener
    private var prefs: SharedPreferences? = null

    /**
     * Milliseconds summed over every resumed period of this instance and never reset. For example,
     * 90 s and then 60 s on screen give 150000 ms, or 2 minutes, at the second pause.
     */
    private var totalTime:Long = 0


    /**
     * Set in onResume so onPause can add the length of the period just ended.
     */
    private var resumeTime:Long = 0
    private lateinit var databaseRef: DatabaseReference
    private var currentUser: FirebaseUser? = null
    private var noteModel: NoteModel? = null
    /**
     * Copied into the stored log, where it later chooses the Paid or Free branch.
     */
    private var paid = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        binding = ResultListener.inflate(layoutInflater)
        setContentView(binding.root)
        prefs = getSharedPreferences("com.quanetix.brateria", MODE_PRIVATE)

        val intent = intent
        // as? gives null when the extra is missing or of another type.
        noteModel = intent.getSerializableExtra("noteModel") as? NoteModel
        paid = intent.getBooleanExtra("paid", false)

        val gson = Gson()

        val json = prefs?.getString("readNoteModel", null)
        // With no stored string, fromJson returns null and the upload below is skipped.
        val toDB: StudyLog? = gson.fromJson(json, StudyLog::class.java)

        databaseRef = FirebaseDatabase.getInstance().reference
        currentUser = FirebaseAuth.getInstance().currentUser

        // The transaction runs only when every path key is present and a user is signed in.
        if (toDB != null && toDB.noteId != null && toDB.subjectId != null && toDB.year != null &&
            toDB.classId != null && currentUser != null) {
            // Both branches write to year/classId/subjectId/uid and differ only in the Paid or
            // Free segment.
            if (toDB.isPaid) {
                databaseRef.child("Data").child("Analytics").child("EngagementTime").child("Notes").child("Paid")
                    .child("SubjectNotes").child("UserWiseTotal")
                    .child(toDB.year).child(toDB.classId).child(toDB.subjectId).child(currentUser!!.uid)
                    .runTransaction(ReadTimeHandler(toDB, this))
            } else {
                databaseRef.child("Data").child("Analytics").child("EngagementTime").child("Notes").child("Free")
                    .child("SubjectNotes").child("UserWiseTotal")
                    .child(toDB.year).child(toDB.classId).child(toDB.subjectId).child(
                        currentUser!!.uid).runTransaction(
                        ReadTimeHandler(toDB, this)
                    )
            }
        }

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        val pdfView = binding.pdfView
        val url: String? = noteModel?.docUrl
        pdfView.initWithUrl(url!!, HeaderData(emptyMap()), lifecycleScope, this.lifecycle)
    }

    override fun onPause() {
        super.onPause()

        totalTime += (System.currentTimeMillis() - resumeTime)
        // Truncates to whole minutes, so under 60000 ms in total gives 0 and nothing is stored.
        val minutes = TimeUnit.MILLISECONDS.toMinutes(totalTime)
        // The returned string is parsed as epoch milliseconds for the date fields below.
        val date = Event.getCurrentTime(this).toLong()
        // The reading time is kept as a StudyLog that the next note opened uploads (onCreate).
        val note = noteModel
        if (minutes > 0 && note?.noteId != null) {
            // The year, abbreviated month and day are formatted in Locale.US from that time; the
            // second field is left null.
            val log = StudyLog(paid, null, note.noteId, note.classId, note.subjectId, minutes,
                SimpleDateFormat("yyyy", Locale.US).format(Date(date)), SimpleDateFormat("MMM", Locale.US).format(Date(date)),
                SimpleDateFormat("d", Locale.US).format(Date(date)))
            // Overwrites any earlier stored log, so only the latest one waits for upload; apply
            // writes in the background.
            prefs?.edit()?.putString("readNoteModel", Gson().toJson(log))?.apply()
        }
    }

    override fun onResume() {
        super.onResume()
        resumeTime = System.currentTimeMillis()
    }
}
