package B4;

/**
 * The starting paddings (a library role of app.adapter.PayloadHolder kind 3: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class InsetsState {
    public int start;
    public int top;
    public int end;
    public int bottom;
}
