/*
 * Lists the connection lifecycle states as plain enum constants, with a Kotlin entries list built
 * from values().
 */
package model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    ADAPTER_READY,
    WAITING_FOR_IGNITION,
    RUNNING,
    ERROR,
    RECONNECTING;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
