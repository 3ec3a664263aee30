/*
 * Runs the two coroutine bodies of the ECU definitions screen. invoke copies the object through l
 * and drives the copy with n(Unit), and n continues through label after each suspension. The
 * loading branch gets its result back from withContext in the caller's context, then adds views to
 * the screen's statusSection: a card describing the definitions and, only when an import exists, a
 * hold-to-confirm remove button beneath it. Every step reads from and writes to the screen object
 * passed in at construction.
 */
package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.withContext
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers
import kotlin.Unit
import kotlin.jvm.internal.Intrinsics
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.ecupulse.app.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 0 waits until the screen's lifecycle reaches STARTED and runs ReadWriteBlock. Any other
 * kind loads definitions in a block on Dispatchers.IO and then builds the status card.
 */
class StatusSectionBuilder(
    val screen: EcuDefinitionsFragment,
    completion: Continuation<*>?,
    val kind: Int,
) : StateMachineLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Label 0 means before the first suspension and 1 means the resume. Any other value is treated
     * as a resume without invoke and throws.
     */
    var label = 0

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        @Suppress("UNCHECKED_CAST")
        val completion = p2 as Continuation<Any?>
        // Both branches do the same thing: make a copy bound to the caller's continuation, then
        // start it.
        return when (kind) {
            0 -> (l(completion, scope) as StatusSectionBuilder).n(Unit)
            else -> (l(completion, scope) as StatusSectionBuilder).n(Unit)
        }
    }

    override fun l(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        return when (kind) {
            // Any nonzero kind becomes 1 in the copy, which n handles like every other nonzero
            // kind.
            0 -> StatusSectionBuilder(screen, completion, 0)
            else -> StatusSectionBuilder(screen, completion, 1)
        }
    }

    override fun n(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
                when (label) {
                    0 -> {
                        throwOnFailure(result)
                        val lifecycle = screen.lifecycle
                        val block = ReadWriteBlock(screen, null, 3)
                        label = 1
                        // repeatOnLifecycle starts the block each time the lifecycle reaches
                        // STARTED, cancels it when the lifecycle drops below, and returns only
                        // once the lifecycle is destroyed. This task therefore stays suspended for
                        // the screen's lifetime.
                        if ((suspend { lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, block as suspend CoroutineScope.() -> Unit) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> throwOnFailure(result)
                    else -> {
                        Logger4.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }

            else -> {
                val loaded: Any?
                when (label) {
                    0 -> {
                        throwOnFailure(result)
                        val block = SuspendTask(screen, null, 11)
                        label = 1
                        // A null load result means there is no custom import, which selects the
                        // bundled-only card below.
                        loaded = (suspend { withContext(Dispatchers.IO, block as suspend CoroutineScope.() -> Any?) } as suspend () -> Any?).startCoroutineUninterceptedOrReturn(this)
                        if (loaded === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        throwOnFailure(result)
                        loaded = result
                    }
                    else -> {
                        Logger4.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val definitions = loaded as EcuDefinitions?

                if (screen.isAdded) {
                    // Nothing is built when the fragment is no longer added, for example if the
                    // load finished after it was removed. requireContext would throw in that
                    // state.
                    val group: ViewGroup? = screen.statusSection
                    if (group == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusSection")
                        throw NullPointerException()
                    }
                    val context: Context = screen.requireContext()
                    val palette = ThemeHolder.palette()
                    val layout: LinearLayout = CompatUtil.createLinearLayout(context, 1)
                    val background = palette.background
                    val textColor = palette.textPrimary
                    layout.setBackgroundColor(background)
                    // Applies 14 dp horizontal and 12 dp vertical padding, converted to pixels by
                    // the screen.
                    layout.setPadding(screen.dpToPx(14.0f), screen.dpToPx(12.0f), screen.dpToPx(14.0f), screen.dpToPx(12.0f))
                    val header: LinearLayout = CompatUtil.createGravityLayout(context, 0, 16)
                    val chip = StatusChipView(context)
                    if (definitions == null) {
                        val title = TextView(context)
                        title.typeface = AppGlobals.typefaceFor(screen.getBaseTypeface(), 900)
                        title.textSize = 15.0f
                        title.setTextColor(textColor)
                        title.text = screen.getString(R.string.settings_ecu_definition_bundled)
                        PaintFactory.addWeighted(0, -2, 1.0f, header, title)
                        chip.setLabelAndStatus("BUNDLED ONLY", StatusTone.NEUTRAL)
                        header.addView(chip)
                        layout.addView(header)
                        val text = TextView(context)
                        text.typeface = AppGlobals.typefaceFor(screen.getBaseTypeface(), 400)
                        text.textSize = 11.0f
                        text.setTextColor(palette.textSecondary)
                        text.setPadding(0, screen.dpToPx(6.0f), 0, 0)
                        text.text = text.resources.getString(R.string.lint_ui_no_custom_logger_xml_imported_yet_0274a6)
                        layout.addView(text)
                    } else {
                        val title = TextView(context)
                        val typeface = screen.getBaseTypeface()
                        val weighted: Typeface
                        // On API 28 and later, the weight-900 face comes straight from
                        // FontHelper.create. Older versions go through the app context: the weight
                        // is checked to lie in 1..1000, and a null base face is replaced by
                        // Typeface.DEFAULT.
                        if (Build.VERSION.SDK_INT >= 28) {
                            weighted = FontHelper.create(typeface, 900)
                        } else {
                            val appContext = AppGlobals.appContext
                            if (appContext == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("appContext")
                                throw NullPointerException()
                            }
                            androidx.core.util.Preconditions.checkArgumentInRange(900, 1, 1000, "weight")
                            val family = typeface ?: Typeface.DEFAULT
                            weighted = FontHelper.impl.create(appContext, family, 900)
                        }
                        title.typeface = weighted
                        title.textSize = 15.0f
                        title.setTextColor(textColor)
                        title.text = screen.getString(R.string.settings_ecu_definition_custom_imported)
                        PaintFactory.addWeighted(0, -2, 1.0f, header, title)
                        chip.setLabelAndStatus("MERGED", StatusTone.ACCENT)
                        header.addView(chip)
                        layout.addView(header)
                        // Each row shows a count. For example, definitions holding 120 parameters
                        // show "120" beside PARAMETERS, and the ROM IDS count comes from
                        // EcuDefinitionsFragment.countItems.
                        layout.addView(screen.createLabeledRow("PARAMETERS", definitions.parameters.size.toString()))
                        layout.addView(screen.createLabeledRow("ECUPARAMS", definitions.ecuParams.size.toString()))
                        layout.addView(screen.createLabeledRow("ROM IDS", EcuDefinitionsFragment.countItems(definitions).toString()))
                    }

                    // The card is appended after whatever statusSection already holds, so repeated
                    // runs add further cards.
                    screen.applyButtonMargins(layout)
                    group.addView(layout)

                    // The remove button appears only for an imported set. Completing the hold runs
                    // the screen's ActionFactory action.
                    if (definitions != null) {
                        val removeButton = HoldToConfirmButton(screen.requireContext())
                        removeButton.setLabel("Hold to remove import")
                        removeButton.setOnConfirmed(ActionFactory(screen, 8))
                        // statusSection is read again here instead of reusing group, with the same
                        // uninitialized check.
                        val section: ViewGroup? = screen.statusSection
                        if (section == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("statusSection")
                            throw NullPointerException()
                        }
                        screen.applyButtonMargins(removeButton)
                        section.addView(removeButton)
                    }
                }
                return Unit
            }
        }
    }
}
