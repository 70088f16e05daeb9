package app.db;

import java.util.Set;

/**
 * An observer entry (a library role of app.tasks.ActionRunner task 10: nothing in the app
 * builds that task). Only the members it uses are declared.
 */
public abstract class ObserverWrapper {
    /** Tells the observer of the invalidated tables that it watches. */
    public abstract void notifyByTableInvalidStatus(Set<Integer> invalidatedTableIds);
}
