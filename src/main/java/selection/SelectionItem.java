package selection;

/** Library role type: the item handed to ResultListener's StatusListener methods. */
public class SelectionItem {
}
