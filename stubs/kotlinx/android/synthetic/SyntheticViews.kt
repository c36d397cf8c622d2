// Stand-in for the Kotlin Android Extensions synthetic view properties (the compiler plugin that
// generated them is not used here): each property in kotlinx.android.synthetic.main.LAYOUT finds
// the view by the name of its id in that layout.
package kotlinx.android.synthetic

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Looks the view up by name on every read, whereas the plugin's properties cache the views they
 * find.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> Activity.syntheticView(idName: String): T =
    findViewById<View>(resources.getIdentifier(idName, "id", packageName)) as T

@Suppress("UNCHECKED_CAST")
fun <T : View> Fragment.syntheticView(idName: String): T =
    view?.findViewById<View>(resources.getIdentifier(idName, "id", requireContext().packageName)) as T
