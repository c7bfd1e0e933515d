package config

/**
 * Settings of this build.
 */
object ParseConfig {
    /** Whether this is a production build; the debug tools are offered only when it is not. */
    const val isProduction = false

    /** Whether upsell resources come from the development set until the debug menu says otherwise. */
    const val PARSE_DEV_RESOURCES = false
}
