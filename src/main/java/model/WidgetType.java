/*
 * Lists the seven widget kinds a WidgetConfig can name; unrecognized stored names fall back to
 * ANALOG there.
 */
package model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WidgetType {
    ANALOG,
    DIGITAL,
    CIRCULAR,
    GRAPH_BAR,
    GEAR,
    STATUS,
    RESET_BUTTON;
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
