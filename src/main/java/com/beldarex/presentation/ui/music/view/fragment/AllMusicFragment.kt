/*
 * Shows a paged, filterable list of music tracks and connects AllMusicViewModel to a RecyclerView,
 * a loading view, an error view and a FiltersView. onViewCreated registers all observers first and
 * then requests filters and music. onResume repeats the request only when nothing has loaded or
 * started loading. Each filter chip opens a FiltersDialog built from the view model's current list
 * and selection. The dialog answers through onFilterSelected, which sends the choice to the view
 * model, and the matching selected-value LiveData then rewrites the chip. Scrolling to the end
 * asks for more tracks, while hasMore and showPaginationLoader control the scroll listener and the
 * adapter's loading footer.
 */
package com.beldarex.presentation.ui.music.view.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.bundleOf
import com.beldarex.presentation.R
import com.beldarex.presentation.databinding.FragmentMusicAllBinding
import com.beldarex.presentation.extensions.onEndScrolled
import com.beldarex.presentation.ui.base.bindVisibility
import com.beldarex.presentation.ui.base.view.FiltersDialog
import com.beldarex.presentation.ui.base.view.FiltersView
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.music.viewmodel.AllMusicViewModel
import com.beldarex.presentation.ui.music.viewmodel.MusicListViewModel
import com.beldarex.presentation.ui.music.viewmodel.TrackUIModel
import com.beldarex.presentation.util.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AllMusicFragment : MusicListFragment(), FiltersDialog.FiltersInteraction {

    companion object {
        fun newInstance(analyticsFlowType: String): AllMusicFragment {
            return AllMusicFragment().apply {
                // The key written here must match the one read in analyticsFlowType.
                arguments = bundleOf("ANALYTICS_FLOW_TYPE_ARG" to analyticsFlowType)
            }
        }
    }

    private val binding: FragmentMusicAllBinding by viewBinding(FragmentMusicAllBinding::bind)

    /**
     * requireArguments throws when the fragment has no arguments, so instances should come from
     * newInstance. The value is read again on each access.
     */
    private val analyticsFlowType: String? get() = requireArguments().getString("ANALYTICS_FLOW_TYPE_ARG")

    /**
     * Koin creates the view model on first access and passes the flow type as its parameter, so it
     * must not be touched before arguments are set.
     */
    override val viewModel: AllMusicViewModel by viewModel { parametersOf(analyticsFlowType) }
    override val layoutResId = R.layout.fragment_music_all
    /**
     * Hands the same view model to the base class under its more general type.
     */
    override val musicListViewModel: MusicListViewModel get() = viewModel
    override val tab: String = "all"
    override val musicRecyclerView: RecyclerView get() = binding.allMusicRecyclerView

    private val filtersView: FiltersView get() = binding.filters

    /**
     * The view model is updated before the base class handles the selection.
     */
    override fun onItemSelected(track: TrackUIModel.Music, isFirstSelection: Boolean) {
        viewModel.onItemSelected(track)
        super.onItemSelected(track, isFirstSelection)
    }

    override fun onResume() {
        super.onResume()
        // All three conditions must hold, so a load already in progress or an adapter that already
        // has items never triggers a second request.
        if (!viewModel.startedLoading && !musicAdapter.isLoading && musicAdapter.itemCount == 0) {
            loadAll()
        }
    }

    /**
     * Used at creation, on resume and on retry, so filters and music are always requested
     * together.
     */
    private fun loadAll() {
        viewModel.loadFilters()
        viewModel.loadMusic()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.isLoading.bindVisibility(this, binding.loadingView)

        // The observers are attached before loadAll so the results of the first load reach the
        // views.
        setupAdapter()
        setupErrorView()
        setupFilters()
        setupTracks()
        loadAll()
    }

    override fun setupAdapter() {
        super.setupAdapter()
        viewModel.hasMore.observe(viewLifecycleOwner) {
            // The value is inverted, so hasMore = false tells the listener that all data is
            // loaded.
            scrollEventListener.isFullDataLoaded = !it
        }
    }

    private fun setupTracks() {
        viewModel.music.observe(viewLifecycleOwner) {
            musicAdapter.updateList(it)
        }
        // Passes onEndScroll as the callback for reaching the end of the list.
        musicRecyclerView.onEndScrolled(viewModel::onEndScroll)
        musicViewModel.currentTrack.observe(viewLifecycleOwner) {
            // Keeps the view model's selectedTrack equal to the current track from the shared
            // musicViewModel.
            viewModel.selectedTrack = it
        }

        viewModel.showPaginationLoader.observe(viewLifecycleOwner) {
            musicAdapter.isLoading = it
        }
    }

    private fun setupErrorView() {
        binding.errorView.generalErrorRetryButton.setOnClickListener(SafeClickListener {
            loadAll()
        })

        // -1 means there is no error to show
        viewModel.errorMessage.observe(viewLifecycleOwner) { errorId ->
            if (errorId != -1) {
                // A value other than -1 is used as a string resource id.
                binding.errorView.errorText.setText(errorId)
                binding.errorView.root.visible()
            } else {
                binding.errorView.root.gone()
            }
        }
    }

    private fun setupFilters() {
        // Chips are built only after the filters finish loading. Each click handler reads the view
        // model's list and selection at click time, not when the chip is built.
        viewModel.filtersLoadingFinished.observe(viewLifecycleOwner) {
            val genresActions = FiltersView.Item(viewModel.genreId, viewModel.genreName, onClick = {
                showFilters(viewModel.genreId, viewModel.genreName, viewModel.selectedGenre, viewModel.genreList)
            })
            val moodsActions = FiltersView.Item(viewModel.moodId, viewModel.moodName, onClick = {
                showFilters(viewModel.moodId, viewModel.moodName, viewModel.selectedMood, viewModel.moodList)
            })
            val categoriesActions = FiltersView.Item(viewModel.categoryId, viewModel.categoryName, onClick = {
                showFilters(viewModel.categoryId, viewModel.categoryName, viewModel.selectedCategory, viewModel.categoryList)
            })
            val typesActions = FiltersView.Item(viewModel.typeId, viewModel.typeName, onClick = {
                showFilters(viewModel.typeId, viewModel.typeName, viewModel.selectedType, viewModel.typeList)
            })

            // Chips appear in this order: genre, mood, category, type.
            filtersView.setItems(listOf(genresActions, moodsActions, categoriesActions, typesActions))
        }

        filtersView.onClearAllClicked {
            viewModel.resetAllFilters()
        }

        viewModel.clearAllEnabled.observe(viewLifecycleOwner) {
            filtersView.setClearAllEnabled(it)
        }

        // A null selection puts back the default genre name with the flag true. Otherwise the chip
        // shows the chosen value with the flag false. The next three observers follow the same
        // pattern.
        viewModel.selectedGenre.observe(viewLifecycleOwner) {
            if (it == null) {
                filtersView.updateItem(viewModel.genreId, viewModel.genreName, true)
            } else {
                filtersView.updateItem(viewModel.genreId, it, false)
            }
        }

        viewModel.selectedMood.observe(viewLifecycleOwner) {
            if (it == null) {
                filtersView.updateItem(viewModel.moodId, viewModel.moodName, true)
            } else {
                filtersView.updateItem(viewModel.moodId, it, false)
            }
        }

        viewModel.selectedCategory.observe(viewLifecycleOwner) {
            if (it == null) {
                filtersView.updateItem(viewModel.categoryId, viewModel.categoryName, true)
            } else {
                filtersView.updateItem(viewModel.categoryId, it, false)
            }
        }

        viewModel.selectedType.observe(viewLifecycleOwner) {
            if (it == null) {
                filtersView.updateItem(viewModel.typeId, viewModel.typeName, true)
            } else {
                filtersView.updateItem(viewModel.typeId, it, false)
            }
        }
    }

    private fun showFilters(tag: Int, title: String, selectedFilterData: LiveData<String?>, filtersData: LiveData<List<String>>) {
        val selectedFilter = selectedFilterData.value
        // Each option uses the same string as its label and its value, and it is marked selected
        // when it equals the current selection. If the list has not loaded yet (null), no dialog
        // is shown.
        val filters = filtersData.value?.map { FiltersDialog.FilterItem(it, it == selectedFilter, it) } ?: return
        FiltersDialog.show(this, tag, title, filters)
    }

    /**
     * The tag is the id passed to showFilters. A null filter is sent on as a null selection, and a
     * tag that matches no id is ignored.
     */
    override fun onFilterSelected(tag: Int, filter: FiltersDialog.FilterItem?) {
        when (tag) {
            viewModel.genreId -> viewModel.onGenreSelected(filter?.value as String?)
            viewModel.moodId -> viewModel.onMoodSelected(filter?.value as String?)
            viewModel.categoryId -> viewModel.onCategorySelected(filter?.value as String?)
            viewModel.typeId -> viewModel.onTypeSelected(filter?.value as String?)
        }
    }
}
