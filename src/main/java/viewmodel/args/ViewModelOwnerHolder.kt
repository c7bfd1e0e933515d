/*
 * Pairs a ViewModelStoreOwner with an optional factory and holds no logic.
 */
package viewmodel.args

import androidx.lifecycle.ViewModelStoreOwner
import u5.d_2

class ViewModelOwnerHolder(val storeOwner: ViewModelStoreOwner, val factory: d_2?)
