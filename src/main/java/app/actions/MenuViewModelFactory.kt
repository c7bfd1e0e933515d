/*
 * Supplies a BitmapCache each time it is invoked, obtained from h1_2.j(fragment) by passing the
 * BitmapCache class and the qualifier.
 */
package app.actions

import androidx.datastore.preferences.protobuf.h1_2

import app.bitmap.BitmapCache

import com.valrebex.create.presentation.main.home.HomeMenuFragment

internal class MenuViewModelFactory(
    private val fragment: HomeMenuFragment,
    private val qualifier: yx.b_2
) : () -> BitmapCache {

    override fun invoke(): BitmapCache = h1_2.j(fragment).a(null, BitmapCache::class, qualifier)
}
