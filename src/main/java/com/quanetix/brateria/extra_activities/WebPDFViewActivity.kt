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
import com.google.gson.a_2

import base.HostActivity

import java.util.concurrent.TimeUnit

import reader.PdfSource
import app.firebase.ResultListener

import utils.Event

/**
 * Shows a note's PDF fullscreen in landscape and records reading time for the previously stored
 * StudyLog.
 */
class WebPDFViewActivity : HostActivity() {

    private lateinit var binding: ResultListener
    private var prefs: SharedPreferences? = null

    private var totalTime:Long = 0


    private var resumeTime:Long = 0
    private lateinit var databaseRef: DatabaseReference
    private var currentUser: FirebaseUser? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        binding = ResultListener.inflate(layoutInflater)
        setContentView(binding.root)
        prefs = getSharedPreferences("com.quanetix.brateria", MODE_PRIVATE)

        val intent = intent
        val noteModel = intent.getSerializableExtra("noteModel") as? NoteModel
        intent.getBooleanExtra("paid", false)

        val gson = a_2()

        // json is null when no earlier session was saved; in that case toDB may be null and the
        // transaction is skipped.
        val json = prefs?.getString("readNoteModel", null)
        val toDB: StudyLog? = gson.b(StudyLog::class.java, json)

        databaseRef = FirebaseDatabase.getInstance().reference
        currentUser = FirebaseAuth.getInstance().currentUser

        // Only noteId and subjectId are checked. year and classId are used as path keys as they
        // are, and currentUser!! throws if nobody is signed in.
        if (toDB != null && toDB.noteId != null && toDB.subjectId != null) {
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

        // If the current orientation differs, this can recreate the activity and run onCreate
        // again.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        val pdfView = binding.pdfView
        val url: String? = noteModel?.docUrl
        // A missing or wrongly typed "noteModel" extra, or a null docUrl, throws here.
        pdfView.c(url!!, PdfSource(emptyMap()), lifecycleScope, this.lifecycle)
    }

    override fun onPause() {
        super.onPause()

        // Adds the time from the last resume to now. For example, a resume at 1000 and a pause at
        // 61000 add 60000 ms.
        totalTime += (System.currentTimeMillis() - resumeTime)
        TimeUnit.MILLISECONDS.toMinutes(totalTime)
        Event.getCurrentTime(this).toLong()
    }

    override fun onResume() {
        super.onResume()
        // Reset on every resume so time spent paused is not counted.
        resumeTime = System.currentTimeMillis()
    }
}
