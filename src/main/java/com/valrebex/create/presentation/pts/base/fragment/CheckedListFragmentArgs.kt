/*
 * Holds the one required title argument for CheckedListFragment and converts it to and from a
 * Bundle. fromBundle rejects a missing or null title. toBundle writes it back under the same
 * "title" key, so the two calls round-trip.
 */
package com.valrebex.create.presentation.pts.base.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Args for [CheckedListFragment].
 */
data class CheckedListFragmentArgs(
        val title: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CheckedListFragmentArgs {
            // The class loader is set before any read so the bundle can resolve this module's
            // classes when it unparcels its contents.
            bundle.classLoader = CheckedListFragmentArgs::class.java.classLoader
            val __title: String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                // A key that is present but holds null still fails, because title is non-null; an
                // absent key fails separately in the else branch.
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            return CheckedListFragmentArgs(__title)
        }
    }

    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putString("title", this.title)
        return __result
    }
}
