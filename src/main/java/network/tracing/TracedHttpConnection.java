/*
 * Mirrors HttpURLConnection calls while filling one shared NetworkMetricBuilder. Read-side calls
 * first run attachRequestInfo, which starts the timer once and records the method, then copy the
 * response code, content type and sizes into the metrics. Returned streams are wrapped with the
 * same metrics and timer, AccountTierChecker for input and CaptureEventSink for output. On
 * IOException the error is logged through LogMessageBuilder and the original exception rethrown,
 * so callers see the same failures as with the bare connection.
 */
package network.tracing;

import com.google.protobuf.r_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import logging.PerfLogger;
import perf.NetworkMetricBuilder;
import proto.NetworkRequestMetric;
import reporting.LogMessageBuilder;
import timing.Timer;

/**
 * This class is the wrapper of {@link HttpURLConnection} and help to monitor the attributes and
 * performance metrics of Http(s)UrlConnection Request.
 */
public final class TracedHttpConnection {
    /**
     * Used only to warn when getErrorStream cannot read the response code.
     */
    public static final PerfLogger LOGGER = PerfLogger.getInstance();

    public final HttpURLConnection connection;
    public final NetworkMetricBuilder metrics;
    public final Timer timer;

    /**
     * -1 means no start time yet; whichever of connect or attachRequestInfo runs first resets the
     * timer and stores its start, and later calls keep that value.
     */
    public long connectStartTime = -1L;
    /**
     * Holds the timer duration in microseconds taken at the first getResponseCode or
     * getResponseMessage call, and -1 before it.
     */
    public long requestSize = -1l;

    public TracedHttpConnection(HttpURLConnection connection, Timer clock,
                                NetworkMetricBuilder metrics) {
        this.connection = connection;
        this.metrics = metrics;
        this.timer = clock;
        // The URL is recorded at construction, so it is in the metrics even if no other method is
        // ever called.
        metrics.setUrl(connection.getURL().toString());
    }

    public void connect() throws IOException {
        if (connectStartTime == -1L) {
            // startTimeMicros is read after reset, so the stored start belongs to this request.
            timer.reset();
            metrics.setRequestStartTimeMicros(connectStartTime = timer.startTimeMicros);
        }
        try {
            connection.connect();
        } catch (IOException e) {
            // Logged, then rethrown unchanged so callers handle the failure as they would without
            // the wrapper.
            LogMessageBuilder.logNetworkError(timer, metrics, metrics);
            throw e;
        }
    }

    public Object getContent() throws IOException {
        Timer timer = this.timer;
        attachRequestInfo();
        HttpURLConnection conn = connection;
        int responseCode;
        // Read before the try, so an IOException from this call reaches the caller without being
        // logged.
        responseCode = conn.getResponseCode();
        NetworkMetricBuilder metrics = this.metrics;
        metrics.setHttpResponseCode(responseCode);
        try {
            Object content =
                    conn.getContent();
            // A stream result is handed back wrapped and not finished here; any other content is
            // complete, so payload size and completion time are set and build is called now.
            if (content instanceof InputStream) {
                metrics.setResponseContentType(conn.getContentType());
                return new AccountTierChecker(
                        (InputStream) content, metrics, timer);
            } else {
                metrics.setResponseContentType(conn.getContentType());
                metrics.setResponsePayloadBytes(conn.getContentLength());
                metrics.setTimeToResponseCompletedMicros(timer.getDurationMicros());
                metrics.build();
                return content;
            }
        } catch (IOException e) {
            LogMessageBuilder.logNetworkError(timer, metrics, metrics);
            throw e;
        }
    }

    /**
     * Same steps as getContent(), except the class list is passed to the connection to choose the
     * result type.
     */
    public Object getContent(Class[] classes) throws IOException {
        Timer timer = this.timer;
        attachRequestInfo();
        HttpURLConnection conn = connection;
        int responseCode;
        responseCode = conn.getResponseCode();
        NetworkMetricBuilder metrics = this.metrics;
        metrics.setHttpResponseCode(responseCode);
        try {
            Object content =
                    conn.getContent(classes);
            if (content instanceof InputStream) {
                metrics.setResponseContentType(conn.getContentType());
                return new AccountTierChecker(
                        (InputStream) content, metrics, timer);
            } else {
                metrics.setResponseContentType(conn.getContentType());
                metrics.setResponsePayloadBytes(conn.getContentLength());
                metrics.setTimeToResponseCompletedMicros(timer.getDurationMicros());
                metrics.build();
                return content;
            }
        } catch (IOException e) {
            LogMessageBuilder.logNetworkError(timer, metrics, metrics);
            throw e;
        }
    }

    /**
     * Declared without IOException, so a failed response-code read is only warned about and the
     * code stays unset in the metrics.
     */
    public InputStream getErrorStream() {
        HttpURLConnection conn = connection;
        NetworkMetricBuilder metrics = this.metrics;
        attachRequestInfo();

        try {
            metrics.setHttpResponseCode(conn.getResponseCode());
        } catch (IOException e) {
            LOGGER.warn();
        }

        InputStream errorStream = conn.getErrorStream();
        // A missing error stream is returned as null, unwrapped.
        return errorStream != null ? new AccountTierChecker(errorStream, metrics, timer) : errorStream;
    }

    public InputStream getInputStream() throws IOException {
        Timer timer = this.timer;
        attachRequestInfo();
        HttpURLConnection conn = connection;
        int responseCode;
        responseCode = conn.getResponseCode();
        NetworkMetricBuilder metrics = this.metrics;
        metrics.setHttpResponseCode(responseCode);
        // Code and content type are recorded before the stream is opened, so they are kept even if
        // opening the stream fails.
        metrics.setResponseContentType(conn.getContentType());
        try {
            InputStream ret = conn.getInputStream();
            return ret != null ? new AccountTierChecker(ret, metrics, timer) : ret;
        } catch (IOException e) {
            LogMessageBuilder.logNetworkError(timer, metrics, metrics);
            throw e;
        }
    }

    /**
     * Does not call attachRequestInfo, so writing a body alone neither starts the timer nor
     * records the method.
     */
    public OutputStream getOutputStream() throws IOException {
        Timer timer = this.timer;
        NetworkMetricBuilder metrics = this.metrics;

        try {
            OutputStream stream = connection.getOutputStream();
            return stream != null ? new CaptureEventSink(stream, metrics, timer) : stream;
        } catch (IOException e) {
            LogMessageBuilder.logNetworkError(timer, metrics, metrics);
            throw e;
        }
    }

    public int getResponseCode() throws IOException {
        attachRequestInfo();
        // Only the first call records time to response initiated; if getDurationMicros returns
        // 1500 then, 1500 is stored and later calls leave it alone.
        if (requestSize == -1) {
            requestSize = timer.getDurationMicros();
            r_2.a_2 builder = metrics.builder;
            builder.o();
            NetworkRequestMetric.setTimeToResponseInitiated((NetworkRequestMetric) builder.e, requestSize);
        }
        try {
            int responseCode = connection.getResponseCode();
            metrics.setHttpResponseCode(responseCode);
            return responseCode;
        } catch (IOException e) {
            LogMessageBuilder.logNetworkError(timer, metrics, metrics);
            throw e;
        }
    }

    public String getResponseMessage() throws IOException {
        HttpURLConnection conn = connection;
        attachRequestInfo();
        if (requestSize == -1) {
            requestSize = timer.getDurationMicros();
            r_2.a_2 builder = metrics.builder;
            builder.o();
            NetworkRequestMetric.setTimeToResponseInitiated((NetworkRequestMetric) builder.e, requestSize);
        }
        try {
            // Reads the message first, then also records the response code from the same
            // connection.
            String responseMessage = conn.getResponseMessage();
            metrics.setHttpResponseCode(conn.getResponseCode());
            return responseMessage;
        } catch (IOException e) {
            LogMessageBuilder.logNetworkError(timer, metrics, metrics);
            throw e;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hash follow the wrapped connection, so a wrapper equals the raw connection
        // it wraps.
        return connection.equals(obj);
    }

    @Override
    public int hashCode() {
        return connection.hashCode();
    }

    /**
     * Records the request start time if it is not set yet and attaches the HTTP method to
     * {@code metrics}.
     */
    public void attachRequestInfo() {
        // Runs at the start of each read-side method, so a start time exists even when connect was
        // never called.
        if (connectStartTime == -1L) {
            Timer timer = this.timer;
            timer.reset();
            metrics.setRequestStartTimeMicros(connectStartTime = timer.startTimeMicros);
        }

        HttpURLConnection conn = connection;
        String method = conn.getRequestMethod();

        if (method == null) {
            // HttpURLConnection uses "POST" if the output stream is open to write.
            method = conn.getDoOutput() ? "POST" : "GET";
        }

        // Set again on every call with the connection's current request method.
        metrics.setHttpMethod(method);
    }

    @Override
    public String toString() {
        return connection.toString();
    }

}
