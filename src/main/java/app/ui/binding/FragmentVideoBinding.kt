package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import com.google.android.exoplayer2.ui.PlayerView
import com.valrebex.create.presentation.video.view.VideoRemoveWatermarkView
import com.vimeocreate.videoeditor.moviemaker.R

/**
 * The video screen's views (layout fragment_saved_video).
 */
class FragmentVideoBinding private constructor(private val rootView: View) : ViewBinding {

    val playerView: PlayerView = rootView.findViewById(R.id.player_view)
    val videoOverlay: ComposeView = rootView.findViewById(R.id.video_overlay)
    val textTitle: TextView = rootView.findViewById(R.id.text_title)
    val textSavedViewsAndDate: TextView = rootView.findViewById(R.id.text_saved_views_and_date)
    val imageSavedPrivacy: ImageView = rootView.findViewById(R.id.image_saved_privacy)
    val textSavedPrivacyName: TextView = rootView.findViewById(R.id.text_saved_privacy_name)
    val imageSavedPrivacyDropdown: ImageView = rootView.findViewById(R.id.image_saved_privacy_dropdown)
    val buttonClose: View = rootView.findViewById(R.id.button_close)
    val buttonVideoMore: View = rootView.findViewById(R.id.button_video_more)
    val upgradeButton: TextView = rootView.findViewById(R.id.upgrade_button)
    val removeWatermarkBottomButton: VideoRemoveWatermarkView = rootView.findViewById(R.id.remove_watermark_bottom_button)
    val bottomBar: ComposeView = rootView.findViewById(R.id.bottomBar)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false) =
            FragmentVideoBinding(inflater.inflate(R.layout.fragment_saved_video, parent, attachToParent))
    }
}
