package common;

import java.util.UUID;

/** Library role constant: the UUID ResultListener's SessionProvider role hands out. */
public final class Constants {
    public static final UUID DEFAULT_UUID = new UUID(0L, 0L);
}
