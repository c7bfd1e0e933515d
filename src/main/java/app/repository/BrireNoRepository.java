/*
 * Suspend-style repository: each method takes a Kotlin Continuation and returns Object, the Java
 * form of a Kotlin suspend function, which yields either the Result or a suspension marker.
 */
package app.repository;

import com.beldarex.domain.util.Result;
import com.valrebex.create.framework.domain.model.PublishJobs;
import com.valrebex.create.framework.domain.model.Video;
import com.valrebex.domain.model.ConnectedApp;
import com.valrebex.domain.model.ConnectedAppType;
import com.valrebex.domain.model.publish.PublishData;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface BrireNoRepository {
    Object checkConnectedAppType(ConnectedAppType connectedAppType, Continuation<? super Result<? extends ConnectedAppType>> continuation);

    /**
     * Takes the app type and an authorization code, and resolves to the connected app.
     */
    Object connect(
            ConnectedAppType connectedApp,
            String authorizationCode,
            Continuation<? super Result<ConnectedApp>> continuation
    );

    Object getBrireNo(Continuation<? super Result<? extends List<ConnectedApp>>> continuation);

    Object getPublishJobs(String videoId, Continuation<? super Result<PublishJobs>> continuation);

    Object getVideo(String videoId, Continuation<? super Result<Video>> continuation);

    /**
     * Publishing resolves to the same PublishJobs type that getPublishJobs returns for a video id.
     */
    Object publish(String videoId, PublishData publishData, Continuation<? super Result<PublishJobs>> continuation);
}
