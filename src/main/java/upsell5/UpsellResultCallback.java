package upsell5;

import app.upsell4.UpsellResult;

/**
 * Handles the result of an upsell flow.
 */
public interface UpsellResultCallback {

    public Object process(UpsellResult result);
}
