/*
 * Describes a vehicle with six strings and a nullable year. Each string defaults to an empty
 * string and the year to null. Every element is optional: write leaves out values equal to their
 * defaults, and deserialize records the elements it read as seen bits, so the seen constructor can
 * restore the rest. copy$default fills each parameter whose mask bit is set from the existing
 * instance, then calls copy, which checks that the strings are non-null again.
 */
package model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import java.util.Objects;

public final class VehicleInfo {
  private final String make;
  private final String model;
  private final Integer year;
  private final String generation;
  private final String trim;
  private final String variant;
  private final String countryOrMarket;

  /**
   * All six strings must be non-null, or NullPointerException is thrown before any assignment. The
   * year may be null.
   */
  public VehicleInfo(String make, String model, Integer year, String generation, String trim, String variant, String countryOrMarket) {
    make.getClass();
    model.getClass();
    generation.getClass();
    trim.getClass();
    variant.getClass();
    countryOrMarket.getClass();
    this.make = make;
    this.model = model;
    this.year = year;
    this.generation = generation;
    this.trim = trim;
    this.variant = variant;
    this.countryOrMarket = countryOrMarket;
  }

  /**
   * Each bit selects the default for one parameter, in order. Example: mask = 5 (bits 1 and 4)
   * gives make "" and year null, and keeps the other five arguments. The marker is never read.
   */
  public VehicleInfo(
      String make, String model, Integer year, String generation, String trim, String variant, String countryOrMarket, int mask,
      DefaultConstructorMarker defaultConstructorMarker
  ) {
    this((mask & 1) != 0 ? "" : make, (mask & 2) != 0 ? "" : model, (mask & 4) != 0 ? null : year, (mask & 8) != 0 ? "" : generation, (mask & 16) != 0 ? "" : trim, (mask & 32) != 0 ? "" : variant, (mask & 64) != 0 ? "" : countryOrMarket);
  }

  public final String getMake() {
    return this.make;
  }

  public final String getModel() {
    return this.model;
  }

  public final Integer getYear() {
    return this.year;
  }

  public final String getVariant() {
    return this.variant;
  }

  /**
   * Builds a new instance with the same null checks as the constructor, so every string argument
   * must be non-null.
   */
  public final VehicleInfo copy(String make, String model, Integer year, String generation, String trim, String variant, String countryOrMarket) {
    make.getClass();
    model.getClass();
    generation.getClass();
    trim.getClass();
    variant.getClass();
    countryOrMarket.getClass();
    return new VehicleInfo(make, model, year, generation, trim, variant, countryOrMarket);
  }

  /**
   * A set bit keeps the current value for that parameter. Example: mask = 68 (bits 4 and 64) keeps
   * year and countryOrMarket from vehicleInfo and takes the other five from the arguments. A clear
   * bit with a null string argument makes copy throw. The last parameter is never read.
   */
  public static VehicleInfo copy$default(VehicleInfo vehicleInfo, String make, String model, Integer year, String generation, String trim, String variant, String countryOrMarket, int mask, Object unused) {
    if ((mask & 1) != 0) {
      make = vehicleInfo.make;
    }
    if ((mask & 2) != 0) {
      model = vehicleInfo.model;
    }
    if ((mask & 4) != 0) {
      year = vehicleInfo.year;
    }
    if ((mask & 8) != 0) {
      generation = vehicleInfo.generation;
    }
    if ((mask & 16) != 0) {
      trim = vehicleInfo.trim;
    }
    if ((mask & 32) != 0) {
      variant = vehicleInfo.variant;
    }
    if ((mask & 64) != 0) {
      countryOrMarket = vehicleInfo.countryOrMarket;
    }
    return vehicleInfo.copy(make, model, year, generation, trim, variant, countryOrMarket);
  }

  public String toString() {
    return new StringBuilder()
        .append("VehicleInfo(make=")
        .append(this.make)
        .append(", model=")
        .append(this.model)
        .append(", year=")
        .append(this.year)
        .append(", generation=")
        .append(this.generation)
        .append(", trim=")
        .append(this.trim)
        .append(", variant=")
        .append(this.variant)
        .append(", countryOrMarket=")
        .append(this.countryOrMarket)
        .append(')')
        .toString();
  }

  /**
   * A null year contributes 0. Every string field is non-null after construction, so hashCode is
   * called on each one directly.
   */
  public int hashCode() {
    int result = this.make.hashCode();
    result = result * 31 + this.model.hashCode();
    result = result * 31 + (this.year == null ?  0 : this.year.hashCode());
    result = result * 31 + this.generation.hashCode();
    result = result * 31 + this.trim.hashCode();
    result = result * 31 + this.variant.hashCode();
    result = result * 31 + this.countryOrMarket.hashCode();
    return result;
  }

  /**
   * Every field is compared with Objects.equals. For the strings this gives the same result as
   * equals, since they are never null.
   */
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof VehicleInfo)) {
      return false;
    }
    VehicleInfo vehicleInfo = (VehicleInfo)object;
    if (!Objects.equals(this.make, vehicleInfo.make)) {
      return false;
    }
    if (!Objects.equals(this.model, vehicleInfo.model)) {
      return false;
    }
    if (!Objects.equals(this.year, vehicleInfo.year)) {
      return false;
    }
    if (!Objects.equals(this.generation, vehicleInfo.generation)) {
      return false;
    }
    if (!Objects.equals(this.trim, vehicleInfo.trim)) {
      return false;
    }
    if (!Objects.equals(this.variant, vehicleInfo.variant)) {
      return false;
    }
    return Objects.equals(this.countryOrMarket, vehicleInfo.countryOrMarket);
  }

  /**
   * Bits 1 to 0x40 follow element order. Example: seen = 0x03 keeps make and model, sets year to
   * null, and sets the other four strings to "".
   */
  public VehicleInfo(int seen, String make, String model, Integer year, String generation, String trim, String variant, String countryOrMarket, SerializationConstructorMarker serializationConstructorMarker) {
    if ((seen & 1) == 0) {
      this.make = "";
    } else {
      this.make = make;
    }
    if ((seen & 2) == 0) {
      this.model = "";
    } else {
      this.model = model;
    }
    if ((seen & 4) == 0) {
      this.year = null;
    } else {
      this.year = year;
    }
    if ((seen & 8) == 0) {
      this.generation = "";
    } else {
      this.generation = generation;
    }
    if ((seen & 0x10) == 0) {
      this.trim = "";
    } else {
      this.trim = trim;
    }
    if ((seen & 0x20) == 0) {
      this.variant = "";
    } else {
      this.variant = variant;
    }
    if ((seen & 0x40) == 0) {
      this.countryOrMarket = "";
    } else {
      this.countryOrMarket = countryOrMarket;
    }
  }

  /**
   * Each element is written only when it differs from its default, or when the encoder asks for
   * defaults. Example: if only make is non-empty and year is null, only element 0 is written.
   * Decoding that gives seen = 1, the seen constructor restores the other defaults, and the result
   * equals the original.
   */
  public static final void write(VehicleInfo vehicleInfo, CompositeEncoder compositeEncoder, SerialDescriptor serialDescriptor) {
    if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || !Objects.equals(vehicleInfo.make, "")) {
      compositeEncoder.encodeStringElement(serialDescriptor, 0, vehicleInfo.make);
    }
    if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || !Objects.equals(vehicleInfo.model, "")) {
      compositeEncoder.encodeStringElement(serialDescriptor, 1, vehicleInfo.model);
    }
    // A null year is left out unless defaults are requested. In that case it is written as an
    // explicit null.
    if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || vehicleInfo.year != null) {
      compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 2, IntSerializer.INSTANCE, vehicleInfo.year);
    }
    if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 3) || !Objects.equals(vehicleInfo.generation, "")) {
      compositeEncoder.encodeStringElement(serialDescriptor, 3, vehicleInfo.generation);
    }
    if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 4) || !Objects.equals(vehicleInfo.trim, "")) {
      compositeEncoder.encodeStringElement(serialDescriptor, 4, vehicleInfo.trim);
    }
    if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 5) || !Objects.equals(vehicleInfo.variant, "")) {
      compositeEncoder.encodeStringElement(serialDescriptor, 5, vehicleInfo.variant);
    }
    if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 6) || !Objects.equals(vehicleInfo.countryOrMarket, "")) {
      compositeEncoder.encodeStringElement(serialDescriptor, 6, vehicleInfo.countryOrMarket);
    }
  }

  public static final class VehicleInfoSerializer implements GeneratedSerializer {
    public static final VehicleInfoSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    private VehicleInfoSerializer() {
      super();
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
      serialize(encoder, (VehicleInfo) value);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
      return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    /**
     * The order matches element indices 0 to 6. Slot 2 is the nullable Int serializer, used for
     * year.
     */
    @Override
    public final KSerializer[] childSerializers() {
      StringSerializer stringSerializer = StringSerializer.INSTANCE;
      KSerializer kSerializer = BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE);
      return new KSerializer[]{stringSerializer, stringSerializer, kSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer};
    }

    @Override
    public final VehicleInfo deserialize(Decoder decoder) {
      decoder.getClass();
      SerialDescriptor serialDescriptor = descriptor;
      CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
      // These placeholders matter only when their bits are set. The seen constructor replaces each
      // unset one with "" or null.
      String make = null;
      String model = null;
      Integer year = null;
      String generation = null;
      String trim = null;
      String variant = null;
      String countryOrMarket = null;
      boolean reading = true;
      int seen = 0;
      while (reading) {
        int index = compositeDecoder.decodeElementIndex(serialDescriptor);
        // -1 ends the object. An unknown index throws UnknownFieldException.
        switch (index) {
          default: {
            throw new UnknownFieldException(index);
          }
          case -1: {
            reading = false;
            break;
          }
          case 0: {
            make = compositeDecoder.decodeStringElement(serialDescriptor, 0);
            seen |= 1;
            break;
          }
          case 1: {
            model = compositeDecoder.decodeStringElement(serialDescriptor, 1);
            seen |= 2;
            break;
          }
          case 2: {
            // The decoder may return null here. The bit is still set, so the stored year is null,
            // the same as when it is absent.
            year = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 2, IntSerializer.INSTANCE, year);
            seen |= 4;
            break;
          }
          case 3: {
            generation = compositeDecoder.decodeStringElement(serialDescriptor, 3);
            seen |= 8;
            break;
          }
          case 4: {
            trim = compositeDecoder.decodeStringElement(serialDescriptor, 4);
            seen |= 16;
            break;
          }
          case 5: {
            variant = compositeDecoder.decodeStringElement(serialDescriptor, 5);
            seen |= 32;
            break;
          }
          // Case 6 has no break, but it is the last case, so control leaves the switch normally.
          case 6: {
            countryOrMarket = compositeDecoder.decodeStringElement(serialDescriptor, 6);
            seen |= 64;
          }
        }
      }
      compositeDecoder.endStructure(serialDescriptor);
      return new VehicleInfo(seen, make, model, year, generation, trim, variant, countryOrMarket, null);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
      return descriptor;
    }

    /**
     * Null arguments throw NullPointerException before the structure is opened. write must run
     * between beginStructure and endStructure.
     */
    public final void serialize(Encoder encoder, VehicleInfo vehicleInfo) {
      encoder.getClass();
      vehicleInfo.getClass();
      SerialDescriptor serialDescriptor = descriptor;
      CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
      VehicleInfo.write(vehicleInfo, compositeEncoder, serialDescriptor);
      compositeEncoder.endStructure(serialDescriptor);
    }

    static {
      // All seven elements are added with the optional flag true, so decoding never reports a
      // missing field for this class. They are added in the same order as the indices that write
      // and deserialize use.
      VehicleInfoSerializer vehicleInfoSerializer;
      INSTANCE = vehicleInfoSerializer = new VehicleInfoSerializer();
      PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.dalmeza.model.VehicleInfo", vehicleInfoSerializer, 7);
      generatedDescriptor.addElement("make", true);
      generatedDescriptor.addElement("model", true);
      generatedDescriptor.addElement("year", true);
      generatedDescriptor.addElement("generation", true);
      generatedDescriptor.addElement("trim", true);
      generatedDescriptor.addElement("variant", true);
      generatedDescriptor.addElement("countryOrMarket", true);
      descriptor = generatedDescriptor;
    }
  }

  /**
   * Returns the serializer singleton and holds no state.
   */
  public static final class VehicleInfoCompanion {
    private VehicleInfoCompanion() {
    }

    public final KSerializer serializer() {
      return VehicleInfoSerializer.INSTANCE;
    }

    public VehicleInfoCompanion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }

  public static final VehicleInfoCompanion Companion = new VehicleInfoCompanion(null);
}
