/*
 * Builds the preview controls: three buttons whose clicks go to the hosting activity through
 * PreviewListener, plus a banner ad added at runtime. The listener is taken from the host in
 * onAttach, so the host must implement PreviewListener or attachment fails with a
 * ClassCastException. A store-version boolean resource hides the share button and picks which ad
 * unit the banner uses.
 */
package com.albelio.hd.and.backgrounds.autumn.viewer.preview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.albelio.hd.and.backgrounds.autumn.R;

public class PreviewFragment extends Fragment {

    private PreviewListener listener;

    /**
     * Takes the inflated root because the banner goes into the PWF_ad_container layout inside it.
     * It is called from onCreateView before the view is returned.
     */
    private void setupAdBanner(View root)
    {
        RelativeLayout container = root.findViewById( R.id.PWF_ad_container );
        AdView adBanner = new AdView( this.requireContext() );
        // The store-version flag picks one of two ad unit ids: false takes the first, true takes
        // the second.
        adBanner.setAdUnitId( !this.requireContext().getResources().getBoolean(
                R.bool.isSamsungStoreVersion) ? "ca-app-pub-0000000000000000/0000000001" :
                "ca-app-pub-0000000000000000/0000000002");

        int bannerWidth = this.requireContext().getResources().getInteger( R.integer.banner_2_width );
        // A custom size is used only when banner_2_width is exactly 500, with the height from
        // banner_2_height. Any other width falls back to AdSize.BANNER.
        if(bannerWidth == 500)
            adBanner.setAdSize( new AdSize( bannerWidth,
                    this.requireContext().getResources().getInteger( R.integer.banner_2_height)) );
        else adBanner.setAdSize( AdSize.BANNER);

        container.addView( adBanner );
        // The ad is requested only after the banner is in the container, and the request carries
        // no extra targeting.
        adBanner.loadAd( new AdRequest.Builder().build() );
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View currentView = inflater.inflate(R.layout.preview_fragment, null);
        ImageButton btnShare = currentView.findViewById(R.id.btnShareImgPF);
        btnShare.setOnClickListener(new View.OnClickListener(){
            @Override public void onClick(View v) { listener.onShareClick(); }
        });
        final Resources res = this.getResources();
        // Only the share button is hidden under the store-version flag; the fullscreen and set
        // buttons stay visible.
        if( res.getBoolean( R.bool.isSamsungStoreVersion ) ) btnShare.setVisibility( View.GONE );

        ImageButton btnFullscreen = currentView.findViewById(R.id.btnFullScreenPF);
        btnFullscreen.setOnClickListener(new View.OnClickListener(){
            @Override public void onClick(View v) { listener.onFullscreenClick(); }
        });

        ImageButton btnSetWallpaper = currentView.findViewById(R.id.btnSetPF);
        btnSetWallpaper.setOnClickListener(new View.OnClickListener(){
            @Override public void onClick(View v) { listener.onSetClick(); }
        });

        setupAdBanner(currentView);
        return currentView;
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Below API M this overload assigns the listener. From M on it only calls super and leaves
        // the work to the Context overload.
        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try { listener = (PreviewListener)activity; }
            catch ( ClassCastException e ) {
                throw new ClassCastException( activity.toString() + " must implement PreviewListener" );
            }
        }
    }

    @Override public void onAttach( Context context) {
        super.onAttach( context);
        if ( context instanceof Activity) {
            Activity activity = (Activity) context;
            try { listener = (PreviewListener) activity; }
            catch ( ClassCastException e ) {
                throw new ClassCastException( activity.toString() + " must implement PreviewListener" );
            }
        }
    }
}
