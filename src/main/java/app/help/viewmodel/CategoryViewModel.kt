/*
 * Holds the state of a support request form for data binding: the category options, the chosen
 * category value and the loading and submit flags. loadTicketForms creates the request's custom
 * field list and asks the support request provider for a ticket form, with the reply handled by
 * TicketFormCallback. submitRequest puts the chosen category at the front of those custom fields,
 * resets and fills the tags, and sends the request to RequestCreateCallback.
 */
package app.help.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.seltedex.android.SeltedexApplication
import com.seltedex.android.util.AndroidUtils
import app.experiments.TravelLinksKt.isConcurLinkedNow
import zendesk.support.CreateRequest
import zendesk.support.CustomField
import zendesk.support.Support

class CategoryViewModel: ViewModel() {
    val request = CreateRequest()
    val categories = ObservableArrayList<CategoryOption>()
    var selectedValue = ""
    val resultEvent: MutableLiveData<Int> = MutableLiveData()
    val loading = ObservableBoolean(true)
    val submitEnabled = ObservableBoolean(true)
    /**
     * Computed once when the view model is created: true only when there is no Zendesk email id
     * and the user is not logged in.
     */
    val isGuest = ObservableBoolean(SeltedexApplication.getZendeskEmailId() == null && !AndroidUtils.isLoggedIn())

    class CategoryOption(val label: String, val value: String) {}
    fun selectCategory(position: Int) {
        // The position must index into categories, or the lookup throws.
        selectedValue = categories[position].value
    }

    fun loadTicketForms() {
        request.customFields = ArrayList()
        Support.INSTANCE.provider()!!.requestProvider().getTicketFormsById(listOf(360000092190L), TicketFormCallback(this))
    }

    fun submitRequest() {
        loading.set(true)
        request.customFields.add(0, CustomField(360000110384L, selectedValue))
        // Tags are replaced on each submit. "Android" is always added, and "SMB" only while
        // isConcurLinkedNow is true.
        request.tags = ArrayList<String>()
        (request.tags as ArrayList<String>).add("Android")
        if (isConcurLinkedNow()) {
            request.tags?.add("SMB")
        }
        Support.INSTANCE.provider()!!.requestProvider().createRequest(request, RequestCreateCallback(this))
    }
}
