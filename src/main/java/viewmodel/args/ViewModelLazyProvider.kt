/*
 * A plain holder of the view model class, optional qualifier, optional Bundle and extras
 * suppliers, store owner and optional factory.
 */
package viewmodel.args

import android.os.Bundle
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KClass
import u5.d_2

class ViewModelLazyProvider<T : Any>(
  val clazz: KClass<T>,
  val qualifier: yx.a_2?,
  val argumentsProvider: Function0<Bundle?>?,
  val extrasProvider: Function0<xx.a_2>?,
  val viewModelStoreOwner: ViewModelStoreOwner,
  val savedStateFactory: d_2?
)
