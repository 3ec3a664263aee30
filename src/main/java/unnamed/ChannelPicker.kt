package unnamed

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.ecupulse.app.EcuPulseApp

/** The connection manager of the app that [this] context belongs to. */
fun Context.obtainViewModel(): ConnectionManager = (applicationContext as EcuPulseApp).connectionManager()

/** A list dialog titled [titleRes] over the names of [channels]; [onPick] gets the channel tapped. */
fun Context.pickChannel(titleRes: Int, channels: List<ChannelDescriptor>, onPick: (ChannelDescriptor) -> Any?) {
    AlertDialog.Builder(this)
        .setTitle(titleRes)
        .setItems(channels.map { it.name }.toTypedArray()) { _, which -> onPick(channels[which]) }
        .show()
}
