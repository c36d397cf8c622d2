/*
 * Shows a "did you book this hotel" dialog for a MetaBooking and moves it through steps by
 * changing the bound count, label and builder title in place. show must come first. It creates the
 * CustomTitleDialogBuilder, inflates the bound layout, stores the booking, wires the buttons and
 * shows the dialog. The two prompt methods reuse that same binding and builder. Before show,
 * showConfirmationNumberPrompt throws on its cast and showEmailWelriRiaPrompt changes nothing.
 */
package app.ui.ftue

import android.app.Activity
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.databinding.DataBindingUtil

import app.databinding.HotelBookingBinding
import app.hotels.booking.CustomTitleDialogBuilder

import androidx.appcompat.app.AlertDialog

import com.seltedex.android.SeltedexApplication
import com.seltedex.android.R
import com.seltedex.android.hotels.data.MetaBooking

/**
 * binding.count marks the step: 0 after show, 1 for the confirmation number prompt, 2 for the
 * WelriRia prompt.
 */
class BookingDialog {
    /**
     * Only show assigns this, and it is null until then.
     */
    var dialog: AlertDialog? = null
        private set
    private var binding: HotelBookingBinding? = null
    var booking: MetaBooking? = null
        private set
    private var builder: CustomTitleDialogBuilder? = null
    /**
     * Read once when the instance is built. The !! throws if the application has no resources.
     */
    private val resources: Resources = SeltedexApplication.instance.resources!!
    fun showConfirmationNumberPrompt() {
        binding?.setCount(1)
        binding?.extraLabel?.text = resources.getString(R.string.enter_booking_conf_number)
        builder?.setTitleResource(R.string.great_just_one_more_thing)
        // The cast fails if the binding is absent or the layout lacks conf_num_edit_text.
        val confNum =
            binding?.root?.findViewById<View>(R.id.conf_num_edit_text) as AppCompatEditText
        val submit = binding?.root?.findViewById<View>(R.id.submit_conf_num)
        // The submit listener gets the edit text so it can read the entered confirmation number
        // when clicked.
        submit?.setOnClickListener(BookingSubmitClickListener(this, confNum))
    }

    /**
     * This step only swaps the label and title and wires no new listeners.
     */
    fun showEmailWelriRiaPrompt() {
        binding?.setCount(2)
        binding?.extraLabel?.text = resources.getString(R.string.you_can_still_email_welriria)
        builder?.setTitleResource(R.string.no_worries)
    }

    fun show(metaBooking: MetaBooking, activity: Activity) {
        // Each call builds a new builder and binding, replacing those from any earlier call.
        val builder = CustomTitleDialogBuilder(activity)
        builder.setTitleResource(R.string.label_did_you_book_this_hotel)
        builder.withCloseButton()
        builder.centerTitle()
        this.builder = builder
        val inflater = LayoutInflater.from(activity)
        // The layout is inflated with no parent because the dialog takes it through setView.
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.dialog_did_you_book,
                null,
                false
            )
        this.builder?.setView(binding?.root)
        this.booking = metaBooking
        binding?.setBooking(metaBooking)
        // Count 0 starts the dialog at its first step.
        binding?.setCount(0)
        binding?.setLabel(
            resources.getString(R.string.we_ll_send_it_to_concur_and_welriria_to_make_your_expensing_and_travel_easier))
        // The yes/no listeners get this BookingDialog, not the AlertDialog, so they can move to
        // the prompt steps.
        binding?.root?.findViewById<View>(R.id.did_book)
            ?.setOnClickListener(FirstOptionClickListener(this))
        binding?.root?.findViewById<View>(R.id.did_not_book)
            ?.setOnClickListener(SecondOptionClickListener(this))
        // The cancel and close listeners are attached after create, and the dialog is shown only
        // after all of them are wired.
        dialog = this.builder?.create()
        binding?.root?.findViewById<View>(R.id.cancel)
            ?.setOnClickListener(DialogDismissClickListener(this))
        // closeButton exists because withCloseButton was called above.
        this.builder?.closeButton?.setOnClickListener(DialogDismissListener(this))
        dialog?.show()
    }
}
