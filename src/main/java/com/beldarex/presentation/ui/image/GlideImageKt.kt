/*
 * Shows an image from an optional URL. GlideImage works out which of its three arguments changed
 * and skips its body when the check allows; otherwise it gets a painter from loadPicture, starting
 * from a transparent one, and draws it through x_2.a. loadPicture keeps the current painter in a
 * holder that lasts across calls and starts an asynchronous bitmap request whose callbacks write
 * into that holder. It returns the holder's value at call time.
 */
package com.beldarex.presentation.ui.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import c1.q_2

import f1.b_2
import f1.c_2

import k6.l_2

import l0.h2_2
import l0.h_2
import l0.w0_2

import t6.a_2

import x0.f_2

import x6.e_2

import y.x_2

fun GlideImage(
    url: String?,
    modifier: f_2,
    contentDescription: String?,
    composer: h_2,
    changed: Int,
    defaults: Int,
) {
    val restartComposer = composer.o(2129815658)
    // collect which arguments changed since the last composition
    var dirty = changed
    // Each argument owns a three-bit slot in dirty: url 0xe, modifier 0x70, description 0x380. A
    // defaulted argument gets 6 shifted into its slot. Otherwise the slot gets 4 when
    // restartComposer.O returns true, or 2 when it returns false.
    if ((defaults and 1) != 0) {
        dirty = dirty or 6
    } else if ((changed and 0xe) == 0) {
        dirty = dirty or if (restartComposer.O(url)) 4 else 2
    }
    if ((defaults and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or if (restartComposer.O(modifier)) 32 else 16
    }
    var description = contentDescription
    if ((defaults and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or if (restartComposer.O(contentDescription)) 256 else 128
    }
    // The masked value equals 0x92 only when the slots hold 2, 16 and 128 and bits 0, 3, 6 and 9
    // are clear. For example, dirty 0x92 gives 0x92 xor 0x92 = 0.
    if ((dirty and 0x2db xor 0x92) == 0 && restartComposer.r()) {
        restartComposer.B()
    } else {
        if ((defaults and 4) != 0) {
            description = "image"
        }
        val transparent = q_2.d
        var painter: c_2? = b_2(transparent, null)
        if (url != null) {
            restartComposer.e(2129815849)
            painter = loadPicture(url, b_2(transparent, null), restartComposer, dirty and 0xe or 0x40, 0)
        } else {
            restartComposer.e(2129815973)
        }
        restartComposer.L()
        if (painter != null) {
            restartComposer.e(2129816027)
            // The flags move the description slot down to 0x70 and the modifier slot up to 0x380,
            // matching the argument order. For example, dirty 0x92 becomes 0x10 or 8 or 0x80,
            // which is 0x98.
            x_2.a(
                painter,
                description,
                modifier,
                null,
                null,
                0.0f,
                null,
                restartComposer,
                dirty shr 3 and 0x70 or 8 or (dirty shl 3 and 0x380),
                120
            )
        } else {
            restartComposer.e(2129816176)
        }
        restartComposer.L()
    }
    // re-run with the same arguments when this scope is invalidated
    restartComposer.x()?.a { nextComposer: h_2, _: Int ->
        GlideImage(url, modifier, description, nextComposer, changed or 1, defaults)
    }
}

fun loadPicture(
    url: String,
    placeholder: c_2?,
    composer: h_2,
    changed: Int,
    defaults: Int,
): c_2? {
    composer.e(-1615212278)
    // Defaults bit 2 drops the placeholder, so the holder starts empty and a cleared load also
    // resets it to null.
    val loadingImage = if ((defaults and 2) != 0) null else placeholder

    // remembered state holding the painter currently shown
    composer.e(-3687241)
    var remembered = composer.f()
    if (remembered === h_2.a_2.b) {
        remembered = h2_2.b(loadingImage, null, 2)
        composer.H(remembered)
    }
    composer.L()
    @Suppress("UNCHECKED_CAST")
    val bitmap = remembered as w0_2<c_2?>

    // fit-center options, built once and shared
    if (t6.f_2.g0 == null) {
        val options: a_2<*> = t6.f_2().D(l_2.a, k6.q_2())
        options.B = true
        t6.f_2.g0 = (options as t6.f_2).b()
    }
    val re: t6.f_2 = t6.f_2.g0

    val con: Context = composer.v(p1.s_2.b_4)
    val target = object : u6.c_2<Bitmap>() {
        override fun onResourceReady(
            resource: Bitmap,
            transition: v6.b_2<in Bitmap>?
        ) {
            val painter = c1.c_2(resource)
            bitmap.value = f1.a_2(painter, 0L, 0L, 6)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            bitmap.value = loadingImage
        }
    }
    // Each call starts a new request. Any exception thrown while building or starting it is
    // ignored, and the holder keeps its previous value.
    try {
        val request = x5.c_2.e(con).b().T(url).I_2(re)
        request.N(target, null, request, e_2.a)
    } catch (e: Exception) {
    }
    val result = bitmap.value
    composer.L()
    return result
}
