/*
 * Extends StatusViewOwner with animation and visibility accessors; setGone, setVisible and
 * isVisible are default methods built only on getReallyVisibility and setReallyVisibility, so
 * implementers supply those two plus the three animation methods.
 */
package com.belrozo.videobox.conference.ui.container.control.meetingstatus.interfaces

import android.view.View
import android.view.animation.Animation
import us.zoom.proguard.StatusViewOwner

interface FakeStatusViewOwner : StatusViewOwner {

    fun startReallyAnimation(animation: Animation)

    fun clearReallyAnimation()

    fun getReallyAnimation(): Animation

    fun setGone(){ setReallyVisibility(View.GONE) }

    fun setVisible(){ setReallyVisibility(View.VISIBLE) }

    fun getReallyVisibility(): Int

    fun isVisible(): Boolean{ return getReallyVisibility() == View.VISIBLE }

    fun setReallyVisibility(visibility: Int)
}
