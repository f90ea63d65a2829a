/*
 * An enum of three drive layouts, each storing a fixed label string, with a localized label read
 * from Android string resources. The enum serializer is created lazily. The first
 * Companion.serializer() call gets the Lazy value, which runs IndexedSerializerProvider index 1
 * and then serializerInitializer. Later calls reuse the same serializer.
 */
package model;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.EnumSerializer;
import android.content.Context;

import com.dalmeza.R;

public enum Drivetrain {
  FWD("Frontantrieb"),
  RWD("Heckantrieb"),
  AWD("Allrad");

  private final String label;

  private Drivetrain(String label) {
    this.label = label;
  }

  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
  private static final Lazy lazySerializer = LazyKt.lazy(new IndexedSerializerProvider(1));

  /**
   * The serializer is built from values(), so the declaration order of the constants sets its
   * element order.
   */
  private static final KSerializer createSerializer() { Drivetrain[] values = values(); values.getClass(); return new EnumSerializer("com.dalmeza.model.Drivetrain", values); }
  public static KSerializer serializerInitializer() { return createSerializer(); }

  public static final Lazy getLazySerializer() { return lazySerializer; }

  /**
   * A null context throws NullPointerException. Each string returned by getString is checked the
   * same way, so a null resource string throws rather than being returned.
   */
  public final String getLocalizedLabel(Context context) {
    context.getClass();
    switch (this) {
      case FWD: { String str = context.getString(R.string.drivetrain_fwd); str.getClass(); return str; }
      case RWD: { String str = context.getString(R.string.drivetrain_rwd); str.getClass(); return str; }
      case AWD: { String str = context.getString(R.string.drivetrain_awd); str.getClass(); return str; }
      // This branch is reached only by a constant that has no case above. Adding a constant
      // without a case makes this throw NoWhenBranchMatchedException.
      default: throw new NoWhenBranchMatchedException();
    }
  }

  public static final class DrivetrainCompanion {
    private DrivetrainCompanion() {
    }

    /**
     * The first getValue builds the serializer, and every later call returns that same object.
     */
    private final KSerializer getSerializer() {
      return (KSerializer)Drivetrain.getLazySerializer().getValue();
    }

    public final KSerializer serializer() {
      return this.getSerializer();
    }

    public DrivetrainCompanion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }

  public static final DrivetrainCompanion Companion = new DrivetrainCompanion(null);
}
