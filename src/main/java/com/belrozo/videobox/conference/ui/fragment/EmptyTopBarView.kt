/*
 * Supplies a multitask top bar whose show, hide and listener hooks do nothing, so it keeps no
 * listeners and reacts to no events; only its title method does work, reading a string resource
 * through the stored context.
 */
package com.belrozo.videobox.conference.ui.fragment

import android.content.Context
import us.zoom.proguard.MultitaskTopbarView
import us.zoom.proguard.TopbarListener
import us.zoom.videomeetings.R

/**
 * 空的頂部欄實現，用於隱藏統一標題
 */
class EmptyTopBarView(private val context: Context) : MultitaskTopbarView {
    
    override fun onHide() {
        // 空實現
    }
    
    override fun onShow() {
        // 空實現
    }
    
    override fun addListener(callback: TopbarListener) {
        // 空實現
    }
    
    override fun removeListener(callback: TopbarListener) {
        // 空實現
    }
    
    // 返回安全設定標題
    override fun getTopBarTitle(): String =
        context.getResources().getString(R.string.zm_title_setting_security_725380)
}
