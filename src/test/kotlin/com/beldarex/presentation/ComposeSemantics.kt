package com.beldarex.presentation

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** The Compose semantics nodes under [view] (the Compose UI test library is not served here). */
internal fun semantics(view: View): List<SemanticsNode> {
    fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
    return views(view).filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
}

/** The clickable Compose nodes under [view] that show [text]. */
internal fun clickable(view: View, text: String) = semantics(view).filter { node ->
    SemanticsActions.OnClick in node.config && node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
}

/** Clicks the first clickable Compose node under [view] that shows [text]. */
internal fun click(view: View, text: String) = clickable(view, text).first().config[SemanticsActions.OnClick].action!!.invoke()
