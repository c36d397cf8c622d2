// Stand-in for the Kotlin Android Extensions synthetic properties of layout stub_flight_search_form.
package kotlinx.android.synthetic.main.stub_flight_search_form

import android.view.View
import androidx.fragment.app.Fragment
import kotlinx.android.synthetic.syntheticView

val Fragment.search_suggestions_from_container: View get() = syntheticView("search_suggestions_from_container")
val Fragment.search_suggestions_to_container: View get() = syntheticView("search_suggestions_to_container")
val Fragment.focusdummy: View get() = syntheticView("focusdummy")
