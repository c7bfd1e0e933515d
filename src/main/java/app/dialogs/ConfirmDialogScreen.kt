package app.dialogs

import app.callbacks.b0_2
import androidx.compose.ui.platform.q2_2
import androidx.compose.ui.platform.s0_2
import b0.k_2
import b0.v1_2
import c1.a1_2
import c1.f1_2
import c1.m_2
import c1.o_2
import cc.PreviewState
import l1.s_2
import l1.y1_2
import o3.j_2
import r1.p2_2
import tl.AppColors
import tl.Dimensions
import u2.q
import app.extractor.d1_2

//region Screens

fun ConfirmDialog(
    state: PreviewState?,
    dismissOnly: Boolean,
    onActionButtonClick: () -> Unit,
    onCloseClick: () -> Unit,
    modifier: d2.f_2?,
    parentComposer: r1.g_2,
    changed: Int,
    defaults: Int
) {
    val composer = parentComposer.g(-2118877002)
    val modifierCompanion: d2.f_2 = d2.f_2.a_2.d
    // Here bit 0x10 of defaults marks the modifier as omitted, since the modifier is the fifth
    // parameter.
    val resolvedModifier: d2.f_2? = if ((defaults and 0x10) != 0) modifierCompanion else modifier
    composer.s(1116740135)
    AppColors.themeId
    composer.N(false)

    // Outer box with the theme background
    val boxModifier = k_2.G(resolvedModifier, AppColors.background)
    composer.s(-1990474327)
    val topStart = d2.a_2.a_3.a
    val boxPolicy = c1.f_2.c(topStart, false, composer)
    composer.s(1376089394)
    val localDensity = s0_2.e_4
    val density = composer.l(localDensity) as o3.b_2
    val localLayoutDirection = s0_2.j_3
    val layoutDirection = composer.l(localLayoutDirection) as j_2
    val localViewConfiguration = s0_2.n_3
    val viewConfiguration = composer.l(localViewConfiguration) as q2_2
    val nodeFactory = w2.a_2.a_3.b_4
    val boxContent = q.a(boxModifier)
    val applier = composer.a
    // The applier is read once and rechecked before each of the three nested layouts; a different
    // applier type throws before any node is emitted.
    if (applier !is r1.d_2) {
        p2_2.a()
        throw NullPointerException()
    }
    composer.w()
    if (composer.I) {
        composer.y(nodeFactory)
    } else {
        composer.m()
    }
    composer.w = false
    val setMeasurePolicy = w2.a_2.a_3.e_4
    p2_2.c(composer, boxPolicy, setMeasurePolicy)
    val setDensity = w2.a_2.a_3.d_4
    p2_2.c(composer, density, setDensity)
    val setLayoutDirection = w2.a_2.a_3.f
    p2_2.c(composer, layoutDirection, setLayoutDirection)
    val setViewConfiguration = w2.a_2.a_3.g
    b0_2.c(0, boxContent, a9.a_2.i(composer, viewConfiguration, setViewConfiguration, composer, "composer", composer),
        composer, 2058660585, -1253629305)

    // Column with the preview and the action button below it
    composer.s(-1113030915)
    // The column stacks the preview above the action button box in that order.
    val columnPolicy = m_2.a(c1.c_2.c, d2.a_2.a_3.m, composer)
    composer.s(1376089394)
    val columnDensity = composer.l(localDensity) as o3.b_2
    val columnLayoutDirection = composer.l(localLayoutDirection) as j_2
    val columnViewConfiguration = composer.l(localViewConfiguration) as q2_2
    val columnContent = q.a(modifierCompanion)
    if (applier !is r1.d_2) {
        p2_2.a()
        throw NullPointerException()
    }
    composer.w()
    if (composer.I) {
        composer.y(nodeFactory)
    } else {
        composer.m()
    }
    composer.w = false
    b0_2.c(0, columnContent,
        v1_2.f(composer, "composer", composer, columnPolicy, setMeasurePolicy, composer, columnDensity, setDensity,
            composer, columnLayoutDirection, setLayoutDirection, composer, columnViewConfiguration,
            setViewConfiguration, composer, "composer", composer), composer,
        2058660585, 276693625)
    // Weight 1.0 gives the preview all height left over after the button box is measured.
    ClipPreview(state, o_2.a_2.a(resolvedModifier, 1.0f), null, composer, 8, 4)

    val fullWidthModifier = f1_2.h(modifierCompanion)
    val contentColor = i2.o_2.f
    val buttonBoxModifier = k_2.G(fullWidthModifier, contentColor)
    composer.s(-1990474327)
    val buttonBoxPolicy = c1.f_2.c(topStart, false, composer)
    composer.s(1376089394)
    val buttonBoxDensity = composer.l(localDensity) as o3.b_2
    val buttonBoxLayoutDirection = composer.l(localLayoutDirection) as j_2
    val buttonBoxViewConfiguration = composer.l(localViewConfiguration) as q2_2
    val buttonBoxContent = q.a(buttonBoxModifier)
    if (applier !is r1.d_2) {
        p2_2.a()
        throw NullPointerException()
    }
    composer.w()
    if (composer.I) {
        composer.y(nodeFactory)
    } else {
        composer.m()
    }
    composer.w = false
    val finalModifier = resolvedModifier
    b0_2.c(0, buttonBoxContent,
        v1_2.f(composer, "composer", composer, buttonBoxPolicy, setMeasurePolicy, composer, buttonBoxDensity,
            setDensity, composer, buttonBoxLayoutDirection, setLayoutDirection, composer, buttonBoxViewConfiguration,
            setViewConfiguration, composer, "composer", composer), composer,
        2058660585, -1253629305)
    l1.o_2.a
    composer.s(1116740135)
    composer.N(false)
    val primary = AppColors.primary
    composer.s(1116740135)
    composer.N(false)
    // Disabled background is the primary colour at alpha 0.82, so a dismiss-only button looks
    // dimmed but keeps the brand colour.
    val buttonColors = l1.o_2.a(primary, contentColor, i2.o_2.b(primary, 0.82f), composer, 32816, 8)
    val buttonElevation = l1.o_2.b(0, composer, 30)

    val buttonContent = { _: a1_2, buttonComposer: r1.g_2, flags: Int ->
        if (((flags and 0x51) xor 0x10) == 0 && buttonComposer.h()) {
            buttonComposer.A()
        } else {
            // dismissOnly drives the crossfade, so the spinner shows exactly when the button is
            // disabled.
            x0.b_2.a(dismissOnly, null, null, null, CreateNameSingletons.createButtonContent, buttonComposer,
                ((changed shr 3) and 0xe) or 0x6000, 14)
        }
        Unit
    }
    // The button is enabled only when dismissOnly is false, which blocks repeat clicks while the
    // spinner is shown.
    s_2.a(onActionButtonClick, d1_2.C(f1_2.h(modifierCompanion), 24), !dismissOnly, null, buttonElevation, null, null,
        buttonColors, null, xe.a_2.s(composer, -819893110, buttonContent), composer,
        ((changed shr 6) and 0xe) or 0x30000030, 360)
    // These end calls close the button box, the column and the outer box in reverse order of
    // opening; changing their count breaks the group nesting.
    dc.e_2.g(composer, false, false, true, false)
    dc.e_2.g(composer, false, false, false, true)
    composer.N(false)
    composer.N(false)

    composer.s(1123972773)
    val dimensions = Dimensions()
    composer.N(false)
    val padding = dimensions.edgePadding
    composer.s(1123972773)
    val startDimensions = Dimensions()
    composer.N(false)
    // The close button is drawn last inside the outer box, so it sits above the preview at the top
    // start corner with edge padding on both axes.
    y1_2.a(onCloseClick, d1_2.G(modifierCompanion, startDimensions.edgePadding, padding, 0.0f, 0.0f, 12), false, null,
        CreateNameSingletons.closeButtonContent, composer, ((changed shr 9) and 0xe) or 0x6000, 12)
    dc.e_2.g(composer, false, false, true, false)
    composer.N(false)

    // Restarts this function when its scope is invalidated
    val scope = composer.Q()
    if (scope != null) {
        // The restart lambda captures the resolved modifier so defaults are not resolved a second
        // time.
        scope.d = { restartComposer: r1.g_2, _: Int ->
            ConfirmDialog(state, dismissOnly, onActionButtonClick, onCloseClick, finalModifier, restartComposer,
                changed or 1, defaults)
        }
    }
}

//endregion
