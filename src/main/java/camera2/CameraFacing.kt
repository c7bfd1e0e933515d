package camera2

/** Which camera records. */
enum class CameraFacing { FRONT, BACK }
