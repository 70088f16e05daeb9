package toggle;

/** Library role of ResultListener: told when a toggle changes. */
public interface ToggleListener {
    void onToggle(boolean on);
}
