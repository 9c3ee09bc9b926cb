package us.zoom.unite.logic.config

import androidx.fragment.app.Fragment

/** How a unite page's own UI looks: its title bar. */
class UniteUiBuilder(val fragment: Fragment) {
    var titleBuilder: TitleBuilder? = null
        private set

    fun setTitleBar(titleBuilder: TitleBuilder): UniteUiBuilder = apply { this.titleBuilder = titleBuilder }

    class TitleBuilder {
        /** The title's string resource, 0 for none. */
        var title: Int = 0
            private set

        fun setTitle(title: Int): TitleBuilder = apply { this.title = title }
    }
}
