package app.ui;

import android.animation.ValueAnimator;

/**
 * The expand animator (a library role of app.tasks.ActionRunner task 8: nothing in the app
 * builds that task). Only the members it uses are declared.
 */
public class ExpandAnimator {
    public int state;
    public ValueAnimator animator;
}
