/*
 * Orders PhotoData newest first. Because of the casts, any other element type throws
 * ClassCastException.
 */
package com.melvozo.photo

import app.model.PhotoData

class TimeComparator<T>:Comparator<T>
{
    override fun compare(o1: T, o2: T): Int {
        val time1 = (o1 as PhotoData).time
        val time2 = (o2 as PhotoData).time

        // Descending by time
        return compareValues(time2, time1)
    }
}
