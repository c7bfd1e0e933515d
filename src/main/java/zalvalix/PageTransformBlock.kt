package zalvalix

import common.FlowUtils
import graphics.GraphicsLayerScope
import kotlin.jvm.functions.Function1
import runtime.State
import snapshot.SnapshotState
import unit.Dp

/**
 * Graphics layer block for a pager page: scales it and pivots and shifts the first and last pages toward their outer edge.
 */
class PageTransformBlock(
    val pageIndex: Int,
    val pagerState: PagerState,
    pageOffset: SnapshotState<Float>,
    horizontalSpacing: SnapshotState<Dp>,
) : Function1<GraphicsLayerScope, Unit> {
  val pageOffsetState: State<Float> = pageOffset
  val horizontalSpacingState: State<Dp> = horizontalSpacing

  /**
   * Both axes use the same offset value, so the page scales uniformly.
   */
  override fun invoke(layer: GraphicsLayerScope) = pageOffsetState.let { offset ->
    layer.apply {
      scaleX = offset.value
      scaleY = offset.value

      // The first page pivots on its left edge (0), the last on its right edge (1), others on the
      // centre. With one page, index 0 wins and the pivot is 0.
      with(pagerState) { FlowUtils.transformOrigin(if (pageIndex == 0) 0f else if (pageIndex == pageCount - 1) 1f else 0.5f, 0.5f) }.let {
        transformOrigin = it
      }

      // The first page moves right and the last moves left by the spacing in pixels; middle pages
      // stay put.
      translationX =
          if (pageIndex == 0) layer.toPx_0680j_4(horizontalSpacingState.value.value)
          else if (pageIndex == pagerState.pageCount - 1) -layer.toPx_0680j_4(horizontalSpacingState.value.value)
          else 0f
    }
    Unit
  }
}
