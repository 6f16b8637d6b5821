/*
 * Shows an option sheet for the item held in the activity-scoped DataViewModel's selectedData and
 * carries out the tapped action: open, share, copy or delete. The view model is fetched in
 * onCreateView before onViewCreated wires the four click listeners, and each listener reads
 * selectedData when it is tapped, not when it is wired. Open and share branch on the item's type
 * and subType strings, and extractUrls pulls a link out of text content. Every listener ends with
 * dismiss(), whichever branch ran or failed.
 */
package valdedex.saveit.fragments.dialog_fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.notes.DeleteNote
import app.ui.home.DataViewModel
import io.realm.Realm
import java.util.regex.Matcher
import java.util.regex.Pattern
import valdedex.saveit.R

class OptionsDialogFragment : DialogFragment() {

    /**
     * Stays null until onCreateView runs with an attached activity. All later reads use safe
     * calls, so without a view model every action just dismisses.
     */
    var viewModel : DataViewModel? = null

    fun extractUrls(input: String): ArrayList<String> {

        val result: ArrayList<String> = ArrayList()

        val containsUrlPattern: Pattern =
            Pattern.compile(
                "\\(?\\b(https?://|www[.]|ftp://)[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]"
            )

        val containsUrlMatcher: Matcher = containsUrlPattern.matcher(input)
        while (containsUrlMatcher.find()) {
            var url = containsUrlMatcher.group()
            // Strip the surrounding parentheses of a link written as "(url)"
            if (url.startsWith("(") && url.endsWith(")")) {
                url = url.substring(1, url.length - 1)
            }
            result.add(url)
        }

        return result

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // A ViewModelProvider scoped to the activity returns the same DataViewModel instance for
        // every fragment of that activity, so a selectedData set elsewhere is visible here.
        viewModel = activity?.let { ViewModelProvider(it).get(DataViewModel::class.java) }

        val view = inflater.inflate(R.layout.fragment_dialog, container, false)

        return view

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Clears the default dialog window background so that only the inflated layout's own
        // drawing shows.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        requireView().findViewById<TextView>(R.id.tv_open).setOnClickListener {

            val type = viewModel?.selectedData?.type
            val subType = viewModel?.selectedData?.subType

            // If either string is missing, nothing is opened and the dialog only closes.
            if (type != null && subType != null) {

                val content = viewModel?.selectedData?.content

                // Plain text goes to the details screen. Text with a link opens only its first URL
                // in whatever app handles ACTION_VIEW.
                if (type == "TEXT") {
                    if (subType != "TEXT_WITH_LINK") {
                        findNavController().navigate(R.id.action_optionsDialogFragment_to_detailsFragment)
                    }
                    else {
                        // Null content, text with no link (index 0 of an empty list) or no app
                        // able to handle the URI all throw here. The exception is swallowed, so
                        // the tap only closes the dialog.
                        try {
                            context?.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(extractUrls(content!!)[0])
                                )
                            )
                        }
                        catch (e: Exception)
                        { }
                    }
                }

                else
                {

                    if (type == "SOUNDCLOUD") {
                        try {
                            context?.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(extractUrls(content!!)[0])
                                )
                            )
                        }
                        catch (e: Exception) {}
                    }
                    else
                    {
                        // Any type other than TEXT and SOUNDCLOUD treats the whole content as the
                        // URI to open.
                        try {
                            context?.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(content)
                                )
                            )

                        }
                        catch (e: Exception) {}
                    }

                }

            }

            dismiss()

        }

        requireView().findViewById<TextView>(R.id.tv_share).setOnClickListener {


            val type = viewModel?.selectedData?.type
            val subType = viewModel?.selectedData?.subType

            // Every branch below builds the same plain-text ACTION_SEND chooser with the full
            // content, so once type and subType are non-null, sharing works the same for every
            // type.
            if (type != null && subType != null) {

                val content = viewModel?.selectedData?.content

                if (type == "TEXT") {
                    if (subType == "TEXT_ONLY") {
                        try {
                            val sendIntent = Intent()
                            sendIntent.action = Intent.ACTION_SEND
                            sendIntent.putExtra(Intent.EXTRA_TEXT, content)
                            sendIntent.type = "text/plain"
                            // createChooser with a null title shows the system's default share
                            // sheet. Any exception, such as no activity to start, is ignored.
                            startActivity(Intent.createChooser(sendIntent, null))
                        }
                        catch (e: Exception) { }
                    }
                    else {
                        try {
                            val sendIntent = Intent()
                            sendIntent.action = Intent.ACTION_SEND
                            sendIntent.putExtra(Intent.EXTRA_TEXT, content)
                            sendIntent.type = "text/plain"
                            startActivity(Intent.createChooser(sendIntent, null))
                            }
                        catch (e: Exception)
                        {}
                    }
                }

                else
                {

                        try {
                            val sendIntent = Intent()
                            sendIntent.action = Intent.ACTION_SEND
                            sendIntent.putExtra(Intent.EXTRA_TEXT, content)
                            sendIntent.type = "text/plain"
                            startActivity(Intent.createChooser(sendIntent, null))
                        }
                        catch (e: Exception) {}

                }

            }


            dismiss()

        }

        requireView().findViewById<TextView>(R.id.tv_copy).setOnClickListener {

            val content = viewModel?.selectedData?.content
            // Copy checks only content, not type or subType. The clip is stored under the label
            // "SAVEit".
            if (content != null) {
                val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("SAVEit", content)
                clipboard.setPrimaryClip(clip)
            }

            dismiss()

        }

        requireView().findViewById<TextView>(R.id.tv_delete).setOnClickListener {

            val id = viewModel?.selectedData?.id

            if (id != null) {
                // daoLazy.value creates the DAO on first use, so deletion runs whenever there is a view model.
                viewModel?.daoLazy?.value?.let {
                    // use closes the Realm instance after the DeleteNote transaction. selectedData
                    // is cleared only here, when the DAO value is non-null, so later actions do
                    // not target this id.
                    Realm.getDefaultInstance().use { realm -> realm.executeTransaction(DeleteNote(id)) }
                    viewModel?.selectedData = null
                }
            }

            dismiss()

        }

    }

}
