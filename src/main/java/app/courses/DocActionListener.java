/*
 * On click, builds a NoteModel from the rank item's document name and URL, then starts
 * WebPDFViewActivity from the adapter's activity with that model as the "noteModel" extra.
 */
package app.courses;

import android.content.Intent;
import android.view.View;

import app.model.NoteModel;
import app.model.RankHolderItem;

import com.quanetix.brateria.extra_activities.WebPDFViewActivity;

/**
 * Opens the document of a rank holders "pdf" row; the button (0) and the row (1) do the same.
 */
public final class DocActionListener implements View.OnClickListener {
    public final int variant;
    public final SolutionsAdapter adapter;
    public final RankHolderItem item;

    public DocActionListener(SolutionsAdapter adapter, RankHolderItem item, int variant) {
        this.variant = variant;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // A new model is made on every click and only its name and URL are set, so its other
        // fields keep their defaults.
        NoteModel noteModel = new NoteModel();
        noteModel.setDocName(item.getDocName());
        noteModel.setDocUrl(item.getDocUrl());
        adapter.activity.startActivity(new Intent(adapter.activity, WebPDFViewActivity.class).putExtra("noteModel", noteModel));
    }
}
