/*
 * Shows a dialog the user cannot dismiss by back press or outside touch, with the booker's name
 * and support number. Its only exits are a call button and a cancel button. setBooking must run
 * before the view is built, because onCreateView reads the booking once into the texts. Pressing
 * call opens the phone dialer with the support number, and either button then dismisses the
 * dialog.
 */
package app.hotels.booking

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.seltedex.android.R
import com.seltedex.android.hotels.data.HotelBooking
import java.text.MessageFormat

class HotelCancelDialog : DialogFragment(), View.OnClickListener {

    private var booking: HotelBooking? = null

    /**
     * The booking is held only in this field, not in saved instance state.
     */
    fun setBooking(hotelBooking: HotelBooking) {
        this.booking = hotelBooking
    }


    override fun onClick(view: View) {
        // Only the call button dials; any other click just reaches dismiss below.
        if (view.id == R.id.call_action) {
            startActivity(
                Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse("tel:${booking?.bookerSupportNumber}")
                )
            )
        }
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Turning off cancelable leaves the two buttons as the only way to close.
        isCancelable = false
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_call_provider_to_cancel, container, true)

        (view.findViewById<View>(R.id.dialog_title) as TextView).apply {
            this.text =
                MessageFormat.format(getString(R.string.label_hotel_booking_call_to_cancel_dialog_title), booking?.bookerName)
        }

        (view.findViewById<View>(R.id.dialog_subtitle) as TextView).apply {
            this.text = booking?.bookerSupportNumber
        }

        view.findViewById<View>(R.id.call_action)!!.setOnClickListener(this)
        view.findViewById<View>(R.id.cancel_action)!!.setOnClickListener(this)
        // ColorDrawable(0) is fully transparent, replacing the dialog window's default background.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        val CANCEL_KEY = "call_customer_service_to_cancel"
    }


}
