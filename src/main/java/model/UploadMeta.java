package model;

import java.util.Objects;

/**
 * Immutable export metadata. exportedAtUtc and appVersion are never null, schemaVersion has no
 * default, and fileNameHint may be null.
 */
public final class UploadMeta {
  private final String exportedAtUtc;
  private final String appVersion;
  private final int schemaVersion;
  private final String fileNameHint;

  public UploadMeta(String exportedAtUtc, String appVersion, int schemaVersion, String fileNameHint) {
    // getClass() throws NullPointerException on null, so the two required strings are checked
    // here; fileNameHint is not checked.
    exportedAtUtc.getClass();
    appVersion.getClass();
    this.exportedAtUtc = exportedAtUtc;
    this.appVersion = appVersion;
    this.schemaVersion = schemaVersion;
    this.fileNameHint = fileNameHint;
  }

  public final String getFileNameHint() { return fileNameHint; }

  @Override public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof UploadMeta)) return false;
    UploadMeta that = (UploadMeta) other;
    if (!exportedAtUtc.equals(that.exportedAtUtc)) return false;
    if (!appVersion.equals(that.appVersion)) return false;
    if (schemaVersion != that.schemaVersion) return false;
    return Objects.equals(fileNameHint, that.fileNameHint);
  }

  @Override public int hashCode() {
    int result = exportedAtUtc.hashCode();
    result = 31 * result + appVersion.hashCode();
    result = 31 * result + Integer.hashCode(schemaVersion);
    result = 31 * result + (fileNameHint == null ? 0 : fileNameHint.hashCode());
    return result;
  }

  @Override public String toString() {
    return "UploadMeta" +
        "(exportedAtUtc=" + exportedAtUtc +
        ", appVersion=" + appVersion +
        ", schemaVersion=" + schemaVersion +
        ", fileNameHint=" + fileNameHint +
        ")";
  }

  /**
   * Used by the deserializer. Bit i of seen0 is set when field i was read: 1 = exportedAtUtc, 2 =
   * appVersion, 4 = schemaVersion, 8 = fileNameHint.
   */
  public UploadMeta(
      int seen0,
      String exportedAtUtc,
      String appVersion,
      int schemaVersion,
      String fileNameHint,
      a5.x_2 serializationConstructorMarker
  ) {
    // The first three fields are required
    if (7 != (seen0 & 7)) {
      // Example: seen0 = 0b1011 lacks schemaVersion, and 0b1011 & 7 = 3 ≠ 7, so the missing fields
      // are reported against this class's descriptor.
      a5.r_2.d(seen0, 7, UploadMetaSerializer.INSTANCE.e());
      throw null;
    }
    this.exportedAtUtc = exportedAtUtc;
    this.appVersion = appVersion;
    this.schemaVersion = schemaVersion;
    // An absent hint becomes null, which matches its optional flag in the descriptor.
    if ((seen0 & 8) == 0) {
      this.fileNameHint = null;
    } else {
      this.fileNameHint = fileNameHint;
    }
  }

  public static final void write(UploadMeta self, z4.a_2 output, y4.d_2 serialDesc) {
    ((c5.n_2) output).s(serialDesc, 0, self.exportedAtUtc);
    ((c5.n_2) output).s(serialDesc, 1, self.appVersion);
    ((c5.n_2) output).p(2, self.schemaVersion, serialDesc);
    // A null hint is left out unless e(serialDesc) is true. Decoding then leaves bit 8 clear and
    // restores null.
    if (((c5.n_2) output).e(serialDesc) || self.fileNameHint != null) {
      ((c5.n_2) output).c(serialDesc, 3, a5.y_2.a, self.fileNameHint);
    }
  }

  public static final UploadMetaCompanion Companion = new UploadMetaCompanion(null);

  public static final class UploadMetaCompanion {
    private UploadMetaCompanion() {}

    public final w4.a_2 serializer() { return UploadMetaSerializer.INSTANCE; }

    public UploadMetaCompanion(f4.f_2 marker) {
      this();
    }
  }

  /**
   * Field indices 0 to 3 must agree across the descriptor in the static block, b(), c() and
   * write().
   */
  public static final class UploadMetaSerializer implements a5.l_2 {
    public static final UploadMetaSerializer INSTANCE = new UploadMetaSerializer();
    private static final y4.d_2 descriptor;

    private UploadMetaSerializer() {
      super();
    }

    @Override public void a(z4.c_2 encoder, Object value) {
      serialize(encoder, (UploadMeta) value);
    }

    @Override public final y4.d_2 e() { return descriptor; }

    @Override public final w4.a_2[] b() {
      a5.y_2 stringSerializer = a5.y_2.a;
      w4.a_2 kSerializer = v0.q_2.c(stringSerializer);
      // The order follows the field indices. The last entry wraps the string serializer because
      // the hint is nullable.
      return new w4.a_2[] { stringSerializer, stringSerializer, a5.m_2.a, kSerializer };
    }

    @Override public final UploadMeta c(z4.b_2 decoder) {
      decoder.getClass();
      y4.d_2 desc = descriptor;
      c5.m_2 input = decoder.a(desc);
      String exportedAtUtc = null;
      String appVersion = null;
      int schemaVersion = 0;
      String fileNameHint = null;
      int seen0 = 0;
      boolean reading = true;
      while (reading) {
        // -1 ends the object. Any index outside 0 to 3 throws c5.h_2.
        int index = input.o(desc);
        if (index == -1) {
          reading = false;
          continue;
        }
        switch (index) {
          case 0:
            exportedAtUtc = input.u(desc, 0);
            seen0 |= 0x01;
            break;
          case 1:
            appVersion = input.u(desc, 1);
            seen0 |= 0x02;
            break;
          case 2:
            schemaVersion = input.q(desc, 2);
            seen0 |= 0x04;
            break;
          case 3:
            fileNameHint = (String) input.s(desc, 3, a5.y_2.a, fileNameHint);
            seen0 |= 0x08;
            break;
          default:
            throw new c5.h_2(index);
        }
      }
      input.x(desc);
      // A missing required field is not checked here. The seen0 constructor rejects it.
      return new UploadMeta(seen0, exportedAtUtc, appVersion, schemaVersion, fileNameHint, null);
    }

    public final void serialize(z4.c_2 encoder, UploadMeta self) {
      encoder.getClass();
      self.getClass();
      y4.d_2 desc = descriptor;
      z4.a_2 output = encoder.a(desc);
      UploadMeta.write(self, output, desc);
      output.l(desc);
    }

    @Override public w4.a_2[] d() { return a5.r_2.b; }

    static {
      // The serial name and the four optional flags define the format. Only fileNameHint is
      // optional, which matches the mask 7 check.
      a5.u_2 descriptor0 = new a5.u_2("com.dalmeza.model.UploadMeta", INSTANCE, 4);
      descriptor0.l("exportedAtUtc", false);
      descriptor0.l("appVersion", false);
      descriptor0.l("schemaVersion", false);
      descriptor0.l("fileNameHint", true);
      descriptor = descriptor0;
    }
  }
}
