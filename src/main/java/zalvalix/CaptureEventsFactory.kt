package zalvalix

/**
 * The teleprompter's setting panels, in the order showPanel picks their sections.
 */
enum class CaptureEventsFactory {
    FONT,
    SPEED,
    OPAQUE,
    TIMING,
}
