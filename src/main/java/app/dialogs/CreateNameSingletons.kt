package app.dialogs

import a1.o0_2
import c1.f1_2
import com.vimeocreate.videoeditor.moviemaker.R
import i2.o_2
import l1.j5_2
import l1.t2_2
import l1.z1_2
import tl.AppColors
import x0.w_2

//region Singletons

object CreateNameSingletons {

    // Shows a progress indicator while loading, otherwise the button label
    @JvmField
    val createButtonContent: y1.a_2 = xe.a_2.t(-985531524, { _: w_2, buttonLoading: Boolean, composer: r1.g_2, _: Int ->
        if (buttonLoading) {
            composer.s(652661181)
            val progressColor = o_2.f
            // The spinner is a 16 size square with stroke width 2, keeping it inside the button's
            // text height.
            t2_2.a(f1_2.k(d2.f_2.a_2.d, 16), progressColor, 2, composer, 438, 0)
            composer.E()
        } else {
            composer.s(652661445)
            val text = o0_2.C(R.string.core_name_dialog_button_create, composer)
            val fontWeight = g3.h_2.l
            // The flag 196608 marks the fontWeight argument as supplied; the mask 65502 leaves all
            // other text parameters at their defaults.
            j5_2.c(text, null, 0L, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, null, null, composer,
                196608, 0, 65502)
            composer.E()
        }
        Unit
    }, false)

    @JvmField
    val closeButtonContent: y1.a_2 = xe.a_2.t(-985531363, { composer: r1.g_2, changed: Int ->
        if (((changed and 0xb) xor 2) == 0 && composer.h()) {
            composer.A()
        } else {
            val icon = androidx.collection.d_2.p()
            val description = o0_2.C(R.string.close, composer)
            composer.s(1116740135)
            AppColors.themeId
            composer.E()
            z1_2.b(icon, description, null, AppColors.iconTint, composer, 0, 4)
        }
        Unit
    }, false)
}

//endregion
