package app.camera2

/**
 * What the capture screen's action button offers: record while no clip is taken, next once
 * there are clips, nothing while the post-capture directions are fetched.
 */
enum class ActionButtonState { Record, Next, Hidden }
