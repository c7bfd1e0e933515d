package camera2

/** Recording quality the camera offers, from the CameraX quality. */
enum class QualityLevel { UNKNOWN, SD, HD, FHD, UHD }
