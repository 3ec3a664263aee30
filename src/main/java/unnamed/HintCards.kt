package unnamed

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Shows a screen's first-visit hint as a dialog with its title, its text and an OK button. */
fun showHintCard(context: Context, title: String, body: String) {
    AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(body)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}
