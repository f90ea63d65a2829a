package model;

/**
 * Pairs upload metadata with a vehicle profile. Neither field has a default, so both are always
 * written and both are required on read.
 */
public final class ProfileUploadRequest {
    public static final ProfileUploadRequestCompanion Companion = new ProfileUploadRequestCompanion(null);
    private final UploadMeta uploadMeta;
    private final VehicleProfile profile;

    /**
     * Unlike the other models there is no default check: both elements are written every time,
     * each through its own serializer.
     */
    public static final void writeSelf(ProfileUploadRequest self, z4.a_2 output, y4.d_2 serialDesc) {
        UploadMeta.UploadMetaSerializer uploadMetaSerializer = UploadMeta.UploadMetaSerializer.INSTANCE;
        UploadMeta uploadMeta = self.uploadMeta;
        c5.n_2 jsonOutput = (c5.n_2) output;
        jsonOutput.r(serialDesc, 0, uploadMetaSerializer, uploadMeta);
        jsonOutput.r(serialDesc, 1, VehicleProfile.VehicleProfileSerializer.INSTANCE, self.profile);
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
            if (!f4.i.a(this.uploadMeta, that.uploadMeta)) {
                return false;
            } else {
                return f4.i.a(this.profile, that.profile);
            }
        }
    }

    @Override
    public int hashCode() {
        // There are no null checks, so both fields must be non-null or hashCode throws
        // NullPointerException.
        int result = this.uploadMeta.hashCode();
        result = result * 31 + this.profile.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ProfileUploadRequest(uploadMeta=" + this.uploadMeta + ", profile=" + this.profile + ")";
    }

    public ProfileUploadRequest(UploadMeta uploadMeta, VehicleProfile profile) {
        this.uploadMeta = uploadMeta;
        this.profile = profile;
    }

    // Used by the deserializer: both fields are required.
    public ProfileUploadRequest(int seen, UploadMeta uploadMeta, VehicleProfile profile, a5.x_2 serializationConstructorMarker) {
        // 3 means bits 1 and 2, one per field. For example, seen 1 means profile was absent, and
        // the error path is taken.
        if (3 != (3 & seen)) {
            // Reports the missing fields; this call does not return normally.
            a5.r_2.d(seen, 3, ProfileUploadRequest.ProfileUploadRequestSerializer.INSTANCE.e());
            // The throw ends this path, so the final fields need no assignment on it.
            throw null;
        }
        this.uploadMeta = uploadMeta;
        this.profile = profile;
    }

    public static final class ProfileUploadRequestSerializer implements a5.l_2 {
        public static final ProfileUploadRequestSerializer INSTANCE;
        private static final y4.d_2 descriptor;

        private ProfileUploadRequestSerializer() {
        }

        @Override
        public void a(z4.c_2 encoder, Object value) {
            serialize(encoder, (ProfileUploadRequest) value);
        }

        @Override
        public final w4.a_2[] b() {
            // The order matches element indices 0 for uploadMeta and 1 for profile.
            return new w4.a_2[]{UploadMeta.UploadMetaSerializer.INSTANCE, VehicleProfile.VehicleProfileSerializer.INSTANCE};
        }

        @Override
        public w4.a_2[] d() {
            return a5.r_2.b;
        }

        @Override
        public final y4.d_2 e() {
            return descriptor;
        }

        @Override
        public final ProfileUploadRequest c(z4.b_2 decoder) {
            y4.d_2 desc = descriptor;
            c5.m_2 composite = decoder.a(desc);
            UploadMeta uploadMeta = null;
            VehicleProfile profile = null;
            boolean reading = true;
            int seen = 0;

            while (reading) {
                int index = composite.o(desc);
                switch (index) {
                    // -1 ends the object, and any index other than 0 or 1 throws below.
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        uploadMeta = (UploadMeta) composite.t(desc, 0, UploadMeta.UploadMetaSerializer.INSTANCE, uploadMeta);
                        seen |= 1;
                        break;
                    case 1:
                        profile = (VehicleProfile) composite.t(desc, 1, VehicleProfile.VehicleProfileSerializer.INSTANCE, profile);
                        seen |= 2;
                        break;
                    default:
                        throw new c5.h_2(index);
                }
            }

            composite.x(desc);
            return new ProfileUploadRequest(seen, uploadMeta, profile, (a5.x_2) null);
        }

        public final void serialize(z4.c_2 encoder, ProfileUploadRequest value) {
            y4.d_2 desc = descriptor;
            z4.a_2 composite = encoder.a(desc);
            ProfileUploadRequest.writeSelf(value, composite, desc);
            composite.l(desc);
        }

        static {
            INSTANCE = new ProfileUploadRequestSerializer();
            a5.u_2 generated = new a5.u_2("com.dalmeza.model.ProfileUploadRequest", INSTANCE, 2);
            // Both elements are flagged false, which matches the seen constructor's requirement
            // that both be present.
            generated.l("uploadMeta", false);
            generated.l("profile", false);
            descriptor = generated;
        }
    }

    public static final class ProfileUploadRequestCompanion {
        private ProfileUploadRequestCompanion() {
        }

        public final w4.a_2 serializer() {
            return ProfileUploadRequest.ProfileUploadRequestSerializer.INSTANCE;
        }

        public ProfileUploadRequestCompanion(f4.f_2 marker) {
            this();
        }
    }
}
