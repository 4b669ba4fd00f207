/*
 * Stores a Days list in Room as a single int bitmask by OR-ing each dayId.
 */
package uk.ac.mitedor.petchemo.util

import androidx.room.TypeConverter
import uk.ac.mitedor.petchemo.data.Days

class DaysTypeConverter
{
	@TypeConverter
	fun toDays(value: Int): List<Days>
	{
		return enumValues<Days>().filter { (it.dayId and value) > 0 }
	}

	@TypeConverter
	fun fromDays(days: List<Days>): Int
	{
		val ids = days.map { it.dayId }
		// An empty list maps to 0, since reduce throws on an empty list.
		return when (ids.isEmpty()) {
			false -> ids.reduce { acc, i -> (acc or i) }
			true -> 0
		}
	}
}
