package widgetsupport;

/** DrivingModeWidgetProvider's companion object; the provider's callers use no members of it. */
public final class DrivingModeCompanion {
}
