package session;

import java.util.UUID;

import host.Host;

/** Library role of ResultListener: hands out its host, a session UUID and a view type. */
public interface SessionProvider {
    Host getHost();

    UUID getUuid();

    int getViewType();
}
