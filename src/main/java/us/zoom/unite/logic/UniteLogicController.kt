package us.zoom.unite.logic

import androidx.fragment.app.Fragment
import us.zoom.proguard.NavigationLogicHook

/** The logic of a unite page hosted by a fragment of type F (what its web client works for). */
interface UniteLogicController<F : Fragment> : NavigationLogicHook
