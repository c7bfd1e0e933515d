/*
 * Shows a bottom sheet that lists the video's downloadable files, one row per distinct resolution
 * and size. When created, it asks the download chooser for a preferred download. If the chooser
 * returns one, the sheet takes that download's display action and requests write permission with a
 * listener bound to that file. Tapping a row hands its file to DownloadClickHandler. show() packs
 * the origin, video and request type into the arguments. It also requires the caller to implement
 * ResolutionListener and sets the caller as the target fragment. The sheet dismisses itself
 * whenever it stops.
 */
package com.valrebex.create.presentation.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import app.download.ByteSizeFormatter
import app.download.DownloadAction
import app.download.DownloadChooser
import app.presentation.dialogs.DownloadClickHandler
import app.presentation.dialogs.DownloadPermissionListener
import app.presentation.dialogs.ResolutionComparator
import app.presentation.dialogs.VideoViewModel
import app.startup2.VideoDownloadUtils
import app.ui.binding.DownloadVideoDialogBinding
import com.beldarex.common.manager.PermissionsManager
import com.beldarex.common.util.PermissionApiHelper
import com.beldarex.common.util.SystemUtils
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.framework.domain.model.DownloadVideoFile
import com.valrebex.create.framework.domain.model.Video
import app.download.DownloadRequestType
import com.valrebex.create.presentation.dialog.base.BindingBottomSheetDialogFragment
import com.vimeocreate.videoeditor.moviemaker.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DownloadVideoDialogFragment : BindingBottomSheetDialogFragment<DownloadVideoDialogBinding>() {
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DownloadVideoDialogBinding {
        return DownloadVideoDialogBinding.inflate(inflater, container, false)
    }

    override var shouldSendCloseEvent: Boolean = true

    /**
     * Read only on first access. The !! throws if the argument was never stored, which show()
     * always does.
     */
    internal val origin = lazy { requireArguments().getParcelable<AnalyticsOrigin>(KEY_ORIGIN)!! }
    internal val video = lazy { requireNotNull(requireArguments().getParcelable<Video>(KEY_VIDEO)) }
    /**
     * The cast expects show() to have stored a DownloadRequestType under this key.
     */
    internal val requestAction: Lazy<DownloadRequestType> = lazy {
        requireArguments().getSerializable(KEY_REQUEST_ACTION) as DownloadRequestType
    }

    /**
     * Stays SHEET when the chooser returns no download. Otherwise onCreate overwrites it with the
     * chosen download's action.
     */
    internal var displayMode: DownloadAction = DownloadAction.SHEET

    private val viewModel: VideoViewModel by viewModel { parametersOf(video.value) }
    /**
     * Invalid files are dropped before deduplication. Two 1280 x 720 files of the same size
     * collapse to one row, while the same dimensions with different sizes keep two rows. The list
     * is computed on the adapter's first access and never changes afterwards.
     */
    private val downloadableFiles: List<DownloadVideoFile> by lazy {
        // One entry per distinct width, height and size
        viewModel.video.playableUrls.files.filter(VideoDownloadUtils::isValidDownloadFile)
            .distinctBy { "${it.width}:${it.height}:${it.size}" }
            .sortedWith(ResolutionComparator())
    }
    internal val permissionsManager =
        PermissionsManager(PermissionApiHelper.write)

    private val downloadChooser: DownloadChooser by inject()
    private val sizeFormatter: ByteSizeFormatter by inject()
    internal val systemUtils: SystemUtils by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null result skips both the display-mode update and the permission request, but the
        // list is still shown.
        val download = downloadChooser.chooseDownload(video.value)
        if (download == null) {
            return
        }
        displayMode = download.action

        permissionsManager.requestPermissions(
            this,
            systemUtils,
            DownloadPermissionListener(this, download.file),
            true
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setStyle must come before super, so the theme is in place when the base class builds the
        // dialog.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        val activity = requireActivity()
        // The manager reports whether it handled this request code. Unhandled codes fall through
        // to the default handling.
        if (!permissionsManager.onRequestPermissionResult(activity, requestCode)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onStop() {
        super.onStop()
        // Any stop, such as the app going to the background, closes the sheet. Allowing state loss
        // avoids the exception that dismiss throws after state has been saved.
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.videoResolutionRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            // The default divider is replaced only if the drawable resource resolves.
            ContextCompat.getDrawable(context, R.drawable.divider)?.let { decoration.setDrawable(it) }
            addItemDecoration(decoration)
            adapter = ResolutionAdapter()
        }

        // The notice is visible only while the video is transcoding.
        binding!!.videoTranscodingNoticeView.isVisible = video.value.isTranscoding()
    }

    /**
     * show() throws unless the calling fragment implements this interface. That fragment is
     * registered as the sheet's target.
     */
    interface ResolutionListener {
        fun onResolutionSelected(
            origin: AnalyticsOrigin,
            file: DownloadVideoFile,
            video: Video,
            requestAction: DownloadRequestType,
            displayMode: DownloadAction
        )
    }

    inner class ResolutionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    inner class ResolutionAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return downloadableFiles.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // This cast holds because onCreateViewHolder always returns a ResolutionViewHolder.
            holder as ResolutionViewHolder
            val file = downloadableFiles[position]
            // Each bind replaces the listener, so a recycled row always acts on the file at its
            // current position.
            holder.itemView.setOnClickListener(
                SafeClickListener(onSafeClick = DownloadClickHandler(this@DownloadVideoDialogFragment, file))
            )
            // For example, a 1920 x 1080 file is shown as "1920 x 1080" followed by the formatted
            // size in brackets. The cast below expects the item layout's root view to be a
            // TextView.
            val dimensionString = "${file.width} x ${file.height}"
            val byteSize = sizeFormatter.format(file.size)
            (holder.itemView as TextView).text = "$dimensionString ($byteSize)"
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.resolution_menu_item, parent, false)
            return ResolutionViewHolder(view)
        }
    }

    companion object {
        private const val KEY_ORIGIN = "KEY_ORIGIN"
        private const val KEY_VIDEO = "KEY_VIDEO"
        private const val KEY_REQUEST_ACTION = "KEY_REQUEST_ACTION"
        /**
         * Request code passed along with the target fragment in show().
         */
        private const val REQUEST_DOWNLOAD_RESOLUTION = 1

        fun show(
            callingFragment: Fragment,
            origin: AnalyticsOrigin,
            video: Video,
            requestAction: DownloadRequestType
        ) {
            val downloadDialogFragment = DownloadVideoDialogFragment()
            downloadDialogFragment.arguments = Bundle(2).apply {
                putParcelable(KEY_ORIGIN, origin)
                putParcelable(KEY_VIDEO, video)
                putSerializable(KEY_REQUEST_ACTION, requestAction)
            }

            // error() throws an IllegalStateException, so the sheet is never shown for such a
            // caller.
            if (callingFragment is ResolutionListener) {
                downloadDialogFragment.setTargetFragment(
                    callingFragment,
                    REQUEST_DOWNLOAD_RESOLUTION
                )
            } else {
                error("Must implement ${ResolutionListener::class.java.simpleName}")
            }
            // Added to the caller's parent fragment manager, tagged with this class's simple name.
            downloadDialogFragment.show(
                callingFragment.parentFragmentManager,
                DownloadVideoDialogFragment::class.java.simpleName
            )
        }
    }
}
