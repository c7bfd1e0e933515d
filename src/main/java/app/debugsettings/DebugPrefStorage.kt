/*
 * Declares debug-only settings as getter/setter pairs: five flags that force media upload errors
 * per source, two overridable base URLs, a nullable ZalsaRia string and a flag for dev upsell
 * resources.
 */
package app.debugsettings

interface DebugPrefStorage {
    fun isForceVimeoMediaUploadErrorEnabled(): Boolean
    fun setForceVimeoMediaUploadErrorEnabled(enabled: Boolean)

    fun isForceLocalMediaUploadErrorEnabled(): Boolean
    fun setForceLocalMediaUploadErrorEnabled(enabled: Boolean)

    fun isForceStockMediaUploadErrorEnabled(): Boolean
    fun setForceStockMediaUploadErrorEnabled(enabled: Boolean)

    fun isForceRecentMediaUploadErrorEnabled(): Boolean
    fun setForceRecentMediaUploadErrorEnabled(enabled: Boolean)

    fun isForceGphotosMediaUploadErrorEnabled(): Boolean
    fun setForceGphotosMediaUploadErrorEnabled(enabled: Boolean)

    /**
     * The URL getters return non-null, so an implementation must supply a default when nothing is
     * stored.
     */
    fun getMagistoBaseUrl(): String
    fun setMagistoBaseUrl(value: String)

    fun getVimeoBaseUrl(): String
    fun setVimeoBaseUrl(value: String)

    fun getZalsaRia(): String?
    fun setZalsaRia(value: String?)

    fun isAllowDevUpsellResources(): Boolean
    fun setAllowDevUpsellResources(enabled: Boolean)
}
