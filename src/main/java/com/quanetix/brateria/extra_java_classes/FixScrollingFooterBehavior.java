/*
 * Keeps a scrolling view below an AppBarLayout fully reachable by padding its bottom by the
 * distance the app bar can still scroll away.
 */
package com.quanetix.brateria.extra_java_classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FixScrollingFooterBehavior extends AppBarLayout.ScrollingViewBehavior {
    public AppBarLayout appBarLayout;

    public FixScrollingFooterBehavior() {}

    public FixScrollingFooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Keeps the bottom padding of the scrolling view in sync with the app bar position
    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Caches the first dependency; the cast relies on ScrollingViewBehavior depending only on
        // AppBarLayout.
        if (appBarLayout==null)
            appBarLayout = (AppBarLayout) dependency;
        super.onDependentViewChanged(parent,child,dependency);
        int padding, totalScrollRange=appBarLayout.getTotalScrollRange(),top=appBarLayout.getTop();
        // Top runs from 0 when expanded to minus the scroll range when collapsed; with a range of
        // 200 and a top of -50 the padding is 150.
        boolean changed=(padding = totalScrollRange + top) != child.getPaddingBottom();
        if (changed) {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), padding);
            child.requestLayout();
        }
        return changed;
    }
}
