/*
 * Main screen that hosts navigation, loads native, banner and rewarded ads, signs the user in
 * anonymously with Firebase when no one is signed in, and starts SaveitService. onCreate sets the
 * layout first, because the ad views and the nav host are looked up from it. It starts the service
 * last. View lookups by id go through a lazily built cache.
 */
package valdedex.saveit.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.findNavController
import app.ads.NativeAdListener
import app.ads.NativeAdLoaded
import app.ads.RewardedAdLoadListener
import app.ui.home.DataViewModel
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import java.util.HashMap
import valdedex.saveit.R
import valdedex.saveit.services.SaveitService

class MainActivity : AppCompatActivity() {
    lateinit var homeViewModel: DataViewModel
    private var adLoader: AdLoader? = null
    private var viewCache: HashMap<Int, View>? = null
    lateinit var adCallback: RewardedAdCallback
    lateinit var rewardedAd: RewardedAd
    private lateinit var navController: NavController
    private lateinit var auth: FirebaseAuth
    val self = this

    /**
     * Lets the navigation controller handle Up first, and falls back to the default only when it
     * has nothing to pop.
     */
    override fun onSupportNavigateUp() = navController.navigateUp() || super.onSupportNavigateUp()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        homeViewModel = ViewModelProvider(this).get(DataViewModel::class.java)
        // The view model survives activity recreation, so its native ad list is emptied before a
        // new batch is requested.
        homeViewModel.nativeAds.clear()
        adLoader = AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID")
            .forUnifiedNativeAd(NativeAdLoaded(this))
            .withAdListener(NativeAdListener())
            .build()
        // Requests up to five native ads in one call.
        adLoader!!.loadAds(AdRequest.Builder().build(), 5)
        MobileAds.initialize(this, AdInitListener)
        // Starts anonymous sign-in only when currentUser is null. The listener is bound to this
        // activity, so it is removed when the activity stops.
        FirebaseAuth.getInstance().let { auth = it; it.currentUser ?: it.signInAnonymously().addOnCompleteListener(this, TaskCompleteListener) }
        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder().setTestDeviceIds(listOf("AD3B271F74EF24E6BC46B6AA18DF70DF")).build()
        )
        (findCachedView(R.id.main_banner) as AdView).loadAd(
            AdRequest.Builder().addTestDevice("AD3B271F74EF24E6BC46B6AA18DF70DF").build()
        )
        // The rewarded ad is not loaded here; the button below starts the first load.
        rewardedAd = RewardedAd(this, "YOUR_REWARDED_AD_UNIT_ID")
        adCallback = object : RewardedAdCallback() {
            override fun onUserEarnedReward(reward: RewardItem) {
            }
        }
        (findCachedView(R.id.btn_watch_ad) as Button).setOnClickListener {
            // Shows the ad when it is ready; otherwise starts a load with RewardedAdLoadListener
            // and shows a loading toast.
            if (rewardedAd.isLoaded) {
                rewardedAd.show(this, adCallback)
            } else {
                val loadCallback = RewardedAdLoadListener(self, true)
                rewardedAd.loadAd(AdRequest.Builder().build(), loadCallback)
                Toast.makeText(self, getString(R.string.loading), Toast.LENGTH_SHORT).show()
            }
        }
        navController = findNavController(R.id.nav_host_fragment)
        val serviceIntent = Intent(this, SaveitService::class.java)
        // On API 26 and up the service is started as a foreground service, which must then call
        // startForeground promptly; only this path sets the START action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            serviceIntent.action = "START"
            startForegroundService(serviceIntent)
        } else startService(serviceIntent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    /**
     * The settings item is consumed with no further action; every other item goes to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.action_settings -> true
        else -> super.onOptionsItemSelected(item)
    }

    internal object TaskCompleteListener : OnCompleteListener<AuthResult> {
        override fun onComplete(task: Task<AuthResult>) {
            task.isSuccessful
        }
    }

    object AdInitListener : OnInitializationCompleteListener {
        override fun onInitializationComplete(status: InitializationStatus?) {

        }
    }

    /**
     * Returns the view for id i. Each id is looked up with findViewById once and then served from
     * the map, which is created on the first call.
     */
    private fun findCachedView(i: Int): View {
        return (viewCache ?: HashMap<Int, View>().also { viewCache = it }).run {
            get(i) ?: findViewById<View>(i).also { put(i, it) }
        }
    }
}
