/*
 * Counts down from millisInFuture; onTick does nothing, so only the total time matters. The owner
 * must call start, and the finishing check skips dismissing the dialog of a closing activity.
 */
package app.print

import android.app.Activity
import android.os.CountDownTimer
import androidx.appcompat.app.AlertDialog

/** Dismisses the progress dialog when the time is up, unless the activity is finishing. */
class ProgressCountDownTimer(
    private val activity: Activity, private val dialog: AlertDialog, millisInFuture: Long, interval: Long,
) : CountDownTimer(millisInFuture, interval) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        if (!activity.isFinishing) {
            dialog.dismiss()
        }
    }
}
