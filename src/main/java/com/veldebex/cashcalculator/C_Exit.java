/*
 * Shows a grid of app entries read from four Firebase database paths and, on the first back press,
 * an exit dialog with an optional native ad. onCreate builds appList and hands that same list to
 * the adapter; then the four load methods register listeners whose callbacks append to the list
 * and refresh the adapter. onBackPressed uses exitPending to choose between showing the dialog and
 * leaving. onDestroy removes the listeners registered in onCreate. AdLoadListener reads the
 * dialog, its ad container and the ad that showExitDialog creates, so its callbacks rely on that
 * dialog having been shown first.
 */
package com.veldebex.cashcalculator;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldebex.cashcalculator.firebase.C_ImageUp_Info;
import com.veldebex.cashcalculator.firebase.C_Recycler_Adapter1;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to show exit dialog box
 */

public class C_Exit extends AppCompatActivity implements View.OnClickListener, C_Recycler_Adapter1.RecyclerClick {

    /**
     * Each reference is assigned by its load method and dereferenced in onDestroy, so all four
     * load methods must have run before onDestroy.
     */
    DatabaseReference newReleaseRef, topTrendingRef, topFreeRef, moreAppsRef;  // References for database.
    ValueEventListener newReleaseListener, topTrendingListener, topFreeListener, moreAppsListener; // Removed in onDestroy.
    Dialog exitDialog;
    RecyclerView recyclerView;   // Recycler View.
    RecyclerView.Adapter adapter;     // Adapter.
    List<C_ImageUp_Info> appList; //Array list for the App.
    /**
     * True until the first back press shows the exit dialog; after that, the next back press
     * leaves the activity.
     */
    boolean exitPending = true;
    /**
     * Created only when a network is available as the dialog opens, and null otherwise, which
     * onDestroy checks.
     */
    private NativeAd nativeAd;
    private LinearLayout adContainer;
    private LinearLayout adView;

    /**
     * Function that allow user to load new releases style apps.
     */
    private void loadNewReleases() {
        newReleaseRef = FirebaseDatabase.getInstance()
                .getReference("root/Crstal App Studio/New Release/");

        // The listener stays registered until onDestroy and fires on every change; each call
        // appends all children to appList without clearing it first.
        newReleaseListener = newReleaseRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Each child is converted to C_ImageUp_Info and appended, and the adapter is
                // refreshed after every single item.
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    C_ImageUp_Info appsInfo = snapshot.getValue(C_ImageUp_Info.class);
                    appList.add(appsInfo);
                    adapter.notifyDataSetChanged();
                }
            }

            // Read failures are ignored, which leaves appList as it was.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Function that allow user to load more apps style apps.
     */
    private void loadMoreApps() {
        moreAppsRef = FirebaseDatabase.getInstance()
                .getReference("root/Crstal App Studio/More Apps/");

        // Works the same way as loadNewReleases for another path; all four loaders feed the one
        // appList, so the grid mixes their entries in the order the callbacks run.
        moreAppsListener = moreAppsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    C_ImageUp_Info appsInfo = snapshot.getValue(C_ImageUp_Info.class);
                    appList.add(appsInfo);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Function that allow user to load top free apps.
     */
    private void loadTopFree() {
        topFreeRef = FirebaseDatabase.getInstance()
                .getReference("root/Crstal App Studio/Top Free/");

        // Entries from a later change are appended after the earlier ones, so an update with 3
        // children arriving after an earlier 3 leaves 6 entries from this path.
        topFreeListener = topFreeRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    C_ImageUp_Info appsInfo = snapshot.getValue(C_ImageUp_Info.class);
                    appList.add(appsInfo);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Function that allow user to load top trending apps.
     */
    private void loadTopTrending() {
        topTrendingRef = FirebaseDatabase.getInstance()
                .getReference("root/Crstal App Studio/Top Trending/");

        topTrendingListener = topTrendingRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    C_ImageUp_Info appsInfo = snapshot.getValue(C_ImageUp_Info.class);
                    appList.add(appsInfo);
                }
                // Unlike the other three loaders, this one notifies the adapter once after the
                // whole loop rather than once per child.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Function that shows an alert dialog at the exit,
     * at the back pressed.
     */
    private void showExitDialog() {

        exitDialog = new Dialog(C_Exit.this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.dailog_back);
        exitDialog.setCancelable(true);
        exitDialog.getWindow().getAttributes().windowAnimations
                = R.style.DialogAnimation;
        exitDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        exitDialog.getWindow().setGravity(Gravity.CENTER);
        // A ColorDrawable with colour 0 is fully transparent, so only the layout's own background
        // is drawn.
        exitDialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(0));
        exitDialog.show();

        // The ad area starts hidden and is shown only when isNetworkAvailable reports a
        // connection; the ad content is filled in later by AdLoadListener.onAdLoaded.
        adContainer = (LinearLayout) exitDialog.findViewById(R.id.native_ad_container);
        adContainer.setVisibility(View.GONE);
        if (isNetworkAvailable()) {
            adContainer.setVisibility(View.VISIBLE);
            nativeAd = new NativeAd(C_Exit.this, getString(R.string.fbnative));
            nativeAd.setAdListener(new AdLoadListener());
            nativeAd.loadAd();
        }

        // Yes button.
        TextView tvYes = (TextView) exitDialog.findViewById(R.id.tvYes);

        // No button.
        TextView tvNo = (TextView) exitDialog.findViewById(R.id.tvNo);

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes closes the dialog, brings up the home screen through a CATEGORY_HOME intent
                // and finishes this activity.
                exitDialog.dismiss();
                exitDialog.cancel();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                C_Exit.this.finish();
            }
        });

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No opens a web link with ACTION_VIEW and closes the dialog; exitPending is
                // already false, so the next back press leaves.
                Intent name = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                startActivity(name);
                exitDialog.dismiss();
                exitDialog.cancel();
            }
        });
    }

    private boolean isNetworkAvailable() {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so both a missing network
        // and one that is present but not connected give false.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Function that overrides the system's backbutton to show the exit dialog,
     * or to start the start app activity.
     */
    @Override
    public void onBackPressed() {
        // The flag is never set back to true, so the dialog appears at most once for each instance
        // of this activity.
        if (exitPending) {
            showExitDialog();           // To show exit dialog on the back pressed.
            exitPending = false;
        } else {
            // Later presses run the default back handling, which normally finishes this activity,
            // and then open C_StartActivity.
            super.onBackPressed();
            startActivity(new Intent(getApplicationContext(), C_StartActivity.class));
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        // Removes the four listeners and releases the native ad, so neither keeps this activity
        // alive or fires after it is gone.
        newReleaseRef.removeEventListener(newReleaseListener);
        topTrendingRef.removeEventListener(topTrendingListener);
        topFreeRef.removeEventListener(topFreeListener);
        moreAppsRef.removeEventListener(moreAppsListener);
        // nativeAd is null when the dialog never opened or when it opened without a network.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Function that creates the exit activity,
     * and load the info from the internet such as new releases,
     * top trending, top free, and more apps.
     *
     * @param : savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        /*Show ads*/
        if (C_SplashScreen.interstitialAd != null) {
            // The interstitial held statically by C_SplashScreen is shown here if one exists.
            C_SplashScreen.interstitialAd.show();
        }
        //recyclerView
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // appList is created before the adapter and the loaders, because the adapter wraps this
        // same list and the database callbacks append to it.
        appList = new ArrayList<>();
        // Lays the entries out in four columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new C_Recycler_Adapter1(getApplicationContext(), appList, this);
        recyclerView.setAdapter(adapter);

        // The grid order follows whichever database callback runs first, not the order of these
        // calls.
        loadNewReleases();
        loadTopTrending();
        loadTopFree();
        loadMoreApps();
    }

    /**
     * Function that load the info of any item of the recyclerView.
     *
     * @param : position
     */
    @Override
    public void onItemClick(int position) {
        // An ActivityNotFoundException, raised when no app can handle the URL, is caught and
        // ignored.
        try {
            // The empty check skips clicks that come before any data has arrived; otherwise the
            // entry's app URL is opened with ACTION_VIEW.
            if (appList != null && appList.size() != 0) {
                Intent ie = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(appList.get(position).getAppURL()));
                startActivity(ie);
            }
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Fills the dialog's ad container once the native ad has loaded, reading nativeAd, adContainer
     * and exitDialog as set by showExitDialog.
     */
    class AdLoadListener implements AdListener {
        @Override
        public void onError(Ad ad, AdError adError) {
            // Errors are only logged, and the container, already made visible, stays empty.
            Log.d("MyLog", "error is : " + adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Inflated with adContainer as the parent for layout params but not attached, then
            // added to it by hand on the next line.
            adView = (LinearLayout) LayoutInflater.from(C_Exit.this).inflate(R.layout.ad_unit, adContainer, false);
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

            // The ad choices slot is looked up in the dialog rather than in the inflated adView.
            LinearLayout adChoicesContainer = (LinearLayout) exitDialog.findViewById(R.id.ad_choices_container);
            AdChoicesView adChoicesView = new AdChoicesView(C_Exit.this, nativeAd, true);
            adChoicesContainer.addView(adChoicesView);
            Log.e("native_ad_container", "native_ad_container");
            // Register the Title and CTA button to listen for clicks.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // Only the title and the call-to-action button are registered as clickable, with
            // adContainer as the view of the ad.
            nativeAd.registerViewForInteraction(adContainer, clickableViews);
            Log.e("native_ad_container", "native_ad_container");
        }

        /**
         * Clicks and impressions need no handling here.
         */
        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    }

}
