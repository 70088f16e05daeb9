/*
 * Checks a CoordinatorLayout behavior that pads the bottom of the content by the part of a
 * scrolling app bar still on screen. The test builds a 720x1280 coordinator holding an
 * AppBarLayout with one 200-pixel scrolling child and a full-size content view that carries the
 * behavior. It lays everything out, then moves the bar and calls onDependentViewChanged directly.
 */
package com.quanetix.brateria.extra_java_classes;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.quanetix.brateria.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FixScrollingFooterBehaviorTest extends AppTest {
    @Test
    public void theFooterKeepsThePartOfTheBarStillShownAsPadding() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Material components such as AppBarLayout need a Material theme on the context before
        // they are constructed.
        context.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
        CoordinatorLayout parent = new CoordinatorLayout(context);
        AppBarLayout bar = new AppBarLayout(context);
        View toolbar = new View(context);
        AppBarLayout.LayoutParams scrolls = new AppBarLayout.LayoutParams(-1, 200);
        // Only scroll-flagged children can leave the screen, so this flag makes the full 200
        // pixels movable.
        scrolls.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        bar.addView(toolbar, scrolls);
        parent.addView(bar, new CoordinatorLayout.LayoutParams(-1, -2));
        View content = new View(context);
        FixScrollingFooterBehavior behavior = new FixScrollingFooterBehavior();
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(-1, -1);
        params.setBehavior(behavior);
        parent.addView(content, params);
        parent.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 720, 1280);

        assertTrue(behavior.onDependentViewChanged(parent, content, bar));
        // With the bar at rest, all 200 pixels show, so the padding is 200.
        assertEquals(200, content.getPaddingBottom());
        bar.offsetTopAndBottom(-50);
        assertTrue(behavior.onDependentViewChanged(parent, content, bar));
        // Moving the bar up by 50 hides 50 pixels: 200 - 50 = 150.
        assertEquals(150, content.getPaddingBottom());
        // A second call with nothing moved returns false, meaning the padding did not change.
        assertFalse(behavior.onDependentViewChanged(parent, content, bar));
    }
}
