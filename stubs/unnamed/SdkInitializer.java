// Stand-in for the crash-reporting service's SDK initializer (not rebuilt): it takes the kits.
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SdkInitializer {

    public static final List<Object> kits = new ArrayList<>();

    public static void init(Context context, Object... kits) {
        Collections.addAll(SdkInitializer.kits, kits);
    }
}
