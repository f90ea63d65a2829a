/*
 * Holds one vehicle's settings as nested info objects plus flat legacy values, and keeps
 * user-edited records as a JSON list in shared preferences. The serializer reads and writes 24
 * elements, and the same index numbering is used by the descriptor, the seen bits of the
 * deserializing constructor, the lazy serializer slots and writeSelf. loadProfiles starts from the
 * two built-in records and decodes the stored list. It runs withLegacyDefaults on each entry to
 * move flat values into the nested objects, then merges by id. saveCustomProfiles writes back
 * every record that differs from a built-in, and findProfile looks a record up by id in the merged
 * list, falling back to the generic built-in.
 */
package model;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalmeza.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import prefs.PrefsKt;

/**
 * Equality, hashing and toString cover all 24 fields, legacy ones included. Two records with the
 * same nested settings but different leftover legacy values are therefore not equal.
 */
public final class VehicleProfile {

    /**
     * Holds the loading, saving and lookup functions. Its constructor is private, so this field is
     * the only instance.
     */
    public static final VehicleProfileCompanion Companion = new VehicleProfileCompanion();
    /**
     * Indexed by element number. Slots 11, 15 and 23 hold lazily built serializers for
     * drivingMode, the gear-ratio map and the shift-point map. Every other slot is null because
     * those elements use a serializer instance directly. The array must keep 24 entries in
     * descriptor order, since writeSelf, deserialize and childSerializers index it by element
     * number.
     */
    private static final Lazy<?>[] serializers = {null, null, null, null, null, null, null, null, null, null, null, LazyKt.lazy(VehicleProfile::createDrivingModeSerializer), null, null, null, LazyKt.lazy(VehicleProfile::createGearRatiosSerializer), null, null, null, null, null, null, null, LazyKt.lazy(VehicleProfile::createShiftPointsSerializer)};
    /**
     * Shared by loadProfiles and saveCustomProfiles. It is built from Json.Default with the
     * settings in applyJsonConfig, so text written by one is read back by the other under the same
     * rules.
     */
    private static final Json json = JsonKt.Json(Json.Default, VehicleProfile::applyJsonConfig);

    /**
     * Required in the serialized form, so a stored record without id or name fails to decode.
     * profileId is the key that loadProfiles, findProfile and saveCustomProfiles match on.
     */
    private final String profileId;
    private final String profileName;
    /**
     * 2 is the value the decoder and the masking constructor fill in when none is given.
     * withLegacyDefaults writes 2 whenever it migrates.
     */
    private final int schemaVersion;
    private final VehicleInfo info;
    private final EngineInfo engine;
    private final TransmissionInfo transmission;
    private final PerformanceInfo performance;
    private final DetectionSettings detection;
    private final Capabilities capabilities;
    private final ProfileMetadata metadata;
    private final String notes;
    /**
     * Not final, but no method of this class assigns it after construction. equals and hashCode
     * include it.
     */
    private DrivingMode drivingMode;
    /**
     * The legacy fields hold values in the older flat layout and are read from top-level JSON keys
     * such as maxRpm and gearRatios. They are null unless the stored JSON had them.
     * withLegacyDefaults copies the non-null ones into the nested objects and then clears all of
     * them.
     */
    private final Float legacyMaxRpm;
    private final Float legacyMaxSpeed;
    private final Float legacyFinalDriveRatio;
    private final Map<Integer, Float> legacyGearRatios;
    private final Float legacyTireCircumference;
    private final Boolean legacyHasOilTemp;
    private final Boolean legacyHasBoost;
    private final Integer legacyMaxGears;
    private final Float legacyThrottleSportThreshold;
    private final Float legacyThrottleEconomyThreshold;
    private final Float legacyRpmRatioThreshold;
    private final Map<Integer, Map<DrivingMode, Integer>> legacyShiftPoints;

    /**
     * Constructor used by the deserializer; bits of {@code seen0} mark the elements present in the input,
     * missing optional elements get their defaults.
     */
    public VehicleProfile(final int seen0, final String profileId, final String profileName, final int schemaVersion, final VehicleInfo info, final EngineInfo engine, final TransmissionInfo transmission, final PerformanceInfo performance, final DetectionSettings detection, final Capabilities capabilities, final ProfileMetadata metadata, final String notes, final DrivingMode drivingMode, final Float legacyMaxRpm, final Float legacyMaxSpeed, final Float legacyFinalDriveRatio, final Map legacyGearRatios, final Float legacyTireCircumference, final Boolean legacyHasOilTemp, final Boolean legacyHasBoost, final Integer legacyMaxGears, final Float legacyThrottleSportThreshold, final Float legacyThrottleEconomyThreshold, final Float legacyRpmRatioThreshold, final Map legacyShiftPoints, final SerializationConstructorMarker serializationConstructorMarker) {
        // Bits 0 and 1 are id and name, the two required elements. Example: input with only id
        // gives seen0 = 0x1, and 0x1 & 3 = 1, which is not 3, so a MissingFieldException is thrown
        // and the record is not built.
        if (3 != (seen0 & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 3, VehicleProfileSerializer.INSTANCE.getDescriptor());
        }
        // No null check is needed here: once bits 0 and 1 are set, the decoder has supplied both
        // strings through decodeStringElement.
        this.profileId = profileId;
        this.profileName = profileName;
        // JSON without schemaVersion decodes as 2, the same value writeSelf leaves out. A missing
        // version therefore reads as current, and withLegacyDefaults still migrates whenever
        // legacyMaxRpm is present.
        this.schemaVersion = (seen0 & 0x4) == 0 ? 2 : schemaVersion;
        // These defaults must equal the objects writeSelf compares against. Otherwise an element
        // left out on writing would decode to a different value than the one that was written.
        this.info = (seen0 & 0x8) == 0 ? new VehicleInfo(null, null, null, null, null, null, null, 127, null) : info;
        this.engine = (seen0 & 0x10) == 0 ? new EngineInfo(null, null, null, null, null, null, null, null, null, 511, null) : engine;
        this.transmission = (seen0 & 0x20) == 0 ? new TransmissionInfo(null, null, 0, null, 0.0f, null, 63, null) : transmission;
        this.performance = (seen0 & 0x40) == 0 ? new PerformanceInfo(0.0f, 0.0f, 0.0f, null, null, 31, null) : performance;
        this.detection = (seen0 & 0x80) == 0 ? new DetectionSettings(0.0f, 0.0f, 0.0f, null, 15, null) : detection;
        this.capabilities = (seen0 & 0x100) == 0 ? new Capabilities(false, false, null, 7, null) : capabilities;
        this.metadata = (seen0 & 0x200) == 0 ? new ProfileMetadata(null, null, 0L, null, null, null, false, 127, null) : metadata;
        this.notes = (seen0 & 0x400) == 0 ? "" : notes;
        this.drivingMode = (seen0 & 0x800) == 0 ? DrivingMode.AUTO : drivingMode;
        // An absent legacy element becomes null, and withLegacyDefaults reads null as keeping the
        // nested value.
        this.legacyMaxRpm = (seen0 & 0x1000) == 0 ? null : legacyMaxRpm;
        this.legacyMaxSpeed = (seen0 & 0x2000) == 0 ? null : legacyMaxSpeed;
        this.legacyFinalDriveRatio = (seen0 & 0x4000) == 0 ? null : legacyFinalDriveRatio;
        // Unchecked cast. The key and value types of the map come from the serializer in slot 15
        // of serializers, not from a runtime check.
        this.legacyGearRatios = (seen0 & 0x8000) == 0 ? null : (Map<Integer, Float>) legacyGearRatios;
        this.legacyTireCircumference = (seen0 & 0x10000) == 0 ? null : legacyTireCircumference;
        this.legacyHasOilTemp = (seen0 & 0x20000) == 0 ? null : legacyHasOilTemp;
        this.legacyHasBoost = (seen0 & 0x40000) == 0 ? null : legacyHasBoost;
        this.legacyMaxGears = (seen0 & 0x80000) == 0 ? null : legacyMaxGears;
        this.legacyThrottleSportThreshold = (seen0 & 0x100000) == 0 ? null : legacyThrottleSportThreshold;
        this.legacyThrottleEconomyThreshold = (seen0 & 0x200000) == 0 ? null : legacyThrottleEconomyThreshold;
        this.legacyRpmRatioThreshold = (seen0 & 0x400000) == 0 ? null : legacyRpmRatioThreshold;
        this.legacyShiftPoints = (seen0 & 0x800000) == 0 ? null : (Map<Integer, Map<DrivingMode, Integer>>) legacyShiftPoints;
    }

    /**
     * Main constructor, called by copy and by the masking constructor. The eleven non-legacy
     * object parameters are checked and fail at once on null. The twelve legacy parameters may be
     * null, and schemaVersion is taken as given.
     */
    public VehicleProfile(final String profileId, final String profileName, final int schemaVersion, final VehicleInfo info, final EngineInfo engine, final TransmissionInfo transmission, final PerformanceInfo performance, final DetectionSettings detection, final Capabilities capabilities, final ProfileMetadata metadata, final String notes, final DrivingMode drivingMode, final Float legacyMaxRpm, final Float legacyMaxSpeed, final Float legacyFinalDriveRatio, final Map<Integer, Float> legacyGearRatios, final Float legacyTireCircumference, final Boolean legacyHasOilTemp, final Boolean legacyHasBoost, final Integer legacyMaxGears, final Float legacyThrottleSportThreshold, final Float legacyThrottleEconomyThreshold, final Float legacyRpmRatioThreshold, final Map<Integer, Map<DrivingMode, Integer>> legacyShiftPoints) {
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        Intrinsics.checkNotNullParameter(profileName, "profileName");
        Intrinsics.checkNotNullParameter(info, "info");
        Intrinsics.checkNotNullParameter(engine, "engine");
        Intrinsics.checkNotNullParameter(transmission, "transmission");
        Intrinsics.checkNotNullParameter(performance, "performance");
        Intrinsics.checkNotNullParameter(detection, "detection");
        Intrinsics.checkNotNullParameter(capabilities, "capabilities");
        Intrinsics.checkNotNullParameter(metadata, "metadata");
        Intrinsics.checkNotNullParameter(notes, "notes");
        Intrinsics.checkNotNullParameter(drivingMode, "drivingMode");
        this.profileId = profileId;
        this.profileName = profileName;
        this.schemaVersion = schemaVersion;
        this.info = info;
        this.engine = engine;
        this.transmission = transmission;
        this.performance = performance;
        this.detection = detection;
        this.capabilities = capabilities;
        this.metadata = metadata;
        this.notes = notes;
        this.drivingMode = drivingMode;
        this.legacyMaxRpm = legacyMaxRpm;
        this.legacyMaxSpeed = legacyMaxSpeed;
        this.legacyFinalDriveRatio = legacyFinalDriveRatio;
        this.legacyGearRatios = legacyGearRatios;
        this.legacyTireCircumference = legacyTireCircumference;
        this.legacyHasOilTemp = legacyHasOilTemp;
        this.legacyHasBoost = legacyHasBoost;
        this.legacyMaxGears = legacyMaxGears;
        this.legacyThrottleSportThreshold = legacyThrottleSportThreshold;
        this.legacyThrottleEconomyThreshold = legacyThrottleEconomyThreshold;
        this.legacyRpmRatioThreshold = legacyRpmRatioThreshold;
        this.legacyShiftPoints = legacyShiftPoints;
    }

    /** Bits of {@code mask} select the parameters that are replaced by their defaults. */
    public VehicleProfile(final String profileId, final String profileName, final int schemaVersion, final VehicleInfo info, final EngineInfo engine, final TransmissionInfo transmission, final PerformanceInfo performance, final DetectionSettings detection, final Capabilities capabilities, final ProfileMetadata metadata, final String notes, final DrivingMode drivingMode, final Float legacyMaxRpm, final Float legacyMaxSpeed, final Float legacyFinalDriveRatio, final Map legacyGearRatios, final Float legacyTireCircumference, final Boolean legacyHasOilTemp, final Boolean legacyHasBoost, final Integer legacyMaxGears, final Float legacyThrottleSportThreshold, final Float legacyThrottleEconomyThreshold, final Float legacyRpmRatioThreshold, final Map legacyShiftPoints, final int mask, final DefaultConstructorMarker defaultConstructorMarker) {
        // A set bit means use the default, the opposite of copy$default, where a set bit keeps the
        // receiver's value. Bits 0 and 1 are never consulted, so id and name are always taken from
        // the arguments. Bit 2 forces schemaVersion to 2, and bits 12 to 23 force the legacy
        // values to null.
        this(profileId, profileName, (mask & 0x4) != 0x0 ? 2 : schemaVersion, (mask & 0x8) != 0x0 ? new VehicleInfo(null, null, null, null, null, null, null, 127, null) : info, (mask & 0x10) != 0x0 ? new EngineInfo(null, null, null, null, null, null, null, null, null, 511, null) : engine, (mask & 0x20) != 0x0 ? new TransmissionInfo(null, null, 0, null, 0.0f, null, 63, null) : transmission, (mask & 0x40) != 0x0 ? new PerformanceInfo(0.0f, 0.0f, 0.0f, null, null, 31, null) : performance, (mask & 0x80) != 0x0 ? new DetectionSettings(0.0f, 0.0f, 0.0f, null, 15, null) : detection, (mask & 0x100) != 0x0 ? new Capabilities(false, false, null, 7, null) : capabilities, (mask & 0x200) != 0x0 ? new ProfileMetadata(null, null, 0L, null, null, null, false, 127, null) : metadata, (mask & 0x400) != 0x0 ? "" : notes, (mask & 0x800) != 0x0 ? DrivingMode.AUTO : drivingMode, (mask & 0x1000) != 0x0 ? null : legacyMaxRpm, (mask & 0x2000) != 0x0 ? null : legacyMaxSpeed, (mask & 0x4000) != 0x0 ? null : legacyFinalDriveRatio, (mask & 0x8000) != 0x0 ? null : legacyGearRatios, (mask & 0x10000) != 0x0 ? null : legacyTireCircumference, (mask & 0x20000) != 0x0 ? null : legacyHasOilTemp, (mask & 0x40000) != 0x0 ? null : legacyHasBoost, (mask & 0x80000) != 0x0 ? null : legacyMaxGears, (mask & 0x100000) != 0x0 ? null : legacyThrottleSportThreshold, (mask & 0x200000) != 0x0 ? null : legacyThrottleEconomyThreshold, (mask & 0x400000) != 0x0 ? null : legacyRpmRatioThreshold, (mask & 0x800000) != 0x0 ? null : legacyShiftPoints);
    }

    /**
     * ignoreUnknownKeys lets stored JSON carry keys this descriptor lacks without failing the
     * whole list. encodeDefaults makes the encoder report that defaults should be written, so
     * writeSelf emits every element even when it equals its default.
     */
    private static final Unit applyJsonConfig(final JsonBuilder builder) {
        builder.setIgnoreUnknownKeys(true);
        builder.setEncodeDefaults(true);
        return Unit.INSTANCE;
    }

    private static final KSerializer createDrivingModeSerializer() {
        return DrivingMode.Companion.serializer();
    }

    /**
     * Gear number to ratio, the shape of legacyGearRatios and of transmission.getGearRatios.
     */
    private static final KSerializer createGearRatiosSerializer() {
        return new LinkedHashMapSerializer(IntSerializer.INSTANCE, FloatSerializer.INSTANCE);
    }

    /**
     * Gear number to a map from DrivingMode to an int per mode. This is the shape built in
     * opelZafiraProfile.
     */
    private static final KSerializer createShiftPointsSerializer() {
        return new LinkedHashMapSerializer(IntSerializer.INSTANCE, new LinkedHashMapSerializer(DrivingMode.Companion.serializer(), IntSerializer.INSTANCE));
    }

    /** Writes all elements; optional ones only when they differ from their defaults or defaults are encoded. */
    public static final void writeSelf(final VehicleProfile self, final CompositeEncoder compositeEncoder, final SerialDescriptor serialDesc) {
        final Lazy<?>[] childSerializers = serializers;
        // id and name are written unconditionally because the deserializing constructor rejects
        // input without them.
        compositeEncoder.encodeStringElement(serialDesc, 0, self.profileId);
        compositeEncoder.encodeStringElement(serialDesc, 1, self.profileName);
        // An optional element is skipped only when the encoder declines defaults and the value
        // equals what the deserializing constructor would restore. Under this class's json
        // instance the first test already passes, so all 24 elements are written.
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 2) || self.schemaVersion != 2) {
            compositeEncoder.encodeIntElement(serialDesc, 2, self.schemaVersion);
        }
        // The field is compared by equals against a freshly built default object, so VehicleInfo's
        // equals decides whether info counts as default. The same holds for the nested objects
        // below.
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 3) || !Intrinsics.areEqual(self.info, new VehicleInfo(null, null, null, null, null, null, null, 127, null))) {
            compositeEncoder.encodeSerializableElement(serialDesc, 3, VehicleInfo.VehicleInfoSerializer.INSTANCE, self.info);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 4) || !Intrinsics.areEqual(self.engine, new EngineInfo(null, null, null, null, null, null, null, null, null, 511, null))) {
            compositeEncoder.encodeSerializableElement(serialDesc, 4, EngineInfo.___EngineInfoSerializer.INSTANCE, self.engine);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 5) || !Intrinsics.areEqual(self.transmission, new TransmissionInfo(null, null, 0, null, 0.0f, null, 63, null))) {
            compositeEncoder.encodeSerializableElement(serialDesc, 5, TransmissionInfo.TransmissionInfoSerializer.INSTANCE, self.transmission);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 6) || !Intrinsics.areEqual(self.performance, new PerformanceInfo(0.0f, 0.0f, 0.0f, null, null, 31, null))) {
            compositeEncoder.encodeSerializableElement(serialDesc, 6, PerformanceInfo.PerformanceInfoSerializer.INSTANCE, self.performance);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 7) || !Intrinsics.areEqual(self.detection, new DetectionSettings(0.0f, 0.0f, 0.0f, null, 15, null))) {
            compositeEncoder.encodeSerializableElement(serialDesc, 7, DetectionSettings.DetectionSettingsSerializer.INSTANCE, self.detection);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 8) || !Intrinsics.areEqual(self.capabilities, new Capabilities(false, false, null, 7, null))) {
            compositeEncoder.encodeSerializableElement(serialDesc, 8, Capabilities.CapabilitiesSerializer.INSTANCE, self.capabilities);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 9) || !Intrinsics.areEqual(self.metadata, new ProfileMetadata(null, null, 0L, null, null, null, false, 127, null))) {
            compositeEncoder.encodeSerializableElement(serialDesc, 9, ProfileMetadata.ProfileMetadataSerializer.INSTANCE, self.metadata);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 10) || !Intrinsics.areEqual(self.notes, "")) {
            compositeEncoder.encodeStringElement(serialDesc, 10, self.notes);
        }
        // The enum is compared by identity, with AUTO as the default.
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 11) || self.drivingMode != DrivingMode.AUTO) {
            compositeEncoder.encodeSerializableElement(serialDesc, 11, (KSerializer) childSerializers[11].getValue(), self.drivingMode);
        }
        // A legacy value counts as default only when it is null. Under encodeDefaults a null one
        // is still written as an explicit null. It then reads back as null with its seen bit set.
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 12) || self.legacyMaxRpm != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 12, FloatSerializer.INSTANCE, self.legacyMaxRpm);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 13) || self.legacyMaxSpeed != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 13, FloatSerializer.INSTANCE, self.legacyMaxSpeed);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 14) || self.legacyFinalDriveRatio != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 14, FloatSerializer.INSTANCE, self.legacyFinalDriveRatio);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 15) || self.legacyGearRatios != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 15, (KSerializer) childSerializers[15].getValue(), self.legacyGearRatios);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 16) || self.legacyTireCircumference != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 16, FloatSerializer.INSTANCE, self.legacyTireCircumference);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 17) || self.legacyHasOilTemp != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 17, BooleanSerializer.INSTANCE, self.legacyHasOilTemp);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 18) || self.legacyHasBoost != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 18, BooleanSerializer.INSTANCE, self.legacyHasBoost);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 19) || self.legacyMaxGears != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 19, IntSerializer.INSTANCE, self.legacyMaxGears);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 20) || self.legacyThrottleSportThreshold != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 20, FloatSerializer.INSTANCE, self.legacyThrottleSportThreshold);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 21) || self.legacyThrottleEconomyThreshold != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 21, FloatSerializer.INSTANCE, self.legacyThrottleEconomyThreshold);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 22) || self.legacyRpmRatioThreshold != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 22, FloatSerializer.INSTANCE, self.legacyRpmRatioThreshold);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 23) || self.legacyShiftPoints != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 23, (KSerializer) childSerializers[23].getValue(), self.legacyShiftPoints);
        }
    }

    /**
     * Bit i set keeps self's field for element i, and a clear bit takes the argument; the trailing
     * parameter is ignored. Example: mask 0x1 with profileId "x" still returns self.profileId,
     * while every other field comes from the arguments, null legacy values included. The result
     * goes through copy, so a clear bit paired with a null non-legacy argument fails that null
     * check.
     */
    public static VehicleProfile copy$default(final VehicleProfile self, final String profileId, final String profileName, final int schemaVersion, final VehicleInfo info, final EngineInfo engine, final TransmissionInfo transmission, final PerformanceInfo performance, final DetectionSettings detection, final Capabilities capabilities, final ProfileMetadata metadata, final String notes, final DrivingMode drivingMode, final Float legacyMaxRpm, final Float legacyMaxSpeed, final Float legacyFinalDriveRatio, final Map legacyGearRatios, final Float legacyTireCircumference, final Boolean legacyHasOilTemp, final Boolean legacyHasBoost, final Integer legacyMaxGears, final Float legacyThrottleSportThreshold, final Float legacyThrottleEconomyThreshold, final Float legacyRpmRatioThreshold, final Map legacyShiftPoints, final int mask, final Object unused) {
        final String newId = (mask & 0x1) != 0 ? self.profileId : profileId;
        final String newName = (mask & 0x2) != 0 ? self.profileName : profileName;
        final int newSchemaVersion = (mask & 0x4) != 0 ? self.schemaVersion : schemaVersion;
        final VehicleInfo newInfo = (mask & 0x8) != 0 ? self.info : info;
        final EngineInfo newEngine = (mask & 0x10) != 0 ? self.engine : engine;
        final TransmissionInfo newTransmission = (mask & 0x20) != 0 ? self.transmission : transmission;
        final PerformanceInfo newPerformance = (mask & 0x40) != 0 ? self.performance : performance;
        final DetectionSettings newDetection = (mask & 0x80) != 0 ? self.detection : detection;
        final Capabilities newCapabilities = (mask & 0x100) != 0 ? self.capabilities : capabilities;
        final ProfileMetadata newMetadata = (mask & 0x200) != 0 ? self.metadata : metadata;
        final String newNotes = (mask & 0x400) != 0 ? self.notes : notes;
        final DrivingMode newDrivingMode = (mask & 0x800) != 0 ? self.drivingMode : drivingMode;
        final Float newMaxRpm = (mask & 0x1000) != 0 ? self.legacyMaxRpm : legacyMaxRpm;
        final Float newMaxSpeed = (mask & 0x2000) != 0 ? self.legacyMaxSpeed : legacyMaxSpeed;
        final Float newFinalDriveRatio = (mask & 0x4000) != 0 ? self.legacyFinalDriveRatio : legacyFinalDriveRatio;
        final Map newGearRatios = (mask & 0x8000) != 0 ? self.legacyGearRatios : legacyGearRatios;
        final Float newTireCircumference = (mask & 0x10000) != 0 ? self.legacyTireCircumference : legacyTireCircumference;
        final Boolean newHasOilTemp = (mask & 0x20000) != 0 ? self.legacyHasOilTemp : legacyHasOilTemp;
        final Boolean newHasBoost = (mask & 0x40000) != 0 ? self.legacyHasBoost : legacyHasBoost;
        final Integer newMaxGears = (mask & 0x80000) != 0 ? self.legacyMaxGears : legacyMaxGears;
        final Float newThrottleSportThreshold = (mask & 0x100000) != 0 ? self.legacyThrottleSportThreshold : legacyThrottleSportThreshold;
        final Float newThrottleEconomyThreshold = (mask & 0x200000) != 0 ? self.legacyThrottleEconomyThreshold : legacyThrottleEconomyThreshold;
        final Float newRpmRatioThreshold = (mask & 0x400000) != 0 ? self.legacyRpmRatioThreshold : legacyRpmRatioThreshold;
        final Map newShiftPoints = (mask & 0x800000) != 0 ? self.legacyShiftPoints : legacyShiftPoints;
        return self.copy(newId, newName, newSchemaVersion, newInfo, newEngine, newTransmission, newPerformance, newDetection, newCapabilities, newMetadata, newNotes, newDrivingMode, newMaxRpm, newMaxSpeed, newFinalDriveRatio, newGearRatios, newTireCircumference, newHasOilTemp, newHasBoost, newMaxGears, newThrottleSportThreshold, newThrottleEconomyThreshold, newRpmRatioThreshold, newShiftPoints);
    }

    /**
     * Reads detection, not legacyShiftPoints. On a record that has not gone through
     * withLegacyDefaults, the legacy value is ignored.
     */
    @Nullable
    public final Map<Integer, Map<DrivingMode, Integer>> getShiftPoints() {
        return this.detection.getShiftPoints();
    }

    public final float getThrottleEconomyThreshold() {
        return this.detection.getThrottleEconomyThreshold();
    }

    public final float getThrottleSportThreshold() {
        return this.detection.getThrottleSportThreshold();
    }

    /**
     * Delegates to performance. The same applies to the other delegating getters: legacy values
     * show up here only after withLegacyDefaults has moved them.
     */
    public final float getTireCircumference() {
        return this.performance.getTireCircumference();
    }

    @NotNull
    public final TransmissionInfo getTransmission() {
        return this.transmission;
    }

    /**
     * Converts a profile of an older schema, whose values were stored as flat legacy fields,
     * into the current schema by moving those values into the nested settings.
     */
    @NotNull
    public final VehicleProfile withLegacyDefaults() {
        // Example: schemaVersion 2 with legacyMaxRpm 6500 still migrates. schemaVersion 0 with no
        // legacy values also rebuilds: the nested values are copied onto themselves and the
        // version is raised to 2.
        if (this.schemaVersion >= 2 && this.legacyMaxRpm == null) {
            return this;
        }
        final PerformanceInfo performance = this.performance;
        final Float legacyMaxRpm = this.legacyMaxRpm;
        // A legacy value wins when present; otherwise the nested value is kept. The lines below
        // repeat this pattern for every legacy field.
        final float maxRpm = legacyMaxRpm != null ? legacyMaxRpm.floatValue() : performance.getMaxRpm();
        final Float legacyMaxSpeed = this.legacyMaxSpeed;
        final float maxSpeed = legacyMaxSpeed != null ? legacyMaxSpeed.floatValue() : this.performance.getMaxSpeedKph();
        final Float legacyTireCircumference = this.legacyTireCircumference;
        // maxRpm, maxSpeed and tire circumference are passed in. The null arguments and mask 24
        // are handled by PerformanceInfo.copy$default.
        final PerformanceInfo newPerformance = PerformanceInfo.copy$default(performance, maxRpm, maxSpeed, legacyTireCircumference != null ? legacyTireCircumference.floatValue() : this.performance.getTireCircumference(), null, null, 24, null);
        final TransmissionInfo transmission = this.transmission;
        final Integer legacyMaxGears = this.legacyMaxGears;
        final int gearCount = legacyMaxGears != null ? legacyMaxGears.intValue() : transmission.getGearCount();
        final Map<Integer, Float> legacyGearRatios = this.legacyGearRatios;
        // A legacy gear-ratio map replaces the nested map as a whole. Entries are not merged, so
        // gears present only in the nested map are dropped.
        final Map<Integer, Float> gearRatios = legacyGearRatios == null ? this.transmission.getGearRatios() : legacyGearRatios;
        final Float legacyFinalDriveRatio = this.legacyFinalDriveRatio;
        // gearCount, the ratios and the final drive ratio are passed in, and mask 35 with the
        // nulls is handled by TransmissionInfo.copyDefaults. gearCount and the size of gearRatios
        // are not checked against each other here.
        final TransmissionInfo newTransmission = TransmissionInfo.copyDefaults(transmission, null, null, gearCount, gearRatios, legacyFinalDriveRatio != null ? legacyFinalDriveRatio.floatValue() : this.transmission.getFinalDriveRatio(), null, 35, null);
        final Capabilities capabilities = this.capabilities;
        final Boolean legacyHasOilTemp = this.legacyHasOilTemp;
        final boolean hasOilTemp = legacyHasOilTemp != null ? legacyHasOilTemp.booleanValue() : capabilities.getHasOilTemp();
        final Boolean legacyHasBoost = this.legacyHasBoost;
        // hasOilTemp and hasBoost are passed in. Mask 4 and the null argument are handled by
        // Capabilities.copy$default.
        final Capabilities newCapabilities = Capabilities.copy$default(capabilities, hasOilTemp, legacyHasBoost != null ? legacyHasBoost.booleanValue() : this.capabilities.getHasBoost(), null, 4, null);
        final DetectionSettings detection = this.detection;
        final Float legacyThrottleSportThreshold = this.legacyThrottleSportThreshold;
        final float throttleSportThreshold = legacyThrottleSportThreshold != null ? legacyThrottleSportThreshold.floatValue() : detection.getThrottleSportThreshold();
        final Float legacyThrottleEconomyThreshold = this.legacyThrottleEconomyThreshold;
        final float throttleEconomyThreshold = legacyThrottleEconomyThreshold != null ? legacyThrottleEconomyThreshold.floatValue() : this.detection.getThrottleEconomyThreshold();
        final Float legacyRpmRatioThreshold = this.legacyRpmRatioThreshold;
        final float rpmRatioThreshold = legacyRpmRatioThreshold != null ? legacyRpmRatioThreshold.floatValue() : this.detection.getRpmRatioThreshold();
        final Map<Integer, Map<DrivingMode, Integer>> legacyShiftPoints = this.legacyShiftPoints;
        // Uses the four-argument DetectionSettings.copy, so every detection value is set
        // explicitly. The shift-point map is replaced whole, like the gear ratios.
        final DetectionSettings newDetection = detection.copy(throttleSportThreshold, throttleEconomyThreshold, rpmRatioThreshold, legacyShiftPoints == null ? this.detection.getShiftPoints() : legacyShiftPoints);
        // Mask 3611 (0xE1B) copies id, name, info, engine, metadata, notes and drivingMode from
        // this profile. schemaVersion, transmission, performance, detection and capabilities come
        // from the arguments, and the legacy fields are cleared so the profile migrates only once.
        return copy$default(this, null, null, 2, null, null, newTransmission, newPerformance, newDetection, newCapabilities, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 3611, null);
    }

    @Override
    public final boolean equals(@Nullable final Object o) {
        // Compares all 24 fields in declaration order and returns false at the first difference.
        // saveCustomProfiles relies on this to recognise an unchanged built-in.
        if (this == o) {
            return true;
        }
        if (!(o instanceof VehicleProfile)) {
            return false;
        }
        final VehicleProfile vehicleProfile = (VehicleProfile)o;
        if (!Intrinsics.areEqual(this.profileId, vehicleProfile.profileId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.profileName, vehicleProfile.profileName)) {
            return false;
        }
        if (this.schemaVersion != vehicleProfile.schemaVersion) {
            return false;
        }
        if (!Intrinsics.areEqual(this.info, vehicleProfile.info)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.engine, vehicleProfile.engine)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.transmission, vehicleProfile.transmission)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.performance, vehicleProfile.performance)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.detection, vehicleProfile.detection)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.capabilities, vehicleProfile.capabilities)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.metadata, vehicleProfile.metadata)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.notes, vehicleProfile.notes)) {
            return false;
        }
        // The enum is compared by identity.
        if (this.drivingMode != vehicleProfile.drivingMode) {
            return false;
        }
        if (!Intrinsics.areEqual(this.legacyMaxRpm, vehicleProfile.legacyMaxRpm)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.legacyMaxSpeed, vehicleProfile.legacyMaxSpeed)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.legacyFinalDriveRatio, vehicleProfile.legacyFinalDriveRatio)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.legacyGearRatios, vehicleProfile.legacyGearRatios)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.legacyTireCircumference, vehicleProfile.legacyTireCircumference)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.legacyHasOilTemp, vehicleProfile.legacyHasOilTemp)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.legacyHasBoost, vehicleProfile.legacyHasBoost)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.legacyMaxGears, vehicleProfile.legacyMaxGears)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.legacyThrottleSportThreshold, vehicleProfile.legacyThrottleSportThreshold)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.legacyThrottleEconomyThreshold, vehicleProfile.legacyThrottleEconomyThreshold)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.legacyRpmRatioThreshold, vehicleProfile.legacyRpmRatioThreshold)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.legacyShiftPoints, vehicleProfile.legacyShiftPoints)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals, using multiplier 31. The int arithmetic
        // wraps on overflow. schemaVersion is added as its raw int between name and info, and each
        // null legacy field contributes 0.
        final int idHash = this.profileId.hashCode() * 31;
        final int nameHash = ((this.profileName.hashCode() + idHash) * 31 + this.schemaVersion) * 31;
        final int infoHash = (this.info.hashCode() + nameHash) * 31;
        final int engineHash = (this.engine.hashCode() + infoHash) * 31;
        final int transmissionHash = (this.transmission.hashCode() + engineHash) * 31;
        final int performanceHash = (this.performance.hashCode() + transmissionHash) * 31;
        final int detectionHash = (this.detection.hashCode() + performanceHash) * 31;
        final int capabilitiesHash = (this.capabilities.hashCode() + detectionHash) * 31;
        final int metadataHash = (this.metadata.hashCode() + capabilitiesHash) * 31;
        final int notesHash = (this.notes.hashCode() + metadataHash) * 31;
        final int drivingModeHash = (this.drivingMode.hashCode() + notesHash) * 31;
        final Float legacyMaxRpm = this.legacyMaxRpm;
        final int maxRpmHash = (drivingModeHash + (legacyMaxRpm == null ? 0 : legacyMaxRpm.hashCode())) * 31;
        final Float legacyMaxSpeed = this.legacyMaxSpeed;
        final int maxSpeedHash = (maxRpmHash + (legacyMaxSpeed == null ? 0 : legacyMaxSpeed.hashCode())) * 31;
        final Float legacyFinalDriveRatio = this.legacyFinalDriveRatio;
        final int finalDriveRatioHash = (maxSpeedHash + (legacyFinalDriveRatio == null ? 0 : legacyFinalDriveRatio.hashCode())) * 31;
        final Map<Integer, Float> legacyGearRatios = this.legacyGearRatios;
        final int gearRatiosHash = (finalDriveRatioHash + (legacyGearRatios == null ? 0 : legacyGearRatios.hashCode())) * 31;
        final Float legacyTireCircumference = this.legacyTireCircumference;
        final int tireCircumferenceHash = (gearRatiosHash + (legacyTireCircumference == null ? 0 : legacyTireCircumference.hashCode())) * 31;
        final Boolean legacyHasOilTemp = this.legacyHasOilTemp;
        final int hasOilTempHash = (tireCircumferenceHash + (legacyHasOilTemp == null ? 0 : legacyHasOilTemp.hashCode())) * 31;
        final Boolean legacyHasBoost = this.legacyHasBoost;
        final int hasBoostHash = (hasOilTempHash + (legacyHasBoost == null ? 0 : legacyHasBoost.hashCode())) * 31;
        final Integer legacyMaxGears = this.legacyMaxGears;
        final int maxGearsHash = (hasBoostHash + (legacyMaxGears == null ? 0 : legacyMaxGears.hashCode())) * 31;
        final Float legacyThrottleSportThreshold = this.legacyThrottleSportThreshold;
        final int sportHash = (maxGearsHash + (legacyThrottleSportThreshold == null ? 0 : legacyThrottleSportThreshold.hashCode())) * 31;
        final Float legacyThrottleEconomyThreshold = this.legacyThrottleEconomyThreshold;
        final int economyHash = (sportHash + (legacyThrottleEconomyThreshold == null ? 0 : legacyThrottleEconomyThreshold.hashCode())) * 31;
        final Float legacyRpmRatioThreshold = this.legacyRpmRatioThreshold;
        final int rpmRatioHash = (economyHash + (legacyRpmRatioThreshold == null ? 0 : legacyRpmRatioThreshold.hashCode())) * 31;
        final Map<Integer, Map<DrivingMode, Integer>> legacyShiftPoints = this.legacyShiftPoints;
        return rpmRatioHash + (legacyShiftPoints != null ? legacyShiftPoints.hashCode() : 0);
    }

    @NotNull
    public final VehicleProfile copy(final String profileId, final String profileName, final int schemaVersion, final VehicleInfo info, final EngineInfo engine, final TransmissionInfo transmission, final PerformanceInfo performance, final DetectionSettings detection, final Capabilities capabilities, final ProfileMetadata metadata, final String notes, final DrivingMode drivingMode, final Float legacyMaxRpm, final Float legacyMaxSpeed, final Float legacyFinalDriveRatio, final Map<Integer, Float> legacyGearRatios, final Float legacyTireCircumference, final Boolean legacyHasOilTemp, final Boolean legacyHasBoost, final Integer legacyMaxGears, final Float legacyThrottleSportThreshold, final Float legacyThrottleEconomyThreshold, final Float legacyRpmRatioThreshold, final Map<Integer, Map<DrivingMode, Integer>> legacyShiftPoints) {
        // Checks the same eleven parameters as the main constructor, but reports the first two
        // under the names id and name. The constructor then checks them again.
        Intrinsics.checkNotNullParameter(profileId, "id");
        Intrinsics.checkNotNullParameter(profileName, "name");
        Intrinsics.checkNotNullParameter(info, "info");
        Intrinsics.checkNotNullParameter(engine, "engine");
        Intrinsics.checkNotNullParameter(transmission, "transmission");
        Intrinsics.checkNotNullParameter(performance, "performance");
        Intrinsics.checkNotNullParameter(detection, "detection");
        Intrinsics.checkNotNullParameter(capabilities, "capabilities");
        Intrinsics.checkNotNullParameter(metadata, "metadata");
        Intrinsics.checkNotNullParameter(notes, "notes");
        Intrinsics.checkNotNullParameter(drivingMode, "drivingMode");
        return new VehicleProfile(profileId, profileName, schemaVersion, info, engine, transmission, performance, detection, capabilities, metadata, notes, drivingMode, legacyMaxRpm, legacyMaxSpeed, legacyFinalDriveRatio, legacyGearRatios, legacyTireCircumference, legacyHasOilTemp, legacyHasBoost, legacyMaxGears, legacyThrottleSportThreshold, legacyThrottleEconomyThreshold, legacyRpmRatioThreshold, legacyShiftPoints);
    }

    @NotNull
    public final Capabilities getCapabilities() {
        return this.capabilities;
    }

    @NotNull
    public final DetectionSettings getDetection() {
        return this.detection;
    }

    @NotNull
    public final DrivingMode getDrivingMode() {
        return this.drivingMode;
    }

    @NotNull
    public final EngineInfo getEngine() {
        return this.engine;
    }

    public final float getFinalDriveRatio() {
        return this.transmission.getFinalDriveRatio();
    }

    public final Map<Integer, Float> getGearRatios() {
        return this.transmission.getGearRatios();
    }

    @NotNull
    public final String getId() {
        return this.profileId;
    }

    @NotNull
    public final VehicleInfo getInfo() {
        return this.info;
    }

    public final float getMaxRpm() {
        return this.performance.getMaxRpm();
    }

    @NotNull
    @Override
    public final String toString() {
        // Labels profileId and profileName as id and name, which matches their JSON keys. Legacy
        // fields are printed under their field names, which differ from their JSON keys.
        final String profileId = this.profileId;
        final String profileName = this.profileName;
        final int schemaVersion = this.schemaVersion;
        final VehicleInfo info = this.info;
        final EngineInfo engine = this.engine;
        final TransmissionInfo transmission = this.transmission;
        final PerformanceInfo performance = this.performance;
        final DetectionSettings detection = this.detection;
        final Capabilities capabilities = this.capabilities;
        final ProfileMetadata metadata = this.metadata;
        final String notes = this.notes;
        final DrivingMode drivingMode = this.drivingMode;
        final Float legacyMaxRpm = this.legacyMaxRpm;
        final Float legacyMaxSpeed = this.legacyMaxSpeed;
        final Float legacyFinalDriveRatio = this.legacyFinalDriveRatio;
        final Map<Integer, Float> legacyGearRatios = this.legacyGearRatios;
        final Float legacyTireCircumference = this.legacyTireCircumference;
        final Boolean legacyHasOilTemp = this.legacyHasOilTemp;
        final Boolean legacyHasBoost = this.legacyHasBoost;
        final Integer legacyMaxGears = this.legacyMaxGears;
        final Float legacyThrottleSportThreshold = this.legacyThrottleSportThreshold;
        final Float legacyThrottleEconomyThreshold = this.legacyThrottleEconomyThreshold;
        final Float legacyRpmRatioThreshold = this.legacyRpmRatioThreshold;
        final Map<Integer, Map<DrivingMode, Integer>> legacyShiftPoints = this.legacyShiftPoints;
        return "VehicleProfile(id=" + profileId + ", name=" + profileName + ", schemaVersion=" + schemaVersion + ", info=" + info + ", engine=" + engine + ", transmission=" + transmission + ", performance=" + performance + ", detection=" + detection + ", capabilities=" + capabilities + ", metadata=" + metadata + ", notes=" + notes + ", drivingMode=" + drivingMode + ", legacyMaxRpm=" + legacyMaxRpm + ", legacyMaxSpeed=" + legacyMaxSpeed + ", legacyFinalDriveRatio=" + legacyFinalDriveRatio + ", legacyGearRatios=" + legacyGearRatios + ", legacyTireCircumference=" + legacyTireCircumference + ", legacyHasOilTemp=" + legacyHasOilTemp + ", legacyHasBoost=" + legacyHasBoost + ", legacyMaxGears=" + legacyMaxGears + ", legacyThrottleSportThreshold=" + legacyThrottleSportThreshold + ", legacyThrottleEconomyThreshold=" + legacyThrottleEconomyThreshold + ", legacyRpmRatioThreshold=" + legacyRpmRatioThreshold + ", legacyShiftPoints=" + legacyShiftPoints + ")";
    }

    @NotNull
    public final ProfileMetadata getMetadata() {
        return this.metadata;
    }

    @NotNull
    public final String getName() {
        return this.profileName;
    }

    @NotNull
    public final String getNotes() {
        return this.notes;
    }

    @NotNull
    public final PerformanceInfo getPerformance() {
        return this.performance;
    }

    public final float getRpmRatioThreshold() {
        return this.detection.getRpmRatioThreshold();
    }

    public final int getSchemaVersion() {
        return this.schemaVersion;
    }

    /**
     * Stateless. Every call reads the context, and none caches profiles between calls.
     */
    public static final class VehicleProfileCompanion {

        private VehicleProfileCompanion() {
            super();
        }

        /**
         * Result order is built-ins first, then stored records in stored order; a stored record
         * takes the slot of a built-in with the same id. Example: built-ins [opel_zafira_b_opc,
         * generic] and stored [generic', c1] give [opel_zafira_b_opc, generic', c1]. Every call
         * returns a new list.
         */
        @NotNull
        public final List<VehicleProfile> loadProfiles(@NotNull final Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // toMutableList copies the built-in list, so set and add below change the copy only.
            final List<VehicleProfile> mutableList = CollectionsKt.toMutableList(this.getBuiltInProfiles(context));
            // Mode 0 is Context.MODE_PRIVATE, and the same file name and key are used by
            // saveCustomProfiles. A missing key yields null, and then only the built-ins are
            // returned.
            final String string = context.getSharedPreferences(PrefsKt.getSharedPreferencesName(context), 0).getString("custom_vehicle_profiles", null);
            if (string != null) {
                try {
                    // Decoding comes before any merge. If one stored record fails, for instance
                    // because it lacks id or name, the exception is swallowed and the whole stored
                    // list is dropped, leaving only the built-ins.
                    final List<VehicleProfile> stored = (List<VehicleProfile>) VehicleProfile.json.decodeFromString(new ArrayListSerializer(VehicleProfile.Companion.serializer()), string);
                    // collectionSizeOrDefault uses the size of stored as the initial capacity,
                    // since stored is a list.
                    final ArrayList<VehicleProfile> migrated = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(stored, 10));
                    for (final VehicleProfile storedProfile : stored) {
                        // Every record is migrated before merging. The merged list therefore
                        // carries no legacyMaxRpm, and the nested getters see migrated values.
                        migrated.add(storedProfile.withLegacyDefaults());
                    }
                    final int size = migrated.size();
                    int i = 0;
                    while (i < size) {
                        final VehicleProfile profile = migrated.get(i);
                        i++;
                        // A stored profile replaces the one with the same id, otherwise it is appended
                        final int listSize = mutableList.size();
                        // Linear search for the first record with the same id; index ends at that
                        // position or at -1. Duplicate ids in the stored list therefore collapse,
                        // because a later one overwrites the slot taken by the earlier one.
                        int index = 0;
                        int j = 0;
                        while (true) {
                            if (j >= listSize) {
                                index = -1;
                                break;
                            }
                            final VehicleProfile existing = mutableList.get(j);
                            j++;
                            if (Intrinsics.areEqual(existing.getId(), profile.getId())) {
                                break;
                            }
                            index++;
                        }
                        // set keeps the position of the replaced record, so a stored override of a
                        // built-in stays in the built-in's place.
                        if (index != -1) {
                            mutableList.set(index, profile);
                        } else {
                            mutableList.add(profile);
                        }
                    }
                } catch (final Exception e) {
                    // unreadable stored profiles are ignored
                }
            }
            return mutableList;
        }

        /**
         * Built fresh on each call, with opel_zafira_b_opc first and generic second. The generic
         * name comes from a string resource, so its equality with a saved copy depends on the
         * current resource value.
         */
        @NotNull
        public final List<VehicleProfile> getBuiltInProfiles(@NotNull final Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return CollectionsKt.listOf(new VehicleProfile[] { this.opelZafiraProfile(context), this.genericProfile(context) });
        }

        /**
         * Reloads and merges stored records on every call and returns the first record whose id
         * equals id. A null or unknown id matches none, because every record has a non-null id. It
         * then gets a newly built generic built-in, not a stored record with id generic.
         */
        @NotNull
        public final VehicleProfile findProfile(@NotNull final Context context, @Nullable final String id) {
            Intrinsics.checkNotNullParameter(context, "context");
            final Iterator<VehicleProfile> iterator = this.loadProfiles(context).iterator();
            VehicleProfile found;
            do {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }
                found = iterator.next();
            } while (!Intrinsics.areEqual(found.getId(), id));
            if (found == null) {
                return this.genericProfile(context);
            }
            return found;
        }

        /**
         * Built from literals apart from the name, so two calls with the same resources give equal
         * records.
         */
        @NotNull
        public final VehicleProfile genericProfile(@NotNull final Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            final String string = context.getString(R.string.profile_standard_name);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // Max rpm 7000, max speed 220 and tire circumference 0.0. Mask 28 and the nulls are
            // handled by PerformanceInfo.
            final PerformanceInfo performanceInfo = new PerformanceInfo(7000.0f, 220.0f, 0.0f, null, null, 28, null);
            // Five gears with ratios from 3.5 down to 0.8 and final drive ratio 3.5. Mask 35 and
            // the nulls are handled by TransmissionInfo.
            final TransmissionInfo transmissionInfo = new TransmissionInfo(null, null, 5, MapsKt.mapOf(TuplesKt.to(1, 3.5f), TuplesKt.to(2, 2.0f), TuplesKt.to(3, 1.4f), TuplesKt.to(4, 1.0f), TuplesKt.to(5, 0.8f)), 3.5f, null, 35, null);
            // 16777116 is 0xFFFF9C. Bits 0, 1, 5 and 6 are clear, so id, name, transmission and
            // performance come from the arguments. Bit 2 turns the passed 0 into schemaVersion 2.
            // The remaining set bits give info, engine, detection, capabilities, metadata, notes
            // and drivingMode their defaults and leave every legacy field null.
            return new VehicleProfile("generic", string, 0, null, null, transmissionInfo, performanceInfo, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 16777116, null);
        }

        @NotNull
        public final VehicleProfile opelZafiraProfile(@NotNull final Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // VehicleInfo and EngineInfo receive literal values with masks 80 and 448; those
            // classes decide which of their fields fall back to defaults.
            final VehicleInfo vehicleInfo = new VehicleInfo("Opel", "Zafira", 2006, "B", null, "OPC", null, 80, null);
            final EngineInfo engineInfo = new EngineInfo("Z20LEH", 1998, 240, 320, FuelType.GASOLINE, InductionType.TURBO, null, null, null, 448, null);
            // Max rpm 7500, max speed 260 and tire circumference 2.033.
            final PerformanceInfo performanceInfo = new PerformanceInfo(7500.0f, 260.0f, 2.033f, null, null, 24, null);
            // Six manual gears with final drive ratio 3.941.
            final TransmissionInfo transmissionInfo = new TransmissionInfo(TransmissionType.MANUAL, null, 6, MapsKt.mapOf(TuplesKt.to(1, 3.818f), TuplesKt.to(2, 2.158f), TuplesKt.to(3, 1.475f), TuplesKt.to(4, 1.067f), TuplesKt.to(5, 0.875f), TuplesKt.to(6, 0.744f)), 3.941f, null, 34, null);
            // Explicit shift points for gears 1 to 6, with one int each for ECONOMY, NORMAL and
            // SPORT. The three threshold floats are passed as 0.0, and mask 7 is handled by
            // DetectionSettings.
            final DetectionSettings detectionSettings = new DetectionSettings(0.0f, 0.0f, 0.0f, MapsKt.mapOf(TuplesKt.to(1, MapsKt.mapOf(TuplesKt.to(DrivingMode.ECONOMY, 1800), TuplesKt.to(DrivingMode.NORMAL, 1800), TuplesKt.to(DrivingMode.SPORT, 3500))), TuplesKt.to(2, MapsKt.mapOf(TuplesKt.to(DrivingMode.ECONOMY, 2000), TuplesKt.to(DrivingMode.NORMAL, 2000), TuplesKt.to(DrivingMode.SPORT, 4000))), TuplesKt.to(3, MapsKt.mapOf(TuplesKt.to(DrivingMode.ECONOMY, 2300), TuplesKt.to(DrivingMode.NORMAL, 2300), TuplesKt.to(DrivingMode.SPORT, 4500))), TuplesKt.to(4, MapsKt.mapOf(TuplesKt.to(DrivingMode.ECONOMY, 2400), TuplesKt.to(DrivingMode.NORMAL, 2400), TuplesKt.to(DrivingMode.SPORT, 5000))), TuplesKt.to(5, MapsKt.mapOf(TuplesKt.to(DrivingMode.ECONOMY, 2400), TuplesKt.to(DrivingMode.NORMAL, 2400), TuplesKt.to(DrivingMode.SPORT, 5500))), TuplesKt.to(6, MapsKt.mapOf(TuplesKt.to(DrivingMode.ECONOMY, 2400), TuplesKt.to(DrivingMode.NORMAL, 2400), TuplesKt.to(DrivingMode.SPORT, 6000)))), 7, null);
            final String profileId = "opel_zafira_b_opc";
            final String profileName = "Opel Zafira B OPC (2.0 Turbo)";
            // Replaced by 2, because bit 2 is set in the mask passed below.
            final int schemaVersion = 0;
            final Capabilities capabilities = null;
            final ProfileMetadata profileMetadata = null;
            final String notes = null;
            final DrivingMode drivingMode = null;
            final Float legacyMaxRpm = null;
            final Float legacyMaxSpeed = null;
            final Float legacyFinalDriveRatio = null;
            final Map<Integer, Float> legacyGearRatios = null;
            final Float legacyTireCircumference = null;
            final Boolean legacyHasOilTemp = null;
            final Boolean legacyHasBoost = null;
            final Integer legacyMaxGears = null;
            final Float legacyThrottleSportThreshold = null;
            final Float legacyThrottleEconomyThreshold = null;
            final Float legacyRpmRatioThreshold = null;
            final Map<Integer, Map<DrivingMode, Integer>> legacyShiftPoints = null;
            // 16776964 is 0xFFFF04. Bits 0, 1 and 3 to 7 are clear, so id, name, info, engine,
            // transmission, performance and detection come from the locals. Bit 2 makes
            // schemaVersion 2. Bits 8 to 23 give capabilities, metadata, notes and drivingMode
            // their defaults and leave every legacy field null.
            return new VehicleProfile(profileId, profileName, schemaVersion, vehicleInfo, engineInfo, transmissionInfo, performanceInfo, detectionSettings, capabilities, profileMetadata, notes, drivingMode, legacyMaxRpm, legacyMaxSpeed, legacyFinalDriveRatio, legacyGearRatios, legacyTireCircumference, legacyHasOilTemp, legacyHasBoost, legacyMaxGears, legacyThrottleSportThreshold, legacyThrottleEconomyThreshold, legacyRpmRatioThreshold, legacyShiftPoints, 16776964, null);
        }

        /**
         * Replaces the stored list outright. A record missing from profiles disappears from
         * storage, and an empty profiles list stores an empty JSON array.
         */
        public final void saveCustomProfiles(@NotNull final Context context, @NotNull final List<VehicleProfile> profiles) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(profiles, "profiles");
            // Built once per call and searched once per record. The comparison uses the built-ins
            // as they are for the current context.
            final List<VehicleProfile> builtInProfiles = this.getBuiltInProfiles(context);
            final List<VehicleProfile> collection = new ArrayList<>();
            final Iterator<VehicleProfile> iterator = profiles.iterator();
            while (iterator.hasNext()) {
                final VehicleProfile profile = iterator.next();
                // Finds the built-in with the same id, or leaves builtIn null when none matches.
                final Iterator<VehicleProfile> builtInIterator = builtInProfiles.iterator();
                VehicleProfile builtIn;
                do {
                    if (!builtInIterator.hasNext()) {
                        builtIn = null;
                        break;
                    }
                    builtIn = builtInIterator.next();
                } while (!Intrinsics.areEqual(builtIn.getId(), profile.getId()));
                // unchanged built-in profiles are not stored
                if (builtIn == null || !builtIn.equals(profile)) {
                    // Kept records are those with new ids and built-ins that differ in any field,
                    // legacy ones included. A kept built-in later replaces its own slot in
                    // loadProfiles.
                    collection.add(profile);
                }
            }
            final SharedPreferences sharedPreferences = context.getSharedPreferences(PrefsKt.getSharedPreferencesName(context), 0);
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            // Uses the same json instance and list serializer that loadProfiles decodes with.
            editor.putString("custom_vehicle_profiles", VehicleProfile.json.encodeToString(new ArrayListSerializer<>(VehicleProfile.Companion.serializer()), collection));
            // apply updates the in-memory preferences at once and writes to disk in the background
            // without reporting failure. A later loadProfiles in the same process already sees the
            // new list.
            editor.apply();
        }

        /**
         * Returns the single VehicleProfileSerializer, which is also used for the stored list in
         * both directions.
         */
        public final KSerializer<VehicleProfile> serializer() {
            return VehicleProfileSerializer.INSTANCE;
        }
    }

    public static final class VehicleProfileSerializer implements GeneratedSerializer<VehicleProfile> {
        private static final SerialDescriptor descriptor;
        /**
         * INSTANCE is declared before the static block, so it is already set when the block passes
         * it to the descriptor.
         */
        public static final VehicleProfile.VehicleProfileSerializer INSTANCE = new VehicleProfile.VehicleProfileSerializer();

        private VehicleProfileSerializer() {
        }

        static {
            // The element count 24 must match the number of addElement calls, the length of
            // serializers, and childSerializers.
            final PluginGeneratedSerialDescriptor generatedSerializer = new PluginGeneratedSerialDescriptor("com.dalmeza.model.VehicleProfile", INSTANCE, 24);
            // false marks id and name as required, matching the 0x3 check in the deserializing
            // constructor. The order of these calls fixes the indices used by the seen bits, the
            // serializers slots, writeSelf and childSerializers.
            generatedSerializer.addElement("id", false);
            generatedSerializer.addElement("name", false);
            generatedSerializer.addElement("schemaVersion", true);
            generatedSerializer.addElement("info", true);
            generatedSerializer.addElement("engine", true);
            generatedSerializer.addElement("transmission", true);
            generatedSerializer.addElement("performance", true);
            generatedSerializer.addElement("detection", true);
            generatedSerializer.addElement("capabilities", true);
            generatedSerializer.addElement("metadata", true);
            generatedSerializer.addElement("notes", true);
            generatedSerializer.addElement("drivingMode", true);
            // Legacy fields are read and written under the flat keys maxRpm through shiftPoints,
            // not under their field names. Top-level keys with these names in stored JSON
            // therefore fill the legacy fields.
            generatedSerializer.addElement("maxRpm", true);
            generatedSerializer.addElement("maxSpeed", true);
            generatedSerializer.addElement("finalDriveRatio", true);
            generatedSerializer.addElement("gearRatios", true);
            generatedSerializer.addElement("tireCircumference", true);
            generatedSerializer.addElement("hasOilTemp", true);
            generatedSerializer.addElement("hasBoost", true);
            generatedSerializer.addElement("maxGears", true);
            generatedSerializer.addElement("throttleSportThreshold", true);
            generatedSerializer.addElement("throttleEconomyThreshold", true);
            generatedSerializer.addElement("rpmRatioThreshold", true);
            generatedSerializer.addElement("shiftPoints", true);
            descriptor = generatedSerializer;
        }

        /**
         * VehicleProfile has no type parameters, so the array is empty.
         */
        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        /**
         * Collects values and seen bits in one pass. The deserializing constructor then applies
         * defaults and the id and name check.
         */
        @NotNull
        @Override
        public VehicleProfile deserialize(@NotNull final Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            final SerialDescriptor descriptor = VehicleProfileSerializer.descriptor;
            final CompositeDecoder beginStructure = decoder.beginStructure(descriptor);
            final Lazy<?>[] array = VehicleProfile.serializers;
            // Locals start as null, and schemaVersion starts at 0. The deserializing constructor
            // replaces each unseen one with its default, so these initial values only matter where
            // the seen bit is clear.
            Map<Integer, Map<DrivingMode, Integer>> shiftPoints = null;
            Map<Integer, Float> gearRatios = null;
            Float finalDriveRatio = null;
            Float maxSpeed = null;
            DrivingMode drivingMode = null;
            Float tireCircumference = null;
            Boolean hasOilTemp = null;
            Float maxRpm = null;
            Boolean hasBoost = null;
            Integer maxGears = null;
            Float throttleSportThreshold = null;
            Float throttleEconomyThreshold = null;
            Float rpmRatioThreshold = null;
            String notes = null;
            String id = null;
            String name = null;
            VehicleInfo vehicleInfo = null;
            EngineInfo engineInfo = null;
            TransmissionInfo transmissionInfo = null;
            PerformanceInfo performanceInfo = null;
            DetectionSettings detectionSettings = null;
            Capabilities capabilities = null;
            ProfileMetadata profileMetadata = null;
            int seen = 0;
            // Acts as the loop flag; it is cleared when decodeElementIndex returns -1, the end
            // marker.
            int reading = 1;
            int schemaVersion = 0;
            while (reading != 0) {
                // With ignoreUnknownKeys set, keys outside the descriptor are skipped by the
                // decoder and do not reach the default branch.
                final int decodeElementIndex = beginStructure.decodeElementIndex(descriptor);
                switch (decodeElementIndex) {
                    case -1: {
                        reading = 0;
                        continue;
                    }
                    case 0: {
                        id = beginStructure.decodeStringElement(descriptor, 0);
                        seen |= 0x1;
                        continue;
                    }
                    case 1: {
                        name = beginStructure.decodeStringElement(descriptor, 1);
                        seen |= 0x2;
                        continue;
                    }
                    case 2: {
                        schemaVersion = beginStructure.decodeIntElement(descriptor, 2);
                        seen |= 0x4;
                        continue;
                    }
                    case 3: {
                        // The previous value is passed in as the old value, which matters only
                        // when the same key appears twice.
                        vehicleInfo = beginStructure.decodeSerializableElement(descriptor, 3, VehicleInfo.VehicleInfoSerializer.INSTANCE, vehicleInfo);
                        seen |= 0x8;
                        continue;
                    }
                    case 4: {
                        engineInfo = beginStructure.decodeSerializableElement(descriptor, 4, EngineInfo.___EngineInfoSerializer.INSTANCE, engineInfo);
                        seen |= 0x10;
                        continue;
                    }
                    case 5: {
                        transmissionInfo = beginStructure.decodeSerializableElement(descriptor, 5, TransmissionInfo.TransmissionInfoSerializer.INSTANCE, transmissionInfo);
                        seen |= 0x20;
                        continue;
                    }
                    case 6: {
                        performanceInfo = beginStructure.decodeSerializableElement(descriptor, 6, PerformanceInfo.PerformanceInfoSerializer.INSTANCE, performanceInfo);
                        seen |= 0x40;
                        continue;
                    }
                    case 7: {
                        detectionSettings = beginStructure.decodeSerializableElement(descriptor, 7, DetectionSettings.DetectionSettingsSerializer.INSTANCE, detectionSettings);
                        seen |= 0x80;
                        continue;
                    }
                    case 8: {
                        capabilities = beginStructure.decodeSerializableElement(descriptor, 8, Capabilities.CapabilitiesSerializer.INSTANCE, capabilities);
                        seen |= 0x100;
                        continue;
                    }
                    case 9: {
                        profileMetadata = beginStructure.decodeSerializableElement(descriptor, 9, ProfileMetadata.ProfileMetadataSerializer.INSTANCE, profileMetadata);
                        seen |= 0x200;
                        continue;
                    }
                    case 10: {
                        notes = beginStructure.decodeStringElement(descriptor, 10);
                        seen |= 0x400;
                        continue;
                    }
                    case 11: {
                        drivingMode = beginStructure.decodeSerializableElement(descriptor, 11, (KSerializer) array[11].getValue(), drivingMode);
                        seen |= 0x800;
                        continue;
                    }
                    case 12: {
                        maxRpm = beginStructure.decodeNullableSerializableElement(descriptor, 12, FloatSerializer.INSTANCE, maxRpm);
                        seen |= 0x1000;
                        continue;
                    }
                    case 13: {
                        maxSpeed = beginStructure.decodeNullableSerializableElement(descriptor, 13, FloatSerializer.INSTANCE, maxSpeed);
                        seen |= 0x2000;
                        continue;
                    }
                    case 14: {
                        finalDriveRatio = beginStructure.decodeNullableSerializableElement(descriptor, 14, FloatSerializer.INSTANCE, finalDriveRatio);
                        seen |= 0x4000;
                        continue;
                    }
                    case 15: {
                        // Unchecked cast; the map types come from the serializer in slot 15.
                        gearRatios = (Map<Integer, Float>) beginStructure.decodeNullableSerializableElement(descriptor, 15, (KSerializer) array[15].getValue(), gearRatios);
                        seen |= 0x8000;
                        continue;
                    }
                    case 16: {
                        tireCircumference = beginStructure.decodeNullableSerializableElement(descriptor, 16, FloatSerializer.INSTANCE, tireCircumference);
                        seen |= 0x10000;
                        continue;
                    }
                    case 17: {
                        hasOilTemp = beginStructure.decodeNullableSerializableElement(descriptor, 17, BooleanSerializer.INSTANCE, hasOilTemp);
                        seen |= 0x20000;
                        continue;
                    }
                    case 18: {
                        hasBoost = beginStructure.decodeNullableSerializableElement(descriptor, 18, BooleanSerializer.INSTANCE, hasBoost);
                        seen |= 0x40000;
                        continue;
                    }
                    case 19: {
                        maxGears = beginStructure.decodeNullableSerializableElement(descriptor, 19, IntSerializer.INSTANCE, maxGears);
                        seen |= 0x80000;
                        continue;
                    }
                    case 20: {
                        throttleSportThreshold = beginStructure.decodeNullableSerializableElement(descriptor, 20, FloatSerializer.INSTANCE, throttleSportThreshold);
                        seen |= 0x100000;
                        continue;
                    }
                    case 21: {
                        throttleEconomyThreshold = beginStructure.decodeNullableSerializableElement(descriptor, 21, FloatSerializer.INSTANCE, throttleEconomyThreshold);
                        seen |= 0x200000;
                        continue;
                    }
                    case 22: {
                        rpmRatioThreshold = beginStructure.decodeNullableSerializableElement(descriptor, 22, FloatSerializer.INSTANCE, rpmRatioThreshold);
                        seen |= 0x400000;
                        continue;
                    }
                    case 23: {
                        shiftPoints = (Map<Integer, Map<DrivingMode, Integer>>) beginStructure.decodeNullableSerializableElement(descriptor, 23, (KSerializer) array[23].getValue(), shiftPoints);
                        seen |= 0x800000;
                        continue;
                    }
                    default: {
                        // Reached only for an index outside 0 to 23.
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                }
            }
            beginStructure.endStructure(descriptor);
            // The seen bits travel with the values, so absent elements get their defaults and a
            // missing id or name throws here.
            return new VehicleProfile(seen, id, name, schemaVersion, vehicleInfo, engineInfo, transmissionInfo, performanceInfo, detectionSettings, capabilities, profileMetadata, notes, drivingMode, maxRpm, maxSpeed, finalDriveRatio, gearRatios, tireCircumference, hasOilTemp, hasBoost, maxGears, throttleSportThreshold, throttleEconomyThreshold, rpmRatioThreshold, shiftPoints, (SerializationConstructorMarker) null);
        }

        @Override
        public void serialize(@NotNull final Encoder encoder, @NotNull final VehicleProfile value) {
            // Both arguments fail at once on null, before any structure is opened.
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            final SerialDescriptor descriptor = VehicleProfileSerializer.descriptor;
            final CompositeEncoder beginStructure = encoder.beginStructure(descriptor);
            // Which optional elements are written is decided in writeSelf.
            VehicleProfile.writeSelf(value, beginStructure, descriptor);
            beginStructure.endStructure(descriptor);
        }

        /**
         * Returned in element order. Legacy entries are wrapped as nullable, while id, name,
         * schemaVersion, the nested objects, notes and drivingMode are not.
         */
        @NotNull
        @Override
        public KSerializer<?>[] childSerializers() {
            final Lazy<?>[] array = VehicleProfile.serializers;
            return new KSerializer[] { StringSerializer.INSTANCE, StringSerializer.INSTANCE, IntSerializer.INSTANCE, VehicleInfo.VehicleInfoSerializer.INSTANCE, EngineInfo.___EngineInfoSerializer.INSTANCE, TransmissionInfo.TransmissionInfoSerializer.INSTANCE, PerformanceInfo.PerformanceInfoSerializer.INSTANCE, DetectionSettings.DetectionSettingsSerializer.INSTANCE, Capabilities.CapabilitiesSerializer.INSTANCE, ProfileMetadata.ProfileMetadataSerializer.INSTANCE, StringSerializer.INSTANCE, (KSerializer) array[11].getValue(), BuiltinSerializersKt.getNullable(FloatSerializer.INSTANCE), BuiltinSerializersKt.getNullable(FloatSerializer.INSTANCE), BuiltinSerializersKt.getNullable(FloatSerializer.INSTANCE), BuiltinSerializersKt.getNullable((KSerializer) array[15].getValue()), BuiltinSerializersKt.getNullable(FloatSerializer.INSTANCE), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(FloatSerializer.INSTANCE), BuiltinSerializersKt.getNullable(FloatSerializer.INSTANCE), BuiltinSerializersKt.getNullable(FloatSerializer.INSTANCE), BuiltinSerializersKt.getNullable((KSerializer) array[23].getValue()) };
        }

        @NotNull
        @Override
        public SerialDescriptor getDescriptor() {
            // Returns the descriptor built once in the static block.
            return VehicleProfile.VehicleProfileSerializer.descriptor;
        }
    }
}
