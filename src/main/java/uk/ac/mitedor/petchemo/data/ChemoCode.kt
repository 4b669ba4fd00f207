/*
 * Pairs an integer code with a timestamp string and turns that string into a Calendar when asked.
 */
package uk.ac.mitedor.petchemo.data

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

data class ChemoCode(
    val code: Int,
    val from: String
) : Serializable {

    companion object {
        /**
         * The pattern names no time zone, so parsing uses the default zone.
         */
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH)
    }

    fun getFromDate() : Calendar {
        val ret = Calendar.getInstance()
        // Throws ParseException when from does not match the pattern.
        ret.setTime(sdf.parse(from))
        return ret
    }

}
