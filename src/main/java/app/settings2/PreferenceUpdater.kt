package app.settings2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.valrebex.create.framework.domain.model.user.VimeoUser
import com.valrebex.create.presentation.settings.fragment.SettingsMainFragment
import com.vimeocreate.videoeditor.moviemaker.R
import java.util.Locale

/** The settings main screen's avatar and "try" label, filled once its preference views exist. */
class PreferenceUpdater(private val fragment: SettingsMainFragment, private val user: VimeoUser) : Runnable {

    override fun run() {
        fragment.run fragment@{
            // If the fragment has no view, nothing is updated.
            view?.run {
                findViewById<ImageView>(R.id.settings_user_avatar)?.run {
                    Glide.with(this)
                        .load(user.avatar)
                        .apply(RequestOptions().placeholder(R.drawable.ic_placeholder_avatar))
                        .circleCrop()
                        .into(this)
                }
                findViewById<TextView>(R.id.try_vimeo_pro_tv)?.run {
                    // A null label hides the text. Otherwise the label is uppercased with
                    // the default locale, so "pro" becomes "PRO", and inserted into
                    // settings_try_vimeo.
                    if (viewModel.purchaseTitleLiveData.value == null) {
                        visibility = View.GONE
                    } else {
                        text =
                            this@fragment.resources.getString(R.string.settings_try_vimeo, viewModel.purchaseTitleLiveData.value?.run {
                                uppercase(Locale.getDefault())
                            })
                        visibility = View.VISIBLE
                    }
                    // The click listener is set whether or not the label is shown.
                    setOnClickListener(SafeClickListener(onSafeClick = MembershipSettingsClickLambda(this@fragment)))
                }
            }
        }
    }
}
