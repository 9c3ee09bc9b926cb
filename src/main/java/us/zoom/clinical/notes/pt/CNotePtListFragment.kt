/*
 * Hosts a clinical notes page as a thin fragment shell. A lazily built ClinicalNotesPtLogic,
 * paired with a ClinicalNotesPtUi, receives the create, view, destroy, page pause/resume and
 * activity-result callbacks and supplies the view. The logic is first created in onCreate, where
 * its navigation handler is configured, and that same handler is handed to hybrid navigation. A
 * nested service registers a path interceptor that rewrites the exported clinical notes page value
 * to a fixed route.
 */
package us.zoom.clinical.notes.pt

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import us.zoom.bridge.core.interfaces.service.PathReplaceInterceptorRegisterService
import us.zoom.module.api.navigation.ExportablePageEnum
import us.zoom.proguard.BackPressHandler
import us.zoom.proguard.DocsFragmentHost
import us.zoom.proguard.HybridNavigationHandler
import us.zoom.proguard.HybridNavigationProvider
import us.zoom.proguard.Logger2
import us.zoom.proguard.PathInterceptor
import us.zoom.uicommon.fragment.ZMILazyLoadFragment
import us.zoom.unite.logic.UniteLogicParams

class CNotePtListFragment : ZMILazyLoadFragment(), BackPressHandler, DocsFragmentHost,
    HybridNavigationProvider {

    private val TAG = "ZmClinicalNotesFragment"

    /**
     * Built on first access, which happens in onCreate, so the arguments are read then.
     */
    private val ptLogic: ClinicalNotesPtLogic<Fragment> by lazy {
        // The back button shows only when arguments exist and isLaunchFromMainTab returns false;
        // with null arguments the check gives null, which does not equal true, so it stays hidden.
        UniteLogicParams.Builder<Fragment>(this@CNotePtListFragment).setTitle(UniteLogicParams.Builder.TitleConfig().setTitleRes(ClinicalNotesPtUi.ENTRY_TITLE))
            .setViewVisible(UniteLogicParams.Builder.VisibleConfig().setBackVisible(arguments?.let { !ClinicalNotesPtLogic.isLaunchFromMainTab(it) } == true)
                .setActionVisible(false)).let {
                ClinicalNotesPtLogic(this, ClinicalNotesPtUi(this, it))
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ptLogic.onCreate(savedInstanceState)
        // Set right after creation so the handler is configured before getHybridNavigationHandler
        // can return it.
        ptLogic.navigationUniteHandler.setPageKey("CLINICAL_NOTES")
        ptLogic.navigationUniteHandler.setShowAic(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ptLogic.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        // The logic is torn down before the fragment's own destroy runs, and the same order holds
        // for the view below.
        ptLogic.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        ptLogic.onDestroyView()
        super.onDestroyView()
    }

    /**
     * Returning false leaves the back press unhandled here, so it passes on to other handling.
     */
    override fun onbackpressed(): Boolean {
        return false
    }

    override fun lazyLoadData() {
        Logger2.e(TAG, "lazyLoadData")
        // Delegates the page's navigation work to the logic when the lazy-load base calls this
        // hook.
        ptLogic.executeBusinessForNavigate()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ptLogic.onActivityResult(requestCode, resultCode, data)
    }

    override fun getHybridNavigationHandler(): HybridNavigationHandler {
        return ptLogic.navigationUniteHandler
    }

    override fun onPagePause() {
        super.onPagePause()
        ptLogic.onPagePause()
    }

    override fun onPageResume() {
        super.onPageResume()
        ptLogic.onPageResume()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Registers an interceptor keyed by the CLINICAL_NOTES page value, so that value routes to
     * this fragment's path.
     */
    @Suppress("UNUSED_PARAMETER")
    class ZmClinicalNotesService : PathReplaceInterceptorRegisterService {
        override fun registerPathReplaceInterceptor(pathReplaceInterceptorMap: MutableMap<String, PathInterceptor>) {
            pathReplaceInterceptorMap[ExportablePageEnum.CLINICAL_NOTES.uiVal] =
                object : PathInterceptor() {
                    override fun watch(path: String): Boolean {
                        // Matches only the exact page value, with no prefix or partial matching.
                        return ExportablePageEnum.CLINICAL_NOTES.uiVal == path
                    }

                    override fun replace(path: String): String {
                        // Ignores the incoming path and always returns the same fixed route.
                        return "/clinicalnotes/fragment/clinicalNotesMain"
                    }
                }
        }
    }
}
