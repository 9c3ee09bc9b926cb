package us.zoom.android.network.converter

/**
 * Content-Type 注解，用于指定请求体的内容类型。
 *
 * 可以放在方法或参数上，指定请求体的内容类型。
 *
 * @property value 内容类型字符串，如 "application/json; charset=utf-8"
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION)
annotation class ContentType(val value: String) {

    /**
     * Each constant carries charset=utf-8; toRequestBody encodes with the media type's charset, so
     * bodies built from these constants are UTF-8.
     */
    companion object {
        /** JSON 内容类型 */
        const val JSON = "application/json; charset=utf-8"

        /** XML 内容类型 */
        const val XML = "application/xml; charset=utf-8"

        /** 纯文本内容类型 */
        const val PLAIN_TEXT = "text/plain; charset=utf-8"

        /** 表单 URL 编码内容类型 */
        const val FORM_URL_ENCODED = "application/x-www-form-urlencoded; charset=utf-8"

        /**
         * 从注解数组中查找 @ContentType 注解。
         *
         * @param annotations 注解数组
         * @return 找到的 @ContentType 注解，如果未找到则返回 null
         */
        fun find(annotations: Array<out Annotation>): ContentType? {
            // Returns null for an empty array or when no @ContentType is present.
            return annotations.filterIsInstance<ContentType>().firstOrNull()
        }

        /**
         * 从注解数组中获取 Content-Type 值，如果未找到则返回默认值。
         *
         * @param annotations 注解数组
         * @param default 默认值
         * @return Content-Type 值
         */
        fun valueOrDefault(annotations: Array<out Annotation>, default: String): String {
            // A present annotation's value is returned even when it differs from default.
            return find(annotations)?.value ?: default
        }
    }
}
