/*
 * Lists accounts in a RecyclerView fed by an inner adapter, with one extra row after them while
 * showLoadMore is set. Tapping an account marks it selected and reports it; tapping the extra row
 * sets loading and asks the listener for the next page. The answer comes back as addAccounts plus
 * setShowLoadMore, or as onLoadError. Both answers clear loading, which until then blocks further
 * requests.
 */
package us.zoom.zphone.zpbx.ui.switchcap

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import us.zoom.proguard.CAPAccountBean
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmPbxItemSwitchCapAccountBinding
import us.zoom.videomeetings.databinding.ZmPbxItemSwitchCapLoadMoreBinding

/** The department's common-area accounts to switch to: one can be selected; a last row loads the next page. */
class PhoneCAPSwitchAccountView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    interface AccountListener {
        fun onAccountSelected(item: CAPAccountBean)

        fun onLoadMore()

        fun onError(errorCode: Int)
    }

    private val accounts = ArrayList<CAPAccountBean>()
    private var selected: CAPAccountBean? = null
    private var showLoadMore = false
    private var loading = false
    private var listener: AccountListener? = null
    private val accountAdapter = AccountAdapter()

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = accountAdapter
    }

    fun setup(listener: AccountListener) {
        this.listener = listener
    }

    /**
     * Appends to what is already shown without removing duplicates; the current selection is kept.
     */
    fun addAccounts(beans: List<CAPAccountBean>) {
        accounts.addAll(beans)
        accountAdapter.notifyDataSetChanged()
    }

    fun setShowLoadMore(show: Boolean) {
        showLoadMore = show
        loading = false
        accountAdapter.notifyDataSetChanged()
    }

    /**
     * Clears loading so the row can be tapped again, then passes the code on unchanged.
     */
    fun onLoadError(errorCode: Int) {
        loading = false
        accountAdapter.notifyDataSetChanged()
        listener?.onError(errorCode)
    }

    /**
     * Returns the live list the adapter reads, not a copy.
     */
    fun getVisibleItems(): List<CAPAccountBean> = accounts

    fun getAccountAdapter(): RecyclerView.Adapter<*>? = accountAdapter

    fun getSelectedAccount(): CAPAccountBean? = selected

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    private inner class AccountAdapter : RecyclerView.Adapter<Holder>() {
        /**
         * Example: 5 accounts with showLoadMore set give 6 rows, and position 5 gets view type 1,
         * the load-more row.
         */
        override fun getItemCount(): Int = accounts.size + if (showLoadMore) 1 else 0

        override fun getItemViewType(position: Int): Int = if (position < accounts.size) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == 0) {
                Holder(ZmPbxItemSwitchCapAccountBinding.inflate(inflater, parent, false).root)
            } else {
                Holder(ZmPbxItemSwitchCapLoadMoreBinding.inflate(inflater, parent, false).root)
            }
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            if (position >= accounts.size) {
                val row = ZmPbxItemSwitchCapLoadMoreBinding.bind(holder.itemView)
                row.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
                row.txtMsg.setText(R.string.zm_pbx_switch_cap_load_more_6)
                row.root.setOnClickListener {
                    // Repeat taps while a page is being fetched do nothing; notifyItemChanged
                    // rebinds this row so its progress bar shows.
                    if (!loading) {
                        loading = true
                        notifyItemChanged(accounts.size)
                        listener?.onLoadMore()
                    }
                }
                return
            }
            val account = accounts[position]
            val row = ZmPbxItemSwitchCapAccountBinding.bind(holder.itemView)
            row.txtName.text = account.getDisplayName()
            row.txtExt.text = account.getExtensionNumber()
            // Compared by identity, so an equal but different object from a later page is not
            // ticked.
            row.ivSelect.visibility = if (account === selected) View.VISIBLE else View.INVISIBLE
            row.root.setOnClickListener {
                selected = account
                // Rebinds every row so the tick leaves the previously selected account.
                notifyDataSetChanged()
                listener?.onAccountSelected(account)
            }
        }
    }
}
