package uk.ac.mitedor.petchemo.data

import java.util.Calendar
import uk.ac.mitedor.petchemo.R

// dayId is a bit flag per day; calVal is the matching Calendar day constant
enum class Days(val dayId: Int, val viewId: Int, val text: String, val calVal: Int) {
    /**
     * Each flag is a distinct power of two, so any set of days combines into one int, e.g.
     * Mon+Wed+Fri = 21.
     */
    MONDAY(1, R.id.mondayOption, "Mon", Calendar.MONDAY),
    TUESDAY(2, R.id.tuesdayOption, "Tues", Calendar.TUESDAY),
    WEDNESDAY(4, R.id.wednesdayOption, "Weds", Calendar.WEDNESDAY),
    THURSDAY(8, R.id.thursdayOption, "Thurs", Calendar.THURSDAY),
    FRIDAY(16, R.id.fridayOption, "Fri", Calendar.FRIDAY),
    SATURDAY(32, R.id.saturdayOption, "Sat", Calendar.SATURDAY),
    SUNDAY(64, R.id.sundayOption, "Sun", Calendar.SUNDAY)
}
