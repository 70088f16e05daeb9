/*
 * Thin static helpers that several names share. childPath and queryChildEquals both delegate to
 * CouponRepository.childPath. The user and subject helpers chain two child() calls. The text
 * helpers trim an EditText, and both inflate methods pass through to CouponRepository.inflate. The
 * append helpers write into a StringBuilder that the caller owns, so a key takes its shape from
 * the order in which they are called.
 */
package app.common.shared.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.model.DoubtItem;
import app.model.SubjectModel;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;

import repository.CouponRepository;

/**
 * Small helpers of the purchase, activation and doubt screens: database paths (as
 * CouponRepository walks them), trimmed field text, row inflation and the "a/b/c/" keys built in
 * a StringBuilder, where each append adds the id and then the separator.
 */
public final class AppUtils {

    /**
     * The reference and names go to CouponRepository.childPath unchanged.
     */
    public static DatabaseReference childPath(DatabaseReference reference, String... names) {
        return CouponRepository.childPath(reference, names);
    }

    /**
     * No query is applied here. This returns exactly what childPath returns for the same
     * arguments.
     */
    public static DatabaseReference queryChildEquals(DatabaseReference reference, String... names) {
        return CouponRepository.childPath(reference, names);
    }

    /** reference/uid/name */
    public static DatabaseReference userChild(FirebaseUser user, DatabaseReference reference, String name) {
        // user must be non-null, or getUid throws. For example, a reference at Users with the name
        // "coins" resolves to Users/<uid>/coins.
        return reference.child(user.getUid()).child(name);
    }

    /**
     * This is an alias of userChild.
     */
    public static DatabaseReference childOfUser(FirebaseUser user, DatabaseReference reference, String name) {
        return userChild(user, reference, name);
    }

    /** reference/subjectId/name */
    public static DatabaseReference subjectChild(SubjectModel subject, DatabaseReference reference, String name) {
        // The subject's getSubjectId value becomes the middle segment, so for example "Subjects"
        // and "price" give Subjects/<subjectId>/price.
        return reference.child(subject.getSubjectId()).child(name);
    }

    public static String textOf(EditText editText) {
        // Whitespace is removed only at both ends, so a field of spaces alone gives "".
        return editText.getText().toString().trim();
    }

    /**
     * getText and readText both delegate to textOf, so a change to the trimming there applies to
     * all three.
     */
    public static String getText(EditText editText) {
        return textOf(editText);
    }

    public static String readText(EditText editText) {
        return textOf(editText);
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return CouponRepository.inflate(parent, layout, root, attachToRoot);
    }

    /**
     * This is identical to inflate, and both pass their arguments through unchanged.
     */
    public static View inflateView(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return CouponRepository.inflate(parent, layout, root, attachToRoot);
    }

    /**
     * newBuilder and newStringBuilder are the same thing: a builder seeded with start, which the
     * append helpers then extend.
     */
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    public static void appendUid(FirebaseUser user, StringBuilder builder, String separator) {
        // The id is appended and then the separator, so calls can be chained. From "Users/" with
        // "/", appendUid followed by appendSubjectGroupId gives "Users/<uid>/<subjectId>/", ending
        // in a separator.
        builder.append(user.getUid()).append(separator);
    }

    public static void appendClassId(SubjectModel subject, StringBuilder builder, String separator) {
        builder.append(subject.getClassId()).append(separator);
    }

    public static void appendClassId(DoubtItem doubt, StringBuilder builder, String separator) {
        // This is the DoubtItem overload: it takes the class id from the doubt rather than from a
        // subject.
        builder.append(doubt.getClassId()).append(separator);
    }

    public static void appendSubjectId(DoubtItem doubt, StringBuilder builder, String separator) {
        builder.append(doubt.getSubjectId()).append(separator);
    }

    /** The subject's own node (its id) under a class. */
    public static void appendSubjectGroupId(SubjectModel subject, StringBuilder builder, String separator) {
        builder.append(subject.getSubjectId()).append(separator);
    }
}
