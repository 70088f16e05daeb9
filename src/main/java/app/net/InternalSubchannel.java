package app.net;

import app.rpc.Status;

/**
 * The subchannel (a library role of app.tasks.ActionRunner task 27: nothing in the app
 * builds that task). Only the members it uses are declared.
 */
public class InternalSubchannel {
    public Transport transport;
    public Object activeTransport;

    /** A transport. */
    public interface Transport {
        void shutdown(Status status);
    }
}
