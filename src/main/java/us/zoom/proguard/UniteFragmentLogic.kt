package us.zoom.proguard

import androidx.fragment.app.Fragment
import us.zoom.unite.logic.UniteUi

/** The unite logic of a page that shows the default unite UI. */
class UniteFragmentLogic(fragment: Fragment) :
    us.zoom.unite.logic.UniteFragmentLogic<Fragment>(fragment, UniteUi(fragment))
