// Replacement for the networking library's AccountStore, which can't be had here: the library is the
// maker's own and is not served by any registry. Written from its implementation
// (app/publish/AccountStoreImpl) and its Koin definition (AppModuleHolder).
package com.valrebex.networking2.account

import com.valrebex.networking2.VimeoAccount

/** Keeps the signed-in account between runs. */
interface AccountStore {
    /** The stored account, or null when nobody is signed in. */
    fun loadAccount(): VimeoAccount?

    fun storeAccount(vimeoAccount: VimeoAccount)

    fun removeAccount()
}
