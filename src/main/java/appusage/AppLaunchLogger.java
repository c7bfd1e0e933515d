package appusage;

import android.content.Context;

/**
 * Exposes build numbers and ids, plus a creation hook taking a Context.
 */
public interface AppLaunchLogger {

    int getTargetSdk();

    int getVersionCode();

    int getBuildNumber();

    String getApplicationId();

    void onAppCreated(Context context);

    int getLaunches();

    int getLoginLaunches();

    int getUpgradeLaunches();

    String getUptime();

}
