package graphics;

/**
 * An insets value (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public class InsetValues {
    public static InsetValues NONE;
}
