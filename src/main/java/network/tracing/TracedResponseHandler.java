/*
 * Decorates an Apache ResponseHandler: it fills the shared NetworkMetricBuilder from the response
 * and calls build, and only then passes the response to the wrapped handler, whose result it
 * returns unchanged.
 */
package network.tracing;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

import perf.NetworkMetricBuilder;
import timing.Timer;

/**
 * {@link TracedResponseHandler} is a decorator for a {@link ResponseHandler} that records the
 * response metrics before delegating.
 */
public final class TracedResponseHandler<T> implements ResponseHandler<T> {
    public final ResponseHandler<? extends T> delegate;
    public final Timer timer;
    public final NetworkMetricBuilder metrics;

    public TracedResponseHandler(ResponseHandler<? extends T> delegate, Timer timer, NetworkMetricBuilder metrics) {
        this.delegate = delegate;
        this.timer = timer;
        this.metrics = metrics;
    }

    @Override
    public T handleResponse(HttpResponse httpResponse) throws IOException {
        // Taken first, before the delegate reads the body, so the completion time excludes the
        // delegate's own work.
        metrics.setTimeToResponseCompletedMicros(timer.getDurationMicros());
        metrics.setHttpResponseCode(httpResponse.getStatusLine().getStatusCode());

        Long responseContentLength = DownloadResult.getContentLength(httpResponse);
        // Length and type are optional: when DownloadResult returns null for either, that field is
        // left unset rather than filled with a default.
        if (responseContentLength != null) {
            metrics.setResponsePayloadBytes(responseContentLength);
        }

        String responseContentType = DownloadResult.getContentType(httpResponse);
        if (responseContentType != null) {
            metrics.setResponseContentType(responseContentType);
        }

        metrics.build();
        return delegate.handleResponse(httpResponse);
    }
}
