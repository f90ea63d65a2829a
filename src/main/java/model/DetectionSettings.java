package model;

import java.util.Map;
import java.util.Objects;

/**
 * Defaults: 70.0, 30.0, 0.7 and t3.p_2.f for shiftPoints. They are repeated in the mask
 * constructor, the seen constructor and write, so all three must change together.
 */
public final class DetectionSettings {
  private final float throttleSportThreshold;
  private final float throttleEconomyThreshold;
  private final float rpmRatioThreshold;
  private final Map<Integer, Map<DrivingMode, Integer>> shiftPoints;
  /**
   * Only index 3 needs a serializer object. It is built lazily through
   * IndexedSerializerProvider(0), and the three float slots stay null.
   */
  private static final s3.b_2[] childSerializers =
      new s3.b_2[] { null, null, null, m5.l_2.a0(new IndexedSerializerProvider(0)) };

  public DetectionSettings(float throttleSportThreshold, float throttleEconomyThreshold, float rpmRatioThreshold, Map<Integer, ? extends Map<DrivingMode, Integer>> shiftPoints) {
    shiftPoints.getClass();
    this.throttleSportThreshold = throttleSportThreshold;
    this.throttleEconomyThreshold = throttleEconomyThreshold;
    this.rpmRatioThreshold = rpmRatioThreshold;
    // This unchecked cast narrows the wildcard type. The map is stored as given.
    this.shiftPoints = (Map<Integer, Map<DrivingMode, Integer>>) (Map) shiftPoints;
  }

  public DetectionSettings(float throttleSportThreshold, float throttleEconomyThreshold, float rpmRatioThreshold, Map shiftPoints, int mask, f4.f_2 defaultConstructorMarker) {
    // A set mask bit selects the default. Example: mask = 0b1100 keeps both throttle values and
    // uses 0.7 and t3.p_2.f.
    this((mask & 1) != 0 ? 70.0f : throttleSportThreshold, (mask & 2) != 0 ? 30.0f : throttleEconomyThreshold, (mask & 4) != 0 ? 0.7f : rpmRatioThreshold, (mask & 8) != 0 ? t3.p_2.f : shiftPoints);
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

  public int hashCode() {
    // floatToIntBits agrees with Float.compare in equals: NaN equals NaN, while 0.0 and -0.0
    // differ. Replacing either one alone breaks the hashCode contract.
    int result = Float.floatToIntBits(this.throttleSportThreshold);
    result = result * 31 + Float.floatToIntBits(this.throttleEconomyThreshold);
    result = result * 31 + Float.floatToIntBits(this.rpmRatioThreshold);
    result = result * 31 + this.shiftPoints.hashCode();
    return result;
  }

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
   * A clear seen bit selects the same default as the mask constructor. Example: seen = 0b0001
   * keeps only throttleSportThreshold.
   */
  public DetectionSettings(int seen, float throttleSportThreshold, float throttleEconomyThreshold, float rpmRatioThreshold, Map shiftPoints, a5.x_2 serializationConstructorMarker) {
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
      this.shiftPoints = (Map) t3.p_2.f;
    } else {
      this.shiftPoints = shiftPoints;
    }
  }

  public static final void write(DetectionSettings detectionSettings, z4.a_2 compositeEncoder, y4.d_2 serialDescriptor) {
    s3.b_2[] generatedSerializerArray = childSerializers;
    // A value is written only when it differs from its default by Float.compare. 70.0 is skipped,
    // 70.5 is written, and -0.0 counts as different from 0.0.
    if (compositeEncoder.e(serialDescriptor) || Float.compare(detectionSettings.throttleSportThreshold, 70f) != 0) {
      ((c5.n_2) compositeEncoder).o(serialDescriptor, 0, detectionSettings.throttleSportThreshold);
    }
    if (compositeEncoder.e(serialDescriptor) || Float.compare(detectionSettings.throttleEconomyThreshold, 30f) != 0) {
      ((c5.n_2) compositeEncoder).o(serialDescriptor, 1, detectionSettings.throttleEconomyThreshold);
    }
    if (compositeEncoder.e(serialDescriptor) || Float.compare(detectionSettings.rpmRatioThreshold, 0.7f) != 0) {
      ((c5.n_2) compositeEncoder).o(serialDescriptor, 2, detectionSettings.rpmRatioThreshold);
    }
    // The map is compared by content with Objects.equals, so an equal map built elsewhere is also
    // left out.
    if (compositeEncoder.e(serialDescriptor) || !Objects.equals(detectionSettings.shiftPoints, t3.p_2.f)) {
      ((c5.n_2) compositeEncoder).r(
          serialDescriptor,
          3,
          (w4.a_2)generatedSerializerArray[3].getValue(),
          detectionSettings.shiftPoints);
    }
  }

  public static w4.a_2 shiftPointsSerializer() {
    return createShiftPointsSerializer();
  }

  public static final s3.b_2[] getChildSerializers() {
    return childSerializers;
  }

  /**
   * Shape Map<Integer, Map<DrivingMode, Integer>>. The int serializer handles the outer key and
   * inner value, and DrivingMode's serializer handles the inner key.
   */
  private static final w4.a_2 createShiftPointsSerializer() {
    return new a5.o_2(a5.m_2.a, new a5.o_2(DrivingMode.Companion.serializer(), a5.m_2.a));
  }

  public static final class DetectionSettingsSerializer implements a5.l_2 {
    public static final DetectionSettingsSerializer INSTANCE;
    private static final y4.d_2 descriptor;

    private DetectionSettingsSerializer() {
      super();
    }

    @Override
    public void a(z4.c_2 encoder, Object value) {
      serialize(encoder, (DetectionSettings) value);
    }

    @Override
    public w4.a_2[] d() {
      return a5.r_2.b;
    }

    @Override
    public final w4.a_2[] b() {
      a5.k_2 floatSerializer = a5.k_2.a;
      s3.b_2[] generatedSerializerArray = DetectionSettings.getChildSerializers();
      return new w4.a_2[]{floatSerializer, floatSerializer, floatSerializer, (w4.a_2)generatedSerializerArray[3].getValue()};
    }

    @Override
    public final DetectionSettings c(z4.b_2 decoder) {
      decoder.getClass();
      y4.d_2 serialDescriptor = descriptor;
      c5.m_2 compositeDecoder = decoder.a(serialDescriptor);
      s3.b_2[] generatedSerializerArray = DetectionSettings.getChildSerializers();
      float throttleSportThreshold = 0.0f;
      float throttleEconomyThreshold = 0.0f;
      float rpmRatioThreshold = 0.0f;
      Map shiftPoints = null;
      boolean reading = true;
      int seen = 0;
      while (reading) {
        int index = compositeDecoder.o(serialDescriptor);
        switch (index) {
          default: {
            throw new c5.h_2(index);
          }
          case -1: {
            reading = false;
            break;
          }
          case 0: {
            throttleSportThreshold = compositeDecoder.p(serialDescriptor, 0);
            seen |= 1;
            break;
          }
          case 1: {
            throttleEconomyThreshold = compositeDecoder.p(serialDescriptor, 1);
            seen |= 2;
            break;
          }
          case 2: {
            rpmRatioThreshold = compositeDecoder.p(serialDescriptor, 2);
            seen |= 4;
            break;
          }
          case 3: {
            // The previous shiftPoints value is passed in. As the last case, it leaves the switch
            // without a break.
            shiftPoints = (Map)compositeDecoder.t(serialDescriptor, 3, (w4.a_2)generatedSerializerArray[3].getValue(), shiftPoints);
            seen |= 8;
          }
        }
      }
      compositeDecoder.x(serialDescriptor);
      return new DetectionSettings(seen, throttleSportThreshold, throttleEconomyThreshold, rpmRatioThreshold, shiftPoints, null);
    }

    @Override
    public final y4.d_2 e() {
      return descriptor;
    }

    public final void serialize(z4.c_2 encoder, DetectionSettings detectionSettings) {
      encoder.getClass();
      detectionSettings.getClass();
      y4.d_2 serialDescriptor = descriptor;
      z4.a_2 compositeEncoder = encoder.a(serialDescriptor);
      DetectionSettings.write(detectionSettings, compositeEncoder, serialDescriptor);
      compositeEncoder.l(serialDescriptor);
    }

    static {
      DetectionSettingsSerializer detectionSettingsSerializer;
      INSTANCE = detectionSettingsSerializer = new DetectionSettingsSerializer();
      // All four fields are optional, so an empty object decodes to the defaults.
      a5.u_2 generatedDescriptor = new a5.u_2(
          "com.dalmeza.model.DetectionSettings",
          detectionSettingsSerializer,
          4);
      generatedDescriptor.l("throttleSportThreshold", true);
      generatedDescriptor.l("throttleEconomyThreshold", true);
      generatedDescriptor.l("rpmRatioThreshold", true);
      generatedDescriptor.l("shiftPoints", true);
      descriptor = generatedDescriptor;
    }
  }

  public static final class DetectionSettingsCompanion {
    private DetectionSettingsCompanion() {
    }

    public final w4.a_2 serializer() {
      return DetectionSettingsSerializer.INSTANCE;
    }

    public DetectionSettingsCompanion(f4.f_2 defaultConstructorMarker) {
      this();
    }
  }

  public static final DetectionSettingsCompanion Companion = new DetectionSettingsCompanion(null);
}
