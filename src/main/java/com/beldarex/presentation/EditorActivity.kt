/*
 * Hosts the storyboard editor screen, launched through ResultContract, which puts EditingArgs into
 * an intent extra and maps the returned result code back to an EditingResult. The parcelable args
 * become Koin parameters for building StoryboardViewModel, so the view model takes its inputs from
 * the launching intent. onCreate wires view model LiveData to the loading view, toasts and a
 * bottom-sheet inspector whose expanded or hidden state drives the view model's toolbar flag.
 * Every close except finishWithFailure goes through closeWithResult, which notifies the view
 * model, attaches an optional PreviewResult and finishes.
 */
package com.beldarex.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import com.beldarex.presentation.extensions.setLightNavigationBar
import com.beldarex.presentation.extensions.showBlackToast
import com.beldarex.presentation.ui.base.view.LoadingView
import com.beldarex.presentation.ui.base.view.themeColor
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.preview.PreviewConfig
import com.beldarex.presentation.ui.preview.PreviewParams
import com.beldarex.presentation.ui.preview.PreviewResult
import com.beldarex.presentation.ui.stage.view.BottomInspector
import com.beldarex.presentation.ui.stage.view.sticker.ThumbnailProvider
import com.beldarex.presentation.ui.stage.viewmodel.InspectorContent
import com.beldarex.presentation.ui.stage.viewmodel.LoadingState
import com.beldarex.presentation.ui.stage.viewmodel.StoryboardViewModel
import com.beldarex.presentation.ui.storyboard.view.OnEditorCloseListener
import com.beldarex.presentation.util.views.findById
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.activity.result.contract.ActivityResultContract
import androidx.savedstate.SavedStateRegistryOwner
import logging.AppLogger
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * This activity started via special contract that accept
 * [EditingArgs] as input args and [EditingResult] as result.
 */
@OptIn(KoinInternalApi::class)
class EditorActivity : AppCompatActivity(), OnEditorCloseListener {

    /**
     * Koin scope of this activity, from which the factory below resolves StoryboardViewModel.
     */
    private val scope = getKoinScope()

    // The factory resolves the view model from [scope] with [parameters].
    private val viewModelLazy = ViewModelLazy(
        StoryboardViewModel::class,
        { viewModelStore },
        {
            // The parameters are passed as a lambda, so the intent extra is read only when the
            // view model is first created, not when this field is initialized.
            scope.pickFactory(
                ViewModelParameter(
                    StoryboardViewModel::class,
                    null,
                    null,
                    { parameters },
                    this,
                    this as? SavedStateRegistryOwner
                )
            )
        }
    )
    /**
     * Created on first access, which happens in onCreate through subscribeToViewModel, once the
     * intent is available.
     */
    private val viewModel: StoryboardViewModel by viewModelLazy

    /**
     * Wraps the EDITING_ARGS extra, the EditingArgs put there by newIntent, as the single
     * parameter; it is null if the extra is absent.
     */
    internal val parameters: ParametersHolder by lazy {
        parametersOf(intent.getParcelableExtra<Parcelable>(EDITING_ARGS))
    }

    /**
     * Kept so onDestroy can unregister the callback; both stay null until initInspector runs.
     */
    private var inspectorViewBehavior: BottomSheetBehavior<BottomInspector>? = null
    private var inspectorViewCallback: BottomSheetBehavior.BottomSheetCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.editor_activity)

        // Must run first: it creates the view model, which initCashProvider needs for vsid.
        subscribeToViewModel()
        initCashProvider()
        initInspector()
        setLightNavBar()
    }

    override fun onDestroy() {
        // Unregisters the callback, which captures this activity's view model, from the sheet
        // behavior.
        inspectorViewCallback?.let {
            inspectorViewBehavior?.removeBottomSheetCallback(it)
        }
        findById<BottomInspector>(R.id.editor_inspector)?.resetInteraction()
        super.onDestroy()
    }

    private fun closeWithResult(resultCode: Int, result: PreviewResult?) {
        viewModel.onEditorClosed()
        // The extra is added only when a result exists, so parseResult then reads a null preview.
        setResult(resultCode, Intent().apply { if (result != null) putExtra(EDITOR_RESULT_EXPORT_MODEL, result) })
        finish()
    }

    private fun initCashProvider() {
        ThumbnailProvider.instance.apply {
            // For example, a vsid of "abc" gives "<filesDir>/thumbnails/abc", one folder per vsid.
            thumbnailRoot = "${applicationContext.filesDir}/$FOLDER_THUMBNAIL/${viewModel.vsid}"
        }
    }

    private fun initInspector() {
        findById<BottomInspector>(R.id.editor_inspector).let { inspector ->
            BottomSheetBehavior.from(inspector).apply {
                // Starts hidden; with skipCollapsed and isHideable the sheet moves between
                // expanded and hidden, the two states the callback reacts to.
                state = BottomSheetBehavior.STATE_HIDDEN
                skipCollapsed = true
                isHideable = true
                inspectorViewCallback = object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        when (newState) {
                            // The toolbar shows only while the sheet is hidden; dragging and
                            // settling states leave the flag unchanged.
                            BottomSheetBehavior.STATE_HIDDEN -> viewModel.showToolbar.value = true
                            BottomSheetBehavior.STATE_EXPANDED -> viewModel.showToolbar.value = false
                            else -> { /* no-op*/
                            }
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) { /* no-op*/
                    }
                }
                // The cast is safe only because the callback was assigned on the line above.
                addBottomSheetCallback(inspectorViewCallback as BottomSheetBehavior.BottomSheetCallback)
                inspectorViewBehavior = this
            }

            // The inspector gets the view model before the observers below can push content or
            // visibility into it.
            inspector.init(viewModel)
            viewModel.activityInspectorMenuContent.observe(this, Observer {
                setInspectorContent(it)
            })
            viewModel.activityShowInspectorMenu.observe(this, Observer {
                setInspectorVisibility(it)
            })

            inspector.findById<AppCompatTextView>(R.id.inspector_done_button).apply {
                setOnClickListener {
                    // A true result means the inspector handled the click and the menu stays open;
                    // false, or null when no interaction is set, hides the menu, and that change
                    // comes back through setInspectorVisibility.
                    if (inspector.viewModelInteraction?.handleTextBgOpacityInspectorOpened() != true) {
                        viewModel.activityShowInspectorMenu.value = false
                    }
                }
            }
        }
    }

    private fun setInspectorVisibility(isShow: Boolean) {
        // Does nothing if initInspector has not yet stored the behavior.
        inspectorViewBehavior?.setState(
            if (isShow) {
                BottomSheetBehavior.STATE_EXPANDED
            } else {
                BottomSheetBehavior.STATE_HIDDEN
            }
        )
    }

    private fun setInspectorContent(content: InspectorContent) {
        findById<BottomInspector>(R.id.editor_inspector).setInspectorContent(content)
    }

    private fun setLightNavBar() {
        window?.run {
            // Colors the navigation bar with the theme's background attribute, then switches it to
            // light styling.
            navigationBarColor = themeColor(R.attr.background)
        }
        window?.setLightNavigationBar()
    }

    private fun subscribeToViewModel() {
        viewModel.nonCancellableLoading.observe(this, Observer { updateLoadingView(it) })
        viewModel.isLoading.observe(this, Observer { updateLoadingVisibility(it) })
        viewModel.forceCloseApp.observe(this, Observer { onCloseRequested(it) })
        viewModel.convertError.observe(this, Observer { finishWithFailure(it) })
        viewModel.toast.observe(this, Observer { showToast(it) })
        viewModel.toastRes.observe(this, Observer { showToastResource(it) })
    }

    private fun updateLoadingView(state: LoadingState) {
        // Destructures the state into visibility and layout; the layout is applied before the view
        // is shown or hidden.
        val (isVisible, layout) = state
        findById<LoadingView>(R.id.loading_view_editor).apply {
            setLayout(layout)
            visible(isVisible)
        }
    }

    private fun updateLoadingVisibility(isLoading: Boolean) {
        // On every isLoading change, the back-button area is active only while the storyboard is
        // not ready, so the user can leave during loading.
        findById<LoadingView>(R.id.loading_view_editor).activateToolbarBackButtonArea(
            !viewModel.isStoryboardReady()
        ) {
            onBackPressed()
        }
        findById<LoadingView>(R.id.loading_view_editor).visible(isLoading)
    }

    /**
     * Closes the editor as canceled when the view model
     * requests a *force close*
     */
    private fun onCloseRequested(vsid: Unit) {
        // Passes no config, so this ends with CANCELED_RESULT_CODE and no result extra.
        onClose(true)
    }

    private fun finishWithFailure(unit: Unit) {
        // Sets the code without an intent and bypasses closeWithResult, so onEditorClosed is not
        // called on this path.
        setResult(FAILURE_RESULT_CODE)
        finish()
    }

    private fun showToast(message: String) {
        showBlackToast(message, 0)
    }

    private fun showToastResource(@StringRes message: Int) {
        showBlackToast(getString(message), 0)
    }

    /**
     * Copies vsid, hash and title from the config into the parcelable result.
     */
    private fun toPreviewResult(config: PreviewConfig): PreviewResult {
        return PreviewResult(
            data = PreviewParams(
                vsid = config.vsid,
                hash = config.hash,
                title = config.title
            )
        )
    }

// region Interactions

    internal fun closeWithError() {
        // With no result attached, parseResult turns this into EditingResult.Error.
        closeWithResult(FAILURE_RESULT_CODE, null)
    }

    /**
     * Closes this activity with the possible [PreviewConfig]
     * provided as a result of the editing flow */
    override fun onClose(isCanceled: Boolean, config: PreviewConfig?) {
        // For example, onClose(false, config) gives code 123 plus a PreviewResult, which
        // parseResult returns as Exported with that preview.
        closeWithResult(
            if (isCanceled) {
                CANCELED_RESULT_CODE
            } else {
                SUCCESS_RESULT_CODE
            },
            config?.let { toPreviewResult(it) }
        )
    }

// endregion Interactions

    class ResultContract : ActivityResultContract<EditingArgs, EditingResult>() {
        override fun createIntent(context: Context, input: EditingArgs): Intent {
            // Forwards every field to the overload, which rebuilds EditingArgs; checkLocalFirst
            // becomes checkLocalVersionFirst.
            return newIntent(
                context = context,
                vsid = input.vsid,
                canConvertToStoryboard = input.canConvertToStoryboard,
                storyboardId = input.storyboardId,
                checkLocalVersionFirst = input.checkLocalFirst,
                assets = input.assets
            )
        }

        override fun parseResult(resultCode: Int, intent: Intent?): EditingResult {
            // Accepts both platform codes and this activity's own codes for success and cancel.
            return when (resultCode) {
                Activity.RESULT_OK, SUCCESS_RESULT_CODE -> EditingResult.Exported(
                    preview = intent?.getParcelableExtra(EDITOR_RESULT_EXPORT_MODEL)
                )
                // A cancel can still carry a preview if the extra was set.
                Activity.RESULT_CANCELED, CANCELED_RESULT_CODE -> EditingResult.Closed(
                    intent?.getParcelableExtra(EDITOR_RESULT_EXPORT_MODEL)
                )
                FAILURE_RESULT_CODE -> EditingResult.Error
                else -> {
                    // Unknown codes are logged and treated as a close with no preview.
                    AppLogger.LoggerHolder.log("Unknown resultCode ($resultCode) received as a result of ${this::class.java.name}")
                    EditingResult.Closed(null)
                }
            }
        }
    }

    companion object {
        private const val EDITING_ARGS = "EDITING_ARGS"
        /**
         * These custom codes differ from RESULT_OK (-1) and RESULT_CANCELED (0), and parseResult
         * accepts both sets.
         */
        private const val SUCCESS_RESULT_CODE = 123
        private const val CANCELED_RESULT_CODE = 124
        private const val FAILURE_RESULT_CODE = 125
        /**
         * Key under which closeWithResult stores the PreviewResult and parseResult reads it.
         */
        const val EDITOR_RESULT_EXPORT_MODEL = "EDITOR_RESULT_EXPORT_MODEL"
        private const val FOLDER_THUMBNAIL = "thumbnails"

        fun newIntent(context: Context, args: EditingArgs): Intent {
            return Intent(context, EditorActivity::class.java)
                    .putExtra(EDITING_ARGS, args)
        }

        fun newIntent(
            context: Context,
            vsid: String,
            canConvertToStoryboard: Boolean,
            storyboardId: String? = null,
            checkLocalVersionFirst: Boolean = false,
            assets: List<String>? = null
        ): Intent {
            // Arguments are positional, so checkLocalVersionFirst goes before storyboardId and
            // must keep matching EditingArgs' constructor order.
            return newIntent(context, EditingArgs(vsid, canConvertToStoryboard, checkLocalVersionFirst, storyboardId, assets))
        }
    }
}
