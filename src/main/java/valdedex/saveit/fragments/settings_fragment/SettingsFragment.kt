/*
 * Drives the settings screen. It syncs a switch with a stored flag and starts or stops
 * SaveitService from it, reacts to a language result delivered through the navigation back stack,
 * and gives each of seven controls a ClickListener with its own code. Views are fetched through
 * findCachedView, which keeps an id-to-view map that onDestroyView clears. A new language is saved
 * in the "SAVEit" preferences, applied through Lingver, and followed by recreating the activity.
 */
package valdedex.saveit.fragments.settings_fragment

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.util.getLanguage
import com.google.android.material.switchmaterial.SwitchMaterial
import com.yariksoffice.lingver.Lingver
import lib.common.Helpers
import valdedex.saveit.R
import valdedex.saveit.services.SaveitService
import java.util.HashMap
import java.util.Locale

class SettingsFragment : Fragment() {

    /**
     * Created lazily by findCachedView and emptied, not nulled, in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_settings, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, views from the destroyed layout would be returned after the fragment's
        // view is created again.
        viewCache?.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The saved flag, default false, is applied before the listener is attached, so restoring
        // the state sends no START intent.
        context?.let {
            (findCachedView(R.id.switch_enable_disable) as SwitchMaterial).isChecked =
                it.getSharedPreferences("SAVEit", Context.MODE_PRIVATE).getBoolean("IS_SERVICE_STARTED", false)
        }

        (findCachedView(R.id.switch_enable_disable) as SwitchMaterial).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                val serviceIntent = Intent(
                    context,
                    SaveitService::class.java
                )
                // API 26 and up use startForegroundService, older versions startService; the
                // action string tells the service what to do.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    serviceIntent.action = "START"
                    context?.startForegroundService(serviceIntent)
                } else {
                    serviceIntent.action = "START"
                    context?.startService(serviceIntent)
                }
            } else {
                val serviceIntent = Intent(
                    context,
                    SaveitService::class.java
                )
                // Stopping also goes through the start calls, with action "STOP", rather than
                // through stopService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    serviceIntent.action = "STOP"
                    context?.startForegroundService(serviceIntent)
                } else {
                    serviceIntent.action = "STOP"
                    context?.startService(serviceIntent)
                }
            }
        }

        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and
        // a new one is added in the next onViewCreated.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<String>(
            "LANGUAGE"
        )?.observe(viewLifecycleOwner, Observer { result ->
            val currentLanguage = context?.let { it.getLanguage() }
            // Picking the language already in use does nothing, e.g. result "en" while getLanguage
            // returns "en" means no write and no recreate.
            val isAlreadyExists = (currentLanguage == result)
            if (!isAlreadyExists) {
                context?.let {
                    it.getSharedPreferences("SAVEit", Context.MODE_PRIVATE)
                        .edit().putString("DEFAULT_LANGUAGE", result).apply()
                    Helpers.log("setLanguage: $Unit")
                    // The result is used only as the language code, with empty country and
                    // variant.
                    Lingver.getInstance().setLocale(it, Locale(result, "", ""))
                }
                // Recreating reloads resources in the new locale and runs even when context is
                // null.
                activity?.recreate()
            }
        })

        (findCachedView(R.id.tv_back) as ImageView).setOnClickListener(ClickListener(1, this))
        (findCachedView(R.id.crd_language) as CardView).setOnClickListener(ClickListener(2, this))
        (findCachedView(R.id.rtv_me) as RelativeLayout).setOnClickListener(ClickListener(3, this))
        (findCachedView(R.id.btn_share) as Button).setOnClickListener(ClickListener(4, this))
        (findCachedView(R.id.btn_suggest) as Button).setOnClickListener(ClickListener(5, this))
        (findCachedView(R.id.iv_facebook) as ImageView).setOnClickListener(ClickListener(6, this))
        (findCachedView(R.id.iv_twitter) as ImageView).setOnClickListener(ClickListener(0, this))
    }

    // Looks up a view of the fragment's layout by id, caching it until the view is destroyed.
    fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap<Int, View?>()
        var view = viewCache!![id]
        // An id whose lookup gave null is stored as null and therefore searched again on every
        // call.
        if (view == null) {
            // Before the view exists or after it is destroyed, nothing is looked up or cached and
            // null is returned.
            val rootView = getView() ?: return null
            view = rootView.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
}
