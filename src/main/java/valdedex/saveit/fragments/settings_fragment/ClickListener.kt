/*
 * Turns a numeric action code into what one settings control does when clicked. On each click,
 * onClick casts the stored context to SettingsFragment. It then either navigates through the
 * fragment's nav controller or launches an outside activity with a view or send intent. The code
 * is fixed at construction, so each instance serves a single control, and SettingsFragment assigns
 * codes 0 to 6. Codes 3 and 6 try an app-specific URI first and fall back to a web address if
 * starting it throws. Code 5 does the same with the store scheme.
 */
package valdedex.saveit.fragments.settings_fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.fragment.findNavController
import valdedex.saveit.R

class ClickListener(action: Int, context: Any) : View.OnClickListener {
    /**
     * Read on every click and never reassigned after construction.
     */
    private var whichToDo: Int = action
    /**
     * Typed Any, but every branch casts it to SettingsFragment, so any other object throws
     * ClassCastException on the first click.
     */
    private var context: Any = context


    /**
     * Codes 1 and 2 only navigate, while 3, 4, 5, 6 and 0 start activities; any code outside 0 to
     * 6 throws NullPointerException.
     */
    override fun onClick(v: View?) {
        when (whichToDo) {

            // Back
            1 ->
                (context as SettingsFragment).findNavController().navigateUp()
        // Open language dialog
            2 ->
                (context as SettingsFragment).findNavController().navigate(R.id.action_settingsFragment_to_languageDialogFragment)

            // About Me
            3 ->
                try {
                    (context as SettingsFragment).context?.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/example.developer")
                        )

                    )

                } catch (e: Exception) {
                    (context as SettingsFragment).context?.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://www.facebook.com/example.developer")
                        )

                    )
                }
            // Share
            4 -> {
                // Builds a plain-text send intent and wraps it in a chooser, so the user picks the
                // target app on every share.
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                sharingIntent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    "Share SAVEit"
                )
                // The body is the localized try_saveit string followed by fixed store and social
                // links, one per line.
                sharingIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    (context as SettingsFragment).getString(R.string.try_saveit) +
                            "\n Google Play Store :  https://play.google.com/store/apps/details?id=com.example.saveit " +
                            "\nFacebook : https://www.facebook.com/example.app.page " +
                            "\nTwitter : https://twitter.com/example_app" + " @example_app"
                )
                (context as SettingsFragment).startActivity(
                    Intent.createChooser(
                        sharingIntent,
                        "Share URL"
                    )
                )
            }
            // Opens the store listing for the package that is running.
            5 -> {
                // If the fragment has no context, packageName is null and both URIs end in
                // "id=null".
                val packageName = (context as SettingsFragment).context?.packageName
                // Only ActivityNotFoundException leads to the web listing; any other exception
                // from the market attempt propagates.
                try {
                    (context as SettingsFragment).startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$packageName")
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    (context as SettingsFragment).startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                        )
                    )
                }

            }
            // Same two-step pattern as code 3 but for a page: any exception from the app URI leads
            // to the web URL, whose own failure is not caught.
            6 -> {
                try {
                    (context as SettingsFragment).context?.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/example.app.page")
                        )

                    )

                } catch (e: Exception) {
                    (context as SettingsFragment).context?.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://www.facebook.com/example.app.page")
                        )

                    )
                }

            }

            0 -> {
                // A single view intent with no fallback; any exception is swallowed, so with no
                // handler the click does nothing.
                try {
                    (context as SettingsFragment).context?.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://twitter.com/example_app")
                        )

                    )

                } catch (e: Exception) {
                }

            }
            else -> throw NullPointerException()
        }

    }
}
