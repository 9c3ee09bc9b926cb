package us.zoom.proguard

/** Lets an interceptor wrap (or refuse, with null) the maker of share content units. */
object RenderInterceptor {
    fun interface Interceptor {
        fun intercept(proxy: RenderProvider.ShareContentProxy): RenderProvider.ShareContentProxy?
    }

    fun apply(delegate: RenderProvider.ShareContentProxy, interceptor: Interceptor?): RenderProvider.ShareContentProxy? =
        if (interceptor == null) delegate else interceptor.intercept(delegate)
}
