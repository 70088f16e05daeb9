/*
 * An animator `Property` with two modes fixed by the constructor. Mode 0 animates the label
 * opacity of an `ExtendedActionButton` as a Float fraction, with `state` holding the
 * `MotionStrategy`. Mode 1 reads and writes an `ImageView`'s image matrix, with `state` holding
 * one reusable `Matrix`.
 */
package app.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

import com.google.android.material.animation.AnimationUtils;

public final class ViewStateProperty extends Property {
    public final int mode;
    public final Object state;

    public ViewStateProperty(MotionStrategy motionStrategy) {
        super(Float.class, "LABEL_OPACITY_PROPERTY");
        this.mode = 0;
        this.state = motionStrategy;
    }

    /**
     * Mode 0 returns the current text alpha as a fraction of the alpha the colour list gives for
     * the current drawable state. Example: current 64 against a target of 128 gives 0.5. Mode 1
     * copies the image matrix into the shared `Matrix`, so each call overwrites the previous
     * result.
     */
    @Override
    public final Object get(Object obj) {
        switch (this.mode) {
            case 0:
                ExtendedActionButton button = (ExtendedActionButton) obj;
                MotionStrategy strategy = (MotionStrategy) this.state;
                int alpha = Color.alpha(button.originalTextColors.getColorForState(button.getDrawableState(), strategy.button.originalTextColors.getDefaultColor()));
                return Float.valueOf(AnimationUtils.lerp(0.0f, 1.0f, (Color.alpha(button.getCurrentTextColor()) / 255.0f) / (alpha / 255.0f)));
            default:
                Matrix matrix = (Matrix) this.state;
                matrix.set(((ImageView) obj).getImageMatrix());
                return matrix;
        }
    }

    /**
     * Scales the state colour's alpha by the fraction and keeps its RGB. Example: alpha 200 at 0.5
     * gives 100. At exactly 1, the original `ColorStateList` is restored so per-state colours
     * apply again.
     */
    @Override
    public final void set(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                ExtendedActionButton button = (ExtendedActionButton) obj;
                float fraction = ((Float) obj2).floatValue();
                MotionStrategy strategy = (MotionStrategy) this.state;
                int colorForState = button.originalTextColors.getColorForState(button.getDrawableState(), strategy.button.originalTextColors.getDefaultColor());
                ColorStateList colorStateListValueOf = ColorStateList.valueOf(Color.argb((int) (AnimationUtils.lerp(0.0f, Color.alpha(colorForState) / 255.0f, fraction) * 255.0f), Color.red(colorForState), Color.green(colorForState), Color.blue(colorForState)));
                if (fraction == 1.0f) {
                    button.setTextColorSilently(button.originalTextColors);
                    break;
                } else {
                    button.setTextColorSilently(colorStateListValueOf);
                    break;
                }
            default:
                ((ImageView) obj).setImageMatrix((Matrix) obj2);
                break;
        }
    }

    public ViewStateProperty() {
        super(Matrix.class, "imageMatrixProperty");
        this.mode = 1;
        this.state = new Matrix();
    }
}
