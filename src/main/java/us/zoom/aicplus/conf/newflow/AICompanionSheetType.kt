package us.zoom.aicplus.conf.newflow

/** The page the AI Companion sheet shows: start the companion, or stop it. */
sealed class AICompanionSheetType {
    object START : AICompanionSheetType()

    object STOP : AICompanionSheetType()

    companion object {
        val defaultType: AICompanionSheetType = START
    }
}

/** The sheet type whose class name the sheet's arguments hold; null for any other name. */
fun parseSheetType(className: String): AICompanionSheetType? =
    listOf(AICompanionSheetType.START, AICompanionSheetType.STOP).firstOrNull { it::class.java.name == className }
