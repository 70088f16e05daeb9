package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.Button;

/**
 * The extended action button (a library role of app.adapter.MultiTypeAdapter and ViewStateProperty:
 * nothing in the app builds those kinds). Only the members they use are declared.
 */
public abstract class ExtendedActionButton extends Button {
    public ColorStateList originalTextColors;
    public int extendedPaddingStart;
    public int extendedPaddingEnd;

    public ExtendedActionButton(Context context) {
        super(context);
    }

    public abstract int getCollapsedPadding();

    public abstract void setTextColorSilently(ColorStateList colors);
}
