/*
 * Closeable handle that exposes a storage Database and a switch for write-ahead logging.
 */
package database;

import java.io.Closeable;

import storage.Database;

public interface Connection extends Closeable {

    Database getDatabase();

    void setWriteAheadLoggingEnabled(boolean enabled);

}
