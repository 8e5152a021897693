// Stand-in for Fabric, the crash-reporting service's SDK initializer (not rebuilt): it takes the kits.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Fabric {

    public static final List<Object> kits = new ArrayList<>();

    /**
     * Only records the kits, while Fabric.with also starts them and returns the Fabric instance.
     */
    public static void with(Context context, Object... kits) {
        Collections.addAll(Fabric.kits, kits);
    }
}
