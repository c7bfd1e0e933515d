/*
 * Base activity that passes itself to a LifecycleLogger on every onCreate, after the superclass
 * has done its setup.
 */
package presentation.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.beldarex.presentation.util.LifecycleLogger
import org.koin.android.ext.android.getKoin

abstract class LoggingActivity : AppCompatActivity() {

    /**
     * The logger is resolved from Koin only on first use, with synchronized initialization.
     */
    private val lazyLogger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<LifecycleLogger>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lazyLogger.logLifecycle(this)
    }
}
