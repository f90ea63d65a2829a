/*
 * Holds the color scheme of a gauge (id, display name and five colors as packed ints) and moves
 * lists of such schemes between SharedPreferences and JSON through a hand-written
 * kotlinx.serialization serializer. Eleven fixed schemes sit in static constants, and
 * Companion.getBuiltInProfiles hands out copies of them with names taken from string resources.
 * getProfiles adds the custom profiles stored under the "custom_color_profiles" key, and
 * saveCustomProfiles writes them back. The serializer leaves out colors that equal their defaults
 * and the serializer constructor restores them, so the default colors in writeSelf and in that
 * constructor have to stay the same.
 */
package model;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonKt;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.dalmeza.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import prefs.PrefsKt;

/**
 * Defines a color profile for gauge widgets.
 * Allows customization of different aspects of the gauge's appearance.
 */
public final class ColorProfile {
    /**
     * Unique identifier for the color profile
     */
    private final String id;
    /**
     * Display name for the color profile
     */
    private final String name;
    /**
     * Color for labels and titles
     */
    private final int labelColor;
    /**
     * Color for numeric values
     */
    private final int valueColor;
    /**
     * Color for the gauge needle
     */
    private final int needleColor;
    /**
     * Color for scale lines and ticks
     */
    private final int scaleColor;
    /**
     * Color for the peak hold indicator
     */
    private final int peakHoldColor;

    /**
     * Takes each value as given and checks nothing; only the serializer constructor fills in
     * defaults.
     */
    public ColorProfile(String id, String name,
                        int labelColor, int valueColor, int needleColor, int scaleColor, int peakHoldColor) {
        this.id = id;
        this.name = name;
        this.labelColor = labelColor;
        this.valueColor = valueColor;
        this.needleColor = needleColor;
        this.scaleColor = scaleColor;
        this.peakHoldColor = peakHoldColor;
    }

    /**
     * Constructor used by the serializer; colors missing from the input get their defaults.
     */
    public ColorProfile(int seen, String id, String name,
                        int labelColor, int valueColor, int needleColor, int scaleColor, int peakHoldColor,
                        SerializationConstructorMarker serializationConstructorMarker) {
        // id and name are required
        if (3 != (seen & 3)) {
            // seen carries one bit per element in descriptor order (1 id, 2 name, 4 labelColor, 8
            // valueColor, 16 needleColor, 32 scaleColor, 64 peakHoldColor); if either low bit is
            // missing, the library exception names the absent fields from that mask and the
            // descriptor.
            PluginExceptionsKt.throwMissingFieldException(seen, 3, ColorProfileSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.id = id;
        this.name = name;
        // Each clear bit means the key was absent, so the value passed in is only the decoder's
        // placeholder 0 and the default is used instead; for example seen = 19 (1|2|16) keeps id,
        // name and needleColor from the input and gives the other four colors their defaults.
        if ((seen & 4) == 0) {
            this.labelColor = Color.parseColor("#AAAAAA");
        } else {
            this.labelColor = labelColor;
        }
        if ((seen & 8) == 0) {
            this.valueColor = Color.WHITE;
        } else {
            this.valueColor = valueColor;
        }
        if ((seen & 16) == 0) {
            this.needleColor = Color.RED;
        } else {
            this.needleColor = needleColor;
        }
        if ((seen & 32) == 0) {
            this.scaleColor = Color.WHITE;
        } else {
            this.scaleColor = scaleColor;
        }
        if ((seen & 64) == 0) {
            this.peakHoldColor = Color.YELLOW;
        } else {
            this.peakHoldColor = peakHoldColor;
        }
    }

    /**
     * Single instance that holds the profile lookup and persistence helpers; its constructor is
     * private.
     */
    public static final Companion Companion = new Companion();

    /**
     * Used for both reading and writing custom profiles; it starts from the default Json settings
     * and changes only ignoreUnknownKeys, so encodeDefaults stays off and writeSelf leaves out
     * default colors.
     */
    private static final Json json = JsonKt.Json(Json.Default, ColorProfile::configureJson);

    /**
     * The built-in templates below are never handed out directly by getBuiltInProfiles, which
     * copies each of them with a localized name; only the Companion getters and the findById
     * fallback return these instances themselves.
     */
    private static final ColorProfile DEFAULT =
            new ColorProfile("default", "Standard (Hell)", Color.parseColor("#AAAAAA"), Color.WHITE, Color.RED, Color.WHITE, Color.YELLOW);

    private static final ColorProfile SPORT =
            new ColorProfile("sport", "Sport (Rot/Gelb)", Color.parseColor("#CCCCCC"), Color.YELLOW, Color.RED, Color.WHITE, Color.parseColor("#FFA500"));

    private static final ColorProfile BLUESHIFT =
            new ColorProfile("blueshift", "BlueShift", Color.parseColor("#0099cc"), Color.YELLOW, Color.parseColor("#0099cc"), Color.YELLOW, Color.parseColor("#FFD400"));

    private static final ColorProfile NIGHT_DRIVE =
            new ColorProfile("nightdrive", "NightDrive", Color.parseColor("#8aa0b8"), Color.WHITE, Color.parseColor("#ff3b3b"), Color.parseColor("#5f6f85"), Color.parseColor("#ffcc00"));

    private static final ColorProfile CYBER_BLUE =
            new ColorProfile("cyberblue", "CyberBlue", Color.parseColor("#00bfff"), Color.WHITE, Color.parseColor("#00bfff"), Color.parseColor("#00bfff"), Color.parseColor("#7affff"));

    private static final ColorProfile AMBER_CLASSIC =
            new ColorProfile("amberclassic", "Amber Classic", Color.parseColor("#ffb300"), Color.parseColor("#ffd54f"), Color.parseColor("#ff7043"), Color.parseColor("#ffb300"), Color.parseColor("#fff176"));

    private static final ColorProfile TRACK_MODE =
            new ColorProfile("trackmode", "TrackMode", Color.parseColor("#ff3b3b"), Color.WHITE, Color.parseColor("#ff3b3b"), Color.parseColor("#ff3b3b"), Color.parseColor("#ffff00"));

    private static final ColorProfile ICE_BLUE =
            new ColorProfile("iceblue", "IceBlue", Color.parseColor("#9bdcff"), Color.parseColor("#e8faff"), Color.parseColor("#5ccfff"), Color.parseColor("#9bdcff"), Color.WHITE);

    private static final ColorProfile VOLT_GREEN =
            new ColorProfile("voltgreen", "Volt", Color.parseColor("#00ff9c"), Color.parseColor("#eafff7"), Color.parseColor("#00ff9c"), Color.parseColor("#00ff9c"), Color.parseColor("#aaff00"));

    private static final ColorProfile DAYLIGHT =
            new ColorProfile("daylight", "Daylight", Color.WHITE, Color.WHITE, Color.parseColor("#ffcc00"), Color.WHITE, Color.YELLOW);

    private static final ColorProfile SOLAR =
            new ColorProfile("solar", "Solar", Color.BLACK, Color.BLACK, Color.parseColor("#ffea00"), Color.BLACK, Color.parseColor("#ff8800"));

    /**
     * Builder settings for the shared Json instance.
     */
    private static Unit configureJson(JsonBuilder builder) {
        // Stored JSON with keys this class does not know, such as those from another layout, is
        // still read: the extra keys are skipped instead of failing the whole list in getProfiles.
        builder.setIgnoreUnknownKeys(true);
        return Unit.INSTANCE;
    }

    /**
     * Writes the fields of a ColorProfile to an encoder.
     * Colors equal to their defaults are skipped unless the format asks for defaults.
     *
     * @param self       The ColorProfile object to write
     * @param output     The composite encoder to write to
     * @param descriptor Serial descriptor for the object structure
     */
    public static void writeSelf(ColorProfile self, CompositeEncoder output, SerialDescriptor descriptor) {
        // id and name are always written; each color is written only if the format asks for
        // defaults or it differs from the default used by the serializer constructor, so a profile
        // with all default colors becomes just {"id":…,"name":…} under the shared Json.
        CompositeEncoder encoder = output;
        encoder.encodeStringElement(descriptor, 0, self.id);
        encoder.encodeStringElement(descriptor, 1, self.name);
        // The default compared here must match the one applied when bit 4 is clear, or a color
        // equal to one default would be dropped on write and read back as the other.
        if (encoder.shouldEncodeElementDefault(descriptor, 2) || self.labelColor != Color.parseColor("#AAAAAA")) {
            encoder.encodeIntElement(descriptor, 2, self.labelColor);
        }
        if (encoder.shouldEncodeElementDefault(descriptor, 3) || self.valueColor != Color.WHITE) {
            encoder.encodeIntElement(descriptor, 3, self.valueColor);
        }
        if (encoder.shouldEncodeElementDefault(descriptor, 4) || self.needleColor != Color.RED) {
            encoder.encodeIntElement(descriptor, 4, self.needleColor);
        }
        if (encoder.shouldEncodeElementDefault(descriptor, 5) || self.scaleColor != Color.WHITE) {
            encoder.encodeIntElement(descriptor, 5, self.scaleColor);
        }
        if (encoder.shouldEncodeElementDefault(descriptor, 6) || self.peakHoldColor != Color.YELLOW) {
            encoder.encodeIntElement(descriptor, 6, self.peakHoldColor);
        }
    }

    @Override
    public boolean equals(Object other) {
        // Compares all seven fields, so two profiles with the same id but a different localized
        // name or any different color are not equal.
        if (this == other) return true;
        if (!(other instanceof ColorProfile)) return false;
        ColorProfile that = (ColorProfile) other;
        if (!this.id.equals(that.id)) return false;
        if (!this.name.equals(that.name)) return false;
        if (this.labelColor != that.labelColor) return false;
        if (this.valueColor != that.valueColor) return false;
        if (this.needleColor != that.needleColor) return false;
        if (this.scaleColor != that.scaleColor) return false;
        return this.peakHoldColor == that.peakHoldColor;
    }

    @Override
    public int hashCode() {
        // Combines the same seven fields as equals with the usual multiplier 31, so equal profiles
        // get equal hashes.
        int result = this.id.hashCode();
        result = 31 * result + this.name.hashCode();
        result = 31 * result + this.labelColor;
        result = 31 * result + this.valueColor;
        result = 31 * result + this.needleColor;
        result = 31 * result + this.scaleColor;
        return 31 * result + this.peakHoldColor;
    }

    /**
     * Creates a ColorProfile with the given values.
     */
    public ColorProfile copy(String id, String name,
                             int labelColor, int valueColor, int needleColor, int scaleColor, int peakHoldColor) {
        // Always returns a new instance, even when every argument matches this profile.
        return new ColorProfile(id, name, labelColor, valueColor, needleColor, scaleColor, peakHoldColor);
    }

    /**
     * Each set bit in mask takes that field from profile instead of the argument, using the same
     * bit order as the serializer's seen mask; the mask 125 (1+4+8+16+32+64) used in
     * getBuiltInProfiles keeps everything except name, which bit 2 would cover.
     */
    public static ColorProfile copy$default(ColorProfile profile,
                                            String id,
                                            String name,
                                            int labelColor,
                                            int valueColor,
                                            int needleColor,
                                            int scaleColor,
                                            int peakHoldColor,
                                            int mask,
                                            Object obj) {
        if ((mask & 1) != 0) {
            id = profile.id;
        }
        if ((mask & 2) != 0) {
            name = profile.name;
        }
        if ((mask & 4) != 0) {
            labelColor = profile.labelColor;
        }
        if ((mask & 8) != 0) {
            valueColor = profile.valueColor;
        }
        if ((mask & 16) != 0) {
            needleColor = profile.needleColor;
        }
        if ((mask & 32) != 0) {
            scaleColor = profile.scaleColor;
        }
        if ((mask & 64) != 0) {
            peakHoldColor = profile.peakHoldColor;
        }
        // The result is built through copy on the source profile, so it is a new instance even
        // when every field is taken over.
        return profile.copy(id, name, labelColor, valueColor, needleColor, scaleColor, peakHoldColor);
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public int getLabelColor() {
        return this.labelColor;
    }

    public int getValueColor() {
        return this.valueColor;
    }

    public int getNeedleColor() {
        return this.needleColor;
    }

    public int getScaleColor() {
        return this.scaleColor;
    }

    public int getPeakHoldColor() {
        return this.peakHoldColor;
    }

    @Override
    public String toString() {
        return "ColorProfile(id=" + this.id + ", name=" + this.name + ", labelColor=" + this.labelColor + ", valueColor=" + this.valueColor + ", needleColor=" + this.needleColor + ", scaleColor=" + this.scaleColor + ", peakHoldColor=" + this.peakHoldColor + ')';
    }

    /**
     * Whether a built-in profile has the same id as this one.
     */
    public boolean existsIn(Context context) {
        // Checks built-in ids only, so a custom profile whose id is not built-in gives false even
        // if it is stored; building the list loads eleven string resources on each call.
        List<ColorProfile> profiles = Companion.getBuiltInProfiles(context);
        if (profiles.isEmpty()) {
            return false;
        }

        // Matches on id alone, so a profile with a built-in id but different colors or name still
        // counts as existing.
        for (ColorProfile profile : profiles) {
            if (profile.id.equals(this.id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads and writes ColorProfile as a structure of seven elements whose indices 0 to 6 match
     * the descriptor, childSerializers, the decode switch and writeSelf.
     */
    public static final class ColorProfileSerializer implements GeneratedSerializer {
        public static final ColorProfileSerializer INSTANCE = new ColorProfileSerializer();
        private static final SerialDescriptor descriptor;

        static {
            // Seven elements in fixed order; the serial name given here is the one the
            // missing-field exception reports.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.dalmeza.model.ColorProfile", INSTANCE, 7);
            generatedDescriptor.addElement("id", false);
            generatedDescriptor.addElement("name", false);
            // true marks the five colors as optional, which matches the defaults filled in by the
            // serializer constructor; id and name are required.
            generatedDescriptor.addElement("labelColor", true);
            generatedDescriptor.addElement("valueColor", true);
            generatedDescriptor.addElement("needleColor", true);
            generatedDescriptor.addElement("scaleColor", true);
            generatedDescriptor.addElement("peakHoldColor", true);
            descriptor = generatedDescriptor;
        }

        private ColorProfileSerializer() {
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            encode(encoder, (ColorProfile) value);
        }

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer[] serializers = new KSerializer[7];
            // Element serializers by index: two strings for id and name, then one shared int
            // serializer for the five colors.
            serializers[1] = serializers[0] = StringSerializer.INSTANCE;
            IntSerializer intSerializer = IntSerializer.INSTANCE;
            serializers[2] = intSerializer;
            serializers[3] = intSerializer;
            serializers[4] = intSerializer;
            serializers[5] = intSerializer;
            serializers[6] = intSerializer;
            return serializers;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // ColorProfile has no type parameters, so the shared empty array is returned.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final ColorProfile deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            // The seven locals collect whatever the input holds in any key order; unset colors
            // stay 0 and are replaced by defaults in the constructor because their seen bits
            // remain clear.
            CompositeDecoder input = decoder.beginStructure(serialDescriptor);
            String id = null;
            String name = null;
            boolean reading = true;
            // Bit mask of the elements actually read; it is passed to the constructor, which
            // throws if id or name is missing.
            int seen = 0;
            int labelColor = 0;
            int valueColor = 0;
            int needleColor = 0;
            int scaleColor = 0;
            int peakHoldColor = 0;

            while (reading) {
                // Returns the descriptor index of the next key in the input; with
                // ignoreUnknownKeys on, keys the descriptor does not list are skipped by the
                // format and do not reach this switch.
                int index = input.decodeElementIndex(serialDescriptor);
                switch (index) {
                    // -1 is CompositeDecoder.DECODE_DONE, meaning no elements are left in this
                    // object.
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        id = input.decodeStringElement(serialDescriptor, 0);
                        seen |= 1;
                        break;
                    case 1:
                        name = input.decodeStringElement(serialDescriptor, 1);
                        seen |= 2;
                        break;
                    case 2:
                        labelColor = input.decodeIntElement(serialDescriptor, 2);
                        seen |= 4;
                        break;
                    case 3:
                        valueColor = input.decodeIntElement(serialDescriptor, 3);
                        seen |= 8;
                        break;
                    case 4:
                        needleColor = input.decodeIntElement(serialDescriptor, 4);
                        seen |= 16;
                        break;
                    case 5:
                        scaleColor = input.decodeIntElement(serialDescriptor, 5);
                        seen |= 32;
                        break;
                    case 6:
                        peakHoldColor = input.decodeIntElement(serialDescriptor, 6);
                        seen |= 64;
                        break;
                    default:
                        // Any index outside 0 to 6 stops decoding with an exception, which
                        // getProfiles catches and turns into no custom profiles.
                        throw new UnknownFieldException(index);
                }
            }

            // endStructure has to come before construction so the decoder has consumed the whole
            // object before the next list element is read.
            input.endStructure(serialDescriptor);
            // If a key appears twice, the later value wins and the bit is simply set again.
            return new ColorProfile(seen, id, name, labelColor, valueColor, needleColor, scaleColor, peakHoldColor, null);
        }

        public final void encode(Encoder encoder, ColorProfile value) {
            SerialDescriptor serialDescriptor = descriptor;
            // writeSelf does the per-field work between beginStructure and endStructure.
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            ColorProfile.writeSelf(value, output, serialDescriptor);
            output.endStructure(serialDescriptor);
        }
    }

    /**
     * Entry point for callers: template getters, lookup by id, loading and saving custom profiles,
     * and the serializer.
     */
    public static final class Companion {
        private Companion() {
        }

        public final ColorProfile getAmberClassicProfile() {
            return ColorProfile.AMBER_CLASSIC;
        }

        /**
         * Result order is the eleven built-in profiles, then stored custom profiles in their
         * stored order; built-ins are copied into a mutable list first because the listOf result
         * is not added to here.
         */
        public final List<ColorProfile> getProfiles(Context context) {
            List<ColorProfile> profiles = CollectionsKt.toMutableList(getBuiltInProfiles(context));
            // Mode 0 is Context.MODE_PRIVATE; a missing key gives null, and then only the built-in
            // profiles are returned.
            String customProfilesJson = context.getSharedPreferences(PrefsKt.getSharedPreferencesName(context), 0).getString("custom_color_profiles", null);
            if (customProfilesJson != null) {
                try {
                    // Decodes the whole stored JSON array at once, so a single bad entry drops
                    // every custom profile, not just that one.
                    List<ColorProfile> customProfiles = (List<ColorProfile>) ColorProfile.json.decodeFromString(new ArrayListSerializer(ColorProfile.Companion.serializer()), customProfilesJson);
                    List<ColorProfile> builtInProfiles = getBuiltInProfiles(context);
                    ArrayList<String> builtInIdList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(builtInProfiles, 10));
                    for (ColorProfile profile : builtInProfiles) {
                        builtInIdList.add(profile.getId());
                    }
                    // A set of the eleven built-in ids, used to skip stored custom profiles that
                    // reuse a built-in id, so built-ins always win.
                    Set<String> builtInIds = CollectionsKt.toSet(builtInIdList);
                    // Duplicate ids among custom profiles are not removed, so several entries with
                    // one id can all be returned and findById picks the first.
                    for (ColorProfile profile : customProfiles) {
                        if (!builtInIds.contains(profile.getId())) {
                            profiles.add(profile);
                        }
                    }
                } catch (Exception e) {
                    // Stored custom profiles that cannot be read are left out
                }
            }
            // Never null: on missing or unreadable stored data the list still holds all eleven
            // built-in profiles.
            return profiles;
        }

        public final ColorProfile getBlueShiftProfile() {
            return ColorProfile.BLUESHIFT;
        }

        /**
         * Builds a new list of eleven profiles on each call; ids and colors come from the static
         * templates, while each name is replaced with the text of a string resource, so names
         * follow the device language but ids stay fixed.
         */
        public final List<ColorProfile> getBuiltInProfiles(Context context) {
            String name = context.getString(R.string.color_profile_default);
            // copy$default with mask 125 keeps the template's id and colors and takes only the
            // resource name; the zeros and null passed for the other parameters are ignored
            // because their bits are set.
            ColorProfile defaultProfile = copy$default(this.getDefaultProfile(), null, name, 0, 0, 0, 0, 0, 125, null);
            name = context.getString(R.string.color_profile_sport);
            ColorProfile sportProfile = copy$default(this.getSportProfile(), null, name, 0, 0, 0, 0, 0, 125, null);
            name = context.getString(R.string.color_profile_blueshift);
            ColorProfile blueShiftProfile = copy$default(this.getBlueShiftProfile(), null, name, 0, 0, 0, 0, 0, 125, null);
            name = context.getString(R.string.color_profile_nightdrive);
            ColorProfile nightDriveProfile = copy$default(this.getNightDriveProfile(), null, name, 0, 0, 0, 0, 0, 125, null);
            name = context.getString(R.string.color_profile_cyberblue);
            ColorProfile cyberBlueProfile = copy$default(this.getCyberBlueProfile(), null, name, 0, 0, 0, 0, 0, 125, null);
            name = context.getString(R.string.color_profile_amber);
            ColorProfile amberClassicProfile = copy$default(this.getAmberClassicProfile(), null, name, 0, 0, 0, 0, 0, 125, null);
            name = context.getString(R.string.color_profile_track);
            ColorProfile trackModeProfile = copy$default(this.getTrackModeProfile(), null, name, 0, 0, 0, 0, 0, 125, null);
            name = context.getString(R.string.color_profile_ice);
            ColorProfile iceBlueProfile = copy$default(this.getIceBlueProfile(), null, name, 0, 0, 0, 0, 0, 125, null);
            name = context.getString(R.string.color_profile_volt);
            ColorProfile voltGreenProfile = copy$default(this.getVoltGreenProfile(), null, name, 0, 0, 0, 0, 0, 125, null);
            name = context.getString(R.string.color_profile_daylight);
            ColorProfile daylightProfile = copy$default(this.getDaylightProfile(), null, name, 0, 0, 0, 0, 0, 125, null);
            name = context.getString(R.string.color_profile_solar);
            // The solar copy is made inline as the last of the eleven entries; the order of this
            // array is the order users of getProfiles see.
            return CollectionsKt.listOf(new ColorProfile[]{defaultProfile, sportProfile, blueShiftProfile, nightDriveProfile, cyberBlueProfile, amberClassicProfile, trackModeProfile, iceBlueProfile, voltGreenProfile, daylightProfile, copy$default(this.getSolarProfile(), null, name, 0, 0, 0, 0, 0, 125, null)});
        }

        /**
         * Finds a profile by id among built-in and custom profiles, falling back to the default profile.
         */
        public final ColorProfile findById(Context context, String profileId) {
            // Calls getProfiles, so each lookup reads SharedPreferences and parses the stored JSON
            // again; built-ins are searched before custom profiles.
            for (ColorProfile profile : getProfiles(context)) {
                if (profile.getId().equals(profileId)) {
                    return profile;
                }
            }
            // When no id matches, including when profileId is null, the DEFAULT template itself is
            // returned, so its name is the constant one and not the localized name
            // getBuiltInProfiles would give it.
            return getDefaultProfile();
        }

        public final ColorProfile getCyberBlueProfile() {
            return ColorProfile.CYBER_BLUE;
        }

        public final ColorProfile getDaylightProfile() {
            return ColorProfile.DAYLIGHT;
        }

        public final ColorProfile getDefaultProfile() {
            return ColorProfile.DEFAULT;
        }

        public final ColorProfile getIceBlueProfile() {
            return ColorProfile.ICE_BLUE;
        }

        public final ColorProfile getNightDriveProfile() {
            return ColorProfile.NIGHT_DRIVE;
        }

        public final ColorProfile getSolarProfile() {
            return ColorProfile.SOLAR;
        }

        public final ColorProfile getSportProfile() {
            return ColorProfile.SPORT;
        }

        public final ColorProfile getTrackModeProfile() {
            return ColorProfile.TRACK_MODE;
        }

        public final ColorProfile getVoltGreenProfile() {
            return ColorProfile.VOLT_GREEN;
        }

        /**
         * Stores the given profiles whose ids are not built-in as custom profiles.
         */
        public final void saveCustomProfiles(Context context, List<ColorProfile> profiles) {
            // Same built-in id filter as getProfiles, so the full list from getProfiles can be
            // passed in unchanged and only the custom entries are stored.
            List<ColorProfile> builtInProfiles = getBuiltInProfiles(context);
            ArrayList<String> builtInIdList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(builtInProfiles, 10));
            for (ColorProfile profile : builtInProfiles) {
                builtInIdList.add(profile.getId());
            }
            // Built-in profiles are filtered by id alone, so a custom profile given a built-in id
            // is silently dropped here and cannot be saved.
            Set<String> builtInIds = CollectionsKt.toSet(builtInIdList);
            ArrayList<ColorProfile> customProfiles = new ArrayList<>();
            for (ColorProfile profile : profiles) {
                if (!builtInIds.contains(profile.getId())) {
                    customProfiles.add(profile);
                }
            }
            // Uses the same preferences file name and key that getProfiles reads.
            SharedPreferences prefs = context.getSharedPreferences(PrefsKt.getSharedPreferencesName(context), 0);
            SharedPreferences.Editor editor = prefs.edit();
            // Replaces the whole stored list; passing only built-in profiles or an empty list
            // stores an empty JSON array and so removes all custom profiles.
            editor.putString("custom_color_profiles", ColorProfile.json.encodeToString(new ArrayListSerializer(ColorProfile.Companion.serializer()), customProfiles));
            // apply writes asynchronously, and a getProfiles call made right after still sees the
            // new value through the in-memory SharedPreferences.
            editor.apply();
        }

        /**
         * Returns the single ColorProfileSerializer; getProfiles and saveCustomProfiles wrap it in
         * an ArrayListSerializer to handle whole lists.
         */
        public final KSerializer serializer() {
            return ColorProfileSerializer.INSTANCE;
        }
    }
}
