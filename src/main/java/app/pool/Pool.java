package app.pool;

/**
 * The library object pool that MultiEventListener's (int) constructor builds for kind 12 (a
 * library role: nothing in the app builds that kind). Declared only as far as that call needs.
 */
public class Pool {
    public Pool(int maxSize) {
    }
}
