package us.zoom.libtools.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import us.zoom.proguard.ZpnsListener
import us.zoom.proguard.ZpnsListenerList

/** Tells its listeners when the device's network connection changes (connectivity broadcasts). */
class NetworkStatusReceiver : BroadcastReceiver() {
    interface NetworkStatusListener : ZpnsListener {
        fun onNetworkStateChanged(
            isNetWorkIsConnected: Boolean, oldType: Int, oldSSID: String?,
            isNetworkMetered: Boolean, newType: Int, newSsid: String?
        )
    }

    open class SimpleNetworkStatusListener : NetworkStatusListener {
        override fun onNetworkStateChanged(
            isNetWorkIsConnected: Boolean, oldType: Int, oldSSID: String?,
            isNetworkMetered: Boolean, newType: Int, newSsid: String?
        ) {}
    }

    private val listeners = ZpnsListenerList()
    private var lastType = -1

    fun addListener(listener: NetworkStatusListener?) {
        if (listener != null) listeners.add(listener)
    }

    fun removeListener(listener: NetworkStatusListener?) {
        listeners.remove(listener)
    }

    @Suppress("DEPRECATION")
    override fun onReceive(context: Context, intent: Intent?) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        val info = manager.activeNetworkInfo
        val connected = info != null && info.isConnected
        val newType = info?.type ?: -1
        val oldType = lastType
        lastType = newType
        listeners.getAll().filterIsInstance<NetworkStatusListener>().forEach {
            it.onNetworkStateChanged(connected, oldType, null, manager.isActiveNetworkMetered, newType, null)
        }
    }
}
