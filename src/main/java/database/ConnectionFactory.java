/*
 * Creates a Connection from a given ConnectionConfiguration.
 */
package database;

import config.ConnectionConfiguration;

public interface ConnectionFactory {
    Connection create(ConnectionConfiguration configuration);
}
