/*
 * Shows a live list of instructors from Others/AboutInstructors/Short, ordered by each child's
 * orderKey, through a FirebaseUI recycler adapter. Each row shows a name and a profile image
 * loaded with Glide. The row and its view-profile button both get click listeners built from the
 * bound TeacherModel. The adapter starts listening in onCreate and stops in onDestroy, and a
 * "Finish" broadcast closes the screen.
 */
package com.quanetix.brateria.extra_activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quanetix.brateria.R;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import app.common.shared.utils.AppUtils;
import app.core.main.listeners.TeacherProfileClickListener;
import app.core.main.listeners.TeacherViewProfileClickListener;
import app.model.TeacherModel;

import java.util.Objects;

public class TeachersActivity extends AppCompatActivity {

    /**
     * Kept as a field so onDestroy can stop the listening that onCreate started.
     */
    private FirebaseRecyclerAdapter<TeacherModel,TeacherViewHolder> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teachers);

        RecyclerView recyclerView = findViewById(R.id.teacher_rec_view_id);
        Toolbar toolbar = findViewById(R.id.teacher_toolbar_id);

        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.single_toolbar_view_layout, null);
        getSupportActionBar().setCustomView(view);

        TextView textView = view.findViewById(R.id.single_toolbar_view_id);
        textView.setText("Gyan Panda Teachers");

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));
        recyclerView.setHasFixedSize(false);

        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        // orderByChild sorts ascending by orderKey. The Realtime Database puts children that lack
        // the key first.
        Query query = reference.child("Others").child("AboutInstructors").child("Short").orderByChild("orderKey");

        // FirebaseUI maps each child snapshot to a TeacherModel, so the model's fields or getters
        // must match the stored keys.
        FirebaseRecyclerOptions<TeacherModel> options = new FirebaseRecyclerOptions.Builder<TeacherModel>().setQuery(query,TeacherModel.class).build();

        adapter = new FirebaseRecyclerAdapter<TeacherModel, TeacherViewHolder>(options){

            // Runs on every bind, including when a recycled holder is reused. Each call therefore
            // sets the name, the image and both listeners again, replacing those of the previous
            // row.
            public void bindTeacher(TeacherViewHolder teacherViewHolder, TeacherModel teacherModel){
                teacherViewHolder.nameView.setText(teacherModel.getName());

                // An exception while starting the Glide load is swallowed, so the row still gets
                // its listeners.
                try {
                    Glide.with(teacherViewHolder.profileImageView.getContext())
                            .load(teacherModel.getProfileImageUrl())
                            .into(teacherViewHolder.profileImageView);

                } catch (Exception ignored){

                }

                // Inside this anonymous class, this is the FirebaseRecyclerAdapter, not the
                // activity, so both listeners receive the adapter.
                teacherViewHolder.rootView.setOnClickListener(new TeacherProfileClickListener(this,teacherModel));
                teacherViewHolder.viewProfileButton.setOnClickListener(new TeacherViewProfileClickListener(this,teacherModel));
            }

            public TeacherViewHolder createTeacherViewHolder(ViewGroup parent){
                View view = AppUtils.inflate(parent,R.layout.single_teacher_layout,parent,false);
                return new TeacherViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull TeacherViewHolder holder, int position, @NonNull TeacherModel model) {
                // position is not needed because FirebaseUI already passes the model taken from
                // the snapshot at that position.
                bindTeacher(holder,model);
            }

            @NonNull
            @Override
            public TeacherViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return createTeacherViewHolder(parent);
            }
        };

        recyclerView.setAdapter(adapter);
        // Must be paired with stopListening in onDestroy. The list stays empty until the first
        // snapshot arrives.
        adapter.startListening();

        // Closes this screen on any "Finish" broadcast, the same as the other activities.
        final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action != null) {
                    if (action.equals("Finish")) {
                        finish();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("Finish");

        registerReceiver(finishReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Guarded because the adapter is assigned only partway through onCreate.
        if (adapter != null) {
            adapter.stopListening();
        }
        super.onDestroy();
    }

    /**
     * Static, so holders keep no reference to the activity. Each holder looks up its row's views
     * once in the constructor, so binding does no findViewById calls.
     */
    public static class TeacherViewHolder extends RecyclerView.ViewHolder{

        public final View rootView;
        public final TextView nameView;
        public final ImageView profileImageView;
        public final Button viewProfileButton;

        public TeacherViewHolder(View itemView){
            super(itemView);
            this.rootView = itemView;
            this.nameView = itemView.findViewById(R.id.single_teacher_name_view_id);
            this.profileImageView = itemView.findViewById(R.id.single_teacher_profile_view_id);
            this.viewProfileButton = itemView.findViewById(R.id.single_teacher_view_profile_btn_id);
        }
    }
}
