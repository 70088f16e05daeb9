package trackview;

/**
 * The tag of a track row in the track selection view of ClickHandler2 kind 8
 * (a library role of app.callbacks.ClickHandler2: nothing in the app builds that kind). Only the members it uses are declared.
 */
public class TrackTag {
    public int groupIndex;
    public int trackIndex;
}
