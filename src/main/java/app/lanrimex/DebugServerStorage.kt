/*
 * Keeps extra server url lists for each server type in a private preferences file, and passes
 * every standard SharedPreferences read, edit and listener call straight to that file.
 * getServerUrls reads the string set stored for a server type, falls back to the built-in defaults
 * when none is stored, and sorts the result with UrlComparator. addServerUrl builds on that
 * result, so the first addition copies the defaults into storage, and after that the defaults are
 * no longer read for that type.
 */
package app.lanrimex

import android.content.Context
import android.content.SharedPreferences
import com.valrebex.create.presentation.debug.servers.ServerType

/**
 * Debug server settings storage
 *
 * @property preferences SharedPreferences for storing debug data
 */
class DebugServerStorage(context: Context) : SharedPreferences {

    /**
     * A separate preferences file keeps these keys apart from the app's other preference files.
     */
    private val preferences =
        context.getSharedPreferences("com.valrebex.create.servers.debug", Context.MODE_PRIVATE)

    /**
     * getServerUrls calls getValue on this map, so each ServerType it is asked for needs an entry
     * here.
     */
    private companion object {

        /** List of default urls for each server */
        val SERVER_URLS = mapOf(
            ServerType.MAGISTO to setOf(
                "https://main.editor-backend.example/",
                "https://eta.dev.editor-backend.example",
                "https://epsilon.dev.editor-backend.example",
                "https://int001.dev.editor-backend.example",
                "https://int002.dev.editor-backend.example",
                "https://int003.dev.editor-backend.example",
                "https://int004.dev.editor-backend.example",
                "https://int005.dev.editor-backend.example"
            ),
            ServerType.VIMEO to setOf(
                "https://api.video-platform.example/",
                "https://int001-api.ci.video-platform-ws.example",
                "https://int002-api.ci.video-platform-ws.example",
                "https://int003-api.ci.video-platform-ws.example",
                "https://int004-api.ci.video-platform-ws.example",
                "https://int005-api.ci.video-platform-ws.example"
            )
        )
    }

    /**
     * Get urls for [server]
     *
     * @param server the server of urls
     * @return list of sorted server urls, the stored ones or else the defaults
     */
    fun getServerUrls(server: ServerType): List<String> {
        // ServerType.VIMEO, for example, gives the key "serverVIMEO"; addServerUrl must build the
        // same string.
        val key = "server${server.name}"
        // The null default marks a missing key, which selects the built-in set instead.
        return (getStringSet(key, null) ?: SERVER_URLS.getValue(server))
            .sortedWith(UrlComparator())
    }

    /**
     * Adds [url] to the stored urls of [server]; the first addition starts from the defaults.
     */
    fun addServerUrl(server: ServerType, url: String) {
        // Copying into a new mutable set avoids changing the set that preferences return; adding a
        // url that is already listed leaves the set unchanged.
        val urls = getServerUrls(server).toMutableSet().apply { add(url) }
        // apply() updates the in-memory values at once, so an immediate getServerUrls already sees
        // the new url.
        edit().putStringSet("server${server.name}", urls).apply()
    }

    override fun getAll(): MutableMap<String, *> = preferences.all

    override fun getString(key: String?, defValue: String?): String? =
        preferences.getString(key, defValue)

    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? =
        preferences.getStringSet(key, defValues)

    override fun getInt(key: String?, defValue: Int): Int = preferences.getInt(key, defValue)

    override fun getLong(key: String?, defValue: Long): Long = preferences.getLong(key, defValue)

    override fun getFloat(key: String?, defValue: Float): Float = preferences.getFloat(key, defValue)

    override fun getBoolean(key: String?, defValue: Boolean): Boolean =
        preferences.getBoolean(key, defValue)

    override fun contains(key: String?): Boolean = preferences.contains(key)

    /**
     * Returns the editor of the same private file, so anything written through it is read back by
     * the getters above.
     */
    override fun edit(): SharedPreferences.Editor = preferences.edit()

    override fun registerOnSharedPreferenceChangeListener(
        listener: SharedPreferences.OnSharedPreferenceChangeListener?
    ) {
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(
        listener: SharedPreferences.OnSharedPreferenceChangeListener?
    ) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
