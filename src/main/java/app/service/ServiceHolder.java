package app.service;

/**
 * The service holder (a library role of app.tasks.ActionRunner task 28: nothing in the app
 * builds that task). Only the members it uses are declared.
 */
public class ServiceHolder {
    public Object channel;
}
