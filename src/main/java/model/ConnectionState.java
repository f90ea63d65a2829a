package model;

public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    ADAPTER_READY,
    WAITING_FOR_IGNITION,
    RUNNING,
    ERROR,
    RECONNECTING;

    /**
     * Built from values(), so it follows declaration order.
     */
    private static final y3.a_2 entries = w2.e_2.d(values());
}
