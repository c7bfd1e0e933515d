/*
 * Wraps a PlatformLocale as a value whose identity is its language tag.
 */
package locale

class LocaleList(internal val platformLocale: PlatformLocale) {
    override fun toString(): String = platformLocale.languageTag()
    override fun hashCode(): Int = platformLocale.languageTag().hashCode()
    /**
     * Two instances are equal when their tags match, even if they wrap different platform locales,
     * which keeps equals consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is LocaleList) return false
        if (this === other) return true
        return platformLocale.languageTag() == other.platformLocale.languageTag()
    }
    companion object {
    }
}
