/*
 * Shows the info text in a single padded TextView built in code, with no layout resource.
 */
package com.zalrevio.qurbonov

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** The info screen opened from the toolbar menu. */
class InfoActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            // These values are raw pixels, not dp.
            setPadding(48, 48, 48, 48)
            setText(R.string.info_text)
        })
    }
}
