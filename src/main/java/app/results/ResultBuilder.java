package app.results;

/**
 * The library result type named by MultiEventListener.buildResult (a library role: nothing in the
 * app calls it). Declared only as far as that signature needs.
 */
public class ResultBuilder {
}
