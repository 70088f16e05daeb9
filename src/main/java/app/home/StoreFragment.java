/*
 * Shows the products under Data/Store/Home in a two-column grid ordered by each product's orderKey
 * child. A FirebaseArray parses the live query results as ProductModel and feeds ContentAdapter;
 * listening starts in onCreateView and stops in onDestroyView.
 */
package app.home;

import app.listeners.ContentAdapter;
import app.model.ProductModel;
import com.firebase.ui.database.ClassSnapshotParser;
import com.firebase.ui.database.FirebaseArray;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;

import com.quanetix.brateria.R;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

public class StoreFragment extends Fragment {

    public final Handler mHandler = new Handler();
    /**
     * Full display width in pixels, despite the name; it is stored as is and not divided by the
     * two columns here.
     */
    public int itemWidth;
    private FirebaseRecyclerAdapter mAdapter;

    public StoreFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_store, container, false);

        RecyclerView gridRecyclerView = root.findViewById(R.id.grid_recycler_view);
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        itemWidth = size.x;

        DatabaseReference database = FirebaseDatabase.getInstance().getReference();

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridRecyclerView.setLayoutManager(gridLayoutManager);
        gridRecyclerView.setHasFixedSize(false);

        Query productQuery = database
                .child("Data").child("Store").child("Home")
                .orderByChild("orderKey");
        // Each child of the query is parsed as ProductModel.
        ClassSnapshotParser parser = new ClassSnapshotParser(ProductModel.class);
        // FirebaseArray holds the live results of productQuery in query order and parses each
        // snapshot with parser.
        FirebaseArray options = new FirebaseArray(productQuery, parser);
        FirebaseRecyclerOptions wrapper = new FirebaseRecyclerOptions.Builder().setSnapshotArray(options).build();

        FirebaseRecyclerAdapter adapter = new ContentAdapter(this, wrapper, 3);
        gridRecyclerView.setAdapter(adapter);
        adapter.startListening();
        // Stored after startListening so that onDestroyView can stop the listener that was just
        // started.
        mAdapter = adapter;

        return root;
    }

    @Override
    public void onDestroyView() {
        if (mAdapter != null) {
            // Detaches the database listener before the view is torn down; the null assignment
            // keeps a later call from stopping it again.
            mAdapter.stopListening();
            mAdapter = null;
        }
        super.onDestroyView();
    }
}
