/*
 * Keeps reminders in memory and republishes the same mutable list through LiveData after every
 * change. getReminders hands out that backing list itself, so edits made through it send no
 * notification.
 */
package uk.ac.mitedor.petchemo.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import uk.ac.mitedor.petchemo.data.Reminder

class ReminderModel: ViewModel()
{
	private val realReminders = mutableListOf<Reminder>()
	val reminders = MutableLiveData<List<Reminder>>()

	init {
		reminders.postValue(realReminders)
	}

	@JvmName("getRealReminders")
	fun getReminders() = realReminders
	fun addReminder(reminder: Reminder)
	{
		realReminders.add(reminder)
		reminders.postValue(realReminders)
	}

	fun remove(reminder: Reminder)
	{
		realReminders.remove(reminder)
		reminders.postValue(realReminders)
	}
}
