package app.net;

/**
 * The transport holder (a library role of app.tasks.ActionRunner task 27: nothing in the app
 * builds that task). Only the members it uses are declared.
 */
public class TransportHolder {
    public Object subchannel;
}
