/*
 * A full-screen DialogFragment that draws a Compose info dialog from its fragment arguments. It
 * shows either the image variant or the plain variant. When the dialog is dismissed by any path,
 * it reports the upsell trigger string to UpsellViewModel. Every argument is read through
 * requireArguments, so showing the dialog without an arguments Bundle throws
 * IllegalStateException.
 */
package com.valrebex.create.framework.upsell.presentation.welcome

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.beldarex.presentation.util.LifecycleLogger
import com.vimeocreate.videoeditor.moviemaker.R
import app.ui.dialog.ImageInfoDialog
import app.ui.dialog.InfoDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.upsell.UpsellViewModel

class WelcomeToVimeoDialog : DialogFragment() {
    /**
     * A missing trigger becomes an empty string. That empty string is still passed to
     * onDialogDismissed.
     */
    private val upsellTrigger: String by lazy { requireArguments().getString("KEY_UPSELL_TRIGGER") ?: "" }
    private val viewType: Variant by lazy {
        // The as? cast means that a missing value, or a value that is not a Variant, falls back to
        // DEFAULT.
        requireArguments().getSerializable("KEY_VIEW_TYPE") as? Variant ?: Variant.DEFAULT
    }
    private val imageUrl: String? by lazy {
        // This may be null. It is passed to ImageInfoDialog unchanged and is only read for the
        // V9V10 variant.
        requireArguments().getString("KEY_IMAGE_URL")
    }

    private val viewModel: UpsellViewModel by viewModel()
    private val logger: LifecycleLogger by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle has to run in onCreate because the Dialog is created after onCreate. Calling it
        // later would not apply the full-screen theme.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                when (viewType) {
                    // Both branches read the title and message with empty-string fallbacks. Their
                    // close callbacks call dismiss(), which leads to onDismiss and its view model
                    // report.
                    Variant.V9V10 -> ImageInfoDialog(
                        title = requireArguments().getString("KEY_DIALOG_TITLE") ?: "",
                        description = requireArguments().getString("KEY_DIALOG_MESSAGE") ?: "",
                        imageUrl = imageUrl,
                        onCloseClick = { dismiss() }
                    )

                    Variant.DEFAULT -> InfoDialog(
                        title = requireArguments().getString("KEY_DIALOG_TITLE") ?: "",
                        description = requireArguments().getString("KEY_DIALOG_MESSAGE") ?: "",
                        onCloseClick = { dismiss() }
                    )
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on every dismissal, both through the close button and through the system
        // dismissing the dialog.
        viewModel.onDialogDismissed(upsellTrigger)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logger.logLifecycle(this)
    }

    enum class Variant {
        DEFAULT, V9V10
    }
}
