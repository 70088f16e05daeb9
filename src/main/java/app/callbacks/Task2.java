package app.callbacks;

/**
 * The message delivery task (a library role of app.adapter.PayloadHolder.sendMessage: nothing in
 * the app builds it). Only the members it uses are declared.
 */
public class Task2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public Task2(int kind, Object target, Object value, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
    }
}
