/*
 * Declares split install operations: starting an install from a callbacks map, cancelling a
 * session, querying session state, deferred installs, reset, and chunk notify and request calls.
 */
package app.extractor;

import flow.ReviewFlowTask;

import java.util.HashMap;
import java.util.List;

/** Interface for SplitInstallService. */
public interface SplitInstallService {

    ReviewFlowTask startInstall(HashMap callbacks);

    void cancelSession(int sessionId, String packageName);

    void getSessionState(int sessionId);

    void deferredInstall(List<String> moduleNames);

    void reset();

    void notifyChunkTransferred(int appVersionCode, int sessionId, String moduleName, String chunkId);

    ReviewFlowTask requestChunk(int sessionId, int sliceId, String moduleName, String chunkId);
}
