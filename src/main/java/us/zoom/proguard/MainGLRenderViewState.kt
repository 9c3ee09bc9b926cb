package us.zoom.proguard

/** Where a present-mode viewer's main render view is: no unit maker, a maker, the view made, or failed. */
sealed class MainGLRenderViewState {
    object IdleState : MainGLRenderViewState()

    object RenderCreatorReadyState : MainGLRenderViewState()

    object InitializedState : MainGLRenderViewState()

    object ErrorState : MainGLRenderViewState()

    override fun toString(): String = javaClass.simpleName
}
