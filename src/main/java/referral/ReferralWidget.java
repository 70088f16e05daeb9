package referral;

/**
 * The widget whose background image (a library role of app.tasks.ActionRunner task 3: nothing in the app
 * builds that task). Only the members it uses are declared.
 */
public abstract class ReferralWidget {
    public Object backgroundImage;

    public abstract void drawableStateChanged();
}
