/*
 * Shows the splash layout, then in the callback given to Helpers.runDelayed(1500) opens
 * MainActivity and finishes itself, so going back does not return to the splash.
 */
package valdedex.saveit.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import lib.common.Helpers
import valdedex.saveit.R

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        Helpers.runDelayed(1500) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }


}
