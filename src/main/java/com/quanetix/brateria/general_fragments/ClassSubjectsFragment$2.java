package com.quanetix.brateria.general_fragments;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.quanetix.brateria.R;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;

import app.model.SubjectModel;
import shared.app.core.subjects.HomeSubjects;
import shared.app.core.subjects.SubjectClickListener;

/**
 * FirebaseRecyclerAdapter that shows each SubjectModel from the query in its options as a home
 * subject tile. onCreateViewHolder inflates single_home_subject_layout through
 * createSubjectHolder, and onBindViewHolder fills in the image and name and attaches a
 * SubjectClickListener that holds this adapter and the bound model.
 */
public class ClassSubjectsFragment$2 extends FirebaseRecyclerAdapter<SubjectModel, HomeSubjects.SubjectViewHolder> {
    public HomeSubjects.SubjectViewHolder createSubjectHolder(ViewGroup parent) {
        return new HomeSubjects.SubjectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_home_subject_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HomeSubjects.SubjectViewHolder holder, int position, @NonNull SubjectModel model) {
        try {
            // An image failure is caught here so the name and click listener below are still set.
            Glide.with(holder.imageView.getContext()).load(model.getImageUrl()).into(holder.imageView);
        } catch (Exception e) {
            // image loading errors are ignored
        }

        holder.nameText.setText(model.getSubjectName());

        // A new listener is set on each bind, replacing the one left on a recycled holder.
        holder.itemLayout.setOnClickListener(new SubjectClickListener(this, model));
    }

    @NonNull
    @Override
    public HomeSubjects.SubjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createSubjectHolder(parent);
    }

    protected ClassSubjectsFragment$2(FirebaseRecyclerOptions<SubjectModel> options) {
        super(options);
    }
}
