package camera2

/** The torch: absent on the camera, on or off. */
enum class FlashMode { UNSUPPORTED, ENABLED, DISABLED }
