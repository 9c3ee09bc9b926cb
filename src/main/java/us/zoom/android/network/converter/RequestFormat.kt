package us.zoom.android.network.converter

/**
 * @RequestFormat 注解，接口方法可以声明使用此注解来明确指定请求体的格式。
 *
 * @property format 请求体格式
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION)
annotation class RequestFormat(val format: Format) {

    /**
     * 请求体格式枚举。
     */
    enum class Format {
        /** JSON 格式 */
        JSON,

        /** XML 格式 */
        XML,

        /** 表单 URL 编码格式 */
        FORM_URL_ENCODED,

        /** 纯文本格式 */
        PLAIN_TEXT,

        /** 自定义格式（按 JSON 序列化） */
        CUSTOM
    }

    companion object {
        /**
         * 从注解数组中查找 @RequestFormat 注解。
         *
         * @param annotations 注解数组
         * @return 找到的 @RequestFormat 注解，如果未找到则返回 null
         */
        fun find(annotations: Array<out Annotation>): RequestFormat? {
            // Returns null when absent. The converter consults this only when the method has no
            // @ContentType.
            return annotations.filterIsInstance<RequestFormat>().firstOrNull()
        }
    }
}
