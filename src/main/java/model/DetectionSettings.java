/*
 * Holds three float thresholds and a map from an integer key to per-DrivingMode integers, and
 * converts them to and from kotlinx.serialization formats. Encoding goes through
 * DetectionSettingsSerializer.serialize, which opens a structure and hands off to write. write
 * leaves out each element that equals its default, unless the encoder asks for defaults. Decoding
 * loops over element indices, sets one bit in seen for each element it reads, and passes those
 * bits to the seen constructor, which fills every absent element with its default. The map
 * serializer is built once, lazily, through IndexedSerializerProvider index 0, and is kept in slot
 * 3 of childSerializers, which write, childSerializers() and deserialize all read.
 */
package model;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import java.util.Map;
import java.util.Objects;

/**
 * Defaults: 70.0, 30.0, 0.7 and MapsKt.emptyMap() for shiftPoints. They are repeated in the mask
 * constructor, the seen constructor and write, so all three must change together.
 */
public final class DetectionSettings {
  private final float throttleSportThreshold;
  private final float throttleEconomyThreshold;
  private final float rpmRatioThreshold;
  /**
   * The constructor stores the map reference it is given, so getShiftPoints returns that same
   * instance.
   */
  private final Map<Integer, Map<DrivingMode, Integer>> shiftPoints;
  /**
   * Only slot 3 holds a Lazy, because the three floats use FloatSerializer directly. The slot
   * number matches element index 3 in the descriptor. The first getValue runs
   * IndexedSerializerProvider(0).invoke, which calls shiftPointsSerializer.
   */
  private static final Lazy[] childSerializers =
      new Lazy[] { null, null, null, LazyKt.lazy(new IndexedSerializerProvider(0)) };

  /**
   * The float thresholds are not range-checked. The cast only changes the declared type parameters
   * so the field can hold the map.
   */
  public DetectionSettings(float throttleSportThreshold, float throttleEconomyThreshold, float rpmRatioThreshold, Map<Integer, ? extends Map<DrivingMode, Integer>> shiftPoints) {
    // getClass on a null map throws NullPointerException, so a null shiftPoints fails before any
    // field is assigned.
    shiftPoints.getClass();
    this.throttleSportThreshold = throttleSportThreshold;
    this.throttleEconomyThreshold = throttleEconomyThreshold;
    this.rpmRatioThreshold = rpmRatioThreshold;
    this.shiftPoints = (Map<Integer, Map<DrivingMode, Integer>>) (Map) shiftPoints;
  }

  /**
   * Bits 1, 2, 4 and 8 map in order to the four parameters. Other bits are ignored, and the marker
   * argument is never read.
   */
  public DetectionSettings(float throttleSportThreshold, float throttleEconomyThreshold, float rpmRatioThreshold, Map shiftPoints, int mask, DefaultConstructorMarker defaultConstructorMarker) {
    // A set mask bit selects the default. Example: mask = 0b1100 keeps both throttle values and
    // uses 0.7 and MapsKt.emptyMap().
    this((mask & 1) != 0 ? 70.0f : throttleSportThreshold, (mask & 2) != 0 ? 30.0f : throttleEconomyThreshold, (mask & 4) != 0 ? 0.7f : rpmRatioThreshold, (mask & 8) != 0 ? MapsKt.emptyMap() : shiftPoints);
  }

  public final float getThrottleSportThreshold() {
    return this.throttleSportThreshold;
  }

  public final float getThrottleEconomyThreshold() {
    return this.throttleEconomyThreshold;
  }

  public final float getRpmRatioThreshold() {
    return this.rpmRatioThreshold;
  }

  public final Map<Integer, Map<DrivingMode, Integer>> getShiftPoints() {
    return this.shiftPoints;
  }

  /**
   * Builds a new instance from all four given values and applies the same null check on
   * shiftPoints as the constructor.
   */
  public final DetectionSettings copy(float throttleSportThreshold, float throttleEconomyThreshold, float rpmRatioThreshold, Map<Integer, ? extends Map<DrivingMode, Integer>> shiftPoints) {
    shiftPoints.getClass();
    return new DetectionSettings(throttleSportThreshold, throttleEconomyThreshold, rpmRatioThreshold, shiftPoints);
  }

  public String toString() {
    return new StringBuilder()
        .append("DetectionSettings(throttleSportThreshold=")
        .append(this.throttleSportThreshold)
        .append(", throttleEconomyThreshold=")
        .append(this.throttleEconomyThreshold)
        .append(", rpmRatioThreshold=")
        .append(this.rpmRatioThreshold)
        .append(", shiftPoints=")
        .append(this.shiftPoints)
        .append(')')
        .toString();
  }

  /**
   * floatToIntBits matches Float.compare in equals: both treat NaN as equal to NaN and tell 0.0f
   * apart from -0.0f. So two settings whose thresholds are both NaN are equal and have the same
   * hash.
   */
  public int hashCode() {
    int result = Float.floatToIntBits(this.throttleSportThreshold);
    result = result * 31 + Float.floatToIntBits(this.throttleEconomyThreshold);
    result = result * 31 + Float.floatToIntBits(this.rpmRatioThreshold);
    result = result * 31 + this.shiftPoints.hashCode();
    return result;
  }

  /**
   * Floats are compared with Float.compare rather than ==. The map is compared with Map equality,
   * so two maps holding the same entries are equal even if their classes differ.
   */
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof DetectionSettings)) {
      return false;
    }
    DetectionSettings that = (DetectionSettings)object;
    if (Float.compare(this.throttleSportThreshold, that.throttleSportThreshold) != 0) {
      return false;
    }
    if (Float.compare(this.throttleEconomyThreshold, that.throttleEconomyThreshold) != 0) {
      return false;
    }
    if (Float.compare(this.rpmRatioThreshold, that.rpmRatioThreshold) != 0) {
      return false;
    }
    return Objects.equals(this.shiftPoints, that.shiftPoints);
  }

  /**
   * Used only by deserialize. A clear bit means the element was absent, and the default is used.
   * Example: seen = 0b0101 keeps the decoded sport and rpm values, sets the economy threshold to
   * 30.0 and sets shiftPoints to an empty map, even though the shiftPoints argument is null then.
   */
  public DetectionSettings(int seen, float throttleSportThreshold, float throttleEconomyThreshold, float rpmRatioThreshold, Map shiftPoints, SerializationConstructorMarker serializationConstructorMarker) {
    this.throttleSportThreshold = (seen & 1) == 0 ? 70.0f : throttleSportThreshold;
    if ((seen & 2) == 0) {
      this.throttleEconomyThreshold = 30.0f;
    } else {
      this.throttleEconomyThreshold = throttleEconomyThreshold;
    }
    if ((seen & 4) == 0) {
      this.rpmRatioThreshold = 0.7f;
    } else {
      this.rpmRatioThreshold = rpmRatioThreshold;
    }
    if ((seen & 8) == 0) {
      this.shiftPoints = (Map) MapsKt.emptyMap();
    } else {
      this.shiftPoints = shiftPoints;
    }
  }

  /**
   * An element is written when shouldEncodeElementDefault is true or when its value differs from
   * the default. Example: with throttleSportThreshold = 70.0 and an encoder that skips defaults,
   * element 0 is left out, and on decoding the seen constructor puts 70.0 back. This keeps a round
   * trip equal.
   */
  public static final void write(DetectionSettings detectionSettings, CompositeEncoder compositeEncoder, SerialDescriptor serialDescriptor) {
    Lazy[] generatedSerializerArray = childSerializers;
    if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || Float.compare(detectionSettings.throttleSportThreshold, 70f) != 0) {
      compositeEncoder.encodeFloatElement(serialDescriptor, 0, detectionSettings.throttleSportThreshold);
    }
    if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || Float.compare(detectionSettings.throttleEconomyThreshold, 30f) != 0) {
      compositeEncoder.encodeFloatElement(serialDescriptor, 1, detectionSettings.throttleEconomyThreshold);
    }
    if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || Float.compare(detectionSettings.rpmRatioThreshold, 0.7f) != 0) {
      compositeEncoder.encodeFloatElement(serialDescriptor, 2, detectionSettings.rpmRatioThreshold);
    }
    // Map equality means any empty map counts as the default and is left out, whatever its class.
    if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 3) || !Objects.equals(detectionSettings.shiftPoints, MapsKt.emptyMap())) {
      compositeEncoder.encodeSerializableElement(
          serialDescriptor,
          3,
          (KSerializer)generatedSerializerArray[3].getValue(),
          detectionSettings.shiftPoints);
    }
  }

  /**
   * Called by IndexedSerializerProvider case 0. Each call builds a new serializer, and the Lazy in
   * childSerializers keeps the first one.
   */
  public static KSerializer shiftPointsSerializer() {
    return createShiftPointsSerializer();
  }

  public static final Lazy[] getChildSerializers() {
    return childSerializers;
  }

  /**
   * Outer keys use IntSerializer, and inner keys use the DrivingMode serializer.
   * LinkedHashMapSerializer decodes into a LinkedHashMap, which keeps the order in which entries
   * were read.
   */
  private static final KSerializer createShiftPointsSerializer() {
    return new LinkedHashMapSerializer(IntSerializer.INSTANCE, new LinkedHashMapSerializer(DrivingMode.Companion.serializer(), IntSerializer.INSTANCE));
  }

  /**
   * A single stateless serializer, reached through INSTANCE or Companion.serializer(). It pairs
   * the descriptor built in the static block with write and the seen constructor.
   */
  public static final class DetectionSettingsSerializer implements GeneratedSerializer {
    public static final DetectionSettingsSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    private DetectionSettingsSerializer() {
      super();
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
      serialize(encoder, (DetectionSettings) value);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
      return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    /**
     * The array order must match the descriptor's element indices 0 to 3, with the three floats
     * first and the map serializer last.
     */
    @Override
    public final KSerializer[] childSerializers() {
      FloatSerializer floatSerializer = FloatSerializer.INSTANCE;
      Lazy[] generatedSerializerArray = DetectionSettings.getChildSerializers();
      return new KSerializer[]{floatSerializer, floatSerializer, floatSerializer, (KSerializer)generatedSerializerArray[3].getValue()};
    }

    @Override
    public final DetectionSettings deserialize(Decoder decoder) {
      decoder.getClass();
      SerialDescriptor serialDescriptor = descriptor;
      CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
      Lazy[] generatedSerializerArray = DetectionSettings.getChildSerializers();
      // These placeholders are used only when their seen bit is set. Otherwise the seen
      // constructor replaces them with the defaults.
      float throttleSportThreshold = 0.0f;
      float throttleEconomyThreshold = 0.0f;
      float rpmRatioThreshold = 0.0f;
      Map shiftPoints = null;
      boolean reading = true;
      int seen = 0;
      while (reading) {
        // decodeElementIndex returns -1 when the object ends. Any index other than -1 to 3 reaches
        // the default branch and throws UnknownFieldException.
        int index = compositeDecoder.decodeElementIndex(serialDescriptor);
        switch (index) {
          default: {
            throw new UnknownFieldException(index);
          }
          case -1: {
            reading = false;
            break;
          }
          case 0: {
            throttleSportThreshold = compositeDecoder.decodeFloatElement(serialDescriptor, 0);
            seen |= 1;
            break;
          }
          case 1: {
            throttleEconomyThreshold = compositeDecoder.decodeFloatElement(serialDescriptor, 1);
            seen |= 2;
            break;
          }
          case 2: {
            rpmRatioThreshold = compositeDecoder.decodeFloatElement(serialDescriptor, 2);
            seen |= 4;
            break;
          }
          case 3: {
            // The current map is passed as the previous value. Case 3 has no break, but it is the
            // last case, so control leaves the switch the same way.
            shiftPoints = compositeDecoder.decodeSerializableElement(serialDescriptor, 3, (KSerializer)generatedSerializerArray[3].getValue(), shiftPoints);
            seen |= 8;
          }
        }
      }
      compositeDecoder.endStructure(serialDescriptor);
      // The null marker only selects the seen constructor overload.
      return new DetectionSettings(seen, throttleSportThreshold, throttleEconomyThreshold, rpmRatioThreshold, shiftPoints, null);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
      return descriptor;
    }

    /**
     * write must run between beginStructure and endStructure, and endStructure must follow it, or
     * the encoder's structure stays open.
     */
    public final void serialize(Encoder encoder, DetectionSettings detectionSettings) {
      encoder.getClass();
      detectionSettings.getClass();
      SerialDescriptor serialDescriptor = descriptor;
      CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
      DetectionSettings.write(detectionSettings, compositeEncoder, serialDescriptor);
      compositeEncoder.endStructure(serialDescriptor);
    }

    static {
      // INSTANCE is assigned before the descriptor is built because the descriptor takes the
      // serializer as an argument. Each element is added with the optional flag true, so a missing
      // element is never reported as an error and always gets its default.
      DetectionSettingsSerializer detectionSettingsSerializer;
      INSTANCE = detectionSettingsSerializer = new DetectionSettingsSerializer();
      PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor(
          "com.dalmeza.model.DetectionSettings",
          detectionSettingsSerializer,
          4);
      generatedDescriptor.addElement("throttleSportThreshold", true);
      generatedDescriptor.addElement("throttleEconomyThreshold", true);
      generatedDescriptor.addElement("rpmRatioThreshold", true);
      generatedDescriptor.addElement("shiftPoints", true);
      descriptor = generatedDescriptor;
    }
  }

  /**
   * Gives callers the serializer singleton. It holds no state.
   */
  public static final class DetectionSettingsCompanion {
    private DetectionSettingsCompanion() {
    }

    public final KSerializer serializer() {
      return DetectionSettingsSerializer.INSTANCE;
    }

    public DetectionSettingsCompanion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }

  public static final DetectionSettingsCompanion Companion = new DetectionSettingsCompanion(null);
}
