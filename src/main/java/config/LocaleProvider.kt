package config

/**
 * Whether the feature it stands for is on (the account calls send it as the migrate_vimeo flag).
 */
interface LocaleProvider {
    fun isEnabled(): Boolean
}
