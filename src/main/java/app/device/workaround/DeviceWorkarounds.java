/*
 * Builds the list of l1_2 entries once, at class load, from the device brand and model, and wraps
 * it in an m1. The list holds at most two entries: HuaweiHonorWorkaround comes first when present,
 * and DefaultWorkaround is always last.
 */
package app.device.workaround;

import android.os.Build;

import b0.l1_2;
import b0.m1;

import java.util.ArrayList;
import java.util.List;

public final class DeviceWorkarounds {

    static {
        List<l1_2> arrayListOf = new ArrayList<l1_2>();
        String brand = Build.BRAND;
        // Two specific Huawei / Honor models get an extra workaround.
        if ("HUAWEI".equalsIgnoreCase(brand) && "SNE-LX1".equalsIgnoreCase(Build.MODEL)) {
            arrayListOf.add(new HuaweiHonorWorkaround());
        } else {
            if ("HONOR".equalsIgnoreCase(brand) && "STK-LX1".equalsIgnoreCase(Build.MODEL)) {
                arrayListOf.add(new HuaweiHonorWorkaround());
            }
        }
        // Added unconditionally, so the list is never empty.
        arrayListOf.add(new DefaultWorkaround());
        WORKAROUNDS = new m1(arrayListOf);
    }

    public static final m1 WORKAROUNDS;
}
