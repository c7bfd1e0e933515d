package databinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.beldarex.engagement.presentation.screens.templates.widget.PagingRenderView
import com.beldarex.engagement.presentation.screens.templates.widget.SearchView

/**
 * The views of fragment_toolbar_templates, found by VimeoTemplatesFragment when it inflates it.
 */
internal class TemplatesBinding(
    private val rootView: RelativeLayout,
    val headerView: LinearLayout,
    val layoutBottomStartWithMedia: LayoutBottomStartWithMediaBinding,
    val layoutTemplateToolbar: LayoutTemplateToolbarBinding,
    val toolbarTemplatePagingView: PagingRenderView,
    val toolbarTemplateSearchView: SearchView,
    val toolbarTemplateSuggestionList: RecyclerView
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView
}

/** The bottom "start with media" bar of the templates screen. */
class LayoutBottomStartWithMediaBinding(
    private val rootView: FrameLayout,
    val bottomStartWithMediaContainer: FrameLayout,
    val bottomStartWithMediaTextview: TextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}

/** The templates screen's toolbar: its header container and back icon. */
class LayoutTemplateToolbarBinding(
    private val rootView: FrameLayout,
    val templateToolbarHeaderContainer: FrameLayout,
    val templateUpsellBackIcon: ImageView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
