package referral;

import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

/**
 * The search view whose button clicks are ClickHandler2 kind 13 (its query field is also
 * ActionRunner task 4's)
 * (a library role of app.callbacks.ClickHandler2: nothing in the app builds that kind). Only the members it uses are declared.
 */
public abstract class SearchBar extends View {
    public ImageView searchButton;
    public View closeButton;
    public View submitButton;
    public View voiceButton;
    public SearchAutoComplete queryTextView;
    public View.OnClickListener onSearchClickListener;
    public SearchableInfo searchable;
    public Intent voiceWebSearchIntent;
    public Intent voiceAppSearchIntent;

    public SearchBar(Context context) {
        super(context);
    }

    public abstract void setIconified(boolean iconified);

    public abstract void onCloseClicked();

    public abstract void onSubmitQuery();

    public abstract void onTextClicked();

    public abstract Intent createVoiceAppSearchIntent(Intent intent, SearchableInfo searchable);

    /** The query field. */
    public abstract static class SearchAutoComplete extends View {
        public boolean g;

        public SearchAutoComplete(Context context) {
            super(context);
        }

        public abstract void setImeVisibility(boolean visible);
    }
}
