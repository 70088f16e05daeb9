package H1;

/**
 * The sign-in flow parameters (a library role of app.adapter.PayloadHolder kind 25: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public class FlowParameters {
    public String f;
    public String g;
}
