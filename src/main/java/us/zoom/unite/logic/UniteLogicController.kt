package us.zoom.unite.logic

import androidx.fragment.app.Fragment

/** The logic of a unite page, as its web client knows it. */
interface UniteLogicController<F : Fragment>
