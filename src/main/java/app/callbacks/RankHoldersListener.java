/*
 * Loads one test's rank holders from Exam/LiveTests/RankHolders in pages of twenty and turns each
 * entry into a typed row for the activity's rank adapter. onLoadMore appends a null placeholder
 * row, clears holderItems and queries twenty keys from selectedKey, with a MultiTypeAdapter of
 * type 4 as the handler. Three seconds later a PostedTask of kind 0 swaps the placeholder for the
 * buffered page. onDataChange assigns ranks from the marks in key order, skips keys already in
 * rankList and preloads each row's image.
 */
package app.callbacks;

import android.os.Handler;

import app.paging.LoadMoreCallback;
import app.adapter.MultiTypeAdapter;
import app.model.RankHolderItem;
import com.quanetix.brateria.live_test.RankHoldersActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class RankHoldersListener implements LoadMoreCallback, ValueEventListener {
    public final RankHoldersActivity activity;

    public RankHoldersListener(RankHoldersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        RankHoldersActivity rankHoldersActivity = this.activity;
        if (rankHoldersActivity.hasMore) {
            rankHoldersActivity.pageIndex = 0;
            // hasMore and isLoading must both be set. isLoading is cleared at the end, so a second
            // scroll before the delayed task runs starts nothing.
            if (rankHoldersActivity.isLoading) {
                // Placeholder row shown while the next page loads.
                rankHoldersActivity.rankItems.add(null);
                int size = rankHoldersActivity.rankItems.size();
                rankHoldersActivity.holderItems.clear();
                // startAt includes selectedKey itself, so the first child returned is the last one
                // of the previous page.
                rankHoldersActivity.databaseRef.child("Exam/LiveTests/RankHolders").child(rankHoldersActivity.testModel.getTestId()).orderByKey().startAt(rankHoldersActivity.selectedKey).limitToFirst(20).addListenerForSingleValueEvent(new MultiTypeAdapter(rankHoldersActivity, 4));
                // size counts the placeholder, so the posted task removes index size - 1 once the
                // delay ends.
                new Handler().postDelayed(new PostedTask(rankHoldersActivity, size, 0), 3000L);
                rankHoldersActivity.isLoading = false;
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {

    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        for (DataSnapshot child : dataSnapshot.getChildren()) {
            RankHoldersActivity rankHoldersActivity = this.activity;
            rankHoldersActivity.pageIndex++;
            RankHolderItem item = child.getValue(RankHolderItem.class);
            if (item != null) {
                // pageIndex counts every child, but the cursor is only taken when the twentieth
                // child maps to an item.
                if (rankHoldersActivity.pageIndex == 20) {
                    rankHoldersActivity.selectedKey = child.getKey();
                    rankHoldersActivity.lastRankKey = child.getKey();
                    rankHoldersActivity.isLoading = true;
                }
                // rankList records handled keys, so an entry met again, such as the repeated first
                // key of a page, is added only once.
                if (!rankHoldersActivity.rankList.contains(child.getKey())) {
                    if (item.getMarks() != null) {
                        rankHoldersActivity.currentMarks = item.getMarks();
                        // Equal marks share a rank and a lower score moves it up by one. With
                        // currentRank 1 and previousMarks 90, marks of 90, 90 and 85 get ranks 1,
                        // 1 and 2.
                        if (rankHoldersActivity.currentMarks < rankHoldersActivity.previousMarks) {
                            rankHoldersActivity.currentRank++;
                        }
                        if (rankHoldersActivity.currentRank == 1) {
                            item.setType("top");
                        } else {
                            item.setType("rank_holders");
                            // The first entry ranked below 1 is typed header instead of
                            // rank_holders, and headerAdded keeps this to a single row.
                            if (!rankHoldersActivity.headerAdded) {
                                item.setType("header");
                                rankHoldersActivity.headerAdded = true;
                            }
                        }
                        rankHoldersActivity.previousMarks = rankHoldersActivity.currentMarks;
                        item.setRank(String.valueOf(rankHoldersActivity.currentRank));
                    }
                    // A document, image or text field overrides the rank type, checked in that
                    // order.
                    if (item.getDocUrl() != null) {
                        item.setType("pdf");
                    } else if (item.getImageUrl() != null) {
                        item.setType("image");
                    } else if (item.getText() != null) {
                        item.setType("text");
                    }
                    rankHoldersActivity.rankList.add(child.getKey());
                    rankHoldersActivity.rankItems.add(item);
                    rankHoldersActivity.rankAdapter.notifyDataSetChanged();
                    try {
                        // Warms Glide's cache with the row's image; any exception is dropped so
                        // one failed preload doesn't stop the loop.
                        com.bumptech.glide.Glide.with(rankHoldersActivity).load(item.getImageUrl()).preload();
                    } catch (Exception unused) {
                    }
                }
            }
        }
    }
}
