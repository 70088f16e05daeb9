/*
 * Lists the videos of one chapter from the Firebase Realtime Database in a live RecyclerView,
 * sorted by each video's orderKey child. The subject, section and chapter models arrive as
 * serializable intent extras. Their names fill three slots of a four-cell toolbar, and the fourth
 * slot, the class name, is fetched once from the database. The FirebaseUI adapter begins listening
 * in onCreate and stops in onDestroy, so the list tracks database changes for the activity's whole
 * lifetime.
 */
package com.quanetix.brateria.general_activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanetix.brateria.R;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import app.common.shared.utils.AppUtils;
import app.main.core.listeners.VideoClickListener;
import app.model.ChapterModel;
import app.model.SectionModel;
import app.model.SubjectModel;
import app.model.VideoModel;

public class ChapterVideosActivity extends AppCompatActivity {
    public ChapterModel chapterModel;
    public SectionModel sectionModel;
    public SubjectModel subjectModel;
    /**
     * Read from the "hasAccess" intent extra and false when that extra is absent.
     */
    public boolean hasAccess;
    private FirebaseRecyclerAdapter<VideoModel,VideoViewHolder> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_videos);
        RecyclerView recyclerView=findViewById(R.id.chapter_videos_rec_view_id);
        Toolbar toolbar=findViewById(R.id.chapter_videos_toolbar_id);
        // The three models must be present in the intent, because their getters are called just
        // below and a missing extra would throw a NullPointerException during onCreate.
        subjectModel=(SubjectModel) getIntent().getSerializableExtra("subjectModel");
        sectionModel=(SectionModel) getIntent().getSerializableExtra("sectionModel");
        chapterModel=(ChapterModel) getIntent().getSerializableExtra("chapterModel");
        hasAccess=getIntent().getBooleanExtra("hasAccess",false);
        DatabaseReference databaseReference= FirebaseDatabase.getInstance().getReference();
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // False because rows hold text of varying length, so their size cannot be taken as
        // constant.
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        setSupportActionBar(toolbar);
        ActionBar actionBar=getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LayoutInflater mInflater = (LayoutInflater) this.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View mCustomView = mInflater.inflate(R.layout.app_bar_four_view_layout, null);
        actionBar.setCustomView(mCustomView);
        // Final so the class-name listener below can set it once the read returns.
        final TextView topLeftView=mCustomView.findViewById(R.id.appbar_four_top_left_view_id);
        TextView topRightView=mCustomView.findViewById(R.id.appbar_four_top_right_view_id);
        TextView bottomLeftView=mCustomView.findViewById(R.id.appbar_four_bottom_left_view_id);
        TextView bottomRightView=mCustomView.findViewById(R.id.appbar_four_bottom_right_view_id);
        topRightView.setText(subjectModel.getSubjectName());
        bottomLeftView.setText(sectionModel.getSectionName());
        bottomRightView.setText(chapterModel.getChapterName());

        //Get className
        databaseReference.child("Classes").child(sectionModel.getClassId())
                .child("className").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()){
                    topLeftView.setText(dataSnapshot.getValue(String.class));
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        // Videos are keyed by the chapter model's own class, subject, section and chapter ids, so
        // all four must be non-null for the child() calls to succeed.
        Query chapterVideosQuery=FirebaseDatabase.getInstance().getReference().child("Videos").child(chapterModel.getClassId())
                .child(chapterModel.getSubjectId()).child(chapterModel.getSectionId()).child(chapterModel.getChapterId())
                .orderByChild("orderKey");

        FirebaseRecyclerOptions<VideoModel> options=new FirebaseRecyclerOptions.Builder<VideoModel>()
                .setQuery(chapterVideosQuery,VideoModel.class).build();

        // The adapter keeps itself in sync with the query, binding one VideoModel per row in
        // orderKey order.
        adapter=new FirebaseRecyclerAdapter<VideoModel, VideoViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull VideoViewHolder holder, int position, @NonNull VideoModel model) {
                holder.nameView.setText(model.getVideoName());
                // Inside this anonymous class, "this" is the adapter, not the activity, so
                // VideoClickListener receives the adapter along with the row's model.
                holder.itemView.setOnClickListener(new VideoClickListener(this,model));
            }

            @NonNull
            @Override
            public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view= AppUtils.inflateView(parent,R.layout.single_video_layout,parent,false);
                return new VideoViewHolder(view);
            }
        };



        recyclerView.setAdapter(adapter);
        // Nothing is loaded until startListening. The matching stopListening in onDestroy detaches
        // the query listener.
        adapter.startListening();

    }

    @Override
    protected void onDestroy() {
        // The null check covers an onCreate that threw before the adapter was assigned, for
        // example when an intent extra was missing.
        if (adapter != null) {
            adapter.stopListening();
        }
        super.onDestroy();
    }

    /**
     * Holds the row's name view, looked up once per created row so that binding does not search
     * the hierarchy again.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder{
        public final TextView nameView;
        public final View itemView;
        public VideoViewHolder(View itemView){
            super(itemView);
            // Keeps the same view already passed to super, in a field that shadows the inherited
            // itemView.
            this.itemView=itemView;
            nameView=itemView.findViewById(R.id.single_video_name_view_id);
        }
    }
}
