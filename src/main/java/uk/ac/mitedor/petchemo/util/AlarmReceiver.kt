/*
 * Posts the Notification carried in the alarm intent under the id the intent supplies.
 */
package uk.ac.mitedor.petchemo.util

import android.app.Notification
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.util.Log
import androidx.core.app.NotificationManagerCompat

class AlarmReceiver : BroadcastReceiver()
{
	override fun onReceive(context: Context, intent: Intent)
	{
		Log.d("Notification", "Alarm receiver received alarm")
		NotificationManagerCompat.from(context).apply {
			// A missing id falls back to 1, and a missing notification extra makes the cast throw.
			notify(
				intent.getIntExtra("id", 1),
				intent.getParcelableExtra<Parcelable>("notification") as Notification
			)
		}
	}
}
