/*
 * Builds a banner ad in code when the fragment's view is created and places it in a container of
 * the inflated layout. onCreateView inflates the layout and passes it to loadBannerAd, which picks
 * the ad size and ad unit from resources, attaches the ad view and starts loading it.
 */
package com.albelio.hd.and.backgrounds.autumn.tyuyut.wfqw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.albelio.hd.and.backgrounds.autumn.R;

public class BannerFragment extends Fragment {

    private void loadBannerAd(View view) {
        RelativeLayout admobContainer = view.findViewById(R.id.bannerAdmobSuccessContainer);
        AdView adView = new AdView(requireContext());
        int bannerWidth = requireContext().getResources().getInteger(R.integer.banner_2_width);
        // The custom size is used only when the width resource equals 500, paired with the
        // matching height resource; any other value falls back to the fixed large banner size.
        if (bannerWidth == 500)
        {
            int bannerHeight = requireContext().getResources().getInteger(R.integer.banner_2_height);
            AdSize size = new AdSize(bannerWidth, bannerHeight);
            adView.setAdSize(size);
        }
        else
        {
            adView.setAdSize(AdSize.LARGE_BANNER);
        }

        String adId;
        // The store flag selects which of the two ad unit ids is set on the view.
        if (!requireContext().getResources().getBoolean(R.bool.isSamsungStoreVersion))
        {
            adId = "ca-app-pub-0000000000000000/0000000000";
        }
        else
        {
            adId = "ca-app-pub-0000000000000000/1111111111";
        }
        adView.setAdUnitId(adId);
        admobContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.success_setting_fragment, null);

        loadBannerAd(view);
        return view;
    }
}
