package J4;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.quanetix.brateria.general_activities.PaymentActivity;

/**
 * Watches a text field. Kind 2: the phone field of PaymentActivity; after each edit it sets
 * {@code processing}, which the pay button requires, to whether the number is valid (10 digits,
 * or "+91" and 10 digits), and colours the text green or red.
 */
public final class InputWatcher implements TextWatcher {
    public final Object target;
    public final int kind;

    public InputWatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (kind == 2) {
            PaymentActivity activity = (PaymentActivity) target;
            String phone = s.toString().trim();
            activity.processing = phone.startsWith("+91") ? phone.substring(3).matches("\\d{10}") : phone.matches("\\d{10}");
            activity.phoneInput.setTextColor(activity.processing ? Color.rgb(0, 128, 0) : Color.RED);
        }
    }
}
