package app.ads

import android.view.View
import f.c.b.b.a.z.c_2
import kotlinx.android.synthetic.main.activity_main.*
import valdedex.saveit.activities.MainActivity

class InterstitialCallback(private val activity: MainActivity, private val shouldShowAd: Boolean): c_2() {

    /**
     * Hides the time-up view whether or not shouldShowAd is set.
     */
    override fun a(errorCode: Int) {
        activity.rtv_time_up.visibility = View.GONE
    }

    override fun b() {
        // Only when shouldShowAd is true does b() go on to show the rewarded ad.
        if (shouldShowAd) {
            activity.rewardedAd.a(activity.self, activity.adCallback)
        }
    }
}
