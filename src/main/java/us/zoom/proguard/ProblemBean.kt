package us.zoom.proguard

import us.zoom.zphone.zpbx.diagnostics.bean.CallBeanFrom

/**
 * A call problem report being made: the call it is about (from where, its ids and time), the
 * problem chosen (its category) and the quick fix offered for it.
 */
class ProblemBean(
    val from: CallBeanFrom?,
    val callId: String?,
    val callUuid: String?,
    val createTime: Long
) {
    /** The chosen problem's category (0: none chosen yet). */
    var problemCategory: Int = 0
        private set
    val codes = ArrayList<Int>()
    var problemCategoryText: String? = null
        private set
    var quickFixText: String? = null
        private set
    /** A quick fix to offer by itself (-1: the category's fixes with the report actions). */
    var fixType: Int = -1
    val categoryId: Int?
        get() = if (problemCategory == 0) null else problemCategory

    fun selectedCodes(code: Int) {
        codes.clear()
        codes.add(code)
        problemCategory = code
    }

    fun selectedProblemCategory(text: String?) {
        problemCategoryText = text
    }

    fun selectedQuickFix(text: String?) {
        quickFixText = text
    }

    /** The report as the engine's diagnostics take it. */
    fun toJson(): String = org.json.JSONObject()
        .put("from", from?.name ?: "")
        .put("callId", callId ?: "")
        .put("callUuid", callUuid ?: "")
        .put("createTime", createTime)
        .put("category", problemCategory)
        .put("categoryText", problemCategoryText ?: "")
        .put("quickFix", quickFixText ?: "")
        .toString()
}
