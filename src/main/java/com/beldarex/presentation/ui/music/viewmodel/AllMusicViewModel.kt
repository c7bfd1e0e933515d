/*
 * Backs a paged music catalogue screen that can be narrowed by four optional filter groups: genre,
 * mood, category and type. loadFilters stores the groups and publishes their local value names for
 * the pickers. Each picker handler records a local name, resets to page 1 and reloads, while
 * onEndScroll raises pageToLoad and appends the next page. Before every request, assembleFilter
 * maps each chosen local name back to the group's internal name. Filters must be loaded first;
 * until then every group id is -1 and no filter reaches the repository.
 */
package com.beldarex.presentation.ui.music.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.capitalize
import com.beldarex.domain.model.music.TrackFilters
import com.beldarex.domain.repository.music.MusicRepository
import com.beldarex.presentation.ui.base.view.ActionLiveData
import logging.AppLogger
import kotlinx.coroutines.Job

class AllMusicViewModel(
    private val musicRepo: MusicRepository,
    private val analytics: AnalyticsTracker,
    private val flowTypeAnalytics: String
) : MusicListViewModel() {

    /**
     * Groups from the last successful loadFilters; while null, the id getters return -1 and
     * requests go out unfiltered.
     */
    private var filterGenre: TrackFilters.Item? = null
    private var filterMood: TrackFilters.Item? = null
    private var filterCategory: TrackFilters.Item? = null
    private var filterType: TrackFilters.Item? = null

    /**
     * The running next-page request, kept so a new scroll or a full reload can cancel it.
     */
    private var paginationJob: Job? = null
    /**
     * Page the next request asks for; 1 replaces the shown list, any higher page is appended to
     * it.
     */
    private var pageToLoad: Int = 1

    /**
     * Its isSelected and state are copied onto the track with the same thumb in every rebuilt
     * list, so the selection survives reloads and paging.
     */
    var selectedTrack: TrackUIModel.Music? = null
    val showPaginationLoader = MutableLiveData<Boolean>()

    val filtersLoadingFinished = ActionLiveData()
    val selectedGenre = MutableLiveData<String?>()
    val selectedMood = MutableLiveData<String?>()
    val selectedCategory = MutableLiveData<String?>()
    val selectedType = MutableLiveData<String?>()
    val genreList = MutableLiveData<List<String>>()
    val moodList = MutableLiveData<List<String>>()
    val categoryList = MutableLiveData<List<String>>()
    val typeList = MutableLiveData<List<String>>()
    val clearAllEnabled = MutableLiveData(false)
    val hasMore = MutableLiveData(false)

    /**
     * -1 is the value assembleFilter takes to mean the group is not loaded.
     */
    val genreId: Int
        get() = filterGenre?.id ?: -1

    val moodId: Int
        get() = filterMood?.id ?: -1

    val categoryId: Int
        get() = filterCategory?.id ?: -1

    val typeId: Int
        get() = filterType?.id ?: -1

    /**
     * The group's title with its first letter capitalized, or empty before filters load.
     */
    val genreName: String
        get() = filterGenre?.groupName
            ?.capitalize()
            ?: ""

    val moodName: String
        get() = filterMood?.groupName?.capitalize()
            ?: ""

    val categoryName: String
        get() = filterCategory?.groupName?.capitalize()
            ?: ""

    val typeName: String
        get() = filterType?.groupName?.capitalize()
            ?: ""

    /**
     * Finds the group value whose localName equals the selection and sends that value's name with
     * the group id. For example, with group id 3 and a selection matching a value's localName, the
     * result is MusicFilter(3, that value's name); a selection not found in the group returns
     * null, so that filter is dropped.
     */
    private fun assembleFilter(
        filterId: Int,
        selectedFilterData: LiveData<String?>,
        filterItem: TrackFilters.Item?
    ): MusicRepository.MusicFilter? {
        val selectedFilter = selectedFilterData.value

        if (filterId == -1 || selectedFilter == null) {
            return null
        }

        val filterName = filterItem?.values?.find {
            it.localName == selectedFilter
        }?.name ?: return null

        return MusicRepository.MusicFilter(filterId, filterName)
    }

    private suspend fun loadAllMusic() {
        errorMessage.value = -1

        // Snapshot of the page number before the suspend call; onSuccess reads it, while the
        // onError handlers step back the field, which onEndScroll may have moved on meanwhile.
        val pageToLoad = pageToLoad
        val genre = assembleFilter(genreId, selectedGenre, filterGenre)
        val mood = assembleFilter(moodId, selectedMood, filterMood)
        val category = assembleFilter(categoryId, selectedCategory, filterCategory)
        val type = assembleFilter(typeId, selectedType, filterType)

        musicRepo.loadAllMusic(pageToLoad, genre, mood, category, type)
            .onSuccess { entities ->
                val tracks = entities.map { it.toUI() }
                AppLogger.d("loadAllMusic onSuccess: tracks = [$tracks]")
                // When music has no value yet, the tracks are set as they are; otherwise page 1
                // replaces the list and later pages go after the current items.
                music.value?.let { currentMusic ->
                    val list = mutableListOf<TrackUIModel.Music>()
                    if (pageToLoad != 1) {
                        list.addAll(currentMusic)
                    }
                    list.addAll(tracks)
                    selectedTrack?.let {
                        list.find { track ->
                            track.thumb == it.thumb
                        }?.apply {
                            isSelected = it.isSelected
                            state = it.state
                        }
                    }
                    music.value = list
                    // Leaves startedLoading untouched when appending to an existing list
                    return
                } ?: run {
                    music.value = tracks
                }
            }
            .onError { error ->
                AppLogger.d("loadAllMusic onError")
                when (error) {
                    is MusicRepository.Error.NoMoreTracks -> {
                        // onEndScroll checks hasMore, so scrolling stops requesting pages once the
                        // end is reached.
                        hasMore.value = false
                        showPaginationLoader.value = false
                    }
                    is MusicRepository.Error.ServerError -> {
                        // The field is stepped back, so the next scroll asks for the failed page
                        // again; page 1 is never stepped below.
                        if (this.pageToLoad != 1) {
                            this.pageToLoad--
                        }
                        errorMessage.value = serverErrorMessageId
                    }
                    is MusicRepository.Error.NetworkError -> {
                        if (this.pageToLoad != 1) {
                            this.pageToLoad--
                        }
                        errorMessage.value = networkErrorMessageId
                    }
                    // Uploading errors do not come from loading the catalogue.
                    else -> Unit
                }
            }

        // Reached after a first load, after replacing a list whose value was null, and after any
        // error.
        startedLoading = false
    }

    private fun logFilterClickAnalyticsEvent() {
        analytics.sendEvent(
            "click_to_filter_music",
            mapOf(
                "genre_selection" to selectedGenre.value.toEventValue(),
                "mood_selection" to selectedMood.value.toEventValue(),
                "type_selection" to selectedType.value.toEventValue(),
                "flow" to flowTypeAnalytics,
                "location" to "music_screen"
            )
        )
    }

    private fun onFilterSelected() {
        // Starting from page 1 with hasMore true gives a fresh list and lets paging resume after
        // an earlier NoMoreTracks.
        pageToLoad = 1

        updateClearAllEnabled()
        hasMore.value = true
        loadMusic()
    }

    /**
     * A missing selection is reported to analytics as "-".
     */
    private fun String?.toEventValue() = this?.lowercase() ?: "-"

    private fun updateClearAllEnabled() {
        // Clear-all stays enabled while any of the four selections is set.
        clearAllEnabled.value = selectedGenre.value != null
                || selectedMood.value != null
                || selectedCategory.value != null
                || selectedType.value != null
    }

    fun loadFilters() {
        withLoading {
            musicRepo.loadFilters()
                .onSuccess {
                    filterGenre = it.genre
                    filterMood = it.mood
                    filterCategory = it.category
                    filterType = it.type

                    genreList.value = it.genre.values.map { it.localName }
                    moodList.value = it.mood.values.map { it.localName }
                    categoryList.value = it.category.values.map { it.localName }
                    typeList.value = it.type.values.map { it.localName }

                    filtersLoadingFinished.sendAction()
                }
                .onError {
                    AppLogger.d("loadFilters onError")
                }
        }
    }

    fun loadMusic() {
        // The pending page request is cancelled so that its page is not added to the list being
        // reloaded.
        paginationJob?.cancel()
        paginationJob = null
        startedLoading = true
        withLoading {
            loadAllMusic()
        }
    }

    /**
     * Unlike the genre, mood and type handlers, this sends no analytics event, and the event map
     * has no category key.
     */
    fun onCategorySelected(category: String?) {
        selectedCategory.value = category
        onFilterSelected()
    }

    fun onEndScroll() {
        // Example: pageToLoad is 2 and the request for page 2 is still running. A new scroll
        // lowers the page to 1, cancels the request and raises it back to 2, so page 2 is asked
        // for again instead of skipping to 3.
        if (hasMore.value == true) {
            // Only one page request runs at a time; a new scroll cancels the pending one and
            // takes back its page step.
            if (paginationJob?.isActive == true) {
                pageToLoad--
            }
            paginationJob?.cancel()
            pageToLoad++
            paginationJob = withLoading(progress = showPaginationLoader) {
                loadAllMusic()
                paginationJob = null
            }
        }
    }

    fun onGenreSelected(genre: String?) {
        selectedGenre.value = genre
        onFilterSelected()
        logFilterClickAnalyticsEvent()
    }

    fun onMoodSelected(mood: String?) {
        selectedMood.value = mood
        onFilterSelected()
        logFilterClickAnalyticsEvent()
    }

    fun onTypeSelected(type: String?) {
        selectedType.value = type
        onFilterSelected()
        logFilterClickAnalyticsEvent()
    }

    /**
     * Clears every selection and reloads from the first page.
     */
    fun resetAllFilters() {
        // Set directly instead of through updateClearAllEnabled, because every selection is
        // cleared below.
        clearAllEnabled.value = false
        selectedGenre.value = null
        selectedMood.value = null
        selectedCategory.value = null
        selectedType.value = null
        pageToLoad = 1
        hasMore.value = true
        loadMusic()
    }
}
