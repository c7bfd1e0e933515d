package app.navigation

/**
 * Values used where nothing has been stored yet.
 */
object Defaults {
    const val CRASHLYTICS_ENABLED_DEFAULT = true
}
