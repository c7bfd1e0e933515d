/*
 * Sends a guest-account upgrade request through repo.authApi, turning enabled and the repository's
 * video-migration flag into 1 or 0 and adding the device's default language code.
 */
package app.account2

import java.util.Locale

suspend fun localizedFetch(
    repo: AuthRepositoryImpl,
    enabled: Boolean,
    name: String,
    watermark: String,
    watermarkCdnUrl: String,
): Any? {
    return repo.authApi.upgradeGuestAccount(
        name,
        watermark,
        if (enabled) 1 else 0,
        1,
        "VIMEO",
        Locale.getDefault().language,
        watermarkCdnUrl,
        if (repo.videoMigrationStatusProvider.isEnabled()) 1 else 0
    )
}
