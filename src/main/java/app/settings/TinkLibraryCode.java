// Library code (Tink key parsing, transition callbacks, throw helpers) that shared TinkPreferenceDispatcher
// in another version of the app. Nothing calls it: it stays out of the build (see README).
package app.settings;

import android.os.Build;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import androidx.lifecycle.o0_2;
import androidx.preference.Preference;

import aead.AeadKey;
import aead.AesEaxParameters;
import aead.AesGcmParameters;
import aead.AesGcmSivParameters;
import aead.ChaCha20Poly1305Key;
import aead.Variant;
import aead.XChaCha20Poly1305Key;

import appcompat.LocaleDelegate;
import appcompat.LocaleListApi;
import appcompat.LocaleManagerApi;
import appcompat.SerialExecutor;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import crypto.SerializationHandler;

import keys.Key;

import locale.LocaleListWrapper;

import prefs.PreferenceChangeListener;

import proto.AesEaxKeyProto;
import proto.AesGcmKeyProto;
import proto.AesGcmSivKeyProto;
import proto.ChaCha20Poly1305KeyProto;
import proto.OutputPrefixType;
import proto.XChaCha20Poly1305KeyProto;

import secret.KeyBytes;

import serialization.KeyParser;
import serialization.ProtoKeySerialization;

import service.ServiceStartRoutine;

import transition.Transition;
import transition.TransitionListener;
import transition.TransitionNotification;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

/** The mode selects which of the implemented callbacks an instance performs. */
public final class TinkPreferenceDispatcher implements PreferenceChangeListener, TransitionNotification, SerializationHandler, KeyParser {
    /**
     * Chooses the behaviour of every callback: notifyListener reads 1 to 4 and treats any other
     * value as resume, while parseKey reads 17 to 20 and treats any other value as
     * XChaCha20-Poly1305, so one instance gives both answers.
     */
    public final int mode;

    /**
     * The mode is fixed for the instance's life because the field is final; there is no range
     * check, so every int is accepted and falls into a default branch somewhere.
     */
    public TinkPreferenceDispatcher(int mode) {
        this.mode = mode;
    }

    // Static helpers that build a message and throw.

    public static void throwIllegalArgument(Object obj) {
        // Uses obj.toString() as the message, so a null obj raises NullPointerException instead of
        // the intended exception.
        throw new IllegalArgumentException(obj.toString());
    }

    /**
     * The message is str, then obj, then obj2 with no separators, for example str "size ", obj 5,
     * obj2 " bytes" gives "size 5 bytes".
     */
    public static void throwGeneralSecurity(Object obj, Object obj2, String str) throws GeneralSecurityException {
        throw new GeneralSecurityException(new StringBuilder(str).append(obj).append(obj2).toString());
    }

    public static void throwIllegalArgument(String str) {
        throw new IllegalArgumentException(str);
    }

    /**
     * Concatenates the four parts directly, for example ("index ", 3, " of ", 2) gives "index 3 of
     * 2".
     */
    public static void throwIllegalArgument(String str, int first, Object obj, int second) {
        throw new IllegalArgumentException(new StringBuilder(str).append(first).append(obj).append(second).toString());
    }

    /**
     * The number is appended as decimal text after str, for example ("bad length ", 40L) gives
     * "bad length 40".
     */
    public static void throwIllegalArgument(String str, long value) {
        throw new IllegalArgumentException(new StringBuilder(str).append(value).toString());
    }

    public static void throwGeneralSecurity(String str, Object obj) throws GeneralSecurityException {
        throw new GeneralSecurityException(new StringBuilder(str).append(obj).toString());
    }

    public static void throwIllegalState(String str) {
        throw new IllegalStateException(str);
    }

    /**
     * Uses the same concatenation as the four-argument IllegalArgument helper, with an
     * IndexOutOfBoundsException instead.
     */
    public static void throwIndexOutOfBounds(String str, int first, Object obj, int second) {
        throw new IndexOutOfBoundsException(new StringBuilder(str).append(first).append(obj).append(second).toString());
    }

    /**
     * Builds a checked IOException and lets it escape a method with no throws clause: the catch
     * hands it to sneakyRethrow, which throws it as is. The leading throw never runs but tells the
     * compiler the method cannot fall through.
     */
    public static void throwIoExceptionUnchecked(String str) {
        try {
            throw new IOException(str);
        } catch (IOException e) {
            throw sneakyRethrow(e);
        }
    }

    /**
     * Works like the IOException helper. parseKey calls it after a protobuf parse failure, so the
     * GeneralSecurityException reaches callers unchanged even where a signature does not declare
     * it.
     */
    public static void throwGeneralSecurityUnchecked(String str) {
        try {
            throw new GeneralSecurityException(str);
        } catch (GeneralSecurityException e) {
            throw sneakyRethrow(e);
        }
    }

    @Override
    public void notifyListener(TransitionListener listener, Transition transition) {
        // Mode 4 and the default branch pass no transition, because pause and resume take none;
        // modes 0, 5 and 17, for example, all end up as resume.
        switch (this.mode) {
            case 1:
                listener.onTransitionStart(transition);
                return;
            case 2:
                listener.onTransitionEnd(transition);
                return;
            case 3:
                listener.onTransitionCancel(transition);
                return;
            case 4:
                listener.onTransitionPause();
                return;
            default:
                listener.onTransitionResume();
                return;
        }
    }

    @Override
    public Key parseKey(ProtoKeySerialization serialization) throws GeneralSecurityException {
        AeadKey result = null;
        AesGcmSivKeyProto sivKey;
        AesGcmKeyProto gcmKey;
        ChaCha20Poly1305KeyProto chachaKey;
        XChaCha20Poly1305KeyProto xchachaKey;
        // Each branch first checks that the type URL matches, then parses the bytes and accepts
        // only version 0. It then maps the output prefix to a variant and builds the key. A wrong
        // URL or a parse failure goes to a helper that always throws, so each return is reached
        // only after a key is built.
        switch (this.mode) {
            case 17:
                // The casts assume typeUrl is a String, value a ByteString and idRequirement an
                // Integer; any other type ends in ClassCastException before any check runs.
                if (((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
                    try {
                        AesEaxKeyProto eaxKey = AesEaxKeyProto.parseFrom((ByteString) serialization.value, ExtensionRegistryLite.a());
                        // The version is checked before the sizes, so a key with a non-zero
                        // version is rejected even when its sizes are valid.
                        if (eaxKey.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        // Stays the no-prefix variant only when the ordinal is 3; the chain below
                        // replaces it or throws for every other ordinal.
                        Variant variant = Variant.EAX_NO_PREFIX;
                        int keySize = eaxKey.getKeyValue().size();
                        // Accepts only 16, 24 or 32 bytes; for example a 20-byte key throws
                        // InvalidAlgorithmParameterException, which is a GeneralSecurityException
                        // and so fits the declared throws.
                        if (keySize != 16 && keySize != 24 && keySize != 32) {
                            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(keySize)));
                        }
                        int ivSize = eaxKey.getParams().getIvSize();
                        // The IV size comes from the stored params, not from the key bytes; 12 or
                        // 16 pass, and 8 for example is rejected.
                        if (ivSize != 12 && ivSize != 16) {
                            throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", Integer.valueOf(ivSize)));
                        }
                        OutputPrefixType outputPrefixType = (OutputPrefixType) serialization.outputPrefixType;
                        // The branches use the enum's ordinal, not its wire number. Ordinal 1
                        // gives TINK, 2 or 4 gives CRUNCHY, and 3 keeps NO_PREFIX; 0 or anything
                        // past 4 throws, and the message reports getNumber() instead.
                        int ordinal = outputPrefixType.ordinal();
                        if (ordinal == 1) {
                            variant = Variant.EAX_TINK;
                        } else if (ordinal == 2 || ordinal == 4) {
                            variant = Variant.EAX_CRUNCHY;
                        } else if (ordinal != 3) {
                            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
                        }
                        // The third argument is always 16, so the tag size is never read from the
                        // serialized key.
                        AesEaxParameters eaxParameters = new AesEaxParameters(keySize, ivSize, 16, variant);
                        o0_2 builder = new o0_2(14);
                        builder.c = null;
                        builder.d = null;
                        builder.b = eaxParameters;
                        // KeyBytes.copyOf takes the raw key bytes out of the proto value before
                        // they are wrapped for the builder.
                        KeyBytes keyBytes = KeyBytes.copyOf(eaxKey.getKeyValue().j());
                        ServiceStartRoutine serviceStartRoutine = new ServiceStartRoutine(keyBytes);
                        builder.c = serviceStartRoutine;
                        // The id requirement is passed through unchecked; the builder call on the
                        // next line combines parameters, key bytes and id into the result.
                        builder.d = (Integer) serialization.idRequirement;
                        result = builder.l();
                    } catch (InvalidProtocolBufferException e) {
                        // A malformed byte string ends here. Its message differs from the type
                        // name only in this string.
                        throwGeneralSecurityUnchecked("Parsing AesEaxcKey failed");
                    }
                } else {
                    throwIllegalArgument("Wrong type URL in call to AesEaxParameters.parseParameters");
                }
                return result;
            case 18:
                // Same steps as the EAX branch. The differences are that this proto carries no IV
                // size, and the parameters always use a 12-byte IV and a 16-byte tag.
                if (((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
                    try {
                        gcmKey = AesGcmKeyProto.parseFrom((ByteString) serialization.value, ExtensionRegistryLite.a());
                        if (gcmKey.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        Variant variant = Variant.GCM_NO_PREFIX;
                        int keySize = gcmKey.getKeyValue().size();
                        if (keySize != 16 && keySize != 24 && keySize != 32) {
                            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(keySize)));
                        }
                        int tagSize = 16;
                        OutputPrefixType outputPrefixType = (OutputPrefixType) serialization.outputPrefixType;
                        int ordinal = outputPrefixType.ordinal();
                        if (ordinal == 1) {
                            variant = Variant.GCM_TINK;
                        } else if (ordinal == 2 || ordinal == 4) {
                            variant = Variant.GCM_CRUNCHY;
                        } else if (ordinal != 3) {
                            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
                        }
                        // For example a 32-byte key under ordinal 1 gives parameters (32, 12, 16,
                        // GCM_TINK).
                        AesGcmParameters gcmParameters = new AesGcmParameters(keySize, 12, tagSize, variant);
                        o0_2 builder = new o0_2(15);
                        builder.c = null;
                        builder.d = null;
                        builder.b = gcmParameters;
                        KeyBytes keyBytes = KeyBytes.copyOf(gcmKey.getKeyValue().j());
                        ServiceStartRoutine serviceStartRoutine = new ServiceStartRoutine(keyBytes);
                        builder.c = serviceStartRoutine;
                        builder.d = (Integer) serialization.idRequirement;
                        result = builder.m();
                    } catch (InvalidProtocolBufferException e) {
                        throwGeneralSecurityUnchecked("Parsing AesGcmKey failed");
                    }
                } else {
                    throwIllegalArgument("Wrong type URL in call to AesGcmParameters.parseParameters");
                }
                return result;
            case 19:
                // Same steps as the GCM branch. The parameters hold only the key size and the
                // variant.
                if (((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
                    try {
                        sivKey = AesGcmSivKeyProto.parseFrom((ByteString) serialization.value, ExtensionRegistryLite.a());
                        if (sivKey.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        Variant variant = Variant.SIV_NO_PREFIX;
                        int keySize = sivKey.getKeyValue().size();
                        // Narrower than the other AES branches: 24-byte keys are rejected here.
                        if (keySize != 16 && keySize != 32) {
                            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", Integer.valueOf(keySize)));
                        }
                        OutputPrefixType outputPrefixType = (OutputPrefixType) serialization.outputPrefixType;
                        int ordinal = outputPrefixType.ordinal();
                        if (ordinal == 1) {
                            variant = Variant.SIV_TINK;
                        } else if (ordinal == 2 || ordinal == 4) {
                            variant = Variant.SIV_CRUNCHY;
                        } else if (ordinal != 3) {
                            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
                        }
                        AesGcmSivParameters sivParameters = new AesGcmSivParameters(keySize, variant);
                        o0_2 builder = new o0_2(16);
                        builder.c = null;
                        builder.d = null;
                        builder.b = sivParameters;
                        KeyBytes keyBytes = KeyBytes.copyOf(sivKey.getKeyValue().j());
                        ServiceStartRoutine serviceStartRoutine = new ServiceStartRoutine(keyBytes);
                        builder.c = serviceStartRoutine;
                        builder.d = (Integer) serialization.idRequirement;
                        result = builder.n();
                    } catch (InvalidProtocolBufferException e) {
                        throwGeneralSecurityUnchecked("Parsing AesGcmSivKey failed");
                    }
                } else {
                    throwIllegalArgument("Wrong type URL in call to AesGcmSivParameters.parseParameters");
                }
                return result;
            case 20:
                // Same type URL, parse and version checks. No key size is validated here, and a
                // key is made through ChaCha20Poly1305Key.create rather than the builder.
                if (((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
                    try {
                        chachaKey = ChaCha20Poly1305KeyProto.parseFrom((ByteString) serialization.value, ExtensionRegistryLite.a());
                        if (chachaKey.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        OutputPrefixType outputPrefixType = (OutputPrefixType) serialization.outputPrefixType;
                        int ordinal = outputPrefixType.ordinal();
                        Variant variant;
                        // This chain must name all three variants because no default is set before
                        // it; ordinal 3 is the only way to get the no-prefix variant.
                        if (ordinal == 1) {
                            variant = Variant.CHACHA_TINK;
                        } else if (ordinal == 2 || ordinal == 4) {
                            variant = Variant.CHACHA_CRUNCHY;
                        } else if (ordinal == 3) {
                            variant = Variant.CHACHA_NO_PREFIX;
                        } else {
                            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
                        }
                        KeyBytes keyBytes = KeyBytes.copyOf(chachaKey.getKeyValue().j());
                        // The variant, the wrapped key bytes and the id requirement go straight to
                        // create, so any check on the key or the id happens inside create.
                        result = ChaCha20Poly1305Key.create(variant, new ServiceStartRoutine(keyBytes), (Integer) serialization.idRequirement);
                    } catch (InvalidProtocolBufferException e) {
                        throwGeneralSecurityUnchecked("Parsing ChaCha20Poly1305Key failed");
                    }
                } else {
                    throwIllegalArgument("Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters");
                }
                return result;
            default:
                // Every mode other than 17 to 20 lands here, including the transition modes 1 to
                // 4. This branch mirrors the ChaCha20-Poly1305 branch for the XChaCha20-Poly1305
                // type URL.
                if (((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
                    try {
                        xchachaKey = XChaCha20Poly1305KeyProto.parseFrom((ByteString) serialization.value, ExtensionRegistryLite.a());
                        if (xchachaKey.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        OutputPrefixType outputPrefixType = (OutputPrefixType) serialization.outputPrefixType;
                        int ordinal = outputPrefixType.ordinal();
                        Variant variant;
                        if (ordinal == 1) {
                            variant = Variant.XCHACHA_TINK;
                        } else if (ordinal == 2 || ordinal == 4) {
                            variant = Variant.XCHACHA_CRUNCHY;
                        } else if (ordinal == 3) {
                            variant = Variant.XCHACHA_NO_PREFIX;
                        } else {
                            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
                        }
                        KeyBytes keyBytes = KeyBytes.copyOf(xchachaKey.getKeyValue().j());
                        result = XChaCha20Poly1305Key.create(variant, new ServiceStartRoutine(keyBytes), (Integer) serialization.idRequirement);
                    } catch (InvalidProtocolBufferException e) {
                        throwGeneralSecurityUnchecked("Parsing XChaCha20Poly1305Key failed");
                    }
                } else {
                    // A wrong type URL throws IllegalArgumentException, not
                    // GeneralSecurityException, so callers that catch only the latter do not see
                    // this case.
                    throwIllegalArgument("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
                }
                return result;
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception object is thrown with
        // its checked type intact. Callers infer T as a runtime type and so need no throws clause;
        // the declared RuntimeException return value is never produced.
        throw (T) thrown;
    }

    // ToggleCheckedListener's Chip branch, a copy of the same kind (Chip internals), moved here.
    static final class ChipForwarder {
        /**
         * Must hold a Chip when forward runs; any other object throws ClassCastException there.
         */
        Object target;

        void forward(CompoundButton compoundButton, boolean isChecked) {
                Chip chip = (Chip) this.target;
                // The event is passed on only when the chip's field is non-null; otherwise the
                // checked change is dropped with no other effect.
                if (chip.n != null) {
                    chip.n.onCheckedChanged(compoundButton, isChecked);
                    return;
                }
                return;
        }
    }
}
