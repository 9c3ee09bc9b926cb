package us.zoom.proguard

/** What a present-mode viewer's presenter set on it: the panel's providers, the share source and the callbacks. */
class ViewerHost {
    var panelEnabled: Boolean = false
    var panelViewProvider: PanelViewProvider? = null
    var panelStatusProvider: PanelStatusProvider? = null
    var viewStateHolder: ViewStateHolder? = null
    var shareSourceProvider: ShareSourceProvider? = null
    var contentController: ContentController? = null
    var controlCallback: ShareViewControlCallback? = null
}
