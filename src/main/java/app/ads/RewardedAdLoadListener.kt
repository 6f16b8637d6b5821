package app.ads

import android.view.View
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlinx.android.synthetic.main.activity_main.*
import valdedex.saveit.activities.MainActivity

class RewardedAdLoadListener(private val activity: MainActivity, private val shouldShowAd: Boolean): RewardedAdLoadCallback() {

    /**
     * Hides the time-up view whether or not shouldShowAd is set.
     */
    override fun onRewardedAdFailedToLoad(errorCode: Int) {
        activity.rtv_time_up.visibility = View.GONE
    }

    override fun onRewardedAdLoaded() {
        // Only when shouldShowAd is true does onRewardedAdLoaded() go on to show the rewarded ad.
        if (shouldShowAd) {
            activity.rewardedAd.show(activity.self, activity.adCallback)
        }
    }
}
