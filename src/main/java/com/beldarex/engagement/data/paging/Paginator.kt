/*
 * Runs a paged list as a state machine: a store holds the current State, each dispatched Action is
 * reduced to a new State, and the reducer may emit Effects asking the caller to load a page or
 * show an error. The caller collects effects, fetches the requested page and answers with NewPage,
 * LastPage or PageError, which append or replace items and settle the state. Every reduction goes
 * through StoreImpl.dispatch, which keeps the latest state under a lock and posts changes to
 * LiveData, while effects travel through a channel exposed as a Flow. Page order comes only from
 * the PageBuilder: first() starts a reload and next() decides whether more pages exist.
 */
package com.beldarex.engagement.data.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

object Paginator {
    /**
     * Carries items that can still be shown when a first load fails; reduceOnPageErrorAction turns
     * a non-empty list into Data with a null page instead of EmptyError.
     */
    data class EmptyPageException(val items: List<Any?>?) : Exception()

    // MVI
    sealed class State {
        object Initial : State()
        object Empty : State()
        /**
         * Entered by Restart, and by Refresh from Empty or EmptyError, while the first page loads
         * with nothing to show.
         */
        object EmptyProgress : State()
        data class EmptyError(val error: Throwable) : State()

        /**
         * error stays set after a failed refresh or next page so the list and the failure can be
         * shown together; LoadMore still works from this state, so the next page can be retried.
         */
        data class Data<out T>(val page: Page?, val data: List<T>, val error: Throwable? = null) :
            State()

        /**
         * Built by NewData; LoadMore treats it like Data, and a following NewPage appends to its
         * items.
         */
        data class ReplacedData<out T>(val page: Page?, val data: List<T>) : State()
        /**
         * LoadMore leaves this state unchanged, so no further page is requested from it.
         */
        data class FullData<out T>(val page: Page?, val data: List<T>) : State()
        /**
         * Keeps the old page and items visible while the first page reloads; the reply replaces
         * them rather than appending.
         */
        data class Refresh<out T>(val page: Page?, val data: List<T>) : State()

        /**
         * page is the last loaded page, not the one being requested, so a failure falls back to
         * Data with the same page.
         */
        data class NewPageProgress<out T>(val page: Page?, val data: List<T>) : State()
    }

    sealed class Action {
        data class NewData<out T>(val page: Page, val items: List<T>) : Action()
        object Refresh : Action()
        object Restart : Action()
        object LoadMore : Action()

        data class LastPage<out T>(val page: Page, val items: List<T>) : Action()
        data class NewPage<out T>(val page: Page, val items: List<T>) : Action()
        data class PageError(val error: Throwable) : Action()
        object Reset : Action()
    }

    sealed class Effect {
        /**
         * Asks the collector to load currentPage and answer with NewPage, LastPage or PageError.
         */
        data class LoadPage(val currentPage: Page) : Effect()
        data class ErrorEvent(val error: Throwable) : Effect()
    }

    // Reducer (Without using Reflections)
    private fun <T> reducer(
        state: State,
        action: Action,
        pageBuilder: PageBuilder,
        emitter: (Effect) -> Unit
    ): State =
        when (action) {
            is Action.Reset -> State.Initial // All State -> State.Initial

            is Action.NewData<*> -> reduceOnNewData<T>(state, action)

            is Action.Refresh -> reduceOnRefreshAction<T>(state, emitter, pageBuilder)

            is Action.Restart -> reduceOnRestartAction(state, emitter, pageBuilder)

            is Action.LoadMore -> reduceOnLoadMoreAction<T>(state, emitter, pageBuilder)

            is Action.NewPage<*> -> reduceOnNewPageAction<T>(state, action, pageBuilder)

            is Action.LastPage<*> -> reduceOnLastPageAction<T>(state, action, pageBuilder)

            is Action.PageError -> reduceOnPageErrorAction<T>(state, action, emitter)
        }

    private fun <T> reduceOnNewData(
        state: State,
        action: Action.NewData<*>
    ): State {
        return with(action) {
            // Empty items give Empty from any state, even FullData; otherwise FullData stays full
            // with the new items and every other state, including Initial and Empty, becomes
            // ReplacedData.
            if (items.isEmpty()) {
                State.Empty
            } else {
                when (state) {
                    is State.FullData<*> -> State.FullData(page, items)
                    else -> State.ReplacedData(page, items)
                }
            }
        }
    }

    /**
     * With the default Empty state, Refresh emits a first-page load and moves to EmptyProgress;
     * from Initial, Refresh and Restart still emit the load but the state stays Initial.
     */
    fun <T> storeOf(
        scope: CoroutineScope,
        initialState: State = State.Empty,
        pageBuilder: PageBuilder = NumericPageBuilder()
    ): Store<T> {
        return StoreImpl(scope, initialState, pageBuilder = pageBuilder)
    }

    private fun reduceOnRestartAction(
        state: State,
        emitter: (Effect) -> Unit,
        pageBuilder: PageBuilder
    ): State = with(state) {
        // The first page is requested in every state, including Initial and EmptyProgress where
        // the state does not change, so a Restart during a load asks for the first page again.
        emitter(Effect.LoadPage(pageBuilder.first()))
        // Unlike Refresh, every state holding items drops them and shows EmptyProgress.
        when (this) {
            is State.Initial -> State.Initial
            is State.Empty,
            is State.EmptyError,
            is State.Data<*>,
            is State.ReplacedData<*>,
            is State.Refresh<*>,
            is State.NewPageProgress<*>,
            is State.FullData<*> -> State.EmptyProgress
            else -> state
        }
    }

    private fun <T> reduceOnRefreshAction(
        state: State,
        emitter: (Effect) -> Unit,
        pageBuilder: PageBuilder
    ): State = with(state) {
        // Emitted before the state is checked, so a Refresh while already in EmptyProgress or
        // Refresh still requests the first page although the state stays the same and nothing is
        // posted.
        emitter(Effect.LoadPage(pageBuilder.first()))
        when (this) {
            is State.Initial -> State.Initial
            is State.Empty,
            is State.EmptyError -> State.EmptyProgress
            is State.Data<*> -> State.Refresh(page, data)
            is State.ReplacedData<*> -> State.Refresh(page, data)
            is State.NewPageProgress<*> -> State.Refresh(page, data)
            is State.FullData<*> -> State.Refresh(page, data)
            else -> state
        }
    }

    private fun <T> reduceOnLoadMoreAction(
        state: State,
        emitter: (Effect) -> Unit,
        pageBuilder: PageBuilder
    ): State {
        return with(state) {
            // Only Data and ReplacedData can load more; progress, full and empty states stay as
            // they are, so repeated LoadMore during a load emits nothing.
            when (this) {
                is State.Data<*> -> {
                    // The lambda parameter shadows the state's page: next(page) gives the page to
                    // request, while this.page keeps the last loaded one. A null next page leaves
                    // the state unchanged and emits nothing.
                    pageBuilder.next(page)?.let { page ->
                        emitter(Effect.LoadPage(page))
                        State.NewPageProgress(this.page, data)
                    } ?: state
                }
                is State.ReplacedData<*> -> {
                    pageBuilder.next(page)?.let { page ->
                        emitter(Effect.LoadPage(page))
                        State.NewPageProgress(this.page, data)
                    } ?: state
                }
                else -> state
            }
        }
    }

    private fun <T> reduceOnLastPageAction(
        state: State,
        action: Action.LastPage<*>,
        pageBuilder: PageBuilder
    ): State {
        return with(action) {
            when (state) {
                is State.Initial,
                is State.EmptyProgress,
                is State.Refresh<*> -> {
                    if (items.isNotEmpty()) {
                        // The reply's page is not used here; FullData records pageBuilder.first()
                        // and the old items are replaced.
                        State.FullData(pageBuilder.first(), items)
                    } else {
                        State.Empty
                    }
                }
                is State.NewPageProgress<*> -> {
                    // Appends to the loaded items. Example: data [a, b] and LastPage(p, [c]) give
                    // FullData(p, [a, b, c]); an empty last page marks the list full without
                    // changing it.
                    if (items.isNotEmpty()) {
                        State.FullData(page, state.data + items)
                    } else {
                        State.FullData(page, state.data)
                    }
                }
                is State.ReplacedData<*> -> {
                    // On ReplacedData a LastPage reply replaces the items, whereas NewPage below
                    // appends to them.
                    if (items.isNotEmpty()) {
                        State.FullData(pageBuilder.first(), items)
                    } else {
                        State.Empty
                    }
                }
                else -> state
            }
        }
    }

    private fun <T> reduceOnNewPageAction(
        state: State,
        action: Action.NewPage<*>,
        pageBuilder: PageBuilder
    ): State {
        return with(action) {
            when (state) {
                is State.Initial, is State.EmptyProgress -> {
                    // A reply to a first-page load replaces any old items; next() is not checked
                    // here, so a single-page result stays Data until a LoadMore finds next() null.
                    if (items.isNotEmpty()) {
                        State.Data(page, items)
                    } else {
                        State.Empty
                    }
                }
                is State.Refresh<*> -> {
                    if (items.isNotEmpty()) {
                        State.Data(page, items)
                    } else {
                        State.Empty
                    }
                }

                is State.ReplacedData<*> -> {
                    // Example: data [a, b] and NewPage(p, [c]) give Data(p, [a, b, c]) when
                    // next(p) is not null, and FullData(p, [a, b, c]) when it is.
                    when {
                        items.isEmpty() -> State.FullData(page, state.data)
                        // When the builder has no page after this one, the new items are appended
                        // and the data is kept as full.
                        pageBuilder.next(page) == null -> State.FullData(page, state.data + items)
                        else -> State.Data(page, state.data + items)
                    }
                }

                is State.NewPageProgress<*> -> {
                    // Same rules as ReplacedData: the reply is appended to the items kept during
                    // the load.
                    when {
                        items.isEmpty() -> State.FullData(page, state.data)
                        pageBuilder.next(page) == null -> State.FullData(
                            page,
                            state.data + items
                        )
                        else -> State.Data(page, state.data + items)
                    }
                }
                else -> state
            }
        }
    }

    private fun <T> reduceOnPageErrorAction(
        state: State,
        action: Action.PageError,
        emitter: (Effect) -> Unit
    ): State {
        return with(action.error) {
            // Errors arriving in any other state, such as Data or FullData, leave the state
            // unchanged and emit nothing.
            when (state) {
                is State.Initial,
                is State.EmptyProgress -> {
                    // items here is the smart-cast exception's list. Showing it as Data with a
                    // null page means the next LoadMore passes null to pageBuilder.next. No
                    // ErrorEvent is emitted in this branch.
                    if (this is EmptyPageException && !items.isNullOrEmpty()) {
                        State.Data(null, items, this)
                    } else State.EmptyError(this)
                }

                is State.Refresh<*> -> {
                    // The old items stay visible, so the failure is also sent as a one-off event
                    // besides being stored in Data.error.
                    emitter(Effect.ErrorEvent(this))
                    State.Data(state.page, state.data, this)
                }

                is State.NewPageProgress<*> -> {
                    emitter(Effect.ErrorEvent(this))
                    State.Data(state.page, state.data, this)
                }
                else -> state
            }
        }
    }
    // MVI

    interface Store<T> {
        val currentState: LiveData<State>
        fun dispatch(action: Action)
        val effects: Flow<Effect>
    }

    /**
     * Delegating to scope makes launch in dispatch run in the caller's scope, so cancelling that
     * scope also drops effects not yet sent.
     */
    class StoreImpl<T>(
        scope: CoroutineScope,
        initialState: State,
        private val pageBuilder: PageBuilder
    ) : Store<T>, CoroutineScope by scope {
        private val _currentState = MutableLiveData(initialState)

        /**
         * Read and written only inside dispatch under its lock; reduction starts from this value
         * rather than LiveData.value, which lags behind postValue.
         */
        private var latestState: State = initialState

        override val currentState: LiveData<State>
            get() = _currentState

        /**
         * Channel() with default capacity is a rendezvous channel: each send suspends until a
         * collector receives, so sends run in launched coroutines instead of blocking dispatch.
         */
        internal val _effects = Channel<Effect>()

        /**
         * All collectors share one channel, so with several collectors each effect reaches only
         * one of them.
         */
        override val effects: Flow<Effect>
            get() = _effects.receiveAsFlow()

        /**
         * Serializes dispatches from any thread so two actions never reduce from the same old
         * state.
         */
        @Synchronized
        override fun dispatch(action: Action) {
            // latestState holds the most recently reduced state, which may not yet be visible
            // through currentState.
            val oldState = latestState
            // The emitter runs inside the lock but only launches a coroutine, so dispatch does not
            // wait for a collector.
            val newState = reducer<T>(oldState, action, pageBuilder) {
                launch { _effects.send(it) }
            }
            // Data classes compare by value and the else branches return the same instance, so an
            // unchanged state posts nothing; a Refresh during a load therefore only emits its
            // effect.
            if (newState == oldState) {
                // doNothing;
            } else {
                // postValue applies later on the main thread; latestState already holds the new
                // state for the next dispatch.
                latestState = newState
                // postValue can merge several quick updates, so observers may see only the last of
                // them.
                _currentState.postValue(newState)
            }
        }
    }
    // MVI
}
