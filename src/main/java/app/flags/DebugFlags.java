package app.flags;

public final class DebugFlags {
    public static final Boolean FLAG_DISABLED = false;
    /**
     * The default is the same boxed false as the disabled flag.
     */
    public static final Boolean FLAG_DEFAULT = FLAG_DISABLED;
    /**
     * The default of the debug mode that the analytics events report.
     */
    public static final Boolean DEBUG_MODE = FLAG_DEFAULT;
}
