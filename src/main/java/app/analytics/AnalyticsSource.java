package app.analytics;

import com.valrebex.create.event.AnalyticsOrigin;
import com.valrebex.create.event.Flow;

/**
 * Supplies the flow and origin attached to analytics events.
 */
public interface AnalyticsSource {
    String getFlowName();
    Flow getFlow();
    AnalyticsOrigin getOrigin();
}
