package app.core.main.interfaces;

/**
 * Asked by a list adapter for the next page once its last row is shown.
 */
public interface OnLoadMoreListener {
    void onLoadMore(int totalItemsCount);
}
