/*
 * Pairs an UploadMeta with a VehicleProfile as one immutable request and converts it to and from
 * kotlinx.serialization formats. Neither field has a default. writeSelf always emits both, the
 * descriptor marks both required, and the seen constructor throws a missing-field error unless
 * deserialize found both elements. Each element is handed to the singleton serializer of its own
 * type, so nesting is resolved by those serializers.
 */
package model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.SerializationConstructorMarker;

public final class ProfileUploadRequest {
    /**
     * Single companion instance whose serializer() returns the shared serializer.
     */
    public static final ProfileUploadRequestCompanion Companion = new ProfileUploadRequestCompanion(null);
    private final UploadMeta uploadMeta;
    private final VehicleProfile profile;

    public static final void writeSelf(ProfileUploadRequest self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // Both elements are written unconditionally, with no shouldEncodeElementDefault check,
        // since neither has a default to omit; index 0 is uploadMeta and 1 is profile.
        UploadMeta.UploadMetaSerializer uploadMetaSerializer = UploadMeta.UploadMetaSerializer.INSTANCE;
        UploadMeta uploadMeta = self.uploadMeta;
        CompositeEncoder jsonOutput = output;
        jsonOutput.encodeSerializableElement(serialDesc, 0, uploadMetaSerializer, uploadMeta);
        jsonOutput.encodeSerializableElement(serialDesc, 1, VehicleProfile.VehicleProfileSerializer.INSTANCE, self.profile);
    }

    public final UploadMeta getUploadMeta() {
        return this.uploadMeta;
    }

    public final VehicleProfile getProfile() {
        return this.profile;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ProfileUploadRequest)) {
            return false;
        } else {
            ProfileUploadRequest that = (ProfileUploadRequest)other;
            // Delegates to each field's equals through the null-aware areEqual.
            if (!Intrinsics.areEqual(this.uploadMeta, that.uploadMeta)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.profile, that.profile);
            }
        }
    }

    @Override
    public int hashCode() {
        // Calls hashCode on both fields directly, so both must be non-null; the results are
        // combined with the multiply-by-31 step.
        int result = this.uploadMeta.hashCode();
        result = result * 31 + this.profile.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ProfileUploadRequest(uploadMeta=" + this.uploadMeta + ", profile=" + this.profile + ")";
    }

    /**
     * Stores both references as given; no null check is made here.
     */
    public ProfileUploadRequest(UploadMeta uploadMeta, VehicleProfile profile) {
        this.uploadMeta = uploadMeta;
        this.profile = profile;
    }

    // Used by the deserializer: both fields are required.
    public ProfileUploadRequest(int seen, UploadMeta uploadMeta, VehicleProfile profile, SerializationConstructorMarker serializationConstructorMarker) {
        // 3 is bits 1 and 2 together. Example: input with only uploadMeta leaves seen = 1, and 3 &
        // 1 = 1, which is not 3, so the error reports profile as missing.
        if (3 != (3 & seen)) {
            // Reports the missing fields; this call does not return normally.
            PluginExceptionsKt.throwMissingFieldException(seen, 3, ProfileUploadRequest.ProfileUploadRequestSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.uploadMeta = uploadMeta;
        this.profile = profile;
    }

    /**
     * Stateless singleton; its descriptor is built once in the static block.
     */
    public static final class ProfileUploadRequestSerializer implements GeneratedSerializer {
        public static final ProfileUploadRequestSerializer INSTANCE;
        private static final SerialDescriptor descriptor;

        private ProfileUploadRequestSerializer() {
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Untyped entry point; other types fail the cast with ClassCastException.
            serialize(encoder, (ProfileUploadRequest) value);
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Order matches element indices 0 and 1.
            return new KSerializer[]{UploadMeta.UploadMetaSerializer.INSTANCE, VehicleProfile.VehicleProfileSerializer.INSTANCE};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final ProfileUploadRequest deserialize(Decoder decoder) {
            SerialDescriptor desc = descriptor;
            CompositeDecoder composite = decoder.beginStructure(desc);
            // Both locals start null; if either element is absent, the seen check in the
            // constructor throws before the null is stored.
            UploadMeta uploadMeta = null;
            VehicleProfile profile = null;
            boolean reading = true;
            int seen = 0;

            while (reading) {
                // -1 ends the loop; any index other than 0 or 1 raises UnknownFieldException.
                int index = composite.decodeElementIndex(desc);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        uploadMeta = composite.decodeSerializableElement(desc, 0, UploadMeta.UploadMetaSerializer.INSTANCE, uploadMeta);
                        seen |= 1;
                        break;
                    case 1:
                        profile = composite.decodeSerializableElement(desc, 1, VehicleProfile.VehicleProfileSerializer.INSTANCE, profile);
                        seen |= 2;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }

            // endStructure completes the read before the required-field check runs in the
            // constructor.
            composite.endStructure(desc);
            return new ProfileUploadRequest(seen, uploadMeta, profile, (SerializationConstructorMarker) null);
        }

        public final void serialize(Encoder encoder, ProfileUploadRequest value) {
            SerialDescriptor desc = descriptor;
            // writeSelf runs inside beginStructure and endStructure so both elements form one
            // composite value.
            CompositeEncoder composite = encoder.beginStructure(desc);
            ProfileUploadRequest.writeSelf(value, composite, desc);
            composite.endStructure(desc);
        }

        static {
            INSTANCE = new ProfileUploadRequestSerializer();
            // The element count is 2, and the false flag on each addElement marks the field
            // required, which is what the seen check enforces.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.dalmeza.model.ProfileUploadRequest", INSTANCE, 2);
            generated.addElement("uploadMeta", false);
            generated.addElement("profile", false);
            descriptor = generated;
        }
    }

    public static final class ProfileUploadRequestCompanion {
        private ProfileUploadRequestCompanion() {
        }

        public final KSerializer serializer() {
            // Returns the same singleton on each call.
            return ProfileUploadRequest.ProfileUploadRequestSerializer.INSTANCE;
        }

        public ProfileUploadRequestCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
