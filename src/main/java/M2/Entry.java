package M2;

/**
 * A cue (a library role of app.adapter.PayloadHolder kind 27: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class Entry {
    public static Entry EMPTY;
}
