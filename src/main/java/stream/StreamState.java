package stream;

import transport.MessageReader;

/**
 * The stream subscriber (a library role of app.callbacks.PostedTask kind 7: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public abstract class StreamState {
    public MessageReader reader;

    public abstract void handleError(Throwable error);
}
