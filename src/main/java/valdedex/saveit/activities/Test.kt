/*
 * Scrambles entered text by adding a CRC32-derived key to each character, and reverses it by
 * subtracting a key computed from a code the user enters. The second button reads tv_1, so it
 * restores the text only after the first button has run and when et_code is "code".
 */
package valdedex.saveit.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kotlinx.android.synthetic.main.testlayout.*
import lib.common.Helpers
import valdedex.saveit.R
import java.util.zip.CRC32

class Test : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.testlayout)

        // shifts every char up by a key derived from the bytes of "code"
        btn.setOnClickListener {

            val response = tv_1
            val text = et_normal_text.text.toString()
            val key = Math.abs("code".toByteArray().crc32())
            Helpers.log(key, "CONVERSS")
            val result = text.fold("") { acc, char ->
                Helpers.log(char, "CONVERSS")
                // toChar keeps only the low 16 bits, so the shift works modulo 65536; for example,
                // with a key of 70000, 'A' (65) becomes 70065, which is stored as 4529.
                val shifted = char.toInt() + key
                Helpers.log(shifted, "CONVERSS")
                acc + shifted.toChar()
            }
            Helpers.log(result, "CONVERSS")
            response.text = result
        }
        // shifts every char back down by a key derived from the entered code
        btn2.setOnClickListener {
            val response = tv_2
            val text = tv_1.text.toString()
            val code = et_code.text.toString()
            val key = Math.abs(code.toByteArray().crc32())
            Helpers.log(key, "CONVERSS")
            response.run {

                val result = text.fold("") { acc, char ->
                    Helpers.log(char, "CONVERSS")
                    // Subtracting the same key and truncating again restores the character: 4529 -
                    // 70000 = -65471, whose low 16 bits are 65, which is 'A'.
                    val shifted = char.toInt() - key
                    Helpers.log(shifted, "CONVERSS")
                    acc + shifted.toChar()
                }
                Helpers.log(result, "CONVERSS")
                this.text = result
            }
        }

    }
}

/**
 * CRC32.value holds an unsigned 32-bit result in a Long, and toInt reinterprets it, so results
 * above Int.MAX_VALUE become negative; Math.abs at the callers undoes that except for
 * Int.MIN_VALUE.
 */
fun ByteArray.crc32() = CRC32().also { it.update(this) }.value.toInt()
