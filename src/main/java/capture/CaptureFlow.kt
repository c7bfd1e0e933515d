package capture

/**
 * The capture screen's flow, chosen by the "flow" extra or argument holding its key.
 */
enum class CaptureFlow(val key: String) {
    ZALVALIX("zalvalix"),
    TRANSCRIPT("camera"),
    MEDIA_SCREEN("media_screen"),
}
