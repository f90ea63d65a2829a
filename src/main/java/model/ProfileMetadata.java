/*
 * Holds immutable descriptive data for a profile (author, source, a millisecond createdAt, a tag
 * list, appVersion, gitSha and a dirty flag) and converts it to and from kotlinx.serialization
 * formats. ProfileMetadataSerializer drives both directions. Its serialize brackets writeSelf,
 * which skips fields equal to their defaults. Its deserialize records each element read in a seen
 * bitmask before the seen constructor supplies defaults for the rest. The tag list needs a list
 * serializer, which both paths fetch from the lazily filled lazyChildSerializers array. The
 * createdAt default is read from System.currentTimeMillis() whenever a default is applied, so two
 * default-built objects can differ.
 */
package model;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import java.util.List;

/**
 * Descriptive fields for a profile. The defaults are empty strings, CollectionsKt.emptyList() for tags, false for
 * isDirty and the clock reading at creation for createdAt.
 */
public final class ProfileMetadata {
    /**
     * Single companion instance whose serializer() returns the shared serializer.
     */
    public static final ProfileMetadataCompanion Companion = new ProfileMetadataCompanion(null);
    // Only the tags field needs its own serializer; it is created lazily.
    private static final Lazy[] lazyChildSerializers = {null, null, null, LazyKt.lazy(() -> tagsSerializer()), null, null, null};
    private final String author;
    private final String source;
    private final long createdAt;
    private final List<String> tags;
    private final String appVersion;
    private final String gitSha;
    private final boolean isDirty;

    /**
     * Public access to the list serializer; each call builds a new ArrayListSerializer, so the
     * lazy slot is what keeps a single shared instance.
     */
    public static KSerializer tagsSerializer() {
        return createTagsSerializer();
    }

    private static final KSerializer createTagsSerializer() {
        // This wraps the same StringSerializer.INSTANCE that serves the String fields.
        return new ArrayListSerializer(StringSerializer.INSTANCE);
    }

    /**
     * Returns the array itself, not a copy, so a caller writing into it would change what every
     * serializer call reads.
     */
    public static final Lazy[] getChildSerializers() {
        return lazyChildSerializers;
    }

    /**
     * Creates a new instance from the given values; the tags list reference is stored as passed.
     */
    public final ProfileMetadata copy(String author, String source, long createdAt, List<String> tags, String appVersion, String gitSha, boolean isDirty) {
        return new ProfileMetadata(author, source, createdAt, tags, appVersion, gitSha, isDirty);
    }

    // Each bit set in mask keeps the original's value for that field.
    public static ProfileMetadata copy$default(ProfileMetadata original, String author, String source, long createdAt, List tags, String appVersion, String gitSha, boolean isDirty, int mask, Object unused) {
        // Example: mask 68 sets bits 4 and 64, so createdAt and isDirty come from the original and
        // the other five arguments are used as passed.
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
    public static final void writeSelf(ProfileMetadata self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // Element indices are 0 author, 1 source, 2 createdAt, 3 tags, 4 appVersion, 5 gitSha and
        // 6 isDirty, the same order as the descriptor, the deserialize switch and the seen and
        // mask bits.
        Lazy[] childSerializers = ProfileMetadata.lazyChildSerializers;
        if (output.shouldEncodeElementDefault(serialDesc, 0) || !Intrinsics.areEqual(self.author, "")) {
            output.encodeStringElement(serialDesc, 0, self.author);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 1) || !Intrinsics.areEqual(self.source, "")) {
            output.encodeStringElement(serialDesc, 1, self.source);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || self.createdAt != System.currentTimeMillis()) {
            output.encodeLongElement(serialDesc, 2, self.createdAt);
        }
        // List equality compares elements, so any empty tag list matches emptyList() and is
        // skipped; a non-empty list goes out through the lazily created serializer at slot 3.
        if (output.shouldEncodeElementDefault(serialDesc, 3) || !Intrinsics.areEqual(self.tags, CollectionsKt.emptyList())) {
            KSerializer tagsSerializer = (KSerializer) childSerializers[3].getValue();
            output.encodeSerializableElement(serialDesc, 3, tagsSerializer, self.tags);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || !Intrinsics.areEqual(self.appVersion, "")) {
            output.encodeStringElement(serialDesc, 4, self.appVersion);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 5) || !Intrinsics.areEqual(self.gitSha, "")) {
            output.encodeStringElement(serialDesc, 5, self.gitSha);
        }
        // isDirty defaults to false, so only true is written unless defaults are requested.
        if (output.shouldEncodeElementDefault(serialDesc, 6) || self.isDirty) {
            output.encodeBooleanElement(serialDesc, 6, self.isDirty);
        }
    }

    // Used by the deserializer: a field whose bit is missing in seen gets its default value.
    public ProfileMetadata(int seen, String author, String source, long createdAt, List tags, String appVersion, String gitSha, boolean isDirty, SerializationConstructorMarker serializationConstructorMarker) {
        // Example: input carrying only author and tags gives seen = 1 | 8 = 9. Source, appVersion
        // and gitSha become empty strings, isDirty becomes false and createdAt becomes the clock
        // reading at this moment. The null and zero placeholders from deserialize are discarded.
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
            // The default is taken now, at decode time, not from the input.
            this.createdAt = System.currentTimeMillis();
        } else {
            this.createdAt = createdAt;
        }
        if ((seen & 8) == 0) {
            this.tags = CollectionsKt.emptyList();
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
    public ProfileMetadata(String author, String source, long createdAt, List tags, String appVersion, String gitSha, boolean isDirty, int mask, DefaultConstructorMarker marker) {
        // Example: mask 12 (bits 4 and 8) gives createdAt the current clock reading and tags an
        // empty list, keeping the other arguments; the result goes through the plain constructor.
        this((mask & 1) != 0 ? "" : author,
                (mask & 2) != 0 ? "" : source,
                (mask & 4) != 0 ? System.currentTimeMillis() : createdAt,
                (mask & 8) != 0 ? CollectionsKt.emptyList() : tags,
                (mask & 16) != 0 ? "" : appVersion,
                (mask & 32) != 0 ? "" : gitSha,
                (mask & 64) != 0 ? false : isDirty);
    }

    public final String getAuthor() {
        return this.author;
    }

    @Override
    public int hashCode() {
        // Uses the multiply-by-31 scheme; the XOR of the long with its upper 32 bits and the 1231
        // and 1237 constants match Long.hashCode and Boolean.hashCode. author, source, tags,
        // appVersion and gitSha are dereferenced directly, so they must be non-null here.
        int result = this.author.hashCode();
        result = result * 31 + this.source.hashCode();
        result = result * 31 + (int) (this.createdAt ^ this.createdAt >>> 32);
        result = result * 31 + this.tags.hashCode();
        result = result * 31 + this.appVersion.hashCode();
        result = result * 31 + this.gitSha.hashCode();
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
            // areEqual handles nulls; tags compare by List.equals, so two lists with the same
            // elements in the same order are equal whatever their class.
            if (!Intrinsics.areEqual(this.author, that.author)) {
                return false;
            } else if (!Intrinsics.areEqual(this.source, that.source)) {
                return false;
            } else if (this.createdAt != that.createdAt) {
                return false;
            } else if (!Intrinsics.areEqual(this.tags, that.tags)) {
                return false;
            } else if (!Intrinsics.areEqual(this.appVersion, that.appVersion)) {
                return false;
            } else if (!Intrinsics.areEqual(this.gitSha, that.gitSha)) {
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

    /**
     * Stores every argument as given, with no checks and no copying of tags.
     */
    public ProfileMetadata(String author, String source, long createdAt, List<String> tags, String appVersion, String gitSha, boolean isDirty) {
        this.author = author;
        this.source = source;
        this.createdAt = createdAt;
        this.tags = tags;
        this.appVersion = appVersion;
        this.gitSha = gitSha;
        this.isDirty = isDirty;
    }

    /**
     * Stateless singleton sharing one descriptor built in its static block.
     */
    public static final class ProfileMetadataSerializer implements GeneratedSerializer {
        public static final ProfileMetadataSerializer INSTANCE;
        private static final SerialDescriptor descriptor;

        private ProfileMetadataSerializer() {
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Untyped entry point; anything other than a ProfileMetadata fails the cast with
            // ClassCastException.
            serialize(encoder, (ProfileMetadata) value);
        }

        @Override
        public final KSerializer[] childSerializers() {
            Lazy[] childSerializers = ProfileMetadata.getChildSerializers();
            // Order matches the element indices; slot 3 reads the shared lazy list serializer, so
            // both paths use the same instance.
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, LongSerializer.INSTANCE, (KSerializer) childSerializers[3].getValue(), StringSerializer.INSTANCE, StringSerializer.INSTANCE, BooleanSerializer.INSTANCE};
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
        public final ProfileMetadata deserialize(Decoder decoder) {
            SerialDescriptor desc = descriptor;
            CompositeDecoder composite = decoder.beginStructure(desc);
            // Locals start as null, 0 or false; fields not found in the input never use them,
            // because the seen constructor substitutes defaults.
            Lazy[] childSerializers = ProfileMetadata.getChildSerializers();
            String author = null;
            String source = null;
            List tags = null;
            String appVersion = null;
            String gitSha = null;
            long createdAt = 0L;
            boolean reading = true;
            int seen = 0;
            boolean isDirty = false;

            while (reading) {
                // -1 ends the loop; an index outside 0 to 6 raises UnknownFieldException.
                int index = composite.decodeElementIndex(desc);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        author = composite.decodeStringElement(desc, 0);
                        seen |= 1;
                        break;
                    case 1:
                        source = composite.decodeStringElement(desc, 1);
                        seen |= 2;
                        break;
                    case 2:
                        createdAt = composite.decodeLongElement(desc, 2);
                        seen |= 4;
                        break;
                    case 3:
                        tags = composite.decodeSerializableElement(desc, 3, (KSerializer) childSerializers[3].getValue(), tags);
                        // Bit 8 marks tags as present even if the decoded list is empty, so an
                        // explicit empty list is kept rather than replaced by emptyList().
                        seen |= 8;
                        break;
                    case 4:
                        appVersion = composite.decodeStringElement(desc, 4);
                        seen |= 16;
                        break;
                    case 5:
                        gitSha = composite.decodeStringElement(desc, 5);
                        seen |= 32;
                        break;
                    case 6:
                        isDirty = composite.decodeBooleanElement(desc, 6);
                        seen |= 64;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }

            // endStructure closes the read before construction, so the format has consumed the
            // whole structure.
            composite.endStructure(desc);
            return new ProfileMetadata(seen, author, source, createdAt, tags, appVersion, gitSha, isDirty, (SerializationConstructorMarker) null);
        }

        public final void serialize(Encoder encoder, ProfileMetadata value) {
            SerialDescriptor desc = descriptor;
            // writeSelf runs between beginStructure and endStructure so its elements land inside
            // one composite value.
            CompositeEncoder composite = encoder.beginStructure(desc);
            ProfileMetadata.writeSelf(value, composite, desc);
            composite.endStructure(desc);
        }

        static {
            INSTANCE = new ProfileMetadataSerializer();
            // The element count 7 and the order of addElement calls fix the indices. The true flag
            // marks each element optional, so any subset of fields decodes, with the rest taking
            // defaults.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.dalmeza.model.ProfileMetadata", INSTANCE, 7);
            generated.addElement("author", true);
            generated.addElement("source", true);
            generated.addElement("createdAt", true);
            generated.addElement("tags", true);
            generated.addElement("appVersion", true);
            generated.addElement("gitSha", true);
            generated.addElement("isDirty", true);
            descriptor = generated;
        }
    }

    public static final class ProfileMetadataCompanion {
        private ProfileMetadataCompanion() {
        }

        public final KSerializer serializer() {
            // Returns the same singleton on each call.
            return ProfileMetadata.ProfileMetadataSerializer.INSTANCE;
        }

        public ProfileMetadataCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
