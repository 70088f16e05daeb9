package repository;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;

import com.google.firebase.database.DatabaseReference;

/**
 * Static helpers the screens share. The path helpers chain their names, in order, as children of
 * the reference (a name may itself hold slashes); each name below is one of the names the callers
 * use for that same walk. The inflate helpers build list rows and action bar titles.
 */
public final class CouponRepository {

    public static DatabaseReference childPath(DatabaseReference reference, String... names) {
        for (String name : names) {
            reference = reference.child(name);
        }
        return reference;
    }

    /** Whether name holds a character a database path may not: . # $ [ ] or a control character. */
    public static boolean hasInvalidPathCharacters(String name) {
        return name.matches("(?s).*[.#$\\[\\]\\x00-\\x1F\\x7F].*");
    }

    public static DatabaseReference configRef(DatabaseReference reference, String... names) { return childPath(reference, names); }
    public static DatabaseReference deepChildPath(DatabaseReference reference, String... names) { return childPath(reference, names); }
    public static DatabaseReference getPath(DatabaseReference reference, String... names) { return childPath(reference, names); }
    public static DatabaseReference getReference(DatabaseReference reference, String... names) { return childPath(reference, names); }
    public static DatabaseReference nestedChild(DatabaseReference reference, String... names) { return childPath(reference, names); }
    public static DatabaseReference threeLevelChild(DatabaseReference reference, String... names) { return childPath(reference, names); }

    /** A row view for parent, from parent's context. */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /** Inflates layout as the action bar's custom view and returns its view with the given id. */
    public static View inflateTitle(LayoutInflater inflater, int layout, ViewGroup root, ActionBar actionBar, int id) {
        View view = inflater.inflate(layout, root);
        actionBar.setCustomView(view);
        return view.findViewById(id);
    }
}
