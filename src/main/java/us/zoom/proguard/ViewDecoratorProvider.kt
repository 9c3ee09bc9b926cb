package us.zoom.proguard

import android.view.View

/** The decorator (theme, accessibility) that the AI companion's panels apply to their views, when one is set. */
object ViewDecoratorProvider {

    interface ViewDecorator {
        fun decorate(view: View)

        fun decorateContentView(view: View)
    }

    private var decorator: ViewDecorator? = null

    @JvmStatic
    fun getDecorator(): ViewDecorator? = decorator
}
