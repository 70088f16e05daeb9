package app.brateria.listeners;

/**
 * Work posted on the main handler: kind 0 is the Video player's 100 ms tick (app.callbacks.DeferredTask
 * kind 11 posts it with itself as target). ExoPlayer's PlayerView draws its own progress, so the
 * tick has nothing to update there. Kind 23 is posted by ActionReceiver kind 9, a library role that
 * nothing in the app builds.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
    }
}
