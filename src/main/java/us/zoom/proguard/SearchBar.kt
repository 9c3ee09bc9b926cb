package us.zoom.proguard

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import us.zoom.prism.searchbar.ZMPrismSearchBar
import us.zoom.prism.topbar.ZMPrismSearchTopBar

/** The search field of a navigation page, in the top bar or in a search top bar of its own. */
abstract class SearchBar(val editText: EditText) {
    interface Listener {
        fun onSearchActivated()
        fun onSearchCanceled()
    }

    private var listener: Listener? = null
    private var active = false

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun isActive(): Boolean = active

    fun activate() {
        active = true
        editText.requestFocus()
        listener?.onSearchActivated()
    }

    fun cancel() {
        active = false
        editText.setText("")
        editText.clearFocus()
        listener?.onSearchCanceled()
    }
}

/** The search bar inside the main screen top bar. */
class TopBarSearchBar(searchBar: ZMPrismSearchBar) : SearchBar(searchBar.editText)

/** The separate search top bar of a page. */
class SearchTopBarSearchBar(searchTopBar: ZMPrismSearchTopBar) : SearchBar(searchTopBar.edtSearch)

/** A TextWatcher that only needs afterTextChanged. */
abstract class SearchTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {}
}
