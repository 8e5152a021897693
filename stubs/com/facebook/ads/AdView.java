// Stand-in for the Audience Network SDK's banner AdView: a plain view; with no ad server no banner loads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Does nothing here, while the SDK's banner requests an ad and shows it.
     */
    public void loadAd() {
    }
}
