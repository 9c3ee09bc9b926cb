package us.zoom.proguard

import us.zoom.videomeetings.R
import us.zoom.zphone.zpbx.diagnostics.bean.CallBeanFrom

/**
 * The problems offered for a report. Categories 1-3 (audio, echo, call setup) have quick fixes;
 * 4-6 (dropped, other party, something else) go straight to the report. A dropped call is not
 * offered for a call still going on.
 */
object ProblemConverter {
    private val ALL = listOf(
        ProblemItem(1, R.string.zm_pbx_problem_audio, R.string.zm_pbx_problem_fix_audio),
        ProblemItem(2, R.string.zm_pbx_problem_echo, R.string.zm_pbx_problem_fix_echo),
        ProblemItem(3, R.string.zm_pbx_problem_connect, R.string.zm_pbx_problem_fix_connect),
        ProblemItem(4, R.string.zm_pbx_problem_dropped, R.string.zm_pbx_problem_fix_none),
        ProblemItem(5, R.string.zm_pbx_problem_other_party, R.string.zm_pbx_problem_fix_none),
        ProblemItem(6, R.string.zm_pbx_problem_other, R.string.zm_pbx_problem_fix_none)
    )

    @JvmStatic
    fun convertToProblemItems(bean: ProblemBean): List<ProblemItem> =
        if (bean.from == CallBeanFrom.DURING_CALL) ALL.filter { it.code != 4 } else ALL
}
