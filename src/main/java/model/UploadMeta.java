/*
 * Metadata for an export: a timestamp string, an app version, a schema number, and an optional,
 * nullable file name hint. Unlike the defaulted elements in the other model classes, the first
 * three elements are always written and must be present when decoding. The seen constructor checks
 * their bits and throws a missing-field exception if any is absent. Only fileNameHint is optional,
 * and it defaults to null.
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
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import java.util.Objects;

public final class UploadMeta {
  private final String exportedAtUtc;
  private final String appVersion;
  private final int schemaVersion;
  private final String fileNameHint;

  /**
   * Null exportedAtUtc or appVersion throws NullPointerException. schemaVersion has no range
   * check, and fileNameHint may be null.
   */
  public UploadMeta(String exportedAtUtc, String appVersion, int schemaVersion, String fileNameHint) {
    exportedAtUtc.getClass();
    appVersion.getClass();
    this.exportedAtUtc = exportedAtUtc;
    this.appVersion = appVersion;
    this.schemaVersion = schemaVersion;
    this.fileNameHint = fileNameHint;
  }

  public final String getFileNameHint() { return fileNameHint; }

  /**
   * The required strings are compared with equals directly because the constructors keep them
   * non-null. The nullable hint is compared with Objects.equals.
   */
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
    // A null hint contributes 0, so it hashes alongside other values without throwing.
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
   * Bits 1, 2 and 4 stand for elements 0 to 2, and bit 8 stands for the hint. Example: seen0 =
   * 0b1011 means schemaVersion is missing, so seen0 & 7 = 3, which is not 7, and the exception is
   * thrown.
   */
  public UploadMeta(
      int seen0,
      String exportedAtUtc,
      String appVersion,
      int schemaVersion,
      String fileNameHint,
      SerializationConstructorMarker serializationConstructorMarker
  ) {
    // The first three fields are required
    if (7 != (seen0 & 7)) {
      // This call always throws, and the next line never runs. It only ends the branch so the
      // final fields need no assignment there.
      PluginExceptionsKt.throwMissingFieldException(seen0, 7, UploadMetaSerializer.INSTANCE.getDescriptor());
      throw null;
    }
    this.exportedAtUtc = exportedAtUtc;
    this.appVersion = appVersion;
    this.schemaVersion = schemaVersion;
    if ((seen0 & 8) == 0) {
      this.fileNameHint = null;
    } else {
      this.fileNameHint = fileNameHint;
    }
  }

  /**
   * Elements 0 to 2 are written unconditionally. The hint is written when it is non-null, or when
   * the encoder asks for defaults, in which case a null hint is written as an explicit null.
   */
  public static final void write(UploadMeta self, CompositeEncoder output, SerialDescriptor serialDesc) {
    output.encodeStringElement(serialDesc, 0, self.exportedAtUtc);
    output.encodeStringElement(serialDesc, 1, self.appVersion);
    output.encodeIntElement(serialDesc, 2, self.schemaVersion);
    if (output.shouldEncodeElementDefault(serialDesc, 3) || self.fileNameHint != null) {
      output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, self.fileNameHint);
    }
  }

  public static final UploadMetaCompanion Companion = new UploadMetaCompanion(null);

  public static final class UploadMetaCompanion {
    private UploadMetaCompanion() {}

    public final KSerializer serializer() { return UploadMetaSerializer.INSTANCE; }

    public UploadMetaCompanion(DefaultConstructorMarker marker) {
      this();
    }
  }

  public static final class UploadMetaSerializer implements GeneratedSerializer {
    /**
     * INSTANCE is declared before the static block, so it is already set when the block passes it
     * to the descriptor.
     */
    public static final UploadMetaSerializer INSTANCE = new UploadMetaSerializer();
    private static final SerialDescriptor descriptor;

    private UploadMetaSerializer() {
      super();
    }

    @Override public void serialize(Encoder encoder, Object value) {
      serialize(encoder, (UploadMeta) value);
    }

    @Override public final SerialDescriptor getDescriptor() { return descriptor; }

    /**
     * The order matches element indices 0 to 3. Only the last slot is nullable, to match the hint.
     */
    @Override public final KSerializer[] childSerializers() {
      StringSerializer stringSerializer = StringSerializer.INSTANCE;
      KSerializer kSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
      return new KSerializer[] { stringSerializer, stringSerializer, IntSerializer.INSTANCE, kSerializer };
    }

    @Override public final UploadMeta deserialize(Decoder decoder) {
      decoder.getClass();
      SerialDescriptor desc = descriptor;
      CompositeDecoder input = decoder.beginStructure(desc);
      // These values are used only when their bits are set. If any of the first three is missing,
      // the seen constructor throws before using them.
      String exportedAtUtc = null;
      String appVersion = null;
      int schemaVersion = 0;
      String fileNameHint = null;
      int seen0 = 0;
      boolean reading = true;
      while (reading) {
        // -1 ends the object. Any index outside 0 to 3 throws UnknownFieldException.
        int index = input.decodeElementIndex(desc);
        if (index == -1) {
          reading = false;
          continue;
        }
        switch (index) {
          case 0:
            exportedAtUtc = input.decodeStringElement(desc, 0);
            seen0 |= 0x01;
            break;
          case 1:
            appVersion = input.decodeStringElement(desc, 1);
            seen0 |= 0x02;
            break;
          case 2:
            schemaVersion = input.decodeIntElement(desc, 2);
            seen0 |= 0x04;
            break;
          case 3:
            // An explicit null still sets bit 8, so it ends up as null, the same as an absent
            // hint.
            fileNameHint = input.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, fileNameHint);
            seen0 |= 0x08;
            break;
          default:
            throw new UnknownFieldException(index);
        }
      }
      input.endStructure(desc);
      return new UploadMeta(seen0, exportedAtUtc, appVersion, schemaVersion, fileNameHint, null);
    }

    public final void serialize(Encoder encoder, UploadMeta self) {
      encoder.getClass();
      self.getClass();
      SerialDescriptor desc = descriptor;
      CompositeEncoder output = encoder.beginStructure(desc);
      UploadMeta.write(self, output, desc);
      output.endStructure(desc);
    }

    @Override public KSerializer[] typeParametersSerializers() { return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY; }

    static {
      // The first three elements are added with the optional flag false, matching the
      // required-bits check in the seen constructor. The hint is optional.
      PluginGeneratedSerialDescriptor descriptor0 = new PluginGeneratedSerialDescriptor("com.dalmeza.model.UploadMeta", INSTANCE, 4);
      descriptor0.addElement("exportedAtUtc", false);
      descriptor0.addElement("appVersion", false);
      descriptor0.addElement("schemaVersion", false);
      descriptor0.addElement("fileNameHint", true);
      descriptor = descriptor0;
    }
  }
}
