/*
 * Takes text either shared into the activity through a send intent or, for any other launch, read
 * from the clipboard, and forwards it to SaveitService as a "SAVE" intent carrying the text under
 * "DATA". Both paths run inside the callback given to Helpers.runDelayed(1500). They then start
 * the service with the call that suits the API level and close the task with finishAndRemoveTask.
 * When the clipboard path finds no usable text, it shows the nothing-to-save message in tv_text
 * and a long toast before closing. The layout must be set before tv_text is touched, and clipboard
 * must be assigned before the delayed clipboard block runs.
 */
package valdedex.saveit.activities

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import kotlinx.android.synthetic.main.activity_main2.*
import lib.common.Helpers
import valdedex.saveit.R
import valdedex.saveit.services.SaveitService

class SendDataToServiceActivity : Activity() {

    /**
     * Because this is lateinit, reading it before onCreate assigns it throws; only the clipboard
     * branch reads it.
     */
    lateinit var clipboard: ClipboardManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main2)
        clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // The safe call on intent sends a null intent to the else branch, so it is treated as a
        // clipboard read like any action other than a send.
        when (intent?.action) {
            Intent.ACTION_SEND -> {
                Helpers.runDelayed(1500) {
                    // Only plain text and HTML shares are forwarded; for any other type the block
                    // does nothing, so no service is started and finishAndRemoveTask is not
                    // reached here.
                    if ("text/plain" == intent.type || "text/html" == intent.type) {
                        val serviceIntent = Intent(this, SaveitService::class.java)
                        serviceIntent.action = "SAVE"
                        // When EXTRA_TEXT is absent, the "DATA" extra is left out, yet the "SAVE"
                        // intent is still sent, so the service receives a save action without
                        // data.
                        val sharedIntent = getIntent().getStringExtra(Intent.EXTRA_TEXT)
                        if (sharedIntent != null) {
                            serviceIntent.putExtra("DATA", sharedIntent)
                        }

                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            /**
                             * it starts a background service in Android Below O. (8.0.0)
                             * and It starts a foreground service in Android 26 (orio)
                             */
                            startForegroundService(serviceIntent)
                        } else {
                            startService(serviceIntent)
                        }

                        // Ends the activity and removes its task from recents once the service
                        // start has been requested.
                        finishAndRemoveTask()
                    }
                }
            }

            else -> {
                Helpers.runDelayed(1500) {
                    // Each failed check below ends in the same message, toast and finish sequence,
                    // except a null primaryClipDescription, where the block ends without
                    // finishing.
                    if (clipboard.hasPrimaryClip()) {
                        if (clipboard.primaryClipDescription != null) {
                            // A clip passes if its description lists either MIME type; for
                            // example, a clip that declares only text/html is accepted.
                            if (clipboard.primaryClipDescription!!.hasMimeType("text/plain") ||
                                clipboard.primaryClipDescription!!.hasMimeType("text/html")
                            ) {
                                // Inside run, this is the ClipData or null, so the null check and
                                // the itemCount above zero guard the getItemAt(0) call; only the
                                // first item is read, even when more exist.
                                clipboard.primaryClip.run {
                                    if (this != null && this.itemCount > 0) {
                                        // coerceToText turns items such as URIs or intents into
                                        // text, using this activity as the context; the inner run
                                        // then rebinds this to that CharSequence.
                                        this.getItemAt(0).coerceToText(this@SendDataToServiceActivity)
                                            .run {
                                                // Coerced text that is null or empty counts as
                                                // nothing to save, the same outcome as an empty
                                                // clipboard.
                                                if (this.isNullOrEmpty()) {
                                                    tv_text.text = getString(R.string.nothing_to_save)
                                                    Toast.makeText(
                                                        this@SendDataToServiceActivity,
                                                        getString(R.string.make_sure_to_copy),
                                                        Toast.LENGTH_LONG
                                                    ).show()
                                                    finishAndRemoveTask()
                                                } else {
                                                    val serviceIntent = Intent(
                                                        this@SendDataToServiceActivity,
                                                        SaveitService::class.java
                                                    )
                                                    serviceIntent.action =
                                                        "SAVE"
                                                    // toString turns the CharSequence into a plain
                                                    // String, so any styling spans an HTML clip carries
                                                    // are not passed on.
                                                    serviceIntent.putExtra(
                                                        "DATA",
                                                        this.toString()
                                                    )

                                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                                        /**
                                                         * it starts a background service in Android Below O. (8.0.0)
                                                         * and It starts a foreground service in Android 26 (orio)
                                                         */
                                                        startForegroundService(
                                                            serviceIntent
                                                        )
                                                    } else {
                                                        startService(serviceIntent)
                                                    }


                                                    finishAndRemoveTask()
                                                }
                                            }
                                    } else {
                                        tv_text.text = getString(R.string.nothing_to_save)
                                        Toast.makeText(
                                            this@SendDataToServiceActivity,
                                            getString(R.string.make_sure_to_copy),
                                            Toast.LENGTH_LONG
                                        ).show()
                                        finishAndRemoveTask()
                                    }
                                }
                            } else {
                                tv_text.text = getString(R.string.nothing_to_save)
                                Toast.makeText(
                                    this@SendDataToServiceActivity,
                                    getString(R.string.make_sure_to_copy),
                                    Toast.LENGTH_LONG
                                ).show()
                                finishAndRemoveTask()
                            }
                        }
                    } else {
                        // Reached when the clipboard holds no primary clip at all.
                        tv_text.text = getString(R.string.nothing_to_save)
                        Toast.makeText(
                            this@SendDataToServiceActivity,
                            getString(R.string.make_sure_to_copy),
                            Toast.LENGTH_LONG
                        ).show()
                        finishAndRemoveTask()
                    }
                }
            }
        }
    }
}
