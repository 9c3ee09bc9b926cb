/*
 * Adapts Retrofit bodies to and from text using a Gson instance and an optional wrapper class,
 * both shared by every converter the factory hands out. Requests pick a media type and serializer
 * from method annotations, with @ContentType ahead of @RequestFormat and JSON as the fallback.
 * Responses are read fully into bytes, inflated when they start with a gzip or zlib header,
 * decoded, and then parsed either directly or by unwrapping a BaseResponse. Failures surface as
 * NetworkException.ParseError, while NetworkException instances raised during conversion pass
 * through unchanged.
 */
package us.zoom.android.network.converter

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.Strictness
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import us.zoom.android.network.exception.NetworkException
import us.zoom.proguard.BaseResponse
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.lang.reflect.Type
import java.nio.charset.StandardCharsets
import java.util.zip.GZIPInputStream
import java.util.zip.InflaterInputStream

/**
 * Gson 转换器工厂，用于 Retrofit 请求/响应 的序列化和反序列化。
 *
 * 职责：
 * - 支持 GZIP / ZLIB 解压缩
 * - Content-Type 感知的请求序列化
 * - 从 [BaseResponse] 包装器中提取数据
 * - 将解析错误统一转换为 [NetworkException]
 */
class GsonConverterFactory2 private constructor(
    private val gson: Gson,
    private val baseResponseClass: Class<*>?,
) : Converter.Factory() {

    /**
     * Always returns a converter, so Retrofit never asks a later factory for a request body
     * converter. Only methodAnnotations are read, and parameterAnnotations has no effect.
     */
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody>? {
        // 检查注解确定期望的 Content-Type 和格式
        val contentType = ContentType.find(methodAnnotations)
        // Both annotations may be present; convert then lets @ContentType decide and ignores this
        // one.
        val requestFormat = RequestFormat.find(methodAnnotations)

        return RequestBodyConverter<Any>(gson, type, contentType, requestFormat)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? {
        // Like requestBodyConverter, this always returns a converter, so this factory handles
        // every response type and annotations are not consulted.
        return ResponseBodyConverter<Any>(gson, type, baseResponseClass)
    }

    /**
     * 请求体转换器，支持 Content-Type 感知的序列化
     */
    private class RequestBodyConverter<T>(
        private val gson: Gson,
        private val type: Type,
        private val contentType: ContentType?,
        private val requestFormat: RequestFormat?,
    ) : Converter<T, RequestBody> {

        /**
         * The media type string is matched by substring in a fixed order, and the first hit wins.
         * For example, "application/vnd.api+json" contains "json" and is sent as Gson output under
         * that exact string. An unmatched type such as "application/octet-stream" still gets Gson
         * JSON.
         */
        override fun convert(value: T): RequestBody? {
            try {
                val (mediaType, serializedValue) = when {
                    // 优先使用 @ContentType 注解
                    contentType != null -> {
                        val mediaTypeString = contentType.value
                        val serializedValue = when {
                            mediaTypeString.contains("json", ignoreCase = true) -> gson.toJson(value, type)
                            mediaTypeString.contains("xml", ignoreCase = true) -> serializeXml(value)
                            mediaTypeString.contains("form-urlencoded", ignoreCase = true) -> toFormUrlEncoded(value)
                            mediaTypeString.contains("text/plain", ignoreCase = true) -> value.toString()
                            else -> gson.toJson(value, type)
                        }
                        // The annotation's raw string becomes the media type. If toMediaType
                        // rejects it as malformed, the exception is caught below and rethrown as
                        // ParseError.
                        Pair(mediaTypeString, serializedValue)
                    }
                    // 其次使用 @RequestFormat 注解
                    requestFormat != null -> {
                        when (requestFormat.format) {
                            RequestFormat.Format.JSON -> Pair(ContentType.JSON, gson.toJson(value, type))
                            RequestFormat.Format.XML -> Pair(ContentType.XML, serializeXml(value))
                            RequestFormat.Format.FORM_URL_ENCODED -> Pair(
                                ContentType.FORM_URL_ENCODED,
                                toFormUrlEncoded(value)
                            )
                            RequestFormat.Format.PLAIN_TEXT -> Pair(
                                ContentType.PLAIN_TEXT,
                                value.toString()
                            )
                            // CUSTOM produces exactly the same output as JSON.
                            RequestFormat.Format.CUSTOM -> {
                                // CUSTOM 格式：使用默认 JSON 序列化
                                Pair(ContentType.JSON, gson.toJson(value, type))
                            }
                        }
                    }
                    // 默认使用 JSON
                    else -> Pair(ContentType.JSON, gson.toJson(value, type))
                }

                // 使用 toMediaType() 扩展方法创建 MediaType
                return serializedValue.toRequestBody(mediaType.toMediaType())
            } catch (e: Exception) {
                // Every failure is wrapped with its cause, including encoder errors and media type
                // parse errors.
                throw NetworkException.ParseError(
                    "Request serialization failed: ${e.message}",
                    e,
                )
            }
        }

        /**
         * 将对象序列化为 XML 格式。
         *
         * 注意：这是一个简化实现，完整的 XML 序列化可以使用 JAXB 等库。
         */
        private fun serializeXml(value: T): String {
            // 简化实现：如果对象是 Map，转换为 XML
            return if (value is Map<*, *>) {
                // Each map entry becomes an element named by the key's string form. Its value text
                // is escaped with & first, because otherwise the &lt; produced for "a<b" would
                // turn into &amp;lt;. Non-map values are embedded as unescaped JSON inside a data
                // element.
                val sb = StringBuilder()
                sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
                sb.append("<root>\n")
                value.forEach { (k, v) ->
                    sb.append("  <$k>${"$v".replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")}</$k>\n")
                }
                sb.append("</root>")
                sb.toString()
            } else {
                // 对于其他类型，使用 JSON 作为后备
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<data>${gson.toJson(value, type)}</data>"
            }
        }

        /**
         * 将对象转换为 URL 表单编码格式。
         */
        @Throws(UnsupportedEncodingException::class)
        private fun toFormUrlEncoded(value: T): String {
            // Keys and values go through toString and URLEncoder, so a null value is sent as
            // "null". A space becomes "+", so {"q":"a b"} yields q=a+b.
            return if (value is Map<*, *>) {
                value.entries.joinToString("&") { (k, v) ->
                    "${java.net.URLEncoder.encode("$k", "UTF-8")}=${java.net.URLEncoder.encode("$v", "UTF-8")}"
                }
            } else {
                // 对于非 Map 类型，先转换为 JSON 树，按对象字段编码
                val jsonElement = gson.toJsonTree(value, type)
                // Null fields are dropped here. This matters because the built-in factories call
                // serializeNulls, which puts JsonNull entries into the tree. A nested object field
                // makes asString throw, which surfaces as ParseError from convert. A non-object
                // tree such as a bare string is sent as a single data field.
                if (jsonElement.isJsonObject) {
                    val jsonObject = jsonElement.asJsonObject
                    jsonObject.entrySet().filter { !it.value.isJsonNull }.joinToString("&") { entry ->
                        "${java.net.URLEncoder.encode(entry.key, "UTF-8")}=${java.net.URLEncoder.encode(entry.value.asString, "UTF-8")}"
                    }
                } else {
                    // 后备方案：以 data 字段提交值的字符串形式
                    "data=${java.net.URLEncoder.encode("$value", "UTF-8")}"
                }
            }
        }
    }

    /**
     * 响应体转换器，支持压缩解压缩和数据提取
     */
    private class ResponseBodyConverter<T>(
        private val gson: Gson,
        private val type: Type,
        private val baseResponseClass: Class<*>?,
    ) : Converter<ResponseBody, T> {

        /**
         * The body is closed by use whichever branch returns or throws.
         */
        override fun convert(value: ResponseBody): T? {
            return try {
                value.use {
                    val bodyContent = readBody(it)
                    // Unwrapping happens only when a wrapper class was given and it is a
                    // BaseResponse subtype. Any other class falls through to direct parsing into
                    // the target type.
                    if (baseResponseClass != null && 
                        BaseResponse::class.java.isAssignableFrom(baseResponseClass)) {
                        // 从 BaseResponse 包装器中提取数据
                        val wrappedResponse = gson.fromJson(bodyContent, baseResponseClass) as BaseResponse<*>
                        // When isSuccess is false, the wrapper's message, code and data go into
                        // BusinessError, and a null message becomes "Business error".
                        if (wrappedResponse.isSuccess) {
                            val data = wrappedResponse.data
                                ?: throw NetworkException.ParseError("Response data is null")
                            // 类型一致时直接返回
                            if (type == data::class.java) {
                                @Suppress("UNCHECKED_CAST")
                                data as T
                            } else {
                                // 使用 gson 转换为目标类型
                                @Suppress("UNCHECKED_CAST")
                                gson.fromJson<Any>(gson.toJson(data), type) as T
                            }
                        } else {
                            // 业务失败时抛出 BusinessError
                            throw NetworkException.BusinessError(
                                wrappedResponse.message ?: "Business error",
                                wrappedResponse.code,
                                wrappedResponse.data
                            )
                        }
                    } else {
                        // Gson returns null for an empty document, so an empty body yields null
                        // here rather than an exception.
                        gson.fromJson(bodyContent, type)
                    }
                }
            } catch (e: JsonSyntaxException) {
                // JsonSyntaxException is a subclass of JsonParseException, so it must be caught
                // first to keep its own message.
                throw NetworkException.ParseError(
                    "JSON syntax error: ${e.message}",
                    e,
                )
            } catch (e: JsonParseException) {
                throw NetworkException.ParseError(
                    "JSON parse error: ${e.message}",
                    e,
                )
            } catch (e: NetworkException) {
                // NetworkException instances are let through unchanged. This branch must come
                // before the Exception branch, which would otherwise wrap them as ParseError.
                throw e
            } catch (e: Exception) {
                // Catches everything else, such as a ClassCastException from the wrapper cast or a
                // failed read.
                throw NetworkException.ParseError(
                    "Response conversion error: ${e.message}",
                    e,
                )
            }
        }

        /**
         * 直接从 ResponseBody 读取字符串内容（同步实现），
         * 并进行压缩检测和解压缩（GZIP/ZLIB）。
         */
        @Throws(NetworkException.ParseError::class)
        private fun readBody(responseBody: ResponseBody): String {
            // bytes() loads the whole body into memory. The charset comes from the Content-Type
            // header and defaults to UTF-8.
            return try {
                // 先读取原始字节（可能需要解压缩）
                val rawBytes = responseBody.bytes()
                val charset = responseBody.contentType()?.charset() ?: StandardCharsets.UTF_8
                
                // 检测压缩格式
                val isGzip = rawBytes.size >= 2 && 
                    (rawBytes[0].toInt() and 0xFF) == 0x1F && 
                    (rawBytes[1].toInt() and 0xFF) == 0x8B
                // Only three second-byte values are accepted after 0x78, so other zlib headers are
                // decoded as plain text.
                val isZlib = rawBytes.size >= 2 && 
                    (rawBytes[0].toInt() and 0xFF) == 0x78 && 
                    ((rawBytes[1].toInt() and 0xFF) == 0x9C || (rawBytes[1].toInt() and 0xFF) == 0xDA || (rawBytes[1].toInt() and 0xFF) == 0x01)
                
                // 如果检测到压缩数据，先解压缩
                val decompressedBytes = when {
                    isGzip -> {
                        try {
                            val bais = ByteArrayInputStream(rawBytes)
                            val gzipStream = GZIPInputStream(bais)
                            val reader = InputStreamReader(gzipStream, charset)
                            val decompressed = reader.readText()
                            reader.close()
                            gzipStream.close()
                            // Returns the inflated text straight out of readBody and skips the
                            // final String conversion. If inflating fails, the raw bytes flow on
                            // and are decoded as-is.
                            return decompressed
                        } catch (e: Exception) {
                            // 解压缩失败，使用原始数据
                            rawBytes
                        }
                    }
                    isZlib -> {
                        try {
                            val bais = ByteArrayInputStream(rawBytes)
                            val inflaterStream = InflaterInputStream(bais)
                            val reader = InputStreamReader(inflaterStream, charset)
                            val decompressed = reader.readText()
                            reader.close()
                            inflaterStream.close()
                            // The zlib branch works the same way as the gzip one: it returns early
                            // on success and falls back to the raw bytes on failure.
                            return decompressed
                        } catch (e: Exception) {
                            // 解压缩失败，使用原始数据
                            rawBytes
                        }
                    }
                    else -> {
                        // Uncompressed bytes are decoded with the same charset below.
                        rawBytes
                    }
                }
                
                // 将字节转换为字符串
                String(decompressedBytes, charset)
            } catch (e: Exception) {
                // 如果读取失败，尝试使用 string() 方法作为后备方案
                try {
                    responseBody.string()
                } catch (e2: Exception) {
                    // The message and cause come from the first failure e, and e2 is not attached.
                    throw NetworkException.ParseError(
                        "Failed to extract string from response body: ${e.message}",
                        e,
                    )
                }
            }
        }
    }

    companion object {

        /**
         * 创建支持压缩响应的 GsonConverterFactory
         */
        fun create2(): GsonConverterFactory2 {
            // LENIENT strictness accepts loosely formed JSON. serializeNulls writes null fields as
            // JSON null in request bodies.
            val gson =
                GsonBuilder()
                    .setStrictness(Strictness.LENIENT)
                    .serializeNulls()
                    .create()
            // With no wrapper class, responses are always parsed directly into the target type.
            return GsonConverterFactory2(gson, null)
        }

        /**
         * 创建支持 BaseResponse 包装的 GsonConverterFactory
         *
         * @param baseResponseClass BaseResponse 类型
         */
        fun createWithBaseResponse(baseResponseClass: Class<*>): GsonConverterFactory2 {
            val gson =
                GsonBuilder()
                    .setStrictness(Strictness.LENIENT)
                    .serializeNulls()
                    .create()
            // Every response is expected to be a wrapper, and a failed wrapper becomes
            // BusinessError.
            return GsonConverterFactory2(gson, baseResponseClass)
        }

        /**
         * 创建自定义 Gson 配置的 GsonConverterFactory
         */
        fun createWithGson(gson: Gson): GsonConverterFactory2 {
            // The caller's Gson is used as given, so its own strictness and null settings apply
            // instead of the defaults above.
            return GsonConverterFactory2(gson, null)
        }

        /**
         * 创建自定义 Gson 和 BaseResponse 的 GsonConverterFactory
         *
         * @param gson Gson 实例
         * @param baseResponseClass BaseResponse 类型
         */
        fun createWithGsonAndBaseResponse(
            gson: Gson,
            baseResponseClass: Class<*>
        ): GsonConverterFactory2 {
            // Combines the caller's Gson with wrapper unwrapping, using the same rules as
            // createWithBaseResponse.
            return GsonConverterFactory2(gson, baseResponseClass)
        }
    }
}
