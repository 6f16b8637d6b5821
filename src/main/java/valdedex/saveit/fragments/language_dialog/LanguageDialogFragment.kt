/*
 * Lets the user pick Arabic or English and returns the choice to the destination below it on the
 * navigation back stack. onViewCreated preselects the radio button that matches getLanguage() and
 * leaves both unchecked for any other code. The confirm button writes "ar" or "en" under the key
 * LANGUAGE, then navigates up.
 */
package valdedex.saveit.fragments.language_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import app.util.getLanguage
import valdedex.saveit.R

class LanguageDialogFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_language_dialog, container, false)

        return view

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // A transparent window background so that only the layout's own drawing shows.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        if (context?.getLanguage() == "ar") {
            requireView().findViewById<RadioButton>(R.id.radio_arabic).isChecked = true
        }

        if (context?.getLanguage() == "en") {
            requireView().findViewById<RadioButton>(R.id.radio_english).isChecked = true
        }

        // If neither button is checked, nothing is written, but navigateUp still closes the
        // dialog. The value is set before navigateUp, so it is already in place when the earlier
        // entry resumes.
        requireView().findViewById<Button>(R.id.btn_confirm).setOnClickListener {

            // Hand the chosen language back to the previous destination
            if (requireView().findViewById<RadioButton>(R.id.radio_arabic).isChecked) {
                findNavController().previousBackStackEntry?.savedStateHandle?.set("LANGUAGE", "ar")
            }

            if (requireView().findViewById<RadioButton>(R.id.radio_english).isChecked) {
                findNavController().previousBackStackEntry?.savedStateHandle?.set("LANGUAGE", "en")
            }

            findNavController().navigateUp()
        }

    }

}
