package model;

import java.util.Objects;

/**
 * Every field is optional when serialized. The strings default to "" and year defaults to null.
 * Defaults appear in three places (the mask constructor, the seen constructor and write) and must
 * stay equal.
 */
public final class VehicleInfo {
  private final String make;
  private final String model;
  private final Integer year;
  private final String generation;
  private final String trim;
  private final String variant;
  private final String countryOrMarket;

  /**
   * All strings except year are checked for null through getClass(). year is the only nullable
   * field.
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

  public VehicleInfo(
      String make, String model, Integer year, String generation, String trim, String variant, String countryOrMarket, int mask,
      f4.f_2 defaultConstructorMarker
  ) {
    // A set mask bit means "use the default". Example: mask = 5 (bits 1 and 4) gives make = "" and
    // year = null and passes the other five arguments through.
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
   * The arguments are checked for null again because callers reach copy directly as well as
   * through copy$default.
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
   * A set mask bit keeps the current value. Example: mask = 127 & ~4 = 123 copies everything
   * except year from the arguments.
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

  public int hashCode() {
    int result = this.make.hashCode();
    result = result * 31 + this.model.hashCode();
    // year can be null, so null hashes as 0.
    result = result * 31 + (this.year == null ?  0 : this.year.hashCode());
    result = result * 31 + this.generation.hashCode();
    result = result * 31 + this.trim.hashCode();
    result = result * 31 + this.variant.hashCode();
    result = result * 31 + this.countryOrMarket.hashCode();
    return result;
  }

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
   * No field is required here. seen = 0 gives all empty strings and a null year.
   */
  public VehicleInfo(int seen, String make, String model, Integer year, String generation, String trim, String variant, String countryOrMarket, a5.x_2 serializationConstructorMarker) {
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

  public static final void write(VehicleInfo vehicleInfo, z4.a_2 compositeEncoder, y4.d_2 serialDescriptor) {
    // Fields equal to their default ("" or null) are left out unless e() is true. The seen
    // constructor restores them on decoding, so the round trip is lossless.
    if (compositeEncoder.e(serialDescriptor) || !Objects.equals(vehicleInfo.make, "")) {
      ((c5.n_2) compositeEncoder).s(serialDescriptor, 0, vehicleInfo.make);
    }
    if (compositeEncoder.e(serialDescriptor) || !Objects.equals(vehicleInfo.model, "")) {
      ((c5.n_2) compositeEncoder).s(serialDescriptor, 1, vehicleInfo.model);
    }
    if (compositeEncoder.e(serialDescriptor) || vehicleInfo.year != null) {
      // year goes through c(...) with the int serializer so that a null value can be written.
      compositeEncoder.c(serialDescriptor, 2, a5.m_2.a, vehicleInfo.year);
    }
    if (compositeEncoder.e(serialDescriptor) || !Objects.equals(vehicleInfo.generation, "")) {
      ((c5.n_2) compositeEncoder).s(serialDescriptor, 3, vehicleInfo.generation);
    }
    if (compositeEncoder.e(serialDescriptor) || !Objects.equals(vehicleInfo.trim, "")) {
      ((c5.n_2) compositeEncoder).s(serialDescriptor, 4, vehicleInfo.trim);
    }
    if (compositeEncoder.e(serialDescriptor) || !Objects.equals(vehicleInfo.variant, "")) {
      ((c5.n_2) compositeEncoder).s(serialDescriptor, 5, vehicleInfo.variant);
    }
    if (compositeEncoder.e(serialDescriptor) || !Objects.equals(vehicleInfo.countryOrMarket, "")) {
      ((c5.n_2) compositeEncoder).s(serialDescriptor, 6, vehicleInfo.countryOrMarket);
    }
  }

  public static final class VehicleInfoSerializer implements a5.l_2 {
    public static final VehicleInfoSerializer INSTANCE;
    private static final y4.d_2 descriptor;

    private VehicleInfoSerializer() {
      super();
    }

    @Override
    public void a(z4.c_2 encoder, Object value) {
      serialize(encoder, (VehicleInfo) value);
    }

    @Override
    public w4.a_2[] d() {
      return a5.r_2.b;
    }

    @Override
    public final w4.a_2[] b() {
      a5.y_2 stringSerializer = a5.y_2.a;
      // The year entry wraps the int serializer because year is nullable. The order must follow
      // indices 0 to 6.
      w4.a_2 kSerializer = v0.q_2.c(a5.m_2.a);
      return new w4.a_2[]{stringSerializer, stringSerializer, kSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer};
    }

    @Override
    public final VehicleInfo c(z4.b_2 decoder) {
      decoder.getClass();
      y4.d_2 serialDescriptor = descriptor;
      c5.m_2 compositeDecoder = decoder.a(serialDescriptor);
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
        int index = compositeDecoder.o(serialDescriptor);
        // -1 ends the object. An unknown index throws c5.h_2.
        switch (index) {
          default: {
            throw new c5.h_2(index);
          }
          case -1: {
            reading = false;
            break;
          }
          case 0: {
            make = compositeDecoder.u(serialDescriptor, 0);
            seen |= 1;
            break;
          }
          case 1: {
            model = compositeDecoder.u(serialDescriptor, 1);
            seen |= 2;
            break;
          }
          case 2: {
            year = (Integer) compositeDecoder.s(serialDescriptor, 2, a5.m_2.a, year);
            seen |= 4;
            break;
          }
          case 3: {
            generation = compositeDecoder.u(serialDescriptor, 3);
            seen |= 8;
            break;
          }
          case 4: {
            trim = compositeDecoder.u(serialDescriptor, 4);
            seen |= 16;
            break;
          }
          case 5: {
            variant = compositeDecoder.u(serialDescriptor, 5);
            seen |= 32;
            break;
          }
          // This last case has no break and simply leaves the switch. A case added after it would
          // be reached by fall-through.
          case 6: {
            countryOrMarket = compositeDecoder.u(serialDescriptor, 6);
            seen |= 64;
          }
        }
      }
      compositeDecoder.x(serialDescriptor);
      return new VehicleInfo(seen, make, model, year, generation, trim, variant, countryOrMarket, null);
    }

    @Override
    public final y4.d_2 e() {
      return descriptor;
    }

    public final void serialize(z4.c_2 encoder, VehicleInfo vehicleInfo) {
      encoder.getClass();
      vehicleInfo.getClass();
      y4.d_2 serialDescriptor = descriptor;
      z4.a_2 compositeEncoder = encoder.a(serialDescriptor);
      VehicleInfo.write(vehicleInfo, compositeEncoder, serialDescriptor);
      compositeEncoder.l(serialDescriptor);
    }

    static {
      VehicleInfoSerializer vehicleInfoSerializer;
      INSTANCE = vehicleInfoSerializer = new VehicleInfoSerializer();
      // All seven fields are flagged optional, which matches the seen constructor's lack of a
      // required check.
      a5.u_2 generatedDescriptor = new a5.u_2("com.dalmeza.model.VehicleInfo", vehicleInfoSerializer, 7);
      generatedDescriptor.l("make", true);
      generatedDescriptor.l("model", true);
      generatedDescriptor.l("year", true);
      generatedDescriptor.l("generation", true);
      generatedDescriptor.l("trim", true);
      generatedDescriptor.l("variant", true);
      generatedDescriptor.l("countryOrMarket", true);
      descriptor = generatedDescriptor;
    }
  }

  public static final class VehicleInfoCompanion {
    private VehicleInfoCompanion() {
    }

    public final w4.a_2 serializer() {
      return VehicleInfoSerializer.INSTANCE;
    }

    public VehicleInfoCompanion(f4.f_2 defaultConstructorMarker) {
      this();
    }
  }

  public static final VehicleInfoCompanion Companion = new VehicleInfoCompanion(null);
}
