/*
 * Shows a first-run screen with HTML-formatted text and a switch that must be turned on before the
 * continue button works. Pressing the button sets the internet flag in App.Config, saves the
 * config, calls App's updateTLE and hands over to MainActivity. The button's look and enabled
 * state come only from setButtonStatus, driven by the switch.
 */
package de.normebex.next

import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton

class FirstStartActivity : AppCompatActivity() {

    val subtitle by lazy { findViewById<TextView>(R.id.subtitle) }
    val text by lazy { findViewById<TextView>(R.id.text) }
    val check by lazy { findViewById<Switch>(R.id.switch1) }
    val button by lazy { findViewById<MaterialButton>(R.id.button) }

    val subHeadlineHtml =
        "Mit dieser App tauchst du in die Welt von <strong>DLR_next</strong> ein."

    val termsOfUseHtml =
        """<p><strong>Nutzungsbedingungen:</strong></p>
            |<p>
            |Für die Nutzung dieser App des Deutschen Zentrums
            |für Luft- und Raumfahrt (DLR) wird eine
            |Netzwerkverbindung benötigt. Dadurch fallen je nach 
            |Mobilfunkvertrag eventuell zusätzliche Kosten an.
            |Um alle Funktionen dieser App nutzen zu können,
            |müssen die Ortungsdienste deines Smartphones aktiviert sein.
            |</p>""".trimMargin()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_first_start)
        
        // Phones are locked to portrait; devices whose tablet resource is true keep the default
        // orientation.
        if (!resources.getBoolean(R.bool.tablet)) {
            requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        }

        // Flag 0 is the legacy HTML mode, so the strong and p tags in these strings become styled
        // text.
        subtitle.text = Html.fromHtml(subHeadlineHtml, 0)
        text.text = Html.fromHtml(termsOfUseHtml, 0)

        // Uses the default false, so the button starts disabled and grey until the switch listener
        // reports a change.
        setButtonStatus()

        check.setOnCheckedChangeListener { _, isChecked -> setButtonStatus(isChecked) }

        button.setOnClickListener {
            // Setting this flag keeps MainActivity from redirecting back here on later starts.
            App.Config.internetAllowed = true

            (application as? App)?.saveConfig()

            (application as? App)?.updateTLE()

            // finish removes this screen from the back stack, so pressing back in MainActivity
            // does not return here.
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    /**
     * Checked gives a white outline and text and enables the button; unchecked gives dark grey and
     * disables it.
     */
    private fun setButtonStatus(isChecked: Boolean = false) {
        button.strokeColor = ColorStateList.valueOf(if (isChecked) Color.WHITE else Color.DKGRAY)
        button.setTextColor(if (isChecked) Color.WHITE else Color.DKGRAY)
        button.isEnabled = isChecked
    }
}
