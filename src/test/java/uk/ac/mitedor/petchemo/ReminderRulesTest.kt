/*
 * Each alarm test builds a medication with one frequency and passes its reminders to
 * ReminderNotificationBuilder.addAlarm. It then reads back the request code, first trigger time
 * and repeat interval that Robolectric's shadow AlarmManager recorded. Expected times are worked
 * out from the current clock in the default time zone. Alarms build up in the same AlarmManager
 * across calls within one test, so the interval test has to pick its second alarm out by request
 * code.
 */
package uk.ac.mitedor.petchemo

import android.app.AlarmManager
import android.content.Context
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.ac.mitedor.petchemo.data.Days
import uk.ac.mitedor.petchemo.data.Medication
import uk.ac.mitedor.petchemo.data.Reminder
import uk.ac.mitedor.petchemo.util.DaysTypeConverter
import uk.ac.mitedor.petchemo.util.ReminderNotificationBuilder

/** The rules that medications and their reminders rest on: when each frequency's alarms first fire and repeat, and how days are stored. */
@RunWith(RobolectricTestRunner::class)
class ReminderRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One day in milliseconds: the expected repeat for Daily, and the base of the three-day and
     * seven-day repeats.
     */
    private val day = AlarmManager.INTERVAL_DAY

    /** (request code, first trigger, repeat) of every alarm set for [reminders] of a medication with these settings */
    private fun alarmsFor(frequency: String, interval: Int, days: List<Days>, start: Long, vararg reminders: Reminder): List<Triple<Int, Long, Long>> {
        val med = Medication(1, "Prednisolone", "Tablet", "", frequency, interval, days, start, "")
        reminders.forEach { ReminderNotificationBuilder(app).addAlarm(it, med) }
        // Sorting by request code lines the result up with the expected lists the tests zip
        // against, whatever order the shadow keeps.
        return shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
            .map { Triple(shadowOf(it.operation).requestCode, it.triggerAtTime, it.interval) }.sortedBy { it.first }
    }

    /**
     * Checks, in the default time zone, that a trigger falls exactly on hours:mins with zero
     * seconds and milliseconds, and on the given Calendar weekday when one is passed.
     */
    private fun assertAt(at: Long, hours: Int, mins: Int, weekday: Int? = null) {
        val cal = Calendar.getInstance().apply { timeInMillis = at }
        assertEquals(listOf(hours, mins, 0, 0), listOf(Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND).map { cal.get(it) })
        weekday?.let { assertEquals(it, cal.get(Calendar.DAY_OF_WEEK)) }
    }

    @Test
    fun dailyFiresAtItsNextTimeTodayOrTomorrowThenEveryDay() {
        val now = System.currentTimeMillis()
        // 00:00 has passed today, so it is tomorrow's; 23:59 is still to come today (or, in its last minute, tomorrow's)
        val set = alarmsFor("Daily", 1, emptyList(), 0, Reminder(3, 1, 0, 0), Reminder(4, 1, 23, 59))
        // The first Reminder argument becomes the alarm's request code, so one alarm is expected
        // per reminder.
        assertEquals(listOf(3, 4), set.map { it.first })
        set.zip(listOf(0 to 0, 23 to 59)).forEach { (alarm, time) ->
            assertTrue("next occurrence", alarm.second > now && alarm.second <= now + day)
            assertAt(alarm.second, time.first, time.second)
            assertEquals(day, alarm.third)
        }
    }

    @Test
    fun specificDaysSetAWeeklyAlarmPerWeekdayWithItsOwnRequestCode() {
        val now = System.currentTimeMillis()
        val set = alarmsFor("Specific Days", 1, listOf(Days.MONDAY, Days.WEDNESDAY), 0, Reminder(7, 1, 0, 0))
        // Each weekday gets its own code, the reminder id plus 10000 times the Calendar weekday.
        // With Monday = 2 and Wednesday = 4 that gives 20007 and 40007, which keeps the two weekly
        // alarms apart.
        assertEquals(listOf(7 + 10000 * Calendar.MONDAY, 7 + 10000 * Calendar.WEDNESDAY), set.map { it.first })
        set.zip(listOf(Calendar.MONDAY, Calendar.WEDNESDAY)).forEach { (alarm, weekday) ->
            assertTrue("next occurrence", alarm.second > now && alarm.second <= now + 7 * day)
            assertAt(alarm.second, 0, 0, weekday)
            assertEquals(7 * day, alarm.third)
        }
    }

    @Test
    fun intervalFiresFromTheStartDateThenEveryNDays() {
        val start = Calendar.getInstance().apply { set(2030, Calendar.JANUARY, 10, 17, 45, 12) }
        val set = alarmsFor("Days Interval", 3, emptyList(), start.timeInMillis, Reminder(5, 1, 8, 30))
        // The first alarm falls on the start date itself at the reminder's 08:30, even though the
        // start's own clock time, 17:45, is later that day.
        val first = Calendar.getInstance().apply { set(2030, Calendar.JANUARY, 10, 8, 30, 0); set(Calendar.MILLISECOND, 0) }
        assertEquals(listOf(Triple(5, first.timeInMillis, 3 * day)), set)

        // started ten days ago: the first alarm is the next one on that cadence, two days ahead, not one in the past
        val started = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -10) }
        // The shadow still holds alarm 5 from the first call, so alarm 6 is picked out by its
        // code.
        val next = alarmsFor("Days Interval", 3, emptyList(), started.timeInMillis, Reminder(6, 1, 8, 30)).first { it.first == 6 }
        // The cadence from the start falls on days 0, 3, 6, 9 and 12. Day 9 was yesterday, so the
        // next alarm is day 12, two days from today, at 08:30.
        val twoDaysOn = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 2); set(Calendar.HOUR_OF_DAY, 8); set(Calendar.MINUTE, 30); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        assertEquals(Triple(6, twoDaysOn.timeInMillis, 3 * day), next)
    }

    @Test
    fun daysAreStoredAsOneBitPerDayAndReadBack() {
        val converter = DaysTypeConverter()
        // Bits follow Monday-first order: Monday 1, Wednesday 4, Friday 16, so the three make 21,
        // and an empty list makes 0.
        assertEquals(1 + 4 + 16, converter.fromDays(listOf(Days.MONDAY, Days.WEDNESDAY, Days.FRIDAY)))
        assertEquals(0, converter.fromDays(emptyList()))
        assertEquals(listOf(Days.TUESDAY, Days.SUNDAY), converter.toDays(2 + 64))
    }
}
