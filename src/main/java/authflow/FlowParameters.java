package authflow;

import java.util.List;

/**
 * The sign-in flow parameters (a library role of app.bridge.TypedWrapper: nothing in the app builds that
 * kind or calls it). Only the members it uses are declared.
 */
public class FlowParameters {
    public String appName;
    public List providers;
    public boolean anonymousUpgradeEnabled;
}
