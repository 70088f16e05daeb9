package measurement;

/**
 * A measurement log level (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public interface LogPrinter {
    void log(String message);

    void logOne(Object arg, String message);

    void logTwo(Object arg, String message, Object other);

    void logThree(String message, Object a, Object b, Object c);
}
