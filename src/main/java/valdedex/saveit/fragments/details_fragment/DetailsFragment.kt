/*
 * Shows the note selected in a DataViewModel shared at activity scope and lets the user decode its
 * content with a key. onCreateView fetches the view model and inflates the data-binding layout.
 * onViewCreated then binds selectedData, or a new Note when there is none, and attaches
 * DetailsClickListener instances. The listener routes clicks by index: 0 runs DECONVERSS on the
 * bound note's content into tv_description, 1 navigates up, and 2 toggles the lin_secret panel.
 */
package valdedex.saveit.fragments.details_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.binding.layout.FragmentDetailsBinding
import app.notes.Note
import app.ui.home.DataViewModel
import lib.common.Helpers
import valdedex.saveit.R

// Shifts every character back by the absolute byte sum of the key
private fun DECONVERSS(stringToDecrypt: String, key: String): String {
    // The shift is computed the same way as in CONVERSS, so only a key with the same absolute byte
    // sum restores the text: with key "ab" (shift 195), U+0104 (260) comes back as 'A' (65).
    val abs = Math.abs(key.toByteArray(Charsets.UTF_8).sum())
    Helpers.log(abs, "CONVERSS")
    var result = ""
    for (c in stringToDecrypt.toCharArray()) {
        Helpers.log(c, "CONVERSS")
        val code = c.toInt() - abs
        Helpers.log(code, "CONVERSS")
        result += code.toChar()
    }
    Helpers.log(result, "CONVERSS")
    return result
}

class DetailsFragment : Fragment() {
    /**
     * Stays null when the fragment has no activity in onCreateView, and the details then fall back
     * to an empty Note.
     */
    var viewModel: DataViewModel? =null
    private lateinit var binding : FragmentDetailsBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // ViewModelProvider keyed on the activity returns the instance other fragments of that
        // activity use, which is where selectedData comes from.
        viewModel = activity?.let { ViewModelProvider(it).get(DataViewModel::class.java) }

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_details, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }


    class   DetailsClickListener(private val index:Int,private val target: Any): View.OnClickListener {
        override fun onClick(view: View) {
            when (index) {
                0 -> {

                    // An empty key leaves the description as it is; any non-empty key produces
                    // output, and a wrong key just gives different characters without any error.
                    if(((target as DetailsFragment).requireView().findViewById<EditText>(R.id.et_secret_key)!!.text).isNotEmpty()){
                    // Decodes binding.item.content, the note bound in onViewCreated, rather than
                    // reading the view model again.
                    target.requireView().findViewById<TextView>(R.id.tv_description)!!.text=DECONVERSS(target.binding.item.content,target.requireView().findViewById<EditText>(R.id.et_secret_key)!!.text.toString())
                    }

                }
                1 -> {

                    (target as DetailsFragment).findNavController().navigateUp()

                }
                // isShown is false whenever the panel or any ancestor is hidden, so the toggle
                // follows on-screen visibility rather than only the panel's own flag.
                2 -> {
                    (target as DetailsFragment).requireView().findViewById<LinearLayout>(R.id.lin_secret)?.visibility = if(target.requireView().findViewById<LinearLayout>(R.id.lin_secret)!!.isShown)  View.GONE else  View.VISIBLE

                }
            }

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The item is bound before the listeners are attached, so binding.item is set by the time
        // a decrypt click reads it.
        binding.setItem(viewModel?.selectedData ?: Note( ))


        requireView()?.let { requireView().findViewById<Button>(R.id.btn_decrypt)!!.setOnClickListener(    DetailsFragment.DetailsClickListener(0,this))}
        requireView()?.let { requireView().findViewById<ImageView>(R.id.tv_back)!!.setOnClickListener(    DetailsFragment.DetailsClickListener(1,this))}
        requireView()?.let { requireView().findViewById<ImageView>(R.id.iv_secret)!!.setOnClickListener(    DetailsFragment.DetailsClickListener(2,this))}


    }


}
