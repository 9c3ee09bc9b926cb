/*
 * Packs navigation sort keys into one Int. Type sits in bit 27, flag in bit 26, priority in bits
 * 18-25, group in bits 13-17, subgroup in bits 5-12 and item in bits 0-4. The SegmentSpec builders
 * fill the group and subgroup fields from two process-wide counters that count down from 31 and
 * 255. The create and nextSegment calls therefore hand out descending keys in call order until
 * resetSegments restores the counters.
 */
package us.zoom.android.navigation

import us.zoom.proguard.NavigationPageLifecycle

class PackedSegmentId private constructor(var packedValue: Int) : NavigationPageLifecycle {

    /**
     * Points at the id itself, so an id used as a page lifecycle reports itself as its own sort
     * strategy.
     */
    override var sortStrategy: PackedSegmentId = this

    /**
     * After a reset, createDefaultSegment gives 262080, which prints as "262080(0-0-0-31-254-0)":
     * group 31 and subgroup 254.
     */
    fun formatSegments(): String {
        val type = (packedValue and TYPE_MASK) ushr TYPE_SHIFT
        val flag = (packedValue and FLAG_MASK) ushr FLAG_SHIFT
        val priority = (packedValue and PRIORITY_MASK) ushr PRIORITY_SHIFT
        val group = (packedValue and GROUP_MASK) ushr GROUP_SHIFT
        val subgroup = (packedValue and SUBGROUP_MASK) ushr ITEM_SHIFT
        val item = packedValue and ITEM_MASK

        return "${packedValue.toUInt()}(${type.toUInt()}-${flag.toUInt()}-${priority.toUInt()}-${group.toUInt()}-${subgroup.toUInt()}-${item.toUInt()})"
    }

    interface SegmentSpec {

        var typeSegment: Int
        var prioritySegment: Int

        fun getSubgroupSegment(): Int
        fun getItemSegment(): Int
        fun getSegmentValue(): Int

        fun build(): PackedSegmentId {
            // The group and subgroup bits are taken from the shared counters, not from this spec.
            return PackedSegmentId(
                (prioritySegment shl PRIORITY_SHIFT) or
                        (typeSegment shl TYPE_SHIFT) or
                        (currentItemSegment shl GROUP_SHIFT) or
                        (currentGroupSegment shl ITEM_SHIFT) or
                        getItemSegment()
            )
        }
    }

    /**
     * The constructor values feed only the getters. build still reads the shared counters, and
     * getItemSegment always returns 0.
     */
    open class GroupSegment(
        private val groupSegment: Int,
        private val itemsSegment: Int
    ) : SegmentSpec {
        private var itemSegment: Int = 0

        override fun getSubgroupSegment(): Int {
            return groupSegment
        }

        override fun getItemSegment(): Int {
            return itemSegment
        }

        override fun getSegmentValue(): Int {
            return itemsSegment
        }

        override var typeSegment: Int = 0
        override var prioritySegment: Int = 0

        /**
         * Lowers the subgroup counter before build reads it. With the counter at 255, the new id
         * carries subgroup 254. The new spec starts with type and priority 0, so values set on
         * this spec are not carried over.
         */
        open fun nextSegment(): PackedSegmentId {
            return GroupSegment(getSubgroupSegment(), currentGroupSegment--).build()
        }
    }

    class MutableSegmentBuilder(private val valueSegment: Int) : SegmentSpec {
        override fun getSubgroupSegment(): Int {
            return 0
        }

        override fun getItemSegment(): Int {
            return 0
        }

        override fun getSegmentValue(): Int {
            return valueSegment
        }

        override var typeSegment: Int = 0
        override var prioritySegment: Int = 0
    }

    /**
     * Builds the same way as GroupSegment and then sets flag bit 26 on the result.
     */
    class FlaggedGroupSegment(
        private val groupSegmentValue: Int,
        private val itemsSegmentValue: Int
    ) : GroupSegment(groupSegmentValue, itemsSegmentValue) {

        override fun getSubgroupSegment(): Int {
            return groupSegmentValue
        }

        override fun getSegmentValue(): Int {
            return itemsSegmentValue
        }

        override var prioritySegment: Int = 0

        override fun build(): PackedSegmentId {
            return super.build().also {
                it.orBits(1 shl FLAG_SHIFT)
            }
        }

        override fun nextSegment(): PackedSegmentId {
            return FlaggedGroupSegment(
                getSubgroupSegment(),
                currentGroupSegment--
            ).build()
        }
    }

    /**
     * Wraps rawValue unchanged and ignores the counters, type and priority.
     */
    class RawSegment(private val rawValue: Int) : SegmentSpec {

        override fun getSubgroupSegment(): Int {
            return 0
        }

        override fun getItemSegment(): Int {
            return 0
        }

        override fun getSegmentValue(): Int {
            return 0
        }

        override var typeSegment: Int = 0
        override var prioritySegment: Int = 0

        override fun build(): PackedSegmentId {
            return PackedSegmentId(rawValue)
        }
    }

    companion object Companion {
        /**
         * Used as bit 0, the enabled bit, which lies inside the item field.
         */
        val NO_FLAGS = 0
        val ONE_BIT = 1

        const val ITEM_SHIFT = 5
        const val GROUP_SHIFT = 13
        const val PRIORITY_SHIFT = 18
        const val FLAG_SHIFT = 26
        const val TYPE_SHIFT = 27

        /**
         * Each mask is the span below the next shift minus all lower fields. Item covers bits 0-4,
         * subgroup bits 5-12, group bits 13-17, priority bits 18-25, flag bit 26 and type bit 27.
         */
        val ITEM_MASK: Int = (1 shl ITEM_SHIFT) - 1
        val SUBGROUP_MASK: Int = ((1 shl GROUP_SHIFT) - 1) xor ITEM_MASK
        val GROUP_MASK: Int = ((1 shl PRIORITY_SHIFT) - 1) xor (SUBGROUP_MASK xor ITEM_MASK)
        val PRIORITY_MASK: Int =
            ((1 shl FLAG_SHIFT) - 1) xor (GROUP_MASK xor (SUBGROUP_MASK xor ITEM_MASK))
        val FLAG_MASK: Int =
            ((1 shl TYPE_SHIFT) - 1) xor (GROUP_MASK xor (PRIORITY_MASK xor (SUBGROUP_MASK xor ITEM_MASK)))
        val TYPE_MASK: Int =
            ((1 shl 28) - 1) xor (GROUP_MASK xor (PRIORITY_MASK xor (FLAG_MASK xor (SUBGROUP_MASK xor ITEM_MASK))))

        private val ITEM_MAX = (1 shl ITEM_SHIFT) - 1
        private val SEGMENT_MAX = (1 shl ITEM_SHIFT) - 1
        val BYTE_MAX = (1 shl 8) - 1

        /**
         * Despite the names, build places currentItemSegment in the 5-bit group field and
         * currentGroupSegment in the 8-bit subgroup field.
         */
        private var currentGroupSegment = BYTE_MAX
        private var currentItemSegment = SEGMENT_MAX

        fun createGroupSegment(): GroupSegment {
            // After a reset this returns GroupSegment(31, 255) and leaves the item counter at 30,
            // so its build puts 30 in the group field.
            return GroupSegment(currentItemSegment--, currentGroupSegment)
        }

        fun createFlaggedGroupSegment(): FlaggedGroupSegment {
            return FlaggedGroupSegment(currentItemSegment--, currentGroupSegment)
        }

        fun createDefaultSegment(): PackedSegmentId {
            return MutableSegmentBuilder(currentGroupSegment--).build()
        }

        fun resetSegments() {
            currentGroupSegment = BYTE_MAX
            currentItemSegment = SEGMENT_MAX
        }
    }
}
