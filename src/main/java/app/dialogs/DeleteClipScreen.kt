package app.dialogs

import app.callbacks.b0_2
import a1.o0_2
import androidx.appcompat.widget.n_2
import androidx.compose.ui.platform.q2_2
import androidx.compose.ui.platform.s0_2
import b0.k_2
import c1.f1_2
import c1.y0_2
import cc.PreviewState
import l1.y1_2
import o3.j_2
import r1.p2_2
import r1.x0_2
import tl.AppColors
import tl.AppTheme
import tl.Dimensions
import u2.q
import x0.f0_2
import x0.w_2
import app.extractor.d1_2

//region Screens

fun DeleteClipDialog(
    state: PreviewState?,
    onClose: () -> Unit,
    onDelete: () -> Unit,
    modifier: d2.f_2?,
    parentComposer: r1.g_2,
    changed: Int,
    defaults: Int
) {
    val composer = parentComposer.g(-1603159593)
    val modifierCompanion: d2.f_2 = d2.f_2.a_2.d
    // Bit 8 of defaults marks the modifier argument as omitted, so the plain companion modifier is
    // used and whatever was passed is ignored.
    val resolvedModifier: d2.f_2? = if ((defaults and 8) != 0) modifierCompanion else modifier

    // Remembered flag that controls whether the action buttons are shown
    composer.s(-3687241)
    var rememberedState = composer.W()
    val empty = r1.g_2.a_2.a
    // The slot holds the empty sentinel only on first composition; the state is created once,
    // starting hidden, and reused on every recomposition after that.
    if (rememberedState === empty) {
        rememberedState = o0_2.v(false)
        composer.x0(rememberedState)
    }
    composer.N(false)
    @Suppress("UNCHECKED_CAST")
    val showButtons = rememberedState as x0_2<Boolean>

    val fillModifier = f1_2.g(resolvedModifier)
    AppTheme.colors(composer)
    val boxModifier = k_2.G(fillModifier, AppColors.background)
    composer.s(-1990474327)
    val boxPolicy = c1.f_2.c(d2.a_2.a_3.a, false, composer)
    composer.s(1376089394)
    val density = composer.l(s0_2.e_4) as o3.b_2
    val layoutDirection = composer.l(s0_2.j_3) as j_2
    val viewConfiguration = composer.l(s0_2.n_3) as q2_2
    val nodeFactory = w2.a_2.a_3.b_4
    val boxContent = q.a(boxModifier)
    // Layout nodes can only be emitted into this applier type; any other applier ends in a thrown
    // exception instead of building the box.
    if (composer.a !is r1.d_2) {
        p2_2.a()
        throw NullPointerException()
    }
    composer.w()
    // While inserting, a new node is created from the factory; otherwise the node already in the
    // tree is reused and only updated.
    if (composer.I) {
        composer.y(nodeFactory)
    } else {
        composer.m()
    }
    composer.w = false
    p2_2.c(composer, boxPolicy, w2.a_2.a_3.e_4)
    p2_2.c(composer, density, w2.a_2.a_3.d_4)
    p2_2.c(composer, layoutDirection, w2.a_2.a_3.f)
    b0_2.c(0, boxContent, a9.a_2.i(composer, viewConfiguration, w2.a_2.a_3.g, composer, "composer", composer), composer,
        2058660585, -1253629305)

    val previewModifier = n_2.m(modifierCompanion, i1.g_2.a(AppTheme.dimensions(composer).cornerRadius))
    composer.s(-3686930)
    val stateChanged = composer.F(showButtons)
    var onVisibleChange = composer.W()
    // The callback is rebuilt when the state object differs from the last composition, so it never
    // writes into a stale state holder.
    if (stateChanged || onVisibleChange === empty) {
        // The preview reports its visibility through this lambda, and that toggles whether the
        // button row is shown.
        onVisibleChange = { visible: Boolean -> showButtons.value = visible }
        composer.x0(onVisibleChange)
    }
    composer.N(false)
    @Suppress("UNCHECKED_CAST")
    ClipPreview(state, previewModifier, onVisibleChange as (Boolean) -> Unit, composer, 8, 0)

    val padding = AppTheme.dimensions(composer).edgePadding
    // The mask ((changed shr 3) and 0xe) moves the stability bits of onClose into the slot the
    // button expects; 0x6000 marks the content lambda as static.
    y1_2.a(onClose, d1_2.G(modifierCompanion, AppTheme.dimensions(composer).edgePadding, padding, 0.0f, 0.0f, 12), false,
        null, DeleteClipSingletons.closeIconContent, composer, ((changed shr 3) and 0xe) or 0x6000, 12)

    val visible: Boolean = showButtons.value
    val enter = f0_2.d(null, 3)
    val exit = f0_2.e(null, 3)
    val alignment = d2.a_2.a_3.h
    androidx.compose.ui.platform.f1_2.a_5
    val alignModifier = c1.e_2(alignment)

    // Row with the delete and confirm buttons, shown while the flag is set
    val buttonsContent = { _: w_2, rowComposer: r1.g_2, _: Int ->
        c1.c_2.a
        rowComposer.s(1123972773)
        val dimensions = Dimensions()
        rowComposer.E()
        val arrangement = c1.c_2.g(dimensions.buttonSpacing)
        rowComposer.s(-1989997165)
        val rowModifier = d2.f_2.a_2.d
        val rowPolicy = y0_2.a(arrangement, d2.a_2.a_3.j, rowComposer)
        rowComposer.s(1376089394)
        val rowDensity = rowComposer.l(s0_2.e_4) as o3.b_2
        val rowLayoutDirection = rowComposer.l(s0_2.j_3) as j_2
        val rowViewConfiguration = rowComposer.l(s0_2.n_3) as q2_2
        val rowNodeFactory = w2.a_2.a_3.b_4
        val rowContent = q.a(rowModifier)
        if (rowComposer.i() is r1.d_2) {
            // Node start, update and end calls must stay balanced with the E and o calls below, or
            // the slot table gets out of step.
            rowComposer.w()
            if (rowComposer.f()) {
                rowComposer.y(rowNodeFactory)
            } else {
                rowComposer.m()
            }
            rowComposer.x()
            p2_2.c(rowComposer, rowPolicy, w2.a_2.a_3.e_4)
            p2_2.c(rowComposer, rowDensity, w2.a_2.a_3.d_4)
            p2_2.c(rowComposer, rowLayoutDirection, w2.a_2.a_3.f)
            dc.k_2.f(0, rowContent,
                androidx.fragment.app.a0_2.m(rowComposer, rowViewConfiguration, w2.a_2.a_3.g, rowComposer, "composer",
                    rowComposer), rowComposer, 2058660585, -326682362)
            // Bits shifted by 6 belong to onDelete and bits shifted by 3 to onClose, so each
            // button is keyed to its own callback's change flags.
            y1_2.a(onDelete, null, false, null, DeleteClipSingletons.deleteIconContent, rowComposer,
                ((changed shr 6) and 0xe) or 0x6000, 14)
            y1_2.a(onClose, null, false, null, DeleteClipSingletons.okIconContent, rowComposer,
                ((changed shr 3) and 0xe) or 0x6000, 14)
            rowComposer.E()
            rowComposer.E()
            rowComposer.o()
            rowComposer.E()
            rowComposer.E()
        } else {
            p2_2.a()
            throw NullPointerException()
        }
    }
    x0.u_2.e(visible, d1_2.C(alignModifier, AppTheme.dimensions(composer).buttonsPadding), enter, exit, null,
        xe.a_2.s(composer, -819892787, buttonsContent), composer, 200064, 16)
    dc.e_2.g(composer, false, false, true, false)
    composer.N(false)

    // Restarts this function when its scope is invalidated
    val scope = composer.Q()
    if (scope != null) {
        val finalModifier = resolvedModifier
        // The restart lambda sets bit 1 of changed to force recomposition and reuses the already
        // resolved modifier.
        scope.d = { restartComposer: r1.g_2, _: Int ->
            DeleteClipDialog(state, onClose, onDelete, finalModifier, restartComposer, changed or 1, defaults)
        }
    }
}

//endregion
