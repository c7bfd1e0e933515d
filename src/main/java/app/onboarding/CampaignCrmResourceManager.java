/*
 * A fixed key paired with a string value that can be read and written.
 */
package app.onboarding;

public interface CampaignCrmResourceManager {

    String getKey();

    String getValue();

    void setValue(String value);
}
