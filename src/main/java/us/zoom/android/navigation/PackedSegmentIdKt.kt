/*
 * Extension accessors that read and rewrite fields of a PackedSegmentId's Int in place, using the
 * masks and shifts from its companion.
 */
package us.zoom.android.navigation

/**
 * Infix and binds tighter than !=, so this tests bit 0 alone.
 */
val PackedSegmentId.isEnabled: Boolean
    get() = packedValue and PackedSegmentId.ONE_BIT != 0

val PackedSegmentId.hasTypeSegment: Boolean
    get() = packedValue and PackedSegmentId.TYPE_MASK != 0

val PackedSegmentId.hasFlagSegment: Boolean
    get() = packedValue and PackedSegmentId.FLAG_MASK != 0

val PackedSegmentId.priority: Int
    get() {
        return (packedValue and PackedSegmentId.PRIORITY_MASK).ushr(PackedSegmentId.PRIORITY_SHIFT)
    }

val PackedSegmentId.subgroup: Int
    get() {
        return (packedValue and PackedSegmentId.SUBGROUP_MASK).ushr(PackedSegmentId.ITEM_SHIFT)
    }

/**
 * Clears bits 18-25 before OR-ing in the new value. Values above 255 would spill into the flag and
 * type bits.
 */
fun PackedSegmentId.setPriority(value: Int) {
    this.andBitsRaw(PackedSegmentId.PRIORITY_MASK.inv())
    this.orBitsRaw(value shl PackedSegmentId.PRIORITY_SHIFT)
}

/**
 * True sets bit 0 and false clears it. No other bits change.
 */
fun PackedSegmentId.setEnabled(value: Boolean) {
    if (value) {
        this.orBits(1 shl PackedSegmentId.NO_FLAGS)
    } else {
        this.andBitsRaw(PackedSegmentId.ONE_BIT.inv())
    }
}

fun PackedSegmentId.andBits(value: Int) {
    this.andBitsRaw(value)
}

private fun PackedSegmentId.andBitsRaw(value: Int) {
    this.packedValue = this.packedValue.and(value)
}

/**
 * Sets only type bit 27 and leaves the priority field as it is.
 */
fun PackedSegmentId.highPriority() {
    this.orBits(1 shl PackedSegmentId.TYPE_SHIFT)
}

/**
 * Disabled ids drop group bits 13-17. A default segment of 262080 has bit 0 clear, so it yields
 * 8128.
 */
fun PackedSegmentId.getEffectiveValue(): Int {
    return if (this.isEnabled) {
        this.packedValue
    } else {
        this.packedValue and PackedSegmentId.GROUP_MASK.inv()
    }
}

fun PackedSegmentId.orBits(value: Int) {
    this.orBitsRaw(value)
}

private fun PackedSegmentId.orBitsRaw(value: Int) {
    this.packedValue = this.packedValue.or(value)
}
