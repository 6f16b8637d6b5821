/*
 * Lets the user shift-encode a message with a key, copy the result or go back. The three click
 * targets wired in onViewCreated each get a CreateSecretClickListener that differs only by index:
 * 0 reads the message and key fields, runs CONVERSS and reveals the result and copy views, 1
 * copies the result text to the clipboard, and 2 navigates up. The listener keeps the fragment as
 * Any and casts it on every click, so it must be given a CreateSecretMessageFragment. It looks
 * views up through requireView, so it only works while the fragment's view exists.
 */
package valdedex.saveit.fragments.create_secret_fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.util.AppContextHolder
import app.util.ToastContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lib.common.Helpers
import valdedex.saveit.R

// Shifts every character forward by the absolute byte sum of the key
private fun CONVERSS(stringToEncrypt: String, key: String): String {
    // Kotlin bytes are signed, so non-ASCII key bytes can make the sum negative, and abs keeps the
    // shift non-negative; for key "ab" the bytes 97 and 98 give a shift of 195.
    val abs = Math.abs(key.toByteArray(Charsets.UTF_8).sum())
    Helpers.log(abs, "CONVERSS")
    var result = ""
    for (c in stringToEncrypt.toCharArray()) {
        Helpers.log(c, "CONVERSS")
        // With that shift, 'A' (65) becomes code 260, which is U+0104; DECONVERSS in the details
        // screen subtracts the same shift to reverse it.
        val code = c.toInt() + abs
        Helpers.log(code, "CONVERSS")
        // toChar keeps only the low 16 bits, so a code above 65535 wraps around; subtracting the
        // same shift still restores the original character.
        result += code.toChar()
    }
    Helpers.log(result, "CONVERSS")
    return result
}

class CreateSecretMessageFragment : Fragment() {



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_create_secret_message, container, false)
    }


    /**
     * index picks the action (0 encrypt, 1 copy, 2 back), and any other value does nothing; target
     * is cast to the fragment inside each branch.
     */
    class   CreateSecretClickListener(private val index:Int,private val target: Any): View.OnClickListener {
        override fun onClick(view: View) {
            when (index) {
                0 -> {

                    // The message is checked before the key, so when both are empty only the
                    // write_message prompt is raised.
                    if(( (target as CreateSecretMessageFragment).requireView().findViewById<EditText>(R.id.et_message_to_encrypt)!!.text.toString()).length>0){
                        if((target.requireView().findViewById<EditText>(R.id.et_secret_key)!!.text.toString()).length>0){
                          // The result replaces any earlier text, then the result and copy views
                          // are made visible so the copy action can be reached.
                          target.requireView().findViewById<TextView>(R.id.tv_encrypted_message)!!.text=CONVERSS(target.requireView().findViewById<EditText>(R.id.et_message_to_encrypt)!!.text.toString(),target.requireView().findViewById<EditText>(R.id.et_secret_key)!!.text.toString())
                          target.requireView().findViewById<TextView>(R.id.tv_encrypted_message)!!.visibility=View.VISIBLE
                          target.requireView().findViewById<TextView>(R.id.tv_copy)!!.visibility=View.VISIBLE


                        }else{
                            val key=target.getString(R.string.write_key)
                            // If AppContextHolder was never initialised, the click handler throws
                            // this NullPointerException instead of showing the prompt.
                            val appContext = AppContextHolder.appContext
                                ?: throw NullPointerException(" context null, make sure you init MyApplication libirary on your application")
                            // The prompt string is handed to ToastContinuation on Dispatchers.Main
                            // in GlobalScope, so it is not tied to this fragment's lifecycle.
                            GlobalScope.launch(
                                Dispatchers.Main,
                                block = ToastContinuation(
                                    appContext, null, null, null, key ))
                        }

                    }else {
                        val message=target.getString(R.string.write_message)
                        val appContext = AppContextHolder.appContext
                            ?: throw NullPointerException(" context null, make sure you init MyApplication libirary on your application")
                        GlobalScope.launch(
                            Dispatchers.Main,
                            block = ToastContinuation(
                                appContext, null, null, null, message ))
                    }

                }
                1 -> {
                    // Copies whatever tv_encrypted_message shows at click time, which is the most
                    // recent encryption result.
                    val content = (target as CreateSecretMessageFragment).requireView().findViewById<TextView>(R.id.tv_encrypted_message)!!.text.toString()

                    val clipboard =
                        target.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // "SAVEit" is only the clip's label; the clipboard content is the plain result
                    // text.
                    val clip = ClipData.newPlainText("SAVEit",content)

                    clipboard.setPrimaryClip(clip)
                    val message= target.getString(R.string.copied)
                    val appContext = AppContextHolder.appContext
                        ?: throw NullPointerException(" context null, make sure you init MyApplication libirary on your application")
                    GlobalScope.launch(
                        Dispatchers.Main,
                        block = ToastContinuation(
                            appContext, null, null, null, message))
                }
                2 -> {

                    (target as CreateSecretMessageFragment).findNavController().navigateUp()

                }
            }

        }

    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView throws rather than returning null, so these let blocks always run and each
        // listener gets this fragment with its fixed index.
        requireView()?.let { requireView().findViewById<Button>(R.id.btn_encrypt)!!.setOnClickListener(    CreateSecretMessageFragment.CreateSecretClickListener(0,this))}
        requireView()?.let { requireView().findViewById<TextView>(R.id.tv_copy)!!.setOnClickListener(    CreateSecretMessageFragment.CreateSecretClickListener(1,this))}
        requireView()?.let { requireView().findViewById<ImageView>(R.id.tv_back)!!.setOnClickListener(    CreateSecretMessageFragment.CreateSecretClickListener(2,this))}



    }

}
