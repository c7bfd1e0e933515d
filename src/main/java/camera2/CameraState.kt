package camera2

/** The camera's state as the capture screen shows it. */
enum class CameraState { PREPARING, READY, RECORDING, PAUSE, ERROR }
