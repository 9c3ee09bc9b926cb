/*
 * Keeps a LinkedList at most maxSize long by removing elements from the head. Appends make room
 * before inserting, while index inserts insert first and trim afterwards. Batch inserts larger
 * than maxSize throw before the list is changed.
 */
package us.zoom.component.features.chat.UI.helper

import java.util.LinkedList

/**
 * A FIFO list capped at maxSize. When an insert goes past the cap, the oldest elements at the head
 * are removed.
 */
class MaxSizeList<T>(private val maxSize: Int) : LinkedList<T>() {
    
    companion object {
        private const val serialVersionUID = 7091164135301319828L
    }
    
    override val size: Int get() = super.size
    
    override fun add(element: T): Boolean {
        if (size >= maxSize) {
            removeAt(0)
        }
        return super.add(element)
    }
    
    override fun addAll(elements: Collection<T>): Boolean {
        if (elements.size > maxSize) {
            throw RuntimeException("elements is too large!")
        }
        // With maxSize 5, size 4 and 3 new elements, removeRange(0, 2) drops two head elements and
        // the list ends at 5; when the sum equals maxSize exactly, the range is empty and nothing
        // is removed.
        if (elements.size + size >= maxSize) {
            removeRange(0, elements.size + size - maxSize)
        }
        return super.addAll(elements)
    }
    
    override fun removeAt(index: Int): T = super.removeAt(index)
    
    override fun add(index: Int, element: T) {
        super.add(index, element)
        // Trimming happens after the insert, so an element added at index 0 to a full list is
        // itself removed at once.
        if (size > maxSize) {
            removeAt(0)
        }
    }
    
    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        if (elements.size > maxSize) {
            throw RuntimeException("elements is too large!")
        }
        val added = super.addAll(index, elements)
        // With maxSize 5, size 4 and 3 elements added at index 1, size becomes 7 and the first 2
        // elements, including the original head, are removed.
        if (size > maxSize) {
            removeRange(0, size - maxSize)
        }
        return added
    }
}
