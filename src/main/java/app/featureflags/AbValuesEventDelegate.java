package app.featureflags;

import com.beldarex.common.eventdelegate.BlockingEventDelegate;

import java.util.Map;

/**
 * Event delegate carrying a map of string keys to integer values.
 */
public interface AbValuesEventDelegate extends BlockingEventDelegate<Map<String, ? extends Integer>> {
}
