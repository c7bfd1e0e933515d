// Stand-in for the Salesforce Marketing Cloud SDK's initialization status (com.salesforce.marketingcloud:sfmcsdk),
// which can't be had here: the SDK is never initialized, so no status is ever reported.
package com.salesforce.marketingcloud.sfmcsdk;

public class InitializationStatus {
}
