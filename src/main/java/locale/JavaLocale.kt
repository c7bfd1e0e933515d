/*
 * Wraps a java.util.Locale as a PlatformLocale, reporting its BCP 47 language tag.
 */
package locale

import java.util.Locale

class JavaLocale internal constructor(internal val javaLocale: Locale): PlatformLocale {
    override public fun languageTag(): String = javaLocale.toLanguageTag()
}
