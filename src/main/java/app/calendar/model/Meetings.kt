/*
 * Wraps a list of events, exposes the first one plus a "+N more" label, and compares by element
 * set, ignoring order and duplicates.
 */
package app.calendar.model

import java.util.HashSet

data class Meetings(val meetingsList: List<HipEventServerFormat>) {

    fun getFirst(): HipEventServerFormat? {
        return if (meetingsList.isNotEmpty())
            meetingsList[0]
        else
            null
    }

    fun getMoreLabel(): String {
        // For example, three meetings give "+2 more", while zero or one give an empty label.
        return if (meetingsList.size > 1) "+${meetingsList.size - 1} more" else ""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other?.javaClass != Meetings::class.java) return false

        other as Meetings

        if (HashSet(meetingsList) != HashSet(other.meetingsList)) return false

        return true
    }

    override fun hashCode(): Int {
        return HashSet(meetingsList).hashCode()
    }
}
