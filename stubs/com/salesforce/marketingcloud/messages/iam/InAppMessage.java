// Stand-in for the Salesforce Marketing Cloud SDK's in-app message (com.salesforce.marketingcloud:marketingcloudsdk),
// which can't be had here: no message ever arrives. Only the members the app calls.
package com.salesforce.marketingcloud.messages.iam;

public class InAppMessage {

    private final String id;

    public InAppMessage(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }
}
