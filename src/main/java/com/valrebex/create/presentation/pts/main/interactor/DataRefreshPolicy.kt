/*
 * Chooses whether a load uses only local data or also refreshes from remote.
 */
package com.valrebex.create.presentation.pts.main.interactor

enum class DataRefreshPolicy {
    LOCAL, LOCAL_AND_REMOTE
}
