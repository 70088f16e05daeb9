package measurement;

/**
 * The measurement log (a library role of app.adapter.MultiTypeAdapter: nothing in the app builds
 * that kind). Only the members it uses are declared.
 */
public class MeasurementLog {
    public LogPrinter debug;
    public LogPrinter error;
    public LogPrinter errorMonitor;
    public LogPrinter errorService;
    public LogPrinter verbose;
    public LogPrinter warn;
    public LogPrinter warnMonitor;
    public LogPrinter warnService;
    public LogPrinter info;
}
