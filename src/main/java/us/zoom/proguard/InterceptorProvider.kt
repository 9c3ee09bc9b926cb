package us.zoom.proguard

/** The interceptor that share content units are made through, if any. */
fun interface InterceptorProvider {
    fun getInterceptor(): RenderInterceptor.Interceptor?
}
