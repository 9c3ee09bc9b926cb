/*
 * ViewModel that acts as the DiagnosticPage. While it lives, DiagnosticPageCallUi sends
 * sendFileToChat calls here, and each path is emitted again on sharedFlow for the UI to collect.
 */
package com.belrozo.videobox.zdiagnostics.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.belrozo.videobox.zdiagnostics.DiagnosticPageCallUi

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

import us.zoom.proguard.DiagnosticPage

class DiagnosticsPageViewModel : ViewModel(), DiagnosticPage {

    init {
        DiagnosticPageCallUi.page = this
    }

    private val mutableFlow =
        MutableSharedFlow<String>(0) // replay = 0 && extraBufferCapacity = 0 会有一个问题，就是在没有订阅的收，来一条丢一条
    val sharedFlow: SharedFlow<String> = mutableFlow.asSharedFlow() // 添加一个 SharedFlow 容器便于订阅者直接接受

    override fun onCleared() {
        super.onCleared()
        DiagnosticPageCallUi.page = null
    }

    /**
     * Runs in viewModelScope so the caller never suspends. emit waits until every active collector
     * has taken the path, and the launch is cancelled once the ViewModel is cleared.
     */
    override fun sendFileToChat(fullPath: String) {
        viewModelScope.launch {
            mutableFlow.emit(fullPath)
        }
    }

}
