// Stand-in for the Kotlin Android Extensions synthetic properties of layout stub_car_search_form.
package kotlinx.android.synthetic.main.stub_car_search_form

import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TimePicker
import androidx.fragment.app.Fragment
import kotlinx.android.synthetic.syntheticView

val Fragment.btn_search_car: View get() = syntheticView("btn_search_car")
val Fragment.car_text_same_drop_mode: View get() = syntheticView("car_text_same_drop_mode")
val Fragment.car_text_multi_drop_mode: View get() = syntheticView("car_text_multi_drop_mode")
val Fragment.container_car_location_suggestions: View get() = syntheticView("container_car_location_suggestions")
val Fragment.container_car_same_pickup_from: View get() = syntheticView("container_car_same_pickup_from")
val Fragment.container_car_same_date_selector_row: View get() = syntheticView("container_car_same_date_selector_row")
val Fragment.container_car_same_time_selector_row: View get() = syntheticView("container_car_same_time_selector_row")
val Fragment.container_car_multi_pickup_from: View get() = syntheticView("container_car_multi_pickup_from")
val Fragment.container_car_multi_dropoff_to: View get() = syntheticView("container_car_multi_dropoff_to")
val Fragment.container_car_multi_date_selector_row: View get() = syntheticView("container_car_multi_date_selector_row")
val Fragment.container_car_multi_time_selector_row: View get() = syntheticView("container_car_multi_time_selector_row")
val Fragment.hetv_input_city_airport: EditText get() = syntheticView("hetv_input_city_airport")
val Fragment.listview_car_suggestions: ListView get() = syntheticView("listview_car_suggestions")
val Fragment.tp_car_same_search: TimePicker get() = syntheticView("tp_car_same_search")
val Fragment.tp_multi_car_search: TimePicker get() = syntheticView("tp_multi_car_search")
