package us.zoom.proguard

/** One person in the meeting (or its waiting room): the engine's user id and the name shown. */
data class ParticipantInfo(val userID: Long, val displayName: String)
