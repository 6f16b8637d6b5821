/*
 * Adds each native ad that finishes loading to the home view model's list, until that list holds
 * five.
 */
package app.ads

import com.google.android.gms.ads.formats.UnifiedNativeAd
import valdedex.saveit.activities.MainActivity

class NativeAdLoaded(private val activity: MainActivity) : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    override fun onUnifiedNativeAdLoaded(unifiedNativeAd: UnifiedNativeAd) {
        // Once five ads are held, each later ad is dropped.
        if (activity.homeViewModel.nativeAds.size < 5) {
            activity.homeViewModel.nativeAds.add(unifiedNativeAd)
        }
    }
}
