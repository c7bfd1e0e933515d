package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.vimeocreate.videoeditor.moviemaker.R

/** The views of video_score_dialog, as VideoScoreDialog uses them. */
class VideoScoreDialogBinding(
    private val rootView: View,
    val scoreVideoInitialTitle: TextView,
    val scoreVideoInitialSubtitle: TextView,
    val scoreVideoResultTitle: TextView,
    val scoreVideoResultSubtitle: TextView,
    val groupThumbs: View,
    val groupFaces: View,
    val buttonThumbUp: ImageView,
    val buttonThumbDown: ImageView,
    val buttonAwesome: ImageView,
    val buttonGood: ImageView,
    val buttonMeh: ImageView,
    val buttonBad: ImageView,
    val buttonHorrible: ImageView,
    val buttonSave: Button
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VideoScoreDialogBinding {
            val root = inflater.inflate(R.layout.video_score_dialog, parent, attachToParent)
            return VideoScoreDialogBinding(
                root,
                root.findViewById(R.id.score_video_initial_title),
                root.findViewById(R.id.score_video_initial_subtitle),
                root.findViewById(R.id.score_video_result_title),
                root.findViewById(R.id.score_video_result_subtitle),
                root.findViewById(R.id.group_thumbs),
                root.findViewById(R.id.group_faces),
                root.findViewById(R.id.button_thumb_up),
                root.findViewById(R.id.button_thumb_down),
                root.findViewById(R.id.button_awesome),
                root.findViewById(R.id.button_good),
                root.findViewById(R.id.button_meh),
                root.findViewById(R.id.button_bad),
                root.findViewById(R.id.button_horrible),
                root.findViewById(R.id.button_save)
            )
        }
    }
}
