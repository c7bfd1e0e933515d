/*
 * A function that ignores its Context and always returns an empty list, matching
 * DataStoreDelegate's produceMigrations type.
 */
package app.datastore

import android.content.Context

internal object EmptyMigrations : Function1<Context, List<t4.d_2<w4.e_2>>> {

    override fun invoke(context: Context): List<t4.d_2<w4.e_2>> = emptyList()

}
