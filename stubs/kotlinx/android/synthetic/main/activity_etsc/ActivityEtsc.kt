// Stand-in for the Kotlin Android Extensions synthetic properties of layout activity_etsc.
package kotlinx.android.synthetic.main.activity_etsc

import android.app.Activity
import android.widget.TextView
import kotlinx.android.synthetic.syntheticView

val Activity.tv_etsc_content: TextView get() = syntheticView("tv_etsc_content")
val Activity.tv_etsc_link: TextView get() = syntheticView("tv_etsc_link")
