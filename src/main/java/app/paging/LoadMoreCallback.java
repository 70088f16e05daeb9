package app.paging;

/**
 * A paging loader: asked for the next page when its list nears the end. Loaders implement one of
 * the two names (the code calls both), and each name reaches the other's implementation.
 */
public interface LoadMoreCallback {

    default void loadMore() {
        onLoadMore();
    }

    default void onLoadMore() {
        loadMore();
    }
}
