// Stand-in for play-services-oss-licenses' OssLicensesMenuActivity (not served): a plain screen showing the
// title given by setActivityTitle; it lists no licences.
package com.google.android.gms.oss.licenses

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class OssLicensesMenuActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = activityTitle
        setContentView(TextView(this).apply { text = activityTitle })
    }

    companion object {
        private var activityTitle = "Open source licenses"

        fun setActivityTitle(title: String) {
            activityTitle = title
        }
    }
}
