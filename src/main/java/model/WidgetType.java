package model;

/**
 * Stored configs hold these names as strings, so a renamed or removed constant reads back as
 * ANALOG.
 */
public enum WidgetType {
    ANALOG,
    DIGITAL,
    CIRCULAR,
    GRAPH_BAR,
    GEAR,
    STATUS,
    RESET_BUTTON;
    private static final y3.a_2 entries = w2.e_2.d(values());

    public static y3.a_2 getEntries() {
        return entries;
    }
}
