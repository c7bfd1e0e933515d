/*
 * Implements DebugPrefStorage on a private SharedPreferences file, with one key per setting.
 * Getters pass fixed defaults, so an unset error flag reads false and an unset URL falls back to a
 * built-in address. The dev upsell flag instead defaults to ParseConfig.PARSE_DEV_RESOURCES. Every
 * setter goes through edit, which puts one value on a shared Editor and commits it synchronously,
 * so the value is written before the setter returns.
 */
package app.debugsettings

import android.content.Context
import android.content.SharedPreferences
import config.ParseConfig

class DebugPreferences(context: Context) : DebugPrefStorage {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("DEBUG_SP_FILE", Context.MODE_PRIVATE)
    /**
     * Created once and reused by every setter through edit, and each setter's put is committed
     * before that setter returns.
     */
    private val editor: SharedPreferences.Editor = preferences.edit()

    override fun isForceVimeoMediaUploadErrorEnabled(): Boolean =
        preferences.getBoolean("IS_FORCE_VIMEO_MEDIA_UPLOAD_ERROR_ENABLED", false)

    override fun setForceVimeoMediaUploadErrorEnabled(enabled: Boolean) = edit {
        putBoolean("IS_FORCE_VIMEO_MEDIA_UPLOAD_ERROR_ENABLED", enabled)
    }

    override fun isForceLocalMediaUploadErrorEnabled(): Boolean =
        preferences.getBoolean("IS_FORCE_LOCAL_MEDIA_UPLOAD_ERROR_ENABLED", false)

    override fun setForceLocalMediaUploadErrorEnabled(enabled: Boolean) = edit {
        putBoolean("IS_FORCE_LOCAL_MEDIA_UPLOAD_ERROR_ENABLED", enabled)
    }

    override fun isForceStockMediaUploadErrorEnabled(): Boolean =
        preferences.getBoolean("IS_FORCE_STOCK_MEDIA_UPLOAD_ERROR_ENABLED", false)

    override fun setForceStockMediaUploadErrorEnabled(enabled: Boolean) = edit {
        putBoolean("IS_FORCE_STOCK_MEDIA_UPLOAD_ERROR_ENABLED", enabled)
    }

    override fun isForceRecentMediaUploadErrorEnabled(): Boolean =
        preferences.getBoolean("IS_FORCE_RECENT_MEDIA_UPLOAD_ERROR_ENABLED", false)

    override fun setForceRecentMediaUploadErrorEnabled(enabled: Boolean) = edit {
        putBoolean("IS_FORCE_RECENT_MEDIA_UPLOAD_ERROR_ENABLED", enabled)
    }

    override fun isForceGphotosMediaUploadErrorEnabled(): Boolean =
        preferences.getBoolean("IS_FORCE_GPHOTOS_MEDIA_UPLOAD_ERROR_ENABLED", false)

    override fun setForceGphotosMediaUploadErrorEnabled(enabled: Boolean) = edit {
        putBoolean("IS_FORCE_GPHOTOS_MEDIA_UPLOAD_ERROR_ENABLED", enabled)
    }

    override fun getMagistoBaseUrl(): String =
        preferences.getString("MAGISTO_BASE_URL", "https://studio.video-app.example/")!!

    override fun setMagistoBaseUrl(value: String) = edit {
        putString("MAGISTO_BASE_URL", value)
    }

    override fun getVimeoBaseUrl(): String =
        preferences.getString("VIMEO_BASE_URL", "https://api.video-app.example/")!!

    override fun setVimeoBaseUrl(value: String) = edit {
        putString("VIMEO_BASE_URL", value)
    }

    /**
     * A stored null removes the key, so this returns null again after setZalsaRia(null).
     */
    override fun getZalsaRia(): String? = preferences.getString("SCREEN_RESOURCES", null)

    override fun setZalsaRia(value: String?) = edit {
        putString("SCREEN_RESOURCES", value)
    }

    /**
     * Until the key is first written, ParseConfig.PARSE_DEV_RESOURCES decides the result, and
     * after that the stored choice wins.
     */
    override fun isAllowDevUpsellResources(): Boolean = preferences.getBoolean(
        "ALLOW_DEV_UPSELL_RESOURCES",
        ParseConfig.PARSE_DEV_RESOURCES,
    )

    override fun setAllowDevUpsellResources(enabled: Boolean) = edit {
        putBoolean("ALLOW_DEV_UPSELL_RESOURCES", enabled)
    }

    /**
     * Runs the given puts on this Editor, then calls commit(), which writes them synchronously on
     * the calling thread.
     */
    private inline fun SharedPreferences.Editor.withCommit(actions: SharedPreferences.Editor.() -> Unit) {
        actions()
        commit()
    }

    /**
     * Routes every setter through the single stored editor, so each setter call leads to exactly
     * one commit.
     */
    private inline fun edit(actions: SharedPreferences.Editor.() -> Unit) {
        editor.withCommit(actions)
    }
}
