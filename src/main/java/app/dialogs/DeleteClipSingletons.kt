package app.dialogs

import a1.o0_2
import com.vimeocreate.videoeditor.moviemaker.R
import l1.z1_2
import tl.AppColors
import z0.s0_2

//region Singletons

object DeleteClipSingletons {

    @JvmField
    val closeIconContent: y1.a_2 = xe.a_2.t(-985532394, { composer: r1.g_2, changed: Int ->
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

    @JvmField
    val deleteIconContent: y1.a_2 = xe.a_2.t(-985531752, { composer: r1.g_2, changed: Int ->
        if (((changed and 0xb) xor 2) == 0 && composer.h()) {
            composer.A()
        } else {
            // The argument 8 with mask 124 tells the image call that only the painter and
            // description are supplied; the other parameters keep their defaults.
            s0_2.a(b1.h_2.N(R.drawable.ic_trash_red_background, composer),
                o0_2.C(R.string.delete_clip, composer), null, null, null, 0.0f,
                null, composer, 8, 124)
        }
        Unit
    }, false)

    @JvmField
    val okIconContent: y1.a_2 = xe.a_2.t(-985530946, { composer: r1.g_2, changed: Int ->
        if (((changed and 0xb) xor 2) == 0 && composer.h()) {
            composer.A()
        } else {
            // Built the same way as the delete icon, so the two row buttons stay visually matched.
            s0_2.a(b1.h_2.N(R.drawable.ic_check_mark_blue_background, composer),
                o0_2.C(R.string.core_general_ok, composer), null, null, null, 0.0f,
                null, composer, 8, 124)
        }
        Unit
    }, false)
}

//endregion
