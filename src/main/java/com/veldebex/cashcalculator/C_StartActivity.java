/*
 * Builds a start screen with a start button, an optional native ad and four horizontal rows of app
 * entries that are read live from Firebase Realtime Database paths. onCreate sets up the toolbar,
 * shows the splash screen's interstitial if one exists, loads the ad, and then calls the four load
 * methods. Each load method attaches a value listener that, on every data change, refills that
 * row's list, sorts it by app position and installs a fresh C_Recycler_Adapter. The listeners map
 * is shared state between the load methods and onDestroy, which detaches every listener. Menu
 * items build share, rate and store intents, and back opens C_Exit.
 */
package com.veldebex.cashcalculator;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.veldebex.cashcalculator.firebase.C_ImageUp_Info;
import com.veldebex.cashcalculator.firebase.C_Recycler_Adapter;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import io.fabric.sdk.android.Fabric;

/**
 * Passed as the RecyclerClick callback to every C_Recycler_Adapter built below, and also declared
 * as a View.OnClickListener; both callback bodies are empty.
 */
public class C_StartActivity extends AppCompatActivity implements View.OnClickListener, C_Recycler_Adapter.RecyclerClick
{

    Toolbar toolbar;

    /**
     * Each row is found by id in onCreate and gets a horizontal LinearLayoutManager in its load
     * method before any adapter is set.
     */
    RecyclerView topTrendingRecycler, topFreeRecycler, moreAppsRecycler, newReleaseRecycler;

    /**
     * This field is reassigned by each load method, so after onCreate it points at the last path
     * loaded ("New Release"). Each reference and its listener are kept in listeners, and onDestroy
     * removes them.
     */
    DatabaseReference databaseReference;
    /**
     * Each load method adds one entry under a different path, so after onCreate there are four
     * listeners for onDestroy to detach.
     */
    Map<DatabaseReference, ValueEventListener> listeners = new HashMap<>();
    /**
     * Each list belongs to one row: its load method creates it, that row's listener clears and
     * refills it, and the same list object is handed to the row's adapter.
     */
    List<C_ImageUp_Info> topTrendingList, topFreeList, newReleaseList, moreAppsList;
    /**
     * Overwritten by whichever listener fired last; each row keeps its own adapter through
     * setAdapter, so this field is only the most recent one.
     */
    RecyclerView.Adapter adapter;
    /**
     * Assigned only when loadNativeAd finds a network; otherwise it stays null, which is why
     * onDestroy checks it.
     */
    private NativeAd nativeAd;
    /**
     * adContainer is looked up in onCreate, while adView exists only after the ad has loaded and
     * been inflated.
     */
    private LinearLayout adView, adContainer;

    /**
     * Registered with OneSignal in onCreate; it only logs the notification id and an optional
     * "customkey" value, and it changes no UI.
     */
    private class NotificationHandler implements OneSignal.NotificationReceivedHandler {
        @Override
        public void notificationReceived(OSNotification notification) {
            JSONObject data = notification.payload.additionalData;

            Log.d("OneSignalExample", "NotificationID received: " + notification.payload.notificationID);
            if (data != null) {
                // The null fallback lets the next check skip the log when the payload has no
                // "customkey" entry.
                String customKey = data.optString("customkey", null);
                if (customKey != null) {
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must become the action bar for the items inflated in onCreateOptionsMenu to
        // appear on it.
        setSupportActionBar(toolbar);

        Fabric.with(this, new Crashlytics());

        // A static interstitial left by C_SplashScreen; a null value means none was created there,
        // so nothing is shown.
        if (C_SplashScreen.interstitialAd != null) {
            C_SplashScreen.interstitialAd.show();
        }

        // The container must be found before loadNativeAd runs, because that method sets its
        // visibility in both branches.
        adContainer = (LinearLayout) findViewById(R.id.native_ad_containerstarth);
        loadNativeAd();
        Button startbt = (Button) findViewById(R.id.button);


        // Opens C_MainActivity with the string extras "button"="gif" and "isaddshow"="0", which
        // that activity reads.
        startbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(C_StartActivity.this, C_MainActivity.class);
                intent.putExtra("button", "gif");
                intent.putExtra("isaddshow","0");
                startActivity(intent);

            }
        });

        // These lookups must come before the load calls, because each load method sets a layout
        // manager on its recycler.
        topTrendingRecycler = (RecyclerView) findViewById(R.id.recyclerViewtoptrending);
        topFreeRecycler = (RecyclerView) findViewById(R.id.recyclerViewtopfree);
        newReleaseRecycler = (RecyclerView) findViewById(R.id.recyclerViewnewrelease);
        moreAppsRecycler = (RecyclerView) findViewById(R.id.recyclerViewmore);

        // Initializes Firebase before the load methods, which call FirebaseDatabase.getInstance().
        FirebaseApp.initializeApp(this);

        // Every call reassigns databaseReference, so only the listeners map keeps all four
        // references.
        loadTopTrending();
        loadTopFree();
        loadMoreApps();
        loadNewReleases();

        // Notifications that arrive while the app is in the foreground are shown as system
        // notifications, and the device is unsubscribed when notifications are disabled.
        OneSignal.startInit(this).setNotificationReceivedHandler(new NotificationHandler())
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

    }

    /**
     * Returns true only when there is an active network that reports itself connected; with no
     * active network the info is null and the result is false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }


    /**
     * When online, shows the container and starts an asynchronous ad load; the ad views are built
     * later in onAdLoaded. When offline, the container is hidden and nativeAd stays null.
     */
    private void loadNativeAd() {
        if (isNetworkAvailable()) {
            adContainer.setVisibility(View.VISIBLE);
            // The placement id comes from the fbnative string resource.
            nativeAd = new NativeAd(getApplicationContext(), getString(R.string.fbnative));


            // Only onAdLoaded adds behaviour here; the other overrides just delegate to
            // AbstractAdListener.
            nativeAd.setAdListener(new AbstractAdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                    super.onAdClicked(ad);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Inflate Native Ad into Container
                    adView = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.ad_unit, adContainer, false);
                    // The view was inflated with attachToRoot false, so this explicit addView is
                    // what attaches it, exactly once.
                    adContainer.addView(adView);

                    // Create native UI using the ad metadata.
                    TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                    Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                    // Set the Text.
                    nativeAdTitle.setText(nativeAd.getAdTitle());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    nativeAdBody.setText(nativeAd.getAdBody());
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                    // Download and display the cover image.
                    nativeAdMedia.setNativeAd(nativeAd);

                    // Add the AdChoices icon
                    LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                    // The container is looked up in the activity layout, not in adView, so it must
                    // exist in activity_start or in an ad_unit view already added to it.
                    AdChoicesView adChoicesView = new AdChoicesView(getApplicationContext(), nativeAd, true);
                    adChoicesContainer.addView(adChoicesView);
                    Log.e("native_ad_container", "native_ad_container");

                    // Register the Title and CTA button to listen for clicks.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);

                    // The whole container is registered, with only the title and the
                    // call-to-action button set as click targets.
                    nativeAd.registerViewForInteraction(adContainer, clickableViews);
                    Log.e("native_ad_container", "native_ad_container");

                }
                @Override
                public void onError(Ad ad, AdError error) {
                    super.onError(ad, error);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    super.onInterstitialDismissed(ad);
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    super.onInterstitialDisplayed(ad);
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    super.onLoggingImpression(ad);
                }


            });

            // The load is asynchronous; success and failure arrive through the listener set above.
            nativeAd.loadAd();


        } else {
            Log.e("nativeAdContainer", "GONE");
            adContainer.setVisibility(View.GONE);
        }


    }

    /**
     * Loads the New Release row. Its listener fires once with the current data and again on every
     * change under that path, each time rebuilding the row from the full snapshot.
     */
    private void loadNewReleases() {
        newReleaseList = new ArrayList<>();
        newReleaseList.clear();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(C_StartActivity.this, LinearLayoutManager.HORIZONTAL, false);
        newReleaseRecycler.setLayoutManager(linearLayoutManager);

        databaseReference = FirebaseDatabase.getInstance().getReference("root/Crstal App Studio/New Release/");
        // addValueEventListener returns the listener it is given, so this put stores the exact
        // pair that onDestroy later removes.
        listeners.put(databaseReference, databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each event delivers the whole node, so the old entries are cleared first;
                // without this, every update would append duplicates.
                newReleaseList.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    // Each child node is mapped onto C_ImageUp_Info in the order the snapshot
                    // returns the children.
                    C_ImageUp_Info imageUploadInfo = postSnapshot.getValue(C_ImageUp_Info.class);
                    newReleaseList.add(imageUploadInfo);

                }
                // Sorts in ascending numeric order of app position: entries with positions 3, 1
                // and 2 end up ordered 1, 2, 3.
                Collections.sort(newReleaseList, new Comparator<C_ImageUp_Info>() {
                    @Override
                    public int compare(C_ImageUp_Info i1, C_ImageUp_Info i2) {
                        return Integer.valueOf(i1.getAppPosition()).compareTo(Integer.valueOf(i2.getAppPosition()));
                    }

                });
                for (C_ImageUp_Info imageUploadInfo : newReleaseList) {
                    Log.d("MyLog", " All Data  " + imageUploadInfo.getImageName() + " \n " + imageUploadInfo.getAppURL());

                }

                // A new adapter is built on every change rather than notifying the current one, so
                // the row redraws from its first item.
                adapter = new C_Recycler_Adapter(getApplicationContext(), newReleaseList, C_StartActivity.this);
                newReleaseRecycler.setAdapter(adapter);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        }));
    }

    /**
     * Same flow as loadNewReleases, for the More Apps path and moreAppsRecycler.
     */
    private void loadMoreApps() {
        moreAppsList = new ArrayList<>();
        moreAppsList.clear();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(C_StartActivity.this, LinearLayoutManager.HORIZONTAL, false);
        moreAppsRecycler.setLayoutManager(linearLayoutManager);

        databaseReference = FirebaseDatabase.getInstance().getReference("root/Crstal App Studio/More Apps/");
        listeners.put(databaseReference, databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared so that a repeated event replaces the row rather than extending it.
                moreAppsList.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    C_ImageUp_Info imageUploadInfo = postSnapshot.getValue(C_ImageUp_Info.class);
                    moreAppsList.add(imageUploadInfo);

                }
                Collections.sort(moreAppsList, new Comparator<C_ImageUp_Info>() {
                    @Override
                    public int compare(C_ImageUp_Info i1, C_ImageUp_Info i2) {
                        return Integer.valueOf(i1.getAppPosition()).compareTo(Integer.valueOf(i2.getAppPosition()));
                    }

                });
                for (C_ImageUp_Info imageUploadInfo : moreAppsList) {
                    Log.d("MyLog", " All Data  " + imageUploadInfo.getImageName() + " \n " + imageUploadInfo.getAppURL());

                }

                // The new adapter wraps the same moreAppsList object that the listener refills.
                adapter = new C_Recycler_Adapter(getApplicationContext(), moreAppsList, C_StartActivity.this);
                moreAppsRecycler.setAdapter(adapter);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        }));
    }

    /**
     * Same flow as loadNewReleases, for the Top Free path and topFreeRecycler.
     */
    private void loadTopFree() {
        topFreeList = new ArrayList<>();
        topFreeList.clear();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(C_StartActivity.this, LinearLayoutManager.HORIZONTAL, false);
        topFreeRecycler.setLayoutManager(linearLayoutManager);

        databaseReference = FirebaseDatabase.getInstance().getReference("root/Crstal App Studio/Top Free/");
        listeners.put(databaseReference, databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                topFreeList.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    C_ImageUp_Info imageUploadInfo = postSnapshot.getValue(C_ImageUp_Info.class);
                    topFreeList.add(imageUploadInfo);

                }
                // Orders the entries by numeric app position, with the lowest first.
                Collections.sort(topFreeList, new Comparator<C_ImageUp_Info>() {
                    @Override
                    public int compare(C_ImageUp_Info i1, C_ImageUp_Info i2) {
                        return Integer.valueOf(i1.getAppPosition()).compareTo(Integer.valueOf(i2.getAppPosition()));
                    }

                });
                for (C_ImageUp_Info imageUploadInfo : topFreeList) {
                    Log.d("MyLog", " All Data  " + imageUploadInfo.getImageName() + " \n " + imageUploadInfo.getAppURL());

                }

                adapter = new C_Recycler_Adapter(getApplicationContext(), topFreeList, C_StartActivity.this);
                topFreeRecycler.setAdapter(adapter);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        }));
    }

    /**
     * Same flow as loadNewReleases, for the Top Trending path and topTrendingRecycler; it is
     * called first in onCreate.
     */
    private void loadTopTrending() {
        topTrendingList = new ArrayList<>();
        topTrendingList.clear();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(C_StartActivity.this, LinearLayoutManager.HORIZONTAL, false);
        topTrendingRecycler.setLayoutManager(linearLayoutManager);

        databaseReference = FirebaseDatabase.getInstance().getReference("root/Crstal App Studio/Top Trending/");
        listeners.put(databaseReference, databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared so that each snapshot fully replaces the previous contents of the row.
                topTrendingList.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    C_ImageUp_Info imageUploadInfo = postSnapshot.getValue(C_ImageUp_Info.class);
                    topTrendingList.add(imageUploadInfo);

                }
                Collections.sort(topTrendingList, new Comparator<C_ImageUp_Info>() {
                    @Override
                    public int compare(C_ImageUp_Info i1, C_ImageUp_Info i2) {
                        return Integer.valueOf(i1.getAppPosition()).compareTo(Integer.valueOf(i2.getAppPosition()));
                    }

                });
                for (C_ImageUp_Info imageUploadInfo : topTrendingList) {
                    Log.d("MyLog", " All Data  " + imageUploadInfo.getImageName() + " \n " + imageUploadInfo.getAppURL());

                }

                // Each row gets its own adapter instance, with this activity as the click
                // callback.
                adapter = new C_Recycler_Adapter(getApplicationContext(), topTrendingList, C_StartActivity.this);
                topTrendingRecycler.setAdapter(adapter);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        }));
    }


    /**
     * Required by View.OnClickListener; the start button uses its own anonymous listener, so this
     * body is empty.
     */
    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        // Removes the four row listeners and releases the native ad, so neither keeps this
        // activity alive or fires after it is gone.
        for (Map.Entry<DatabaseReference, ValueEventListener> entry : listeners.entrySet()) {
            // Each listener is removed from the same reference it was added to.
            entry.getKey().removeEventListener(entry.getValue());
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // The superclass call comes after cleanup, so the listeners and the ad are released while
        // this activity still holds them.
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Starts C_Exit on top of this screen; super is not called, so this activity is not
        // finished by the back press.
        Intent intent = new Intent(this, C_Exit.class);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        int id = item.getItemId();

        // Each case only builds an intent, and the single startActivity after the switch launches
        // it; unknown ids return through super without starting anything.
        switch (id) {
            case R.id.share:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Subject/Title");
                // The text is built from this app's package name, so it points to this app's own
                // store page.
                String shareBody = " Create By : https://play.google.com/store/apps/details?id=" + getPackageName();
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // Wraps the send intent in a chooser so the user picks the sharing app each time.
                intent = Intent.createChooser(intent, "Choose sharing method");
                break;

            case R.id.rate:
                // An ACTION_VIEW on the store listing for this package, so the user can rate the
                // app.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplication().getPackageName()));

                break;

            case R.id.more:
                // An ACTION_VIEW on a fixed store developer page, the same for every install.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Publisher"));
                break;

            default:
                return super.onOptionsItemSelected(item);


        }
        startActivity(intent);
        return true;
    }

    /**
     * The RecyclerClick callback receives an item position from any of the four adapters; it does
     * nothing here.
     */
    @Override
    public void onItemClick(int p) {

    }
}
