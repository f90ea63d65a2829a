package model;

import android.content.Context;

import com.dalmeza.R;

/**
 * label is a fixed string. Text shown to the user comes from getLocalizedLabel, which reads string
 * resources.
 */
public enum Drivetrain {
  FWD("Frontantrieb"),
  RWD("Heckantrieb"),
  AWD("Allrad");

  private final String label;

  private Drivetrain(String label) {
    this.label = label;
  }

  private static final y3.a_2 entries = w2.e_2.d(values());
  /**
   * The serializer is built through IndexedSerializerProvider(1) on the first getValue(), not
   * during enum initialization.
   */
  private static final s3.b_2 lazySerializer = m5.l_2.a0(new IndexedSerializerProvider(1));

  /**
   * The serializer is built from values() in declaration order under this serial name.
   */
  private static final w4.a_2 createSerializer() { Drivetrain[] values = values(); values.getClass(); return new a5.j_2("com.dalmeza.model.Drivetrain", values); }
  public static w4.a_2 serializerInitializer() { return createSerializer(); }

  public static final s3.b_2 getLazySerializer() { return lazySerializer; }

  public final String getLocalizedLabel(Context context) {
    context.getClass();
    switch (this) {
      case FWD: { String str = context.getString(R.string.drivetrain_fwd); str.getClass(); return str; }
      case RWD: { String str = context.getString(R.string.drivetrain_rwd); str.getClass(); return str; }
      case AWD: { String str = context.getString(R.string.drivetrain_awd); str.getClass(); return str; }
      // This branch is reached only by a constant that has no case above. Adding a constant
      // without a case makes this throw b3.w_2.
      default: throw new b3.w_2();
    }
  }

  public static final class DrivetrainCompanion {
    private DrivetrainCompanion() {
    }

    private final w4.a_2 getSerializer() {
      return (w4.a_2)Drivetrain.getLazySerializer().getValue();
    }

    public final w4.a_2 serializer() {
      return this.getSerializer();
    }

    public DrivetrainCompanion(f4.f_2 defaultConstructorMarker) {
      this();
    }
  }

  public static final DrivetrainCompanion Companion = new DrivetrainCompanion(null);
}
