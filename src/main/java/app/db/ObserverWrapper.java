package app.db;

/**
 * An observer entry (a library role of app.tasks.ActionRunner task 10: nothing in the app
 * builds that task). Only the members it uses are declared.
 */
public class ObserverWrapper {
}
