package app.paging;

/**
 * A paging loader: asked for the next page when its list nears the end.
 */
public interface LoadMoreCallback {

    void onLoadMore();
}
