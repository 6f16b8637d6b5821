/*
 * Drives the home screen that lists saved items and filters them by source type. The view model is
 * shared at activity scope. Each filter icon sets the title and marker dot at once, asks
 * queryByType for matching items, and copies the result into dataList2. The dataList2 observer
 * then toggles the empty message and interleaves native ads before the adapter redraws. onResume
 * replays the filter type stored in the view model, so the list and title come back on return to
 * the screen. While the VIP preference is unset, the same view also shows an activation banner
 * with a code field that can set it.
 */
package valdedex.saveit.fragments.home_fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.ui.home.DataViewModel
import app.ui.home.ItemAdapter
import app.util.AppContextHolder
import kotlinx.android.synthetic.main.home_fragment.*
import lib.common.Helpers
import java.util.Locale
import valdedex.saveit.R

class HomeFragment : Fragment() {
    /**
     * Built in onCreateView from the context, the shared view model and this fragment's nav
     * controller. It stays null when either the context or the view model is missing, which turns
     * every later adapter call into a no-op.
     */
    private var adapter: ItemAdapter? = null
    /**
     * Obtained from the activity's ViewModelProvider, so the same instance outlives this
     * fragment's view and is shared with other fragments of that activity. It stays null if no
     * activity is attached at creation.
     */
    private var viewModel: DataViewModel? = null
    /**
     * Number of ad slots in the last non-empty list, one per full group of four items; it is
     * rewritten on each dataList2 change.
     */
    var slotCount :Int =0
    /**
     * Last dot made visible by showHideDot. It may belong to an earlier view, so only its id is
     * used once the view is rebuilt.
     */
    private var currentDot: View? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = activity?.let { ViewModelProvider(it).get(DataViewModel::class.java) }
        adapter = context?.let { contextt -> viewModel?.let { ItemAdapter(contextt, it, this.findNavController()) } }
        val view: View = inflater.inflate(
            R.layout.home_fragment, container,
            false
        )
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()


        // Each resume reloads using the filter type kept in the view model. It registers an
        // observer owned by the fragment itself, and the callback refreshes title, dot and list
        // the same way a filter click does.
        viewModel?.queryByType(viewModel!!.filterType)?.observe(this, Observer {
            // When the view model holds no title yet, the localized all string is shown and,
            // through updateTitle, stored back.
            updateTitle(if (viewModel!!.title == "")
                this.getString(R.string.all)
                else viewModel!!.title)
            // On the first resume no dot has been chosen yet, so the home dot is marked; later the
            // chosen dot is looked up in the current view, which may be a new one.
            showHideDot.invoke(if (currentDot == null) dot_home else requireView().findViewById(currentDot!!.id))
            // Clearing and refilling the same list instance and then setting it back onto
            // dataList2 is what makes LiveData notify the observer in onViewCreated; mutating the
            // list alone would not.
            viewModel?.dataList2?.value?.clear()
            viewModel?.dataList2?.value?.addAll(it)
            viewModel?.dataList2?.setValue(viewModel?.dataList2?.value)
        }
        )
    }

    // Shows the title and remembers it in the view model
    private fun updateTitle(title: String) {
        tv_title.text = title
        try {
            // A null view model makes the !! throw here; the catch drops it so the text is still
            // shown.
            viewModel!!.title = title
        } catch (e: Exception) { }
    }


    /**
     * Kept as a lambda field, but it touches the synthetic dot views only when invoked, so it must
     * run while the fragment's view exists. It hides every dot, shows the given one and records it
     * in currentDot for onResume.
     */
    private val showHideDot: (View) -> Unit = {
        Helpers.log("showHideDot ${it.id}", "SSSSSSSSS")
        dot_home.visibility=View.GONE


        dot_txt.visibility=View.GONE
        dot_facebook.visibility=View.GONE
        dot_instagram.visibility=View.GONE
        dot_twitter.visibility=View.GONE
        dot_soundcloud.visibility=View.GONE
        dot_youtube.visibility=View.GONE
        dot_tiktok.visibility=View.GONE
        dot_linkedin.visibility=View.GONE
        dot_pinterest.visibility=View.GONE
        dot_snapchat.visibility=View.GONE
        dot_reddit.visibility=View.GONE
        it.visibility = View.VISIBLE

        currentDot =it
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // rv_data is looked up through the fragment's view, which is only set after onCreateView
        // returns, so the adapter is attached here.
        this.rv_data.adapter = adapter
        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed.
        // It fires for every setValue made by onResume or by the filter listeners.
        viewModel?.dataList2?.observe(viewLifecycleOwner, Observer {

           // A null or empty list hides the list and shows the no-saves message instead.
           if (it.isNullOrEmpty()) {
                    this.rv_data.visibility = View.GONE
                    this.tv_no_saves.visibility =View.VISIBLE
                }
                else {
                    this.rv_data.visibility = View.VISIBLE
                    this.tv_no_saves.visibility = View.GONE

                     // Integer division gives one slot per full group of four. For example, 10
                     // items give 2 slots, while 3 items give 0, so the loop range 0..-1 is empty.
                     slotCount = it.size / 4

                    // Shuffling reorders the shared ad list in place on every update, so different
                    // ads can land in the slots.
                    viewModel?.nativeAds?.shuffle()
                    // insert a native ad after every four saved items
                    for (i in 0..slotCount.minus(1)) {
                        // Ad i goes at 4 + 5i because each earlier insertion shifted the list by
                        // one. For 10 items, ad 0 lands at index 4 after items 0-3, and ad 1 lands
                        // at index 9 after the next four. If nativeAds has fewer than slotCount
                        // entries, get throws and the catch skips that slot.
                        try {
                            // The ad is added straight into the list without setValue, so this
                            // observer is not triggered again by its own insertions.
                            viewModel?.nativeAds?.get(i)
                                ?.let { data->viewModel?.dataList2?.value?.add(4 + i.times(5),data)}
                            adapter?.notifyItemInserted(4 + i.times(5))
                        }catch (e:Exception){
                        }


                    }
                    // The full refresh follows the per-item notices so the adapter redraws both
                    // the replaced contents and the inserted ads.
                    adapter?.notifyDataSetChanged()
                }

        })

        // Every filter listener follows the same order. Title and dot are set immediately, then
        // the query's observer reapplies them together with the new list once results arrive.
        // These observers use the fragment, not the view, as lifecycle owner.
        this.iv_home.setOnClickListener {
            var filterType =  this.getString(R.string.all)
            updateTitle(filterType)
            showHideDot.invoke(dot_home)
            // Called with no argument, so the default parameter of queryByType decides what the
            // all view loads.
            viewModel?.queryByType()?.observe(this, Observer {
                viewModel?.dataList2?.value?.clear()
                viewModel?.dataList2?.value?.addAll(it)
                viewModel?.dataList2?.setValue(viewModel?.dataList2?.value)
                updateTitle(this.getString(R.string.all))
                showHideDot.invoke(dot_home)

            }
            )
        }
        // Type strings are passed to queryByType as written, while the shown title comes from a
        // localized resource.
        this.iv_facebook.setOnClickListener {
            var type ="FACEBOOK"
            updateTitle(this.getString(R.string.facebook))
            showHideDot.invoke(dot_facebook)
            viewModel?.queryByType(type)?.observe(this, Observer {
                viewModel?.dataList2?.value?.clear()
                viewModel?.dataList2?.value?.addAll(it)
                viewModel?.dataList2?.setValue(viewModel?.dataList2?.value)
                updateTitle(this.getString(R.string.facebook))
                showHideDot.invoke(dot_facebook)

            }
            )
        }
        this.iv_instagram.setOnClickListener {
            var type ="INSTAGRAM"
            updateTitle(this.getString(R.string.instagram))
            showHideDot.invoke(dot_instagram)
            viewModel?.queryByType(type)?.observe(this, Observer {
                viewModel?.dataList2?.value?.clear()
                viewModel?.dataList2?.value?.addAll(it)
                viewModel?.dataList2?.setValue(viewModel?.dataList2?.value)
                updateTitle(this.getString(R.string.instagram))
                showHideDot.invoke(dot_instagram)

            }
            )
        }



        this.iv_twitter.setOnClickListener {
            var type ="TWITTER"
            updateTitle(this.getString(R.string.twitter))
            showHideDot.invoke(dot_twitter)
            viewModel?.queryByType(type)?.observe(this, Observer {
                viewModel?.dataList2?.value?.clear()
                viewModel?.dataList2?.value?.addAll(it)
                viewModel?.dataList2?.setValue(viewModel?.dataList2?.value)
                updateTitle(this.getString(R.string.twitter))
                showHideDot.invoke(dot_twitter)

            }
            )
        }

        this.iv_soundcloud.setOnClickListener {
            var type ="SOUNDCLOUD"
            updateTitle(this.getString(R.string.soundcloud))
            showHideDot.invoke(dot_soundcloud)
            viewModel?.queryByType(type)?.observe(this, Observer {
                viewModel?.dataList2?.value?.clear()
                viewModel?.dataList2?.value?.addAll(it)
                viewModel?.dataList2?.setValue(viewModel?.dataList2?.value)
                updateTitle(this.getString(R.string.soundcloud))
                showHideDot.invoke(dot_soundcloud)

            }
            )
        }

        this.iv_youtube.setOnClickListener {
            var type ="YOUTUBE"
            updateTitle(this.getString(R.string.youtube))
            showHideDot.invoke(dot_youtube)
            viewModel?.queryByType(type)?.observe(this, Observer {
                viewModel?.dataList2?.value?.clear()
                viewModel?.dataList2?.value?.addAll(it)
                viewModel?.dataList2?.setValue(viewModel?.dataList2?.value)
                updateTitle(this.getString(R.string.youtube))
                showHideDot.invoke(dot_youtube)

            }
            )
        }

        this.iv_linkedin.setOnClickListener {
            var type ="LINKEDIN"
            updateTitle(this.getString(R.string.linkedin))
            showHideDot.invoke(dot_linkedin)
            viewModel?.queryByType(type)?.observe(this, Observer {
                viewModel?.dataList2?.value?.clear()
                viewModel?.dataList2?.value?.addAll(it)
                viewModel?.dataList2?.setValue(viewModel?.dataList2?.value)
                updateTitle(this.getString(R.string.linkedin))
                showHideDot.invoke(dot_linkedin)

            }
            )
        }
        this.iv_pinterest.setOnClickListener {
            var type ="PINTEREST"
            updateTitle(this.getString(R.string.pinterest))
            showHideDot.invoke(dot_pinterest)
            viewModel?.queryByType(type)?.observe(this, Observer {
                viewModel?.dataList2?.value?.clear()
                viewModel?.dataList2?.value?.addAll(it)
                viewModel?.dataList2?.setValue(viewModel?.dataList2?.value)
                updateTitle(this.getString(R.string.pinterest))
                showHideDot.invoke(dot_pinterest)

            }
            )
        }

        this.iv_snapchat.setOnClickListener {
            var type ="SNAPCHAT"
            updateTitle(this.getString(R.string.snapchat))
            showHideDot.invoke(dot_snapchat)
            viewModel?.queryByType(type)?.observe(this, Observer {
                viewModel?.dataList2?.value?.clear()
                viewModel?.dataList2?.value?.addAll(it)
                viewModel?.dataList2?.setValue(viewModel?.dataList2?.value)
                updateTitle(this.getString(R.string.snapchat))
                showHideDot.invoke(dot_snapchat)

            }
            )
        }

        this.iv_reddit.setOnClickListener {
            var type ="REDDIT"
            updateTitle(this.getString(R.string.reddit))
            showHideDot.invoke(dot_reddit)
            viewModel?.queryByType(type)?.observe(this, Observer {
                viewModel?.dataList2?.value?.clear()
                viewModel?.dataList2?.value?.addAll(it)
                viewModel?.dataList2?.setValue(viewModel?.dataList2?.value)
                updateTitle(this.getString(R.string.reddit))
                showHideDot.invoke(dot_reddit)

            }
            )
        }
        this.iv_tiktok.setOnClickListener {
            var type ="TIKTOK"
            updateTitle(this.getString(R.string.tiktok))
            showHideDot.invoke(dot_tiktok)
            viewModel?.queryByType(type)?.observe(this, Observer {
                viewModel?.dataList2?.value?.clear()
                viewModel?.dataList2?.value?.addAll(it)
                viewModel?.dataList2?.setValue(viewModel?.dataList2?.value)
                updateTitle(this.getString(R.string.tiktok))
                showHideDot.invoke(dot_tiktok)

            }
            )
        }

        // The text filter pairs the TEXT type with dot_txt and the text_saves title.
        this.iv_text.setOnClickListener {
            var type ="TEXT"
            updateTitle(this.getString(R.string.text_saves))

            showHideDot.invoke(dot_txt)
            viewModel?.queryByType(type)?.observe(this, Observer {
                viewModel?.dataList2?.value?.clear()
                viewModel?.dataList2?.value?.addAll(it)
                viewModel?.dataList2?.setValue(viewModel?.dataList2?.value)
                updateTitle(this.getString(R.string.text_saves))
                showHideDot.invoke(dot_txt)

            }
            )
        }
        // Settings is reached through the nav graph action defined for this destination.
        iv_setting.setOnClickListener {
          findNavController().navigate(R.id.action_homeFragment_to_settingsFragment)
        }

        // The banner setup runs only when the VIP flag in the SAVEit preferences is false at view
        // creation. Once the flag is set, later views skip this whole block, including the share,
        // send and info listeners.
        activity?.let {
            if (!it.getSharedPreferences("SAVEit", Context.MODE_PRIVATE)
                    .getBoolean("VIP", false)) {

                this.tv_info.visibility = View.VISIBLE
                this.tv_unactive.visibility = View.VISIBLE
                // rtv_info appears 2000 ms after view creation and hides again at 8000 ms. The
                // catch covers the view having gone before a delayed block runs.
                Helpers.runDelayed(2000) {
                    try {
                        this.rtv_info.visibility = View.VISIBLE
                    } catch (e: Exception) { }
                }
                Helpers.runDelayed(8000) {
                    try {
                        this.rtv_info.visibility = View.GONE
                    } catch (e: Exception) {

                    }
                }

                // Tapping either label toggles rtv_info. isShown is also false when an ancestor is
                // hidden, so such a tap sets it visible.
                this.tv_info.setOnClickListener {
                    try {
                        this.rtv_info.visibility = if (rtv_info.isShown) View.GONE else View.VISIBLE
                    } catch (e: Exception) { }
                }

                this.tv_unactive.setOnClickListener {
                    try {
                        this.rtv_info.visibility =
                            if (rtv_info.isShown) View.GONE else View.VISIBLE
                    } catch (e: Exception) {

                    }
                }

                this.btn_share.setOnClickListener {

                    // A plain-text ACTION_SEND with a fixed message, wrapped in a chooser so the
                    // user picks the receiving app.
                    val sendIntent: Intent = Intent().apply {

                        action = Intent.ACTION_SEND
                        putExtra(
                            Intent.EXTRA_TEXT,
                            getString(R.string.try_saveit) + "\n Google Play Store :  https://play.google.com/store/apps/details?id=com.example.downloader \nFacebook : https://www.facebook.com/example.page" +
                                    " \nTwitter : https://twitter.com/example_account @example_account"
                        )
                        putExtra(Intent.EXTRA_SUBJECT, "Share SAVEit")
                        type = "text/plain"

                    }

                    val shareIntent = Intent.createChooser(sendIntent, "Share URL")
                    startActivity(shareIntent)
                }

                this.btn_send.setOnClickListener {
                    // The two length tests reduce to at least four characters; shorter input shows
                    // a toast instead of being checked.
                    if (this.et_code.text.toString().length > 0 && this.et_code.text.toString().length >= 4) {
                        // Input is lower-cased with the English locale and must equal one whole
                        // entry of the fixed comma-separated list; a partial match does not count,
                        // and a miss clears the field.
                        if ("covid19,free2020,saver,\u0627\u0644\u0633\u0648\u0633\u062a\u0627\u062c\u064a\u0629,kershs,fashion,tiktok,read,facebook,twitter,youtube,pins,reddit,music,insta,foryou,\u0627\u0644\u0635\u062d\u0627\u0628,travel,2493,oneplus"
                                .split(",").contains(this.et_code.text.toString().toLowerCase(Locale.ENGLISH))) {
                            // apply writes the flag asynchronously. The banner is hidden here
                            // directly because the preference check above runs only when the view
                            // is created.
                            context?.let {
                                it.getSharedPreferences("SAVEit", Context.MODE_PRIVATE)
                                    .edit().putBoolean("VIP", true).apply()
                            }
                            try {
                                this.rtv_info.visibility = View.GONE
                            } catch (e: Exception) { }
                            this.tv_info.visibility = View.GONE
                            this.tv_unactive.visibility = View.GONE
                        } else
                            this.et_code.text.clear()
                    }else{
                        val message = getString(R.string.enter_valid_code)
                        // The toast uses the application context from AppContextHolder. If that
                        // context was never set, this throws with the given message and no toast
                        // appears.
                        val appContext = AppContextHolder.appContext
                            ?: throw NullPointerException(" context null, make sure you init MyApplication libirary on your application")
                        Toast.makeText(appContext, message, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }

        this.facebook.setOnClickListener {


            // The app deep-link URI is tried first. When no activity handles it, startActivity
            // throws and the catch opens the web address instead.
            try {
                context?.let {

                    it.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("fb://facewebmodal/f?href=" + "https://www.facebook.com/example.page")
                        )
                    )
                }
            } catch (e: Exception) {
                context?.let {

                    it.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://www.facebook.com/example.page")
                        )
                    )
                }
            }
        }
        this.twitter.setOnClickListener {
            // A failure to open the link, such as no matching activity, is swallowed and the tap
            // does nothing.
            try {
                context?.let {
                    it.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/example_account"))
                    )
                }
            } catch (e: Exception) {
            }
        }


        this.fab_secret_message.setOnClickListener {
            // Navigates by destination id rather than through an action, unlike the settings
            // button.
            findNavController().navigate(R.id.createSecretMessageFragment)
        }
    }




}
