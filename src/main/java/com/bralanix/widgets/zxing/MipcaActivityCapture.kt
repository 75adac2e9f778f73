package com.bralanix.widgets.zxing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.bralanix.widgets.R

/**
 * Stand-in for the project's missing camera scanner screen: there is no camera here, so the code
 * a scan would read is typed in. Confirm returns RESULT_OK with the text in the "result" extra,
 * which the home page callers (request code 1000) read; back returns no data.
 */
class MipcaActivityCapture : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val input = EditText(this).apply { id = R.id.scan_result_input; setHint(R.string.widgets_scan_hint) }
        val confirm = Button(this).apply {
            id = R.id.scan_result_confirm
            setText(R.string.confirm)
            setOnClickListener {
                setResult(Activity.RESULT_OK, Intent().putExtra("result", input.text.toString()))
                finish()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(input)
            addView(confirm)
        })
    }
}
