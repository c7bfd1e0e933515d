/*
 * Persists the single Google Photos account in SharedPreferences as five separate string keys.
 * Each read of gPhotosAccount rebuilds the account from those keys, and each write replaces or
 * clears all five synchronously.
 */
package com.beldarex.data.repository.gallery.google

import android.annotation.SuppressLint
import android.content.SharedPreferences

import com.beldarex.domain.model.gallery.GoogleAccount
import com.beldarex.domain.repository.gallery.GoogleAccountsRepository

@SuppressLint("ApplySharedPref")
internal class GoogleAccountsRepositoryImpl(
    private val preferences: SharedPreferences
) : GoogleAccountsRepository {

    override var gPhotosAccount: GoogleAccount?
        get() = loadAccount()
        set(value) = storeAccount(value)

    /**
     * Email, first name, last name and token are required. If any is absent, the !! throws inside
     * runCatching and the whole account reads as null. A missing avatar is allowed.
     */
    private fun loadAccount(): GoogleAccount? {
        val email = preferences.getString(KEY_EMAIL, null)
        val firstName = preferences.getString(KEY_FIRST_NAME, null)
        val lastName = preferences.getString(KEY_LAST_NAME, null)
        val accessToken = preferences.getString(KEY_ACCESS_CODE, null)
        val avatar = preferences.getString(KEY_AVATAR, null)

        return runCatching {
            GoogleAccount(
                email = email!!,
                firstName = firstName!!,
                lastName = lastName!!,
                accessToken = accessToken!!,
                avatar = avatar,
            )
        }.getOrNull()
    }

    /**
     * commit writes synchronously, so a read right after the setter sees the new values. putString
     * with null removes the key, so clearing makes loadAccount return null.
     */
    private fun storeAccount(account: GoogleAccount?) {
        if (account != null) {
            preferences.edit()
                .putString(KEY_EMAIL, account.email)
                .putString(KEY_FIRST_NAME, account.firstName)
                .putString(KEY_LAST_NAME, account.lastName)
                .putString(KEY_ACCESS_CODE, account.accessToken)
                .putString(KEY_AVATAR, account.avatar)
                .commit()
        } else {
            preferences.edit()
                .putString(KEY_EMAIL, null)
                .putString(KEY_FIRST_NAME, null)
                .putString(KEY_LAST_NAME, null)
                .putString(KEY_ACCESS_CODE, null)
                .putString(KEY_AVATAR, null)
                .commit()
        }
    }

    /**
     * Renaming these keys would leave previously stored accounts unreadable. KEY_ACCESS_CODE holds
     * the access token.
     */
    private companion object {
        const val KEY_EMAIL = "KEY_EMAIL"
        const val KEY_FIRST_NAME = "KEY_FIRST_NAME"
        const val KEY_LAST_NAME = "KEY_LAST_NAME"
        const val KEY_ACCESS_CODE = "KEY_ACCESS_CODE"
        const val KEY_AVATAR = "KEY_AVATAR"
    }

}
