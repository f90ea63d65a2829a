/*
 * Names four driving modes, each carrying a short display label, and gives them a
 * kotlinx-serialization serializer. The serializer is built lazily through serializerLazy and
 * fetched with Companion.serializer(), while createSerializer wraps values() in an EnumSerializer
 * under a fixed serial name.
 */
package model;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.EnumSerializer;

public enum DrivingMode {
    AUTO("Auto"),
    ECONOMY("Eco"),
    NORMAL("Normal"),
    SPORT("Sport");
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    public final static DrivingMode.Companion Companion = new Companion(null);
    // Lazily created serializer for this enum.
    private static final Lazy serializerLazy = LazyKt.lazy(new IndexedSerializerProvider(2));
    private final String label;

    private DrivingMode(String label) {
        this.label = label;
    }

    public static KSerializer serializerInitializer() {
        return createSerializer();
    }

    private static final KSerializer createSerializer() {
        DrivingMode[] modes = values();
        // The serial name passed here, not the Java package, identifies the enum in serialized
        // data.
        return new EnumSerializer("com.dalmeza.model.DrivingMode", modes);
    }

    public static final Lazy getSerializerLazy() {
        return serializerLazy;
    }

    public final static class Companion {
        private Companion() {
        }

        /**
         * Each call reads the same Lazy held by the enum, so the serializer is computed once and
         * then shared rather than rebuilt.
         */
        private final KSerializer resolveSerializer() {
            return (KSerializer) DrivingMode.getSerializerLazy().getValue();
        }

        public final KSerializer serializer() {
            return this.resolveSerializer();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

}
