/*
 * Builds each row of a currency picker list and reuses recycled rows through a view holder kept in
 * the row's tag. getView inflates row_currency only when no convertView is given, then fills the
 * flag, the country name and a "code symbol" label from the item. It checks the radio button when
 * the item's country code matches LocaleUtils.getCountryCode(), ignoring case. It binds a
 * CountrySelectClickListener for this adapter and that item.
 */
package app.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import com.seltedex.android.R
import com.seltedex.android.ui.CurrencySelectionActivity
import com.seltedex.android.util.LocaleUtils

class CurrencyAdapter(
    @JvmField val activity: CurrencySelectionActivity,
    private val context: Context,
    val currencies: List<CountryInfo>,
    parentContext: Context,
    resourceId: Int,
    items: MutableList<CountryInfo>
) : ArrayAdapter<CountryInfo>(
    parentContext,
    resourceId, items
) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: CurrencySelectionActivity.CurrencyViewHolder
        val view: View
        // A null convertView means no recycled row is available. The holder stored in the tag
        // spares later binds the four findViewById lookups.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_currency, parent, false)
            // CurrencyViewHolder is created through the activity instance, so the adapter needs
            // that activity.
            viewHolder = activity.CurrencyViewHolder()
            viewHolder.flag = view.findViewById<View>(R.id.country_flag) as ImageView
            viewHolder.code = view.findViewById<View>(R.id.country_name) as TextView
            viewHolder.name = view.findViewById<View>(R.id.currency_label) as TextView
            viewHolder.radioButton = view.findViewById<View>(R.id.radio_button) as RadioButton
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as CurrencySelectionActivity.CurrencyViewHolder
        }
        // getItem reads the items list given to ArrayAdapter. A null entry throws here.
        val c = getItem(position)!!
        viewHolder.flag?.setImageResource(c.flagResId)
        viewHolder.code?.text = c.countryName
        // For example, code "EUR" and symbol "€" give "EUR €".
        val displayName = "${c.currencyCode} ${c.currencySymbol}"
        viewHolder.name?.text = displayName
        // The check state is set on every bind, so a recycled row doesn't keep the previous item's
        // check.
        viewHolder.radioButton?.isChecked =
            LocaleUtils.getCountryCode().equals(
                c.countryCode,
                ignoreCase = true
            )
        // The listener is replaced on each bind, so a recycled row reports its current item.
        view.setOnClickListener(CountrySelectClickListener(this, c))
        return view
    }
}
