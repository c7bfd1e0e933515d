package app.repository;

import com.beldarex.domain.util.Result;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface PublishDataRepository {
    /**
     * Metadata is keyed twice: an outer key maps to a map of named values.
     */
    Object updateVideoMetadata(Map<String, ? extends Map<String, ? extends Object>> videoMetadata, Continuation<? super Result<Unit>> continuation);

    /**
     * Takes no continuation, so unlike updateVideoMetadata it returns without suspending.
     */
    Object postPublishData(PublishDataRequest data);
}
