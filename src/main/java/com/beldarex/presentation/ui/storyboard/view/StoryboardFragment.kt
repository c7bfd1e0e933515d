/*
 * Shows a storyboard's scenes as a draggable grid where the user can reorder, multi-select, edit,
 * hide, mute, duplicate and add scenes, and hands each action to the StoryboardViewModel. The
 * fragment observes view-model events and renders them into the list, toolbar, duration label and
 * toast views. Results from the add-scene and scene-option dialogs come back as keys in this
 * destination's back stack SavedStateHandle and are read when that entry resumes. Results from
 * purchase screens come back through onActivityResult with request codes 1 and 1886. On the
 * slide-up entry the widgets are hidden and revealed only after the animation.
 */
package com.beldarex.presentation.ui.storyboard.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.fragment.findNavController
import com.beldarex.domain.model.purchase.CoreUpsellOrigin
import com.beldarex.domain.model.purchase.PurchaseAction
import com.beldarex.domain.model.storyboard.checkIfLastScene
import com.beldarex.presentation.EditorActivity
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.navigate
import com.beldarex.presentation.extensions.sharedStoryboardViewModel
import com.beldarex.presentation.state.flow.flowState
import com.beldarex.presentation.ui.base.bindVisibility
import com.beldarex.presentation.ui.base.view.BaseVMFragment
import com.beldarex.presentation.ui.base.view.LoadingView
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.StoryboardToolbarView
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.toMinSec
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.brand.BrandArgs
import com.beldarex.presentation.ui.brand.BrandDirection
import com.beldarex.presentation.ui.brand.BrandInteractionViewModel
import com.beldarex.presentation.ui.brand.brandInteraction
import com.beldarex.presentation.ui.broll.BRollItem
import com.beldarex.presentation.ui.broll.adapter.BRollAdapterDataObserver
import com.beldarex.presentation.ui.broll.utils.BRollMultiSelectManager
import com.beldarex.presentation.ui.broll.utils.BRollToastEvent
import com.beldarex.presentation.ui.broll.utils.BRollToastInteraction
import com.beldarex.presentation.ui.broll.viewholder.BRollViewHolderClickListeners
import com.beldarex.presentation.ui.broll.widget.BRollListView
import com.beldarex.presentation.ui.broll.widget.BRollToastView
import com.beldarex.presentation.ui.gallery.GalleryConfig
import com.beldarex.presentation.ui.gallery.GalleryFlowState
import com.beldarex.presentation.ui.gallery.interaction.StoryboardInteraction
import com.beldarex.presentation.ui.gallery.interaction.StoryboardScope
import com.beldarex.presentation.ui.gallery.view.fragment.EditorGalleryNavDirection
import com.beldarex.presentation.ui.purchase.PurchaseErrorDialog
import com.beldarex.presentation.ui.purchase.openScreen
import com.beldarex.presentation.ui.purchase.refreshPurchaseInfo
import com.beldarex.presentation.ui.stage.view.AddSceneMenuItem
import com.beldarex.presentation.ui.stage.viewmodel.StoryboardViewModel
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardLocation
import com.beldarex.presentation.ui.storyboard.viewmodel.SceneUIModel
import com.beldarex.presentation.ui.storyboard.viewmodel.checkIfSceneCanBeMuted
import com.beldarex.presentation.ui.textstyle.view.TextInputFragment
import com.beldarex.presentation.ui.upsell.PaidFeatureLabelConfigurator
import com.beldarex.presentation.util.views.findById
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

class StoryboardFragment : BaseVMFragment(), StoryboardScope, BRollViewHolderClickListeners {

	/**
	 * Always returns the StoryboardLocation object, which is passed to the view-model calls that
	 * take a location for history.
	 */
	private val historyLocation: StoryboardLocation
		get() = StoryboardLocation

	override val viewModel: StoryboardViewModel by sharedStoryboardViewModel()

	/**
	 * The callback turns the scene list's multi-selection mode on or off. The mode is started from
	 * the multi_select button, its selection is refreshed from multiSelectScenes, and its
	 * callbacks are removed in onDestroy.
	 */
	private val actionMode by multiSelectScenesActionMode(
		changeMultiSelectionState = {
			findById<BRollListView>(R.id.scenes_list)
				.setMultiSelectionActive(it)
		}
	)

    override val layoutResId: Int = R.layout.fragment_storyboard
    private val brandInteraction: BrandInteractionViewModel by brandInteraction()

	/**
	 * Set only when a visible scene is tapped and read when the scene-options dialog returns a
	 * choice; while null, option results are ignored.
	 */
	private var clickedSceneId: String? = null
	/**
	 * The hosting context must implement OnEditorCloseListener; attaching to any other context
	 * throws.
	 */
	private var listener: OnEditorCloseListener? = null

	private val interaction: StoryboardInteraction by inject()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is OnEditorCloseListener)
            throw IllegalArgumentException("$context should implement OnEditorCloseListener")
        this.listener = context
    }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The injected interaction follows this fragment's lifecycle and also receives every
		// total-duration change.
		lifecycle.addObserver(interaction)
	}

	override fun onCreateAnimation(
		transit: Int,
		enter: Boolean,
		nextAnim: Int
	): Animation? {
		// Only the slide-up entry animation gets a listener. The storyboard widgets are hidden
		// while it runs and shown again after it ends, so the scene grid is not laid out
		// mid-animation. Every other transition uses the default animation, and any other entry
		// (back from another screen, recreation) shows the storyboard at once.
		return if (nextAnim == R.anim.fragment_from_bottom_in) {
			AnimationUtils.loadAnimation(requireContext(), nextAnim)
				.apply {
					setAnimationListener(object : Animation.AnimationListener {
						override fun onAnimationRepeat(animation: Animation?) {}

						override fun onAnimationEnd(animation: Animation) {
							// The reveal waits 100 ms after the animation ends and then runs on
							// the main thread. The view check skips it when the view has been
							// destroyed during the wait.
							GlobalScope.launch(Dispatchers.IO) {
								delay(100)
								withContext(Dispatchers.Main) {
									if (view != null) {
										makeStoryboardVisible()
									}
								}
							}
						}

						override fun onAnimationStart(animation: Animation) {
							makeStoryboardGone()
						}
					})
				}
		} else {
			// Only entering transitions reveal the widgets; exit transitions leave them as they
			// are.
			if (enter) makeStoryboardVisible()
			super.onCreateAnimation(transit, enter, nextAnim)
		}
	}

	private fun makeStoryboardGone() {
		// Setting this flag shows loading_view through the binding made in onViewCreated, so a
		// spinner replaces the hidden widgets.
		viewModel.isStoryboardLoading.value = true
		findById<StoryboardToolbarView>(R.id.storyboard_toolbar).gone()
		findById<AppCompatTextView>(R.id.total_duration).gone()
		findById<TextView>(R.id.total_duration_label).gone()
		findById<AppCompatTextView>(R.id.multi_select).gone()
		findById<BRollListView>(R.id.scenes_list).gone()
	}

	private fun makeStoryboardVisible() {
		findById<StoryboardToolbarView>(R.id.storyboard_toolbar).visible()
		findById<AppCompatTextView>(R.id.multi_select).visible()
		findById<BRollListView>(R.id.scenes_list).visible()
        // The duration and pro-label observers are only attached once the entry animation has
        // finished, or at once on an entry without it. Until then those views stay gone, even if
        // the view model already holds values for them.
        viewModel.showDurationLabel.observe(viewLifecycleOwner) { show ->
            findById<AppCompatTextView>(R.id.total_duration)?.apply {
                visibility = if (show) View.VISIBLE else View.GONE
            }
        }
        viewModel.isProLabel.observe(viewLifecycleOwner) { show ->
            findById<TextView>(R.id.total_duration_label)?.apply {
                visibility = if (show) View.VISIBLE else View.GONE
            }
        }
        // Clearing the flag hides the loading view once the storyboard widgets are shown again.
        viewModel.isStoryboardLoading.value = false
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initToolbar()
		initScenesGrid()
		addDialogBackStackEntryObserver()
		viewModel.currentLocation = historyLocation

		// Both flags are bound to the same loading view, so general loading and the entry reveal
		// share one spinner.
		bindVisibility(viewModel.isLoading, this, findById<LoadingView>(R.id.loading_view))
		bindVisibility(viewModel.isStoryboardLoading, this, findById<LoadingView>(R.id.loading_view))
		// The stage scenes, pager order and selection are updated before navigateUp, so the
		// previous screen opens on the chosen scene. The text input request is sent only when the
		// event asks for it.
		bind(viewModel.navigateToScene) {
			viewModel.updateStageScenes()
			viewModel.updateViewPagerOrder.sendAction()
			viewModel.selectScene(viewModel.getCurrentPositionById(it.sceneId), false, false, true)
			if(it.openTextInput)
				viewModel.showTextInputDialog.sendAction()
			findNavController().navigateUp()
		}

		findById<AppCompatTextView>(R.id.multi_select).setOnClickListener(
			SafeClickListener {
				// Starting the action mode switches the list into multi-selection through the
				// callback given to multiSelectScenesActionMode.
				compatActivity.startSupportActionMode(actionMode)
			}
		)

		// Available opens the brand screen at once. OpenScreen launches a purchase screen with
		// request code 1, and a RESULT_OK for code 1 also opens the brand screen. Error shows a
		// dialog.
		bind(viewModel.purchaseAction) { action ->
			when (action.action) {
				is PurchaseAction.Available -> onPurchaseReadyToOpenBrand()
				is PurchaseAction.OpenScreen -> action.action.openScreen(
					this,
					requestCode = 1,
					upsellOrigin = action.location
				)
				is PurchaseAction.Error -> PurchaseErrorDialog.show(this, action.action)
			}
		}
		// A brand change made on the brand screen is applied to the storyboard, passing true as
		// the second argument.
		bind(brandInteraction.onBrandUpdatedAction) {
			viewModel.changeBrand(it, true)
		}

		val labelConfigurator: PaidFeatureLabelConfigurator by inject()
        // A non-null config styles the label. The label is then always hidden, and its visibility
        // comes back only through showProLabel, which feeds the isProLabel observer attached in
        // makeStoryboardVisible. A null config passes null to showProLabel.
        bind(viewModel.durationFeatureLabel) { labelConfig ->
            labelConfig?.let {
                labelConfigurator.configure(findById<TextView>(R.id.total_duration_label), it)
            }
            findById<TextView>(R.id.total_duration_label).visibility = View.GONE
            viewModel.showProLabel(labelConfig?.isVisible)
        }

		// The duration is converted to Float once, given to the interaction and formatted with
		// toMinSec into the core_total_duration string.
		bind(viewModel.totalDuration) {
            val duration = it.toFloat()
			interaction.onDurationChanged(this@StoryboardFragment, duration)
			findById<AppCompatTextView>(R.id.total_duration)
				.text = resources.getString(
				R.string.core_total_duration,
                duration.toMinSec()
			)
		}
		bind(viewModel.durationCalculated) {
			// The progress bar stays visible while durationCalculated is false and hides once it
			// turns true.
			findById<ProgressBar>(R.id.duration_progress).visible(it.not())
		}
		viewModel.updateStoryboardScenes()
		bind(viewModel.multiSelectScenes, actionMode::updateSelectedState)
		bind(viewModel.multiSelectEnabled, findById<AppCompatTextView>(R.id.multi_select)::setEnabled)
		// Only an EditorActivity host is closed with an error; any other host ignores the event.
		bind(viewModel.convertError) {
			(activity as? EditorActivity)?.closeWithError()
		}
		// Only OpenScreen actions open an upsell, using request code 1886. A RESULT_OK for that
		// code reaches onUpsellPurchaseBought, and any other action type is ignored.
		bind(viewModel.showDowngradeUpsell) {
			(it as? PurchaseAction.OpenScreen)?.let { upsellAction ->
				upsellAction.openScreen(
					this@StoryboardFragment,
					requestCode = 1886,
					upsellOrigin = CoreUpsellOrigin.EditorStage
				)

			}
		}
		bindGallery()
		bind(viewModel.showTextInputDialog) {
			TextInputFragment.show(this@StoryboardFragment)
		}
		// When text input is cancelled and the current scene is empty, that scene is deleted
		// instead of being kept; a non-empty scene stays.
		bind(viewModel.textInputCanceled) {
			viewModel.currentScene?.let { sceneUIModel ->
				if (sceneUIModel.isEmptyScene()) {
					viewModel.currentScene?.id?.let { viewModel.deleteEmptyScene(it) }
				}
			}
		}
    }

	private fun bindGallery() {
		// The gallery opens with request code 4 and this storyboard's id. Its chosen assets return
		// through the GalleryFlowState flow bound below and are added to the storyboard.
		bind(viewModel.addMediaAction) {
			navigate(
				EditorGalleryNavDirection(
					R.id.actionStoryboardToGallery,
					GalleryConfig(
						requestCode = 4,
						vsid = viewModel.storyboard.id,
						analyticsFlowType = viewModel.analyticsFlow,
						title = R.string.core_fragment_add_media
					)
				)
			)
		}

		bind(flowState<GalleryFlowState>("GalleryFlowState")) { flow ->
			viewModel.addMedia(flow.assets)
		}
	}

    override fun onResume() {
        super.onResume()
        // The scene list is bound on every resume, so it is refreshed each time the user returns,
        // including after dialogs close.
        fillScenes()
    }

	private fun fillScenes() {
		// The whole item list is replaced. The multi-select button is shown only when at least one
		// scene exists, so an empty storyboard hides it.
		bind(viewModel.bRollScenes) {
			findById<BRollListView>(R.id.scenes_list)
				.updateItems(it)
			val isOrderMediteedEnabled = it.isNotEmpty()
			findById<AppCompatTextView>(R.id.multi_select)
				.visible(isOrderMediteedEnabled)
		}
	}

	private fun initScenesGrid() {
		val bRollList = findById<BRollListView>(R.id.scenes_list)
		bRollList.registerClickListeners(this)
		// Upload progress updates single items instead of replacing the whole list.
		bind(viewModel.uploadProgress, bRollList::updateItem)

		bRollList.setMultiSelectListener(object : BRollMultiSelectManager.OnMultiSelectChangeListener {
			override fun onMultiSelectChanged(selectedScenes: Collection<BRollItem>) {
				viewModel.multiSelectSceneClicked(selectedScenes)
			}
		})
		// After the list changes, for example by a drag, the new item order is pushed to the view
		// model. Single-item changes are ignored here.
		bRollList.registerDataObserver(object : BRollAdapterDataObserver {
			override fun onChanged(newList: List<BRollItem>) {
				viewModel.updateAfterBRollChanges(newList)
			}

			override fun onItemChanged(newItem: BRollItem) {}
		})
		bRollList.setToastInteraction(object : BRollToastInteraction {
			override fun notifyBRollToast(event: BRollToastEvent) {
				// An AddSceneOverlay event always shows the toast. An OnDropResult event shows the
				// toast only for a ReorderBRoll drop that added B-roll, but its reason is always
				// passed to the view model. Other event types do nothing.
				if (event is BRollToastEvent.AddSceneOverlay) {
					findById<BRollToastView>(R.id.toast_view)
						.notifyBRollToast(event)
				} else if (event is BRollToastEvent.OnDropResult) {
					if (event.reason is BRollToastEvent.OnDropResult.DropResult.ReorderBRoll &&
						event.reason.isBRollAdded
					) {
						findById<BRollToastView>(R.id.toast_view)
							.notifyBRollToast(event)
					}

					viewModel.onBRollDropResult(
						bRollList.context,
						event.reason
					)
				}

			}
		})
		bind(viewModel.scrollToLastScene) {
			bRollList.scrollToLastView()
		}
	}

	private fun openAddSceneDialog() {
		navigate(StoryboardFragmentDirections.actionStoryboardToAddSceneDialog())
	}

	private fun initToolbar() {
		bind(viewModel.showToolbar) {
			findById<StoryboardToolbarView>(R.id.storyboard_toolbar)
				.showToolbar(it)
		}
		findById<StoryboardToolbarView>(R.id.storyboard_toolbar).apply {
			findById<ImageView>(R.id.toolbar_add).setOnClickListener(
				SafeClickListener {
					openAddSceneDialog()
				}
			)
			findById<AppCompatTextView>(R.id.toolbar_done).setOnClickListener(
				SafeClickListener {
					// Done repeats the exit order used for navigateToScene, without refreshing the
					// stage scenes, and keeps the current scene selected.
					viewModel.updateViewPagerOrder.sendAction()
					viewModel.selectScene(viewModel.getCurrentPositionById(viewModel.currentSceneId), false, false, true)
					findNavController().navigateUp()
				}
			)
			findById<ImageView>(R.id.toolbar_undo).setOnClickListener(
				SafeClickListener {
					viewModel.onUndoClicked()
				}
			)
			// Returning true consumes the long press, so the undo click does not also fire.
			findById<ImageView>(R.id.toolbar_undo).setOnLongClickListener {
				viewModel.navigateToUndoRedo()
				true
			}
		}
	}

    /**
     * Tapping a hidden scene unhides it at once without opening a dialog, and clickedSceneId keeps
     * its earlier value.
     */
    override fun onSceneClicked(model: SceneUIModel) {
        if(!model.hidden) {
            clickedSceneId = model.id
            openEditSceneDialog(model)
        } else {
            viewModel.changeSceneHidden(false, model.id, StoryboardLocation)
        }
    }

	/**
	 * Cancelling an upload deletes the scene.
	 */
	override fun onCancelUploadingClicked(model: SceneUIModel) {
		viewModel.deleteScene(model.id)
	}

	override fun onBrandSceneClicked(model: SceneUIModel, isBrandOutroEnabled: Boolean) {
		viewModel.brandOutroClicked(isBrandOutroEnabled)
	}

    private fun openEditSceneDialog(model: SceneUIModel) {
		// The flag is true for B-roll or A-roll scenes, and its negation is what gets logged.
		val sceneIsNotMuteable = model.isBroll || model.isAroll
		viewModel.logViewDuplicateMenuItem(!sceneIsNotMuteable)
        // The third argument is true only when checkIfLastScene returns more than 1; for example,
        // 2 gives true and 1 gives false.
        val direction = StoryboardFragmentDirections.actionStoryboardToSceneOptionsDialog(
            model.checkIfSceneCanBeMuted(),
            model.muted,
            viewModel.storyboard.checkIfLastScene(model.id) > 1,
			model.hidden,
			model.isBroll,
			model.isAroll,
        )
        navigate(direction)
    }

	override fun onDestroy() {
		super.onDestroy()
		// Removing the action mode's callbacks here ties them to the fragment's lifetime, not the
		// view's.
		actionMode.removeCallbacks()
	}

	private fun onAddSceneItemClicked(item: AddSceneMenuItem) {
		// Choices are dropped while the view-model delegate is not ready. Menu items other than
		// media and text do nothing.
		if (!viewModel.delegate.isReady) return
		when (item) {
			AddSceneMenuItem.MEDIA_SCENE -> viewModel.addMedia(true)
			AddSceneMenuItem.TEXT_SCENE -> viewModel.addTextScene(true)
			else -> Unit
		}
	}

	/**
	 * Does nothing when no scene was tapped. Duplicate, delete, hide and show pass
	 * historyLocation, while edit, mute, unmute and break-A-roll do not.
	 */
	private fun onEditSceneItemClicked(itemType: OptionMenuItemType) {
		clickedSceneId?.let { sceneId ->
			when (itemType) {
				OptionMenuItemType.EDIT -> viewModel.sceneClicked(sceneId)
				OptionMenuItemType.MUTE -> viewModel.setStoryboardSceneMuted(true, sceneId)
				OptionMenuItemType.UNMUTE -> viewModel.setStoryboardSceneMuted(false, sceneId)
				OptionMenuItemType.DUPLICATE -> viewModel.duplicateScene(sceneId, historyLocation)
				OptionMenuItemType.DELETE -> viewModel.deleteScene(sceneId, historyLocation)
				OptionMenuItemType.HIDE -> viewModel.changeSceneHidden(true, sceneId, historyLocation)
				OptionMenuItemType.SHOW -> viewModel.changeSceneHidden(false, sceneId, historyLocation)
				OptionMenuItemType.BREAK_AROLL -> viewModel.breakARollSequence(sceneId)
				else -> Unit
			}
		}
	}

    private fun addDialogBackStackEntryObserver() {
		// The dialogs write their choice into the SavedStateHandle of this back stack entry, and
		// the observer reads it when the entry resumes after a dialog closes. Each key is removed
		// after handling so the same choice is not repeated on the next resume. The edit key wins
		// when both keys are present, and only one choice is handled per resume.
		val navBackStackEntry = findNavController().getBackStackEntry(R.id.storyboardFragment)

		//Handle scene item selection and delete.
		val storyDialogBackEntryObserver = LifecycleEventObserver { _, event ->
			val editSceneItemTypeKey = "KEY_SELECTED_EDIT_ITEM_TYPE"
			val addSceneItemKey = "KEY_SELECTED_ADD_SCENE_ITEM"
			val savedStateHandle = navBackStackEntry.savedStateHandle
			if (event == Lifecycle.Event.ON_RESUME) {
				if (savedStateHandle.contains(editSceneItemTypeKey)) {
					savedStateHandle.get<OptionMenuItemType>(editSceneItemTypeKey)?.let { editItemType ->
						onEditSceneItemClicked(editItemType)
					}
					savedStateHandle.remove<OptionMenuItemType>(editSceneItemTypeKey)
				} else if (savedStateHandle.contains(addSceneItemKey)) {
					savedStateHandle.get<AddSceneMenuItem>(addSceneItemKey)?.let { addItem ->
						onAddSceneItemClicked(addItem)
					}
					savedStateHandle.remove<AddSceneMenuItem>(addSceneItemKey)
				}
			}
		}
		navBackStackEntry.lifecycle.addObserver(storyDialogBackEntryObserver)

		//Remove observer when it is not needed anymore.
		val removeObserver = LifecycleEventObserver { _, event ->
			if (event == Lifecycle.Event.ON_DESTROY) {
				navBackStackEntry.lifecycle.removeObserver(storyDialogBackEntryObserver)
			}
		}
		// The removal follows the view's lifecycle because onViewCreated adds a new observer for
		// each view. Without it, observers would pile up on the back stack entry and each choice
		// would be handled more than once.
		viewLifecycleOwner.lifecycle.addObserver(removeObserver)
	}

	private fun onPurchaseReadyToOpenBrand() {
		// Purchase info is refreshed before navigating, and the brand arguments are read from the
		// view model at this moment.
		refreshPurchaseInfo()
		navigate(
			BrandDirection(
				R.id.actionStoryboardToBrand,
				BrandArgs(
					vsid = viewModel.storyboard.id,
					requestCode = viewModel.brandRequestCode,
					enableOutro = viewModel.isBrandOutroEnabled(),
					enableLogo = viewModel.isBrandLogoEnabled(),
				)
			)
		)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Results that are not OK are ignored, as are request codes other than 1 and 1886.
		if (resultCode != Activity.RESULT_OK) return

		when (requestCode) {
			1 -> onPurchaseReadyToOpenBrand()
			1886 -> viewModel.onUpsellPurchaseBought()
		}
	}
}
