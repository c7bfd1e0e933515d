package app.featureflags;

import com.beldarex.common.eventdelegate.BlockingEventDelegateImpl;

import java.util.Map;

/**
 * Default implementation of {@link AbValuesEventDelegate}.
 */
public final class FeatureFlagDelegateImpl extends BlockingEventDelegateImpl<Map<String, ? extends Integer>> implements AbValuesEventDelegate {
}
