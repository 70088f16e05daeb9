/*
 * Subclasses supply the query, model class, row label and tap action. onCreateView wraps the query
 * in a FirebaseRecyclerAdapter ordered by orderKey, binds each model's name into a video row and
 * starts listening. onDestroyView stops the adapter, so it listens exactly as long as the
 * fragment's view exists, and a recreated view builds a fresh adapter.
 */
package app.main.core.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.Query;
import com.quanetix.brateria.R;
import com.quanetix.brateria.general_activities.ChapterVideosActivity;

/**
 * The tabs of SectionHomeActivity and VideoAndDoubtActivity: a live list (by orderKey) of one
 * query's items, one name per row; a tap opens the item. The tab's arguments are the host
 * screen's extras.
 */
public abstract class ContentListFragment<T> extends Fragment {
    /**
     * Set only in onCreateView; onDestroyView relies on it having been built there.
     */
    public FirebaseRecyclerAdapter<T, ChapterVideosActivity.VideoViewHolder> adapter;

    public abstract Query query();

    public abstract Class<T> modelClass();

    public abstract String nameOf(T item);

    public abstract void open(T item);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.fragment_content_list_rec_view_id);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        FirebaseRecyclerOptions<T> options = new FirebaseRecyclerOptions.Builder<T>()
                .setQuery(query().orderByChild("orderKey"), modelClass()).build();
        adapter = new FirebaseRecyclerAdapter<T, ChapterVideosActivity.VideoViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull ChapterVideosActivity.VideoViewHolder holder, int position, @NonNull final T model) {
                holder.nameView.setText(nameOf(model));
                // A new listener is set on each bind so that a recycled row opens the model it now
                // shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        open(model);
                    }
                });
            }

            @NonNull
            @Override
            public ChapterVideosActivity.VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Rows reuse ChapterVideosActivity's holder, so single_video_layout must contain
                // the view that nameView looks up.
                return new ChapterVideosActivity.VideoViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.single_video_layout, parent, false));
            }
        };
        recyclerView.setAdapter(adapter);
        // Until startListening is called the adapter receives no data and the list stays empty.
        adapter.startListening();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.stopListening();
    }
}
