package model;

import java.util.List;

/**
 * Descriptive fields for a profile. The defaults are empty strings, t3.o_2.f for tags, false for
 * isDirty and the clock reading at creation for createdAt.
 */
public final class ProfileMetadata {
    public static final ProfileMetadataCompanion Companion = new ProfileMetadataCompanion(null);
    // Only the tags field needs its own serializer; it is created lazily.
    private static final s3.b_2[] $childSerializers = {null, null, null, m5.l_2.a0(() -> tagsSerializer()), null, null, null};
    private final String author;
    private final String source;
    private final long createdAt;
    private final List<String> tags;
    private final String appVersion;
    private final String gitSha;
    private final boolean isDirty;

    public static w4.a_2 tagsSerializer() {
        return createTagsSerializer();
    }

    private static final w4.a_2 createTagsSerializer() {
        // This wraps the same a5.y_2.a that serves the String fields.
        return new a5.c_2(a5.y_2.a);
    }

    public static final s3.b_2[] getChildSerializers() {
        return $childSerializers;
    }

    public final ProfileMetadata copy(String author, String source, long createdAt, List<String> tags, String appVersion, String gitSha, boolean isDirty) {
        return new ProfileMetadata(author, source, createdAt, tags, appVersion, gitSha, isDirty);
    }

    // Each bit set in mask keeps the original's value for that field.
    public static ProfileMetadata copy$default(ProfileMetadata original, String author, String source, long createdAt, List tags, String appVersion, String gitSha, boolean isDirty, int mask, Object unused) {
        // Bits follow field order: 1 author, 2 source, 4 createdAt, 8 tags, 16 appVersion, 32
        // gitSha and 64 isDirty. Mask 127 returns a copy equal to the original.
        if ((mask & 1) != 0) {
            author = original.author;
        }

        if ((mask & 2) != 0) {
            source = original.source;
        }

        if ((mask & 4) != 0) {
            createdAt = original.createdAt;
        }

        if ((mask & 8) != 0) {
            tags = original.tags;
        }

        if ((mask & 16) != 0) {
            appVersion = original.appVersion;
        }

        if ((mask & 32) != 0) {
            gitSha = original.gitSha;
        }

        if ((mask & 64) != 0) {
            isDirty = original.isDirty;
        }

        return original.copy(author, source, createdAt, tags, appVersion, gitSha, isDirty);
    }

    // Fields are written only when the format asks for defaults or the value differs from its default.
    public static final void writeSelf(ProfileMetadata self, z4.a_2 output, y4.d_2 serialDesc) {
        s3.b_2[] childSerializers = ProfileMetadata.$childSerializers;
        if (output.e(serialDesc) || !f4.i.a(self.author, "")) {
            ((c5.n_2) output).s(serialDesc, 0, self.author);
        }
        if (output.e(serialDesc) || !f4.i.a(self.source, "")) {
            ((c5.n_2) output).s(serialDesc, 1, self.source);
        }
        // The createdAt default is the clock at the moment of the test, so the value is almost
        // always written. If it happens to equal the current millisecond it is left out, and a
        // reader then substitutes its own clock reading.
        if (output.e(serialDesc) || self.createdAt != System.currentTimeMillis()) {
            ((c5.n_2) output).q(serialDesc, 2, self.createdAt);
        }
        if (output.e(serialDesc) || !f4.i.a(self.tags, t3.o_2.f)) {
            w4.a_2 tagsSerializer = (w4.a_2) childSerializers[3].getValue();
            ((c5.n_2) output).r(serialDesc, 3, tagsSerializer, self.tags);
        }
        if (output.e(serialDesc) || !f4.i.a(self.appVersion, "")) {
            ((c5.n_2) output).s(serialDesc, 4, self.appVersion);
        }
        if (output.e(serialDesc) || !f4.i.a(self.gitSha, "")) {
            ((c5.n_2) output).s(serialDesc, 5, self.gitSha);
        }
        // isDirty defaults to false, so only true is written unless defaults are requested.
        if (output.e(serialDesc) || self.isDirty) {
            ((c5.n_2) output).m(serialDesc, 6, self.isDirty);
        }
    }

    // Used by the deserializer: a field whose bit is missing in seen gets its default value.
    public ProfileMetadata(int seen, String author, String source, long createdAt, List tags, String appVersion, String gitSha, boolean isDirty, a5.x_2 serializationConstructorMarker) {
        if ((seen & 1) == 0) {
            this.author = "";
        } else {
            this.author = author;
        }
        if ((seen & 2) == 0) {
            this.source = "";
        } else {
            this.source = source;
        }
        if ((seen & 4) == 0) {
            // A stream without createdAt gets the decoding time, so decoding the same input twice
            // can give objects that are not equal.
            this.createdAt = System.currentTimeMillis();
        } else {
            this.createdAt = createdAt;
        }
        if ((seen & 8) == 0) {
            this.tags = t3.o_2.f;
        } else {
            this.tags = tags;
        }
        if ((seen & 16) == 0) {
            this.appVersion = "";
        } else {
            this.appVersion = appVersion;
        }
        if ((seen & 32) == 0) {
            this.gitSha = "";
        } else {
            this.gitSha = gitSha;
        }
        if ((seen & 64) == 0) {
            this.isDirty = false;
        } else {
            this.isDirty = isDirty;
        }
    }

    // Each bit set in mask replaces that argument with its default value.
    public ProfileMetadata(String author, String source, long createdAt, List tags, String appVersion, String gitSha, boolean isDirty, int mask, f4.f_2 marker) {
        // This uses the same bits as copy$default, but a set bit picks the default. Bit 4 reads
        // the clock at construction.
        this((mask & 1) != 0 ? "" : author,
                (mask & 2) != 0 ? "" : source,
                (mask & 4) != 0 ? System.currentTimeMillis() : createdAt,
                (mask & 8) != 0 ? t3.o_2.f : tags,
                (mask & 16) != 0 ? "" : appVersion,
                (mask & 32) != 0 ? "" : gitSha,
                (mask & 64) != 0 ? false : isDirty);
    }

    public final String getAuthor() {
        return this.author;
    }

    @Override
    public int hashCode() {
        // hashCode is called directly on author, source, tags, appVersion and gitSha, so none of
        // them may be null.
        int result = this.author.hashCode();
        result = result * 31 + this.source.hashCode();
        // This folds the high and low halves as Long.hashCode does. For createdAt 0x100000002 the
        // xor gives 0x100000003, which truncates to 3.
        result = result * 31 + (int) (this.createdAt ^ this.createdAt >>> 32);
        result = result * 31 + this.tags.hashCode();
        result = result * 31 + this.appVersion.hashCode();
        result = result * 31 + this.gitSha.hashCode();
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = result * 31 + (this.isDirty ? 1231 : 1237);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ProfileMetadata)) {
            return false;
        } else {
            ProfileMetadata that = (ProfileMetadata)other;
            if (!f4.i.a(this.author, that.author)) {
                return false;
            } else if (!f4.i.a(this.source, that.source)) {
                return false;
            } else if (this.createdAt != that.createdAt) {
                return false;
            } else if (!f4.i.a(this.tags, that.tags)) {
                return false;
            } else if (!f4.i.a(this.appVersion, that.appVersion)) {
                return false;
            } else if (!f4.i.a(this.gitSha, that.gitSha)) {
                return false;
            } else {
                return this.isDirty == that.isDirty;
            }
        }
    }

    @Override
    public String toString() {
        return "ProfileMetadata(author=" + this.author + ", source=" + this.source + ", createdAt=" + this.createdAt + ", tags=" + this.tags + ", appVersion=" + this.appVersion + ", gitSha=" + this.gitSha + ", isDirty=" + this.isDirty + ")";
    }

    public ProfileMetadata(String author, String source, long createdAt, List<String> tags, String appVersion, String gitSha, boolean isDirty) {
        this.author = author;
        this.source = source;
        this.createdAt = createdAt;
        this.tags = tags;
        this.appVersion = appVersion;
        this.gitSha = gitSha;
        this.isDirty = isDirty;
    }

    public static final class ProfileMetadataSerializer implements a5.l_2 {
        public static final ProfileMetadataSerializer INSTANCE;
        private static final y4.d_2 descriptor;

        private ProfileMetadataSerializer() {
        }

        @Override
        public void a(z4.c_2 encoder, Object value) {
            serialize(encoder, (ProfileMetadata) value);
        }

        @Override
        public final w4.a_2[] b() {
            s3.b_2[] childSerializers = ProfileMetadata.getChildSerializers();
            return new w4.a_2[]{a5.y_2.a, a5.y_2.a, a5.p_2.a, (w4.a_2) childSerializers[3].getValue(), a5.y_2.a, a5.y_2.a, a5.d_2.a};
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
        public final ProfileMetadata c(z4.b_2 decoder) {
            y4.d_2 desc = descriptor;
            c5.m_2 composite = decoder.a(desc);
            s3.b_2[] childSerializers = ProfileMetadata.getChildSerializers();
            String author = null;
            String source = null;
            List tags = null;
            String appVersion = null;
            String gitSha = null;
            long createdAt = 0L;
            boolean reading = true;
            // Element index i sets bit 1 << i, and elements that are absent take their defaults in
            // the constructor.
            int seen = 0;
            boolean isDirty = false;

            while (reading) {
                int index = composite.o(desc);
                switch (index) {
                    // -1 ends the object, and an index outside 0..6 throws below.
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        author = composite.u(desc, 0);
                        seen |= 1;
                        break;
                    case 1:
                        source = composite.u(desc, 1);
                        seen |= 2;
                        break;
                    case 2:
                        createdAt = composite.r(desc, 2);
                        seen |= 4;
                        break;
                    case 3:
                        tags = (List) composite.t(desc, 3, (w4.a_2) childSerializers[3].getValue(), tags);
                        seen |= 8;
                        break;
                    case 4:
                        appVersion = composite.u(desc, 4);
                        seen |= 16;
                        break;
                    case 5:
                        gitSha = composite.u(desc, 5);
                        seen |= 32;
                        break;
                    case 6:
                        isDirty = composite.n(desc, 6);
                        seen |= 64;
                        break;
                    default:
                        throw new c5.h_2(index);
                }
            }

            composite.x(desc);
            return new ProfileMetadata(seen, author, source, createdAt, tags, appVersion, gitSha, isDirty, (a5.x_2) null);
        }

        public final void serialize(z4.c_2 encoder, ProfileMetadata value) {
            y4.d_2 desc = descriptor;
            z4.a_2 composite = encoder.a(desc);
            ProfileMetadata.writeSelf(value, composite, desc);
            composite.l(desc);
        }

        static {
            // INSTANCE is created first because the descriptor is built with it. Names are
            // registered in index order 0..6, all flagged true, each field having a default.
            INSTANCE = new ProfileMetadataSerializer();
            a5.u_2 generated = new a5.u_2("com.dalmeza.model.ProfileMetadata", INSTANCE, 7);
            generated.l("author", true);
            generated.l("source", true);
            generated.l("createdAt", true);
            generated.l("tags", true);
            generated.l("appVersion", true);
            generated.l("gitSha", true);
            generated.l("isDirty", true);
            descriptor = generated;
        }
    }

    public static final class ProfileMetadataCompanion {
        private ProfileMetadataCompanion() {
        }

        public final w4.a_2 serializer() {
            return ProfileMetadata.ProfileMetadataSerializer.INSTANCE;
        }

        public ProfileMetadataCompanion(f4.f_2 marker) {
            this();
        }
    }
}
