package com.bumptech.glide;

/**
 * The image request manager (a library role of app.callbacks.DeferredTask kind 25 and ActionReceiver
 * kind 8: nothing in the app builds those kinds). Only the members they use are declared.
 */
public class p {
    public Lifecycle c;

    /** Its lifecycle. */
    public interface Lifecycle {
        void j(p manager);
    }
}
