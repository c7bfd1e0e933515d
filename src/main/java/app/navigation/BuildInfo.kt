package app.navigation

/**
 * Facts about this build: it is not the store's production build, so the debug menu shows all
 * of its items.
 */
object BuildInfo {
    const val PROD_BUILD = false
}
