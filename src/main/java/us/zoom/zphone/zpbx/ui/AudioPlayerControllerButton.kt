/*
 * Draws a three-state play control. showPlaying, showLoading and showStopped set the state. Every
 * setter, whether for state, drawables or provider, ends in update, which picks the image and,
 * when a provider is set, the spoken description matching the state. Because of this, setters can
 * run in any order, and the button starts in the stopped state.
 */
package us.zoom.zphone.zpbx.ui

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageButton

/**
 * A voice message's play button: it shows the play, stop or loading picture of its state and reads
 * its spoken description from a [ContentDescriptionProvider] each time the state changes.
 */
class AudioPlayerControllerButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    /** Describes the button to screen readers in each state. */
    interface ContentDescriptionProvider {
        fun getPlayContentDescription(): CharSequence
        fun getPauseContentDescription(): CharSequence
        fun getLoadingContentDescription(): CharSequence
    }

    private enum class State { STOPPED, PLAYING, LOADING }

    private var state = State.STOPPED
    /**
     * 0 means no drawable has been set for that state.
     */
    @DrawableRes private var playRes = 0
    @DrawableRes private var pauseRes = 0
    @DrawableRes private var loadingRes = 0
    private var descriptionProvider: ContentDescriptionProvider? = null

    fun setPlayDrawableRes(@DrawableRes res: Int) {
        playRes = res
        update()
    }

    fun setPauseDrawableRes(@DrawableRes res: Int) {
        pauseRes = res
        update()
    }

    fun setLoadingDrawableRes(@DrawableRes res: Int) {
        loadingRes = res
        update()
    }

    fun setContentDescriptionProvider(provider: ContentDescriptionProvider?) {
        descriptionProvider = provider
        update()
    }

    fun isLoading(): Boolean = state == State.LOADING

    fun isPlaying(): Boolean = state == State.PLAYING

    fun showPlaying() {
        state = State.PLAYING
        update()
    }

    fun showLoading() {
        state = State.LOADING
        update()
    }

    /** Back to the play picture: nothing plays. */
    fun showStopped() {
        state = State.STOPPED
        update()
    }

    /**
     * Same as showStopped; there is no separate idle state.
     */
    fun showIdle() = showStopped()

    private fun update() {
        val res = when (state) {
            State.STOPPED -> playRes
            State.PLAYING -> pauseRes
            State.LOADING -> loadingRes
        }
        // A 0 resource leaves the current image in place; for example, calling showLoading before
        // setLoadingDrawableRes keeps the previous picture.
        if (res != 0) {
            setImageResource(res)
        }
        // Without a provider the description is left as it was; otherwise the stopped state reads
        // the play description and the playing state the pause one, matching the pictures.
        val provider = descriptionProvider ?: return
        contentDescription = when (state) {
            State.STOPPED -> provider.getPlayContentDescription()
            State.PLAYING -> provider.getPauseContentDescription()
            State.LOADING -> provider.getLoadingContentDescription()
        }
    }
}
