/*
 * Merges two LiveData sources into one MediatorLiveData: the constructor registers each source
 * with its own observer, and each observer is handed this instance, through which it can reach the
 * public combiner and the value and flag fields.
 */
package app.startup2;

import androidx.lifecycle.MediatorLiveData;

import kotlin.jvm.functions.Function2;

import app.videolist.CombineStateFunction;
import observers.FirstSourceObserver;
import observers.SecondSourceObserver;

/**
 * LiveData combining two sources through a combiner function; both sources are observed from
 * construction on.
 */
public final class CombinedLiveData extends MediatorLiveData<Object> {
    public final Function2<Object, Object, Object> combiner;
    public Object value;
    public boolean hasValue = false;
    public static final int DEFAULT_STATE = 0;
    public Object pendingValue;
    public boolean pendingFlag = false;

    public CombinedLiveData(@org.jetbrains.annotations.NotNull()
                            MediatorLiveData liveData1, @org.jetbrains.annotations.NotNull()
                            androidx.lifecycle.j_2 liveData2, @org.jetbrains.annotations.NotNull()
                            CombineStateFunction combiner) {
        super();
        // The cast through raw Function2 is unchecked, so the combiner's argument and result types
        // are not verified at this point.
        this.combiner = (Function2<Object, Object, Object>) (Function2) combiner;
        addSource(liveData1, new FirstSourceObserver(this, 1));
        // MediatorLiveData only observes its sources while it has active observers of its own, so
        // neither observer runs before something observes this LiveData.
        addSource(liveData2, new SecondSourceObserver(this, 1));
    }
}
