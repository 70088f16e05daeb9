/*
 * Handles a tap on a live test row's start or result button. It shows a non-cancelable loading
 * dialog and writes the server timestamp to Others/CurrentTime/currentTime. The write's completion
 * goes to a TaskCompleteListener with id 1 when kind is 0 and id 2 for any other kind.
 */
package app.courses;

import android.app.AlertDialog;
import android.view.View;

import app.brateria.listeners.TaskCompleteListener;
import app.model.TestModel;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;

import repository.CouponRepository;

public final class TestActionClickListener implements View.OnClickListener {

    public final int kind;
    public final TestModel test;
    public final TestListAdapter adapter;

    public TestActionClickListener(TestListAdapter adapter, TestModel testModel, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.test = testModel;
    }

    @Override
    public void onClick(View v) {
        TestListAdapter adapter = this.adapter;
        TestListAdapter.showLoadingDialog(adapter);
        ((AlertDialog) adapter.dialog).show();

        // adapter.database is a DatabaseReference only in mode 0; in mode 1 it holds a
        // ChapterModel and this cast throws.
        DatabaseReference ref = CouponRepository.childPath((DatabaseReference) adapter.database, "Others", "CurrentTime", "currentTime");
        ref.setValue(ServerValue.TIMESTAMP).addOnCompleteListener(new TaskCompleteListener(this, kind == 0 ? 1 : 2));
    }
}
