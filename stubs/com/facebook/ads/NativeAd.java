// Stand-in for the Audience Network SDK's NativeAd. There is no ad server: loadAd reports no fill
// later on the main thread, unless a test has handed the stand-in an ad's texts with setNextAd.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {

    private static String[] nextAd;
    private String[] texts;
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    /** For tests only: the next native loadAd loads an ad with these texts. */
    public static void setNextAd(String title, String socialContext, String body, String callToAction) {
        nextAd = new String[]{title, socialContext, body, callToAction};
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // The shared nextAd is taken and cleared at the call, not when the task runs, so only one
        // load of any instance gets it.
        final String[] ad = nextAd;
        nextAd = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (ad == null) {
                    listener.onError(NativeAd.this, new AdError("No fill"));
                } else {
                    texts = ad;
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public String getAdTitle() {
        return texts[0];
    }

    public String getAdSocialContext() {
        return texts[1];
    }

    public String getAdBody() {
        return texts[2];
    }

    public String getAdCallToAction() {
        return texts[3];
    }

    /** A destroyed ad forgets its listener and texts, so a pending load reports nothing. */
    public void destroy() {
        listener = null;
        texts = null;
    }

    /**
     * Does nothing here, so taps on the views do nothing; the SDK makes them open the ad and
     * records the impression.
     */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }
}
