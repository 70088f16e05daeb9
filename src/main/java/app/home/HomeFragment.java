/*
 * Builds the home screen: a horizontally auto-scrolling banner row, a two-column course grid and,
 * for the Assamese medium only, a review section with a rating prompt. onCreateView inflates the
 * layout, reads the medium and review count from shared preferences, connects adapters to the
 * fragment's lists and starts Firebase Realtime Database reads, most of them one-shot; the course
 * grid listener stays attached until onDestroyView removes it. Review posts are fetched one at a
 * time through loadPosts, in a shuffled order held in orderKeys and position. A main-looper
 * handler drives banner auto-scroll, posted in onCreateView and onResume and removed in onPause
 * and onDestroyView.
 */
package app.home;

import app.callbacks.AutoScrollListener;
import app.callbacks.MultiTypeAdapter;
import app.callbacks.TouchResetListener;
import repository.CouponRepository;
import app.courses.CourseContentAdapter;
import app.courses.InfoAdapter;
import events.DoubtSolutionListener;
import app.model.InfoBanner;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import scrolling.AutoScrollRunnable;
import com.bumptech.glide.util.FixedPreloadSizeProvider;
import runnables.PostedRunnable;

import com.quanetix.brateria.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;

public class HomeFragment extends Fragment {

    //Handler to update Auto Scrolling
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int currentPage = 1;
    /**
     * Backs bannerAdapter; as a fragment field it is kept when only the view is destroyed and
     * recreated.
     */
    public final ArrayList items = new ArrayList<>();
    public DatabaseReference database;
    public final Handler idleHandler = new Handler();
    /**
     * Guards the banner fetch in onCreateView; while it stays false, every view creation queries
     * the banners again.
     */
    public boolean loaded = false;
    /**
     * Review post orderKeys from 1 to totalReviews in shuffled order; loadPosts walks through it
     * using position.
     */
    public final ArrayList<Integer> orderKeys = new ArrayList<>();
    public final ArrayList expertList = new ArrayList<>();
    public Integer totalReviews;
    public CourseContentAdapter expertAdapter;
    public final ArrayList bannerList = new ArrayList<>();
    public ImageView bannerImage;
    /**
     * Index into orderKeys of the post that loadPosts fetches next. It starts at the first
     * shuffled key, and loadPosts advances it as it asks.
     */
    public int position = 0;
    public InfoAdapter bannerAdapter;
    public final ArrayList gridItems = new ArrayList<>();
    public MultiTypeAdapter gridAdapter;
    /**
     * Created in onCreateView; the lifecycle methods post and remove this same instance on
     * handler, so removeCallbacks finds the pending tick.
     */
    public AutoScrollRunnable autoScroll;
    public boolean isAssamese = false;
    public FirebaseUser user;
    /**
     * Display width in pixels, used by scaleImage and copied into InfoAdapter.screenWidth.
     */
    public int screenWidth;
    public TextView titleText;
    public AlertDialog dialog;
    public RatingBar ratingBar;
    public Button rateButton;
    private Query courseQuery;
    /**
     * Kept with courseQuery because that query has a persistent listener, which onDestroyView must
     * detach; the one-shot queries need no such cleanup.
     */
    private ValueEventListener courseListener;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        RecyclerView infoRecyclerView = root.findViewById(R.id.info_recycler_view);
        RecyclerView courseRecyclerView = root.findViewById(R.id.courses_recycler_view);
        ImageView imageBanner = root.findViewById(R.id.image_banner);
        bannerImage = root.findViewById(R.id.posts_img);
        RecyclerView studentRecyclerView = root.findViewById(R.id.student_recycler_view);
        titleText = root.findViewById(R.id.title_text);
        TextView rateText = root.findViewById(R.id.rate_text);
        ImageButton backButton = root.findViewById(R.id.back_btn);
        ratingBar = root.findViewById(R.id.rating_bar);
        rateButton = root.findViewById(R.id.submit_btn);
        ShimmerFrameLayout bannerShimmer = root.findViewById(R.id.banner_shimmer);
        ShimmerFrameLayout studentShimmer = root.findViewById(R.id.post_shimmer);
        LinearLayout rateLayout = root.findViewById(R.id.rate_linear_layout);
        ImageButton notificationBtn = root.findViewById(R.id.notification_btn);
        TextView mediumText = root.findViewById(R.id.medium_text);

        database = FirebaseDatabase.getInstance().getReference();
        user = FirebaseAuth.getInstance().getCurrentUser();

        SharedPreferences prefs = getActivity().getSharedPreferences("com.quanetix.brateria", Context.MODE_PRIVATE);
        // Falls back to 89 when the key was never stored; the Assamese branch creates exactly this
        // many review keys.
        totalReviews = prefs.getInt("totalReview", 89);
        // A missing medium counts as Assamese, and the check below ignores case, so "ASSAMESE"
        // selects it too.
        String medium = prefs.getString("medium", "assamese");


        if (medium.equalsIgnoreCase("assamese")) {
            String str = "Your Medium: Assamese";
            mediumText.setText(str);
            isAssamese = true;
        } else {
            String str = "Your Medium: English";
            mediumText.setText(str);
            isAssamese = false;
            // English medium hides the rating prompt and the review list, and the whole review
            // branch below is skipped.
            rateText.setVisibility(View.GONE);
            studentRecyclerView.setVisibility(View.GONE);
        }

        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        screenWidth = size.x;

        // Preload images of the banner list while scrolling
        FixedPreloadSizeProvider infoSizeProvider = new FixedPreloadSizeProvider(1024, 768);
        ItemsDataListener infoModelProvider = new ItemsDataListener(this, 2);
        RequestManager infoGlide = Glide.with(this);
        // Preloads up to 10 banner images ahead of the scroll position at a fixed 1024 by 768
        // request size, with ItemsDataListener supplying the models.
        infoRecyclerView.addOnScrollListener(new RecyclerViewPreloader(infoGlide, infoModelProvider, infoSizeProvider, 10));

        notificationBtn.setOnClickListener(new ActionClickListener(this, 1));

        rateLayout.setOnClickListener(new ActionClickListener(this, 2));

        //Adapter for Banner
        bannerAdapter = new InfoAdapter(getActivity(), items);
        // Static field shared by every InfoAdapter, so it is set here before any banner row binds.
        InfoAdapter.screenWidth = screenWidth;

        //Recycler View for Banner
        LinearLayoutManager infoLinearLayoutManager = new LinearLayoutManager(getActivity());
        infoLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        infoRecyclerView.setLayoutManager(infoLinearLayoutManager);
        infoRecyclerView.setAdapter(bannerAdapter);
        infoRecyclerView.setHasFixedSize(false);
        Query bannerQuery = CouponRepository.childPath(database, "Data", "Info", "Home", "Info").orderByChild("orderKey");

        if (!loaded) {
            // One-shot read: it delivers the current snapshot once and does not follow later
            // changes.
            bannerQuery.addListenerForSingleValueEvent(new HomeDataListener(this, 1));
        }

        //Auto Scroll For Banner Every 5 Sec
        autoScroll = new AutoScrollRunnable(3, this, infoRecyclerView);

        infoRecyclerView.addOnScrollListener(new AutoScrollListener(this, infoLinearLayoutManager, 4));

        final TouchResetListener touchListener = new TouchResetListener(this, 3);
        infoRecyclerView.addOnItemTouchListener(touchListener);

        // First auto-scroll tick after 5000 ms; onPause removes it and onResume posts it again
        // with the same delay.
        handler.postDelayed(autoScroll, 5000);

        //Recycler for Classes

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        courseRecyclerView.setLayoutManager(gridLayoutManager);
        courseRecyclerView.setHasFixedSize(false);

        gridAdapter = new MultiTypeAdapter(this, gridItems);
        courseRecyclerView.setAdapter(gridAdapter);
        courseQuery = database.child("Data").child("AllClasses").orderByChild("orderKey");
        courseListener = new MediumDataListener(this, medium, 0);
        // Persistent listener: it fires now and again on each change under AllClasses until
        // onDestroyView removes it.
        courseQuery.addValueEventListener(courseListener);

        if (isAssamese) {
            //Recycler for Review Posts
            LinearLayoutManager studentLayoutManager = new LinearLayoutManager(getActivity());
            studentLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            studentRecyclerView.setLayoutManager(studentLayoutManager);
            expertAdapter = new CourseContentAdapter(getActivity(), expertList);
            studentRecyclerView.setAdapter(expertAdapter);
            studentRecyclerView.setHasFixedSize(false);

            // Same preload setup as the banners: 10 items ahead, each requested at 1024 by 768.
            FixedPreloadSizeProvider sizeProvider = new FixedPreloadSizeProvider(1024, 768);

            HomeDataListener studentListener = new HomeDataListener(this, 3);

            RequestManager glide = Glide.with(this);
            // studentListener acts as the preload model provider for the review list.
            RecyclerViewPreloader preloadListener = new RecyclerViewPreloader(glide, studentListener, sizeProvider, 10);

            studentRecyclerView.addOnScrollListener(preloadListener);

            ValueEventListener totalReviewListener = new DoubtSolutionListener(this, rateText, prefs, 16);

            CouponRepository.childPath(database, "Data", "Info", "Home", "Reviews")
                    .child("TotalReviews").addListenerForSingleValueEvent(totalReviewListener);

            CouponRepository.childPath(database, "Data", "Info", "Home", "Reviews")
                    .child("Posts").orderByChild("uid").equalTo(user.getUid())
                    .addListenerForSingleValueEvent(new ItemsDataListener(this, 0));

            // Load the review posts in random order
            orderKeys.clear();
            expertList.clear();
            bannerList.clear();
            // Resetting position along with the lists makes a recreated view start the shuffled
            // walk from its first key.
            position = 0;
            // Keys run from 1 to totalReviews inclusive; with totalReviews 3 the list is [1, 2,
            // 3], which the shuffle might turn into [3, 1, 2], so the first loadPosts fetches
            // orderKey 3 and leaves position at 1. loadPosts reads index 0, so at least one key is
            // required.
            for (int i = 1; i <= totalReviews; i++) {
                orderKeys.add(i);
            }
            Collections.shuffle(orderKeys);
            loadPosts();

            // The runnable runs later on the UI thread through the list view's message queue,
            // after this method has returned.
            studentRecyclerView.post(new PostedRunnable(this, 24));

            expertAdapter.loader = new HomeDataListener(this, 0);
        }

        CouponRepository.childPath(database, "Data", "Info", "Home", "Banner")
                .addListenerForSingleValueEvent(new DoubtSolutionListener(this, imageBanner, bannerShimmer, 17));

        CouponRepository.childPath(database, "Data", "Info", "Home", "Experts").child("Banner").addListenerForSingleValueEvent(new MediumDataListener(this, studentShimmer, 1));

        backButton.setOnClickListener(new ActionClickListener(this, 3));

        CouponRepository.childPath(database, "Others", "Contact", "Home")
                .addListenerForSingleValueEvent(new HomeDataListener(this, 2));

        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));

        rateButton.setOnClickListener(new ActionClickListener(this, 0));

        return root;
    }


    /**
     * Fetches, once, the post whose orderKey equals orderKeys[position], and advances position, so
     * a request made before the last one is answered takes the next key. position must be a valid
     * index into orderKeys.
     */
    public final void loadPosts() {
        int key = orderKeys.get(position++);
        // orderByChild with equalTo returns every post having that orderKey in one snapshot, so
        // posts sharing a key arrive together.
        Query postsQuery = CouponRepository.childPath(database, "Data", "Info",
                "Home", "Reviews").child("Posts").orderByChild("orderKey").equalTo(key);

        ValueEventListener postsListener = new ItemsDataListener(this, 1);
        postsQuery.addListenerForSingleValueEvent(postsListener);
    }

    /**
     * Sizes the image's layout params for the account's picture, leaving them untouched when the
     * URL is null or empty or either stored dimension is null.
     */
    public static void scaleImage(HomeFragment fragment, ImageView image, InfoBanner account) {
        if (account.getImageUrl() == null || account.getImageUrl().isEmpty()) {
            return;
        }
        if (account.getImageHeight() == null || account.getImageWidth() == null) {
            // COULD NOT RETRIEVE DIMENSIONS
            return;
        }

        double imageHeight = (double) account.getImageHeight();
        double imageWidth = (double) account.getImageWidth();
        double screenProportion = (double) fragment.screenWidth / imageWidth;
        // Height is the image height scaled by screen width over image width; for screenWidth 1080
        // and an image 1200 wide and 600 tall the ratio is 0.9 and the height 540.
        double height = imageHeight * screenProportion;

        // SCALE IMAGE WIDTH TO 90% OF SCREEN
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        layoutParams.height = (int) height;
        // Width is 90% of the screen, 972 for a 1080-pixel screen; both casts truncate toward
        // zero.
        layoutParams.width = (int) (fragment.screenWidth * 0.90);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The handler belongs to the fragment and outlives the view, so the pending runnable,
        // built with the banner RecyclerView, is removed here.
        handler.removeCallbacks(autoScroll);
        if (courseQuery != null && courseListener != null) {
            courseQuery.removeEventListener(courseListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops auto-scroll while the fragment is not in the foreground.
        handler.removeCallbacks(autoScroll);
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.postDelayed(autoScroll, 5000);
    }
}
