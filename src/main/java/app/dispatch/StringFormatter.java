package app.dispatch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Shared string-building steps: joining parts, the capacity sum for a StringBuilder, and the step
 * that gives a speed option its background and hands on the next one.
 */
public final class StringFormatter {

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    public static String concat(StringBuilder builder, String middle, String end) {
        return builder.append(middle).append(end).toString();
    }

    public static String buildString(StringBuilder builder, String middle, String end) {
        return concat(builder, middle, end);
    }

    /** A StringBuilder capacity: length so far plus the text's length. */
    public static int addLength(int length, String text) {
        return length + String.valueOf(text).length();
    }

    /** Sets view's background and returns the drawable with id for the next view in the chain. */
    public static Drawable chainBackground(View view, Drawable background, Context context, int id) {
        view.setBackground(background);
        return context.getResources().getDrawable(id);
    }
}
