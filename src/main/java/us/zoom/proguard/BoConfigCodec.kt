/*
 * Converts between the engine's BO protobuf messages and the Kotlin settings and list items.
 * parseConfigs decodes BOConfigs into BoCreateConfigState. encodeConfigs and buildCreateRequest go
 * the other way through the shared toProto, so both write settings identically. parseRooms and
 * parseRoomUsers map list messages to page items. Typed numbers round-trip as text: a field
 * missing on the wire becomes an empty string, and an empty or non-numeric string leaves the field
 * unset.
 */
package us.zoom.proguard

import com.belrozo.videobox.confapp.ConfAppProtos

/** Reads and writes the breakout rooms' bytes that the conference engine takes and gives (ConfAppProtos' BO messages). */
object BoConfigCodec {

    /**
     * The assign mode that "assign automatically" stands for (2 is manual): 1, participants spread over
     * the rooms as they are created, while the host's auto-assign preference is on; else 0, assigned
     * as they join.
     */
    fun getAutoAssignMode(autoAssign: Boolean): Int = if (autoAssign) 1 else 0

    /**
     * parseFrom throws InvalidProtocolBufferException on malformed bytes, and nothing here catches
     * it.
     */
    fun parseConfigs(bytes: ByteArray): BoCreateConfigState {
        val c = ConfAppProtos.BOConfigs.parseFrom(bytes)
        // The data-class defaults stand in where a field's presence is checked: bytes lacking
        // maxRoomCount give 200, not 0, and a missing allowReturnToMain gives true. Booleans read
        // without a presence check take the proto default, false.
        val defaults = BoCreateConfigState()
        // The three numeric text fields turn a present value into its digits, so a room user limit
        // of 8 becomes "8", and an absent one into "", which shows as a blank field.
        return BoCreateConfigState(
            maxRoomCount = if (c.hasMaxRoomCount()) c.maxRoomCount else defaults.maxRoomCount,
            includeAttendees = c.includeAttendees,
            includeWaitingRoom = c.includeWaitingRoom,
            participantAssignMode = if (c.hasParticipantAssignMode()) c.participantAssignMode else defaults.participantAssignMode,
            attendeeAssignMode = if (c.hasAttendeeAssignMode()) c.attendeeAssignMode else defaults.attendeeAssignMode,
            participantSelectRoom = c.participantSelectRoom,
            attendeeSelectRoom = c.attendeeSelectRoom,
            allowChooseRoom = c.allowChooseRoom,
            autoMoveAssigned = c.autoMoveAssigned,
            allowReturnToMain = if (c.hasAllowReturnToMain()) c.allowReturnToMain else defaults.allowReturnToMain,
            roomUserLimitEnabled = c.roomUserLimitEnabled,
            roomUserLimit = if (c.hasRoomUserLimit()) c.roomUserLimit.toString() else "",
            autoCloseEnabled = c.autoCloseEnabled,
            autoCloseMinutes = if (c.hasAutoCloseMinutes()) c.autoCloseMinutes.toString() else "",
            countdownEnabled = c.countdownEnabled,
            countdownSeconds = if (c.hasCountdownSeconds()) c.countdownSeconds.toString() else "",
        )
    }

    /**
     * Shares toProto with buildCreateRequest, so a saved config and a create request carry the
     * same fields.
     */
    fun encodeConfigs(config: BoCreateConfigState): ByteArray = toProto(config).toByteArray()

    fun parseRooms(bytes: ByteArray): List<BoRoomItem> =
        ConfAppProtos.BORoomList.parseFrom(bytes).roomsList.map {
            // originalName starts equal to name, giving a rename begun from a freshly parsed room
            // a name to restore.
            BoRoomItem(roomId = it.roomId, name = it.name, originalName = it.name, userCount = it.userCount)
        }

    fun parseRoomUsers(bytes: ByteArray): List<BoRoomUserItem> =
        ConfAppProtos.BORoomUserList.parseFrom(bytes).usersList.map {
            // userId and joinIndex both take the join index, and name and userName both take the
            // user name. Avatar, guest and selection keep their defaults.
            BoRoomUserItem(
                userId = it.joinIndex, name = it.userName, isHost = it.isHost,
                joinIndex = it.joinIndex, userName = it.userName, roomId = it.roomId,
            )
        }

    /** The engine's request to create [roomCount] rooms named after [templateName] with the given settings. */
    fun buildCreateRequest(roomCount: Long, templateName: String, config: BoCreateConfigState): ByteArray =
        ConfAppProtos.BOCreateRequest.newBuilder()
            .setRoomCount(roomCount)
            .setTemplateName(templateName)
            .setConfigs(toProto(config))
            .build().toByteArray()

    private fun toProto(config: BoCreateConfigState): ConfAppProtos.BOConfigs {
        val b = ConfAppProtos.BOConfigs.newBuilder()
            .setMaxRoomCount(config.maxRoomCount)
            .setIncludeAttendees(config.includeAttendees)
            .setIncludeWaitingRoom(config.includeWaitingRoom)
            .setParticipantAssignMode(config.participantAssignMode)
            .setAttendeeAssignMode(config.attendeeAssignMode)
            .setParticipantSelectRoom(config.participantSelectRoom)
            .setAttendeeSelectRoom(config.attendeeSelectRoom)
            .setAllowChooseRoom(config.allowChooseRoom)
            .setAutoMoveAssigned(config.autoMoveAssigned)
            .setAllowReturnToMain(config.allowReturnToMain)
            .setRoomUserLimitEnabled(config.roomUserLimitEnabled)
            .setAutoCloseEnabled(config.autoCloseEnabled)
            .setCountdownEnabled(config.countdownEnabled)
        // toIntOrNull returns null for "", for "abc" and for values beyond Int range such as
        // "99999999999", and in each of those cases the setter is skipped. "15" sets 15.
        config.roomUserLimit.toIntOrNull()?.let { b.setRoomUserLimit(it) }
        config.autoCloseMinutes.toIntOrNull()?.let { b.setAutoCloseMinutes(it) }
        config.countdownSeconds.toIntOrNull()?.let { b.setCountdownSeconds(it) }
        return b.build()
    }
}
