package app.ads

import f.c.b.b.a.r.j_2
import valdedex.saveit.activities.MainActivity

class NativeAdListener(private val activity: MainActivity) : j_2.a {
    override fun a(unifiedNativeAd: j_2) {
        // Keeps at most five ads; any ad arriving after that is dropped.
        if (activity.viewModel.nativeAds.size < 5) {
            activity.viewModel.nativeAds.add(unifiedNativeAd)
        }
    }
}
