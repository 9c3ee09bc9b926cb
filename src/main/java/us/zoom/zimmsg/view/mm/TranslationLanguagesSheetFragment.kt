/*
 * Shows a dialog listing translation target languages and records the user's pick. onCreateDialog
 * asks DialogFactory for a tablet dialog with a 0.7 peek height value, and onCreateView inflates
 * the list layout. onViewCreated then obtains the TranslationLanguagesViewModel before binding
 * views and filling the adapter. The view model is scoped to the activity, so the choice made here
 * is held by the instance that other activity-scoped callers get. Tapping a language row stores
 * its tag as the selected language, logs the change and dismisses the dialog.
 */
package us.zoom.zimmsg.view.mm

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import us.zoom.proguard.DialogFactory
import us.zoom.proguard.IMTracker
import us.zoom.proguard.ChatInputFactory
import us.zoom.proguard.TranslationLanguagesAdapter
import us.zoom.proguard.TranslationRepositoryProvider
import us.zoom.proguard.TranslationLanguagesViewModel
import us.zoom.proguard.TranslationViewModelFactory
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.ZimMsgModule

class TranslationLanguagesSheetFragment() : ZMDialogFragment(), View.OnClickListener {

    private lateinit var translationLanguagesList: RecyclerView
    private lateinit var translationAdapter: TranslationLanguagesAdapter
    /**
     * Stays null until onViewCreated runs; until then, the null-safe calls in setupAdapter and
     * onClick do nothing.
     */
    private var translationViewModel: TranslationLanguagesViewModel? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val peekHeightPercentage = 0.7f

        val dialog = DialogFactory.createDialogForTablet(
            context,
            peekHeightPercentage
        )

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.zm_mm_translation_fragment,
            container,
            false
        )

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.let {
            // Only when the dialog is an AlertDialog shown as a dialog does the inflated view
            // become its content; every later layout change then resizes the dialog through
            // adjustDialogSize.
            if (it is AlertDialog && showsDialog) {
                it.setView(view)
                view.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                    adjustDialogSize(it)
                }
            }
        }

        val mInMeetingTranslationLogic =
            TranslationRepositoryProvider.provideRepository(ZimMsgModule.getInstance(), ChatInputFactory.getInstance())
        val factory = TranslationViewModelFactory(mInMeetingTranslationLogic)
        // With requireActivity as the owner there is one view model per activity;
        // ViewModelProvider calls the factory only when no instance exists yet, so a repository
        // built on a later call goes unused.
        translationViewModel = ViewModelProvider(requireActivity(), factory).get(
            TranslationLanguagesViewModel::class.java
        )

        // bindViews must run before setupAdapter, because setupAdapter writes to the lateinit
        // list, which throws if it is still unset.
        bindViews(view)
        setupAdapter()
    }

    override fun onClick(view: View) {
        if (view.id == R.id.language_layout) {
            // Each row's tag must be the language String; a missing tag or one of another type
            // makes this cast throw.
            val language = view.tag as String
            IMTracker.trackTranslationLanguageChange(ZimMsgModule.getInstance())
            translationViewModel?.setSelectedLanguage(language)
            dismiss()
        }
    }

    private fun setupAdapter() {
        translationViewModel?.let {
            val languageMap = it.getLanguages()
            val selectedLanguageAbb = it.getSelectedLanguage()

            // Marks the stored selection in the map before the adapter gets the map; if the
            // selected abbreviation is not a key, no entry is marked.
            languageMap[selectedLanguageAbb]?.setSelected(true)
            translationAdapter = TranslationLanguagesAdapter(languageMap, this)

            translationLanguagesList.adapter = translationAdapter
        }
    }

    private fun bindViews(view: View) {
        translationLanguagesList =
            view.findViewById(R.id.translation_targets_recycle_view)
        // The navigation view is optional in the layout; when it exists, tapping it closes the
        // dialog without changing the language.
        view.findViewById<View>(R.id.navigation)?.let { navigationItem ->
            navigationItem.setOnClickListener { dismiss() }
        }
    }

    companion object {
        const val TAG = "TranslationLanguagesSheetFragment"

        fun newInstance(): TranslationLanguagesSheetFragment {
            return TranslationLanguagesSheetFragment()
        }
    }
}
