/*
 * Builds the options a page logic hands to its unite UI. Builder inherits titleRes, backVisible
 * and actionVisible from UniteUiOptions.Builder, whose protected setters let it write them, and
 * fills them from a TitleConfig or a VisibleConfig. Every setter returns its receiver, so calls
 * chain.
 */
package us.zoom.unite.logic

import androidx.fragment.app.Fragment

/** What a page logic gives its unite UI: the title bar's title and which of its buttons show. */
class UniteLogicParams private constructor() {

    class Builder<F : Fragment>(fragment: F) : UniteUiOptions.Builder<F>(fragment) {

        fun setTitle(config: TitleConfig): Builder<F> {
            titleRes = config.titleRes
            return this
        }

        /**
         * Both flags are copied at once, so a VisibleConfig left untouched sets both buttons back
         * to shown (true).
         */
        fun setViewVisible(config: VisibleConfig): Builder<F> {
            backVisible = config.backVisible
            actionVisible = config.actionVisible
            return this
        }

        class TitleConfig {
            var titleRes = 0
                private set

            fun setTitleRes(titleRes: Int): TitleConfig {
                this.titleRes = titleRes
                return this
            }
        }

        class VisibleConfig {
            var backVisible = true
                private set
            var actionVisible = true
                private set

            fun setBackVisible(visible: Boolean): VisibleConfig {
                backVisible = visible
                return this
            }

            fun setActionVisible(visible: Boolean): VisibleConfig {
                actionVisible = visible
                return this
            }
        }
    }
}
