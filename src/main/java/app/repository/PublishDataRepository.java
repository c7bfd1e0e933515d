/*
 * Suspend-style store for video metadata, shaped as string keys that map to nested string-keyed
 * maps.
 */
package app.repository;

import com.beldarex.domain.util.Result;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface PublishDataRepository {
    /**
     * Completion carries only Unit, so the Result's success or failure is the whole answer.
     */
    Object updateVideoMetadata(Map<String, ? extends Map<String, ? extends Object>> videoMetadata, Continuation<? super Result<Unit>> continuation);

    /**
     * The stored metadata, in the same two-level form updateVideoMetadata takes.
     */
    Object postPublishData(Continuation<? super Result<? extends Map<String, ? extends Map<String, ? extends Object>>>> continuation);
}
