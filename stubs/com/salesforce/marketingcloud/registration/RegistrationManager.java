// Stand-in for the Salesforce Marketing Cloud SDK's contact registration (com.salesforce.marketingcloud:marketingcloudsdk),
// which can't be had here: nothing is registered anywhere. Only the members the app calls.
package com.salesforce.marketingcloud.registration;

public interface RegistrationManager {

    interface Editor {
        Editor setContactKey(String contactKey);

        Editor setAttribute(String key, String value);

        boolean commit();
    }

    String getContactKey();

    Editor edit();
}
