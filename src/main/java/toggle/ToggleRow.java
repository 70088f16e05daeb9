package toggle;

/** Library role type: a row whose toggle reports its entry to the controller. */
public class ToggleRow {
    public Controller controller;
    public Object entry;

    public interface Controller {
        void onEntryToggled(Object entry, boolean on);
    }
}
