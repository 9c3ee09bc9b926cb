/*
 * Shows a vertical, divider-separated list of languages in a dialog fragment and sends the user's
 * choice to a settings view model shared with the host activity. When the view is created, the
 * adapter gets the current state's languages and selected language, and each tap calls
 * updateLanguage. A coroutine then collects settingsState and moves the highlight to whichever
 * language the state now selects. Because of this, the highlight follows the state, not the tap
 * itself. onCreateView must run before anything reads requireBinding.
 */
package us.zoom.ai.interpreter.multitaskui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import us.zoom.ai.interpreter.ZmAIInterpreterServiceImpl
import us.zoom.ai.interpreter.viewmodel.ZmAiInterpreterSettingsViewModel
import us.zoom.proguard.AiInterpreterLanguageAdapter
import us.zoom.proguard.Logger
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmAiInterpreterListContainerBinding

class ZmAIInterpreterLanguageListFragment : ZMDialogFragment(){

    companion object {
        const val TAG = "ZmAIInterpreterLanguageListFragment"
    }

    /**
     * activityViewModels scopes this to the host activity, so sibling fragments share one
     * instance; the container's factory is only consulted when that instance doesn't exist yet.
     */
    val viewModel: ZmAiInterpreterSettingsViewModel by activityViewModels {
        ZmAIInterpreterServiceImpl.getInstance().mAIInterpreterDIContainer.make()
    }

    private lateinit var mAdapter: AiInterpreterLanguageAdapter

    private var binding: ZmAiInterpreterListContainerBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView assigns binding.
     */
    private val requireBinding: ZmAiInterpreterListContainerBinding
        get() = checkNotNull(binding)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =  ZmAiInterpreterListContainerBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        Logger.e(TAG, "onViewCreated %s")
        requireBinding.aiInterpreterRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@ZmAIInterpreterLanguageListFragment.context)
        }

        val dividerItemDecoration = DividerItemDecoration(view.context, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.apply {
            setDrawable(
                resources.getDrawable(R.drawable.zm_divider_line_decoration_padding_start_12)
            )
        }
        requireBinding.aiInterpreterRecyclerView.addItemDecoration(dividerItemDecoration)

        // The item list is fixed from this one read of settingsState.value; later emissions change
        // only the selected item, never the rows.
        mAdapter = AiInterpreterLanguageAdapter(viewModel.settingsState.value.languages().toList(),
            viewModel.settingsState.value.selectedLanguage()
        ) { language ->
            viewModel.updateLanguage(language)
        }
        requireBinding.aiInterpreterRecyclerView.adapter = mAdapter

        // collect never returns on its own, so this coroutine runs until lifecycleScope is
        // cancelled.
        lifecycleScope.launch {
            // Refresh the selected language whenever the settings state changes
            viewModel.settingsState.collect { state ->
                mAdapter.setSelectedItem(state.selectedLanguage())
                // Rebinds every row because the previously selected position isn't tracked here.
                mAdapter.notifyDataSetChanged()
            }
        }
    }
}
