package us.zoom.proguard

import android.content.Context
import us.zoom.videomeetings.R

/** The quick fixes of a problem category (or of a single fix type), as lines of advice. */
object ProblemListProvider {
    @JvmStatic
    fun getFixItems(context: Context, type: Int): List<String> = when (type) {
        1 -> listOf(R.string.zm_pbx_problem_fix_audio, R.string.zm_pbx_problem_fix_headset)
        2 -> listOf(R.string.zm_pbx_problem_fix_echo, R.string.zm_pbx_problem_fix_headset)
        3 -> listOf(R.string.zm_pbx_problem_fix_connect)
        else -> emptyList()
    }.map { context.getString(it) }
}
