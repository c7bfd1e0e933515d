/*
 * Wraps an HTTP Callback so each outcome is recorded into one NetworkMetricBuilder before the
 * client's own callback runs; the start time and Timer come from the caller, and the same metrics
 * object serves both the response and the failure path.
 */
package network.tracing;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import config.ConfigResolver;
import connection.RealCall;
import http.Callback;
import http.HttpUrl;
import http.Request;
import http.Response;
import perf.NetworkMetricBuilder;
import reporting.LogMessageBuilder;
import timing.Timer;

/**
 * This class is the wrapper class of {@link Callback} and help to monitor the attributes and performance
 * metrics of a Network Request made by the {@link FirebasePerfOkHttpClient}.
 */
public final class TracedCallback implements Callback {
    public final Callback delegate;
    public final NetworkMetricBuilder metrics;
    public final long startMicros;
    public final Timer timer;

    public TracedCallback(Callback clientCallback, ConfigResolver configResolver,
                          Timer timer, long startMicros) {
        this.delegate = clientCallback;
        this.metrics = new NetworkMetricBuilder(configResolver);
        this.startMicros = startMicros;
        this.timer = timer;
    }

    @Override
    public void onResponse(RealCall call, Response response) {
        // Measured on arrival, before the delegate runs, so the client's own handling time is not
        // part of the stop time.
        long responseStopTime = timer.getDurationMicros();
        FirebasePerfOkHttpClient.a(response, metrics, startMicros, responseStopTime);
        delegate.onResponse(call, response);
    }

    @Override
    public void onFailure(RealCall call, IOException e) {
        // With no request, URL and method stay unset, but the error is still logged and the
        // delegate is still called.
        Request request = call.request;
        if (request != null) {
            HttpUrl url = request.url;
            if (url != null) {
                URL u = null;
                try {
                    // An unparseable URL is rethrown unchecked, so in that case neither the error
                    // logging nor the delegate's onFailure happens.
                    u = new URL(url.url);
                } catch (MalformedURLException ex) {
                    throw new RuntimeException(ex);
                }
                metrics.setUrl(u.toString());
            }
            String method = request.method;
            if (method != null) {
                metrics.setHttpMethod(method);
            }
        }
        // The start time is set on the metrics here only on failure; onResponse passes it to the
        // helper as an argument instead.
        metrics.setRequestStartTimeMicros(startMicros);
        LogMessageBuilder.logNetworkError(timer, metrics, metrics);
        delegate.onFailure(call, e);
    }
}
