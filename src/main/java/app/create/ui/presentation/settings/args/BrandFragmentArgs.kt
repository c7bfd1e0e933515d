package app.create.ui.presentation.settings.args

import android.os.Bundle
import androidx.navigation.NavArgs
import com.beldarex.presentation.ui.brand.BrandArgs

/**
 * The arguments of the settings' brand graph (navigation_settings_brand_graph): its brandArgs.
 */
data class BrandFragmentArgs(
    val brandArgs: BrandArgs
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putParcelable("brandArgs", brandArgs) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BrandFragmentArgs {
            bundle.setClassLoader(BrandFragmentArgs::class.java.classLoader)
            @Suppress("DEPRECATION")
            val brandArgs = bundle.getParcelable<BrandArgs>("brandArgs")
                ?: throw IllegalArgumentException("Required argument \"brandArgs\" is missing or null")
            return BrandFragmentArgs(brandArgs)
        }
    }
}
