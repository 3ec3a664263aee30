/*
 * Builds the CODES screen in code and keeps its state in fields that outlive the view: the stored
 * and pending lists, the selected tab, and the read and unsupported flags. renderDtcList turns
 * that state into either one prompt line or one row per code. Taps and view creation launch
 * ReadinessCoroutine or ClearCodesCoroutine jobs in the view's lifecycle scope, so those jobs are
 * cancelled when the view is destroyed. The lateinit views exist only after onCreateView, so
 * methods that can run earlier check dtcList or readinessGrid first.
 */
package unnamed

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.ecupulse.app.EcuPulseApp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlin.Unit

/**
 * The CODES screen: reads the stored and pending trouble codes, clears them, and shows the
 * readiness monitors.
 */
class CodesFragment : BaseFragment() {
    /**
     * These two are nullable so onDestroyView can drop them; the lateinit views below keep their
     * old objects until the next onCreateView replaces them.
     */
    @JvmField var rootLayout: View? = null
    @JvmField var statusCaption: TextView? = null
    lateinit var readButton: TextView
    lateinit var clearButton: TextView
    lateinit var readinessButton: TextView
    lateinit var readinessStatus: TextView
    lateinit var readinessGrid: LinearLayout
    lateinit var driveCycleHint: TextView
    lateinit var dtcList: LinearLayout
    /**
     * A tab's position in this list equals the selectedTab value it stands for, which refreshTheme
     * relies on to pick the accent colour.
     */
    private val tabs = ArrayList<TextView>()

    /**
     * Each item is drawn through its toString, so any object whose text is the code works here.
     */
    @JvmField var storedCodes: List<Any?> = emptyList<Any>()
    @JvmField var pendingCodes: List<Any?> = emptyList<Any>()
    /** The code list last drawn for the connection state; compared by reference. */
    @JvmField var shownCodes: Any? = null
    /** Freeze-frame values shown under a stored code, or null when none were read. */
    @JvmField var readinessMap: Map<*, *>? = null
    /**
     * Set only when a read finishes without throwing; until then renderDtcList shows the READ
     * CODES prompt instead of an empty-list message.
     */
    @JvmField var codesRead = false
    /** 0 shows the stored codes, 1 the pending ones. */
    @JvmField var selectedTab = 0
    @JvmField var lastSession: Any? = null
    /**
     * Checked before codesRead in renderDtcList, so either flag hides codes even after a
     * successful read.
     */
    @JvmField var readUnsupported = false
    @JvmField var obdIiUnsupported = false
    /**
     * text() copies bodyFont when a view is made, so replacing these fonts later does not restyle
     * views that already exist.
     */
    @JvmField var bodyFont: Typeface = Typeface.DEFAULT
    @JvmField var boldFont: Typeface = Typeface.DEFAULT_BOLD
    @JvmField var monoFont: Typeface = Typeface.MONOSPACE

    fun requireConnectionManager(): ConnectionManager =
        (requireActivity().application as EcuPulseApp).connectionManager()

    /**
     * Truncates toward zero: 16 at density 2.625 gives 42, not 42.
     */
    fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(dp(16), dp(16), dp(16), dp(16))
        statusCaption = text("NOT CONNECTED \u00b7 CONNECT TO READ CODES", 12f).also { root.addView(it) }
        val tabRow = LinearLayout(context)
        for ((index, label) in listOf("STORED", "PENDING").withIndex()) {
            val tab = button(label) { SwitchedCallback(5, this).invoke(index) }
            tabs += tab
            // Width 0 with weight 1 splits the row evenly between the two tabs.
            tabRow.addView(tab, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        root.addView(tabRow)
        dtcList = LinearLayout(context).also { it.orientation = LinearLayout.VERTICAL }
        root.addView(dtcList)
        readButton = button("READ CODES") { readCodes() }.also { root.addView(it) }
        clearButton = button("CLEAR CODES") { clearCodes() }.also { root.addView(it) }
        root.addView(text("READINESS", 14f).also { it.typeface = boldFont })
        readinessStatus = text("", 13f).also { root.addView(it) }
        // Hidden until showReadiness fills it; resetReadiness hides it again.
        readinessGrid = LinearLayout(context).also {
            it.orientation = LinearLayout.VERTICAL
            it.visibility = View.GONE
            root.addView(it)
        }
        driveCycleHint = text("Monitors not yet complete need a drive cycle before they report.", 12f).also {
            it.visibility = View.GONE
            root.addView(it)
        }
        readinessButton = button("READ READINESS") { readReadiness() }.also { root.addView(it) }
        val scroll = ScrollView(context)
        scroll.addView(root)
        // rootLayout is the scroll view, not the inner column, so refreshTheme paints the whole
        // scrolling area.
        rootLayout = scroll
        // Runs after every lateinit view is set, so the first draw reflects codes and flags kept
        // from an earlier view.
        refreshTheme()
        renderDtcList()
        return scroll
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both jobs belong to the view lifecycle, so a new pair starts each time the view is
        // recreated.
        viewLifecycleOwner.lifecycleScope.launch { ReadinessCoroutine(this@CodesFragment, 2).execute() }
        viewLifecycleOwner.lifecycleScope.launch { ReadinessCoroutine(this@CodesFragment, 4).execute() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing tabs stops refreshTheme from colouring tab views of a destroyed layout.
        rootLayout = null
        statusCaption = null
        tabs.clear()
    }

    private fun text(value: String, size: Float): TextView {
        val view = TextView(requireContext())
        view.text = value
        view.textSize = size
        view.typeface = bodyFont
        return view
    }

    private fun button(label: String, onClick: () -> Unit): TextView {
        val view = text(label, 14f)
        view.typeface = boldFont
        view.gravity = Gravity.CENTER
        view.setPadding(dp(12), dp(10), dp(12), dp(10))
        view.setOnClickListener { onClick() }
        return view
    }

    /** The codes read for the live connection, or null before any read. */
    fun currentCodes(): List<*>? = if (codesRead) storedCodes else null

    fun refreshCodes() {
        renderDtcList()
    }

    fun refreshTheme() {
        val palette = ThemeHolder.current()
        rootLayout?.setBackgroundColor(palette.background)
        statusCaption?.setTextColor(palette.textSecondary)
        // dtcList is set in onCreateView before any later lateinit is read, so this one check
        // covers the buttons, status, hint and tabs.
        if (!::dtcList.isInitialized) return
        for (view in listOf(readButton, clearButton, readinessButton)) view.setTextColor(palette.accent)
        readinessStatus.setTextColor(palette.textPrimary)
        driveCycleHint.setTextColor(palette.textSecondary)
        tabs.forEachIndexed { i, tab ->
            tab.setTextColor(if (i == selectedTab) palette.accent else palette.textSecondary)
        }
    }

    /** Draws the codes of the selected tab, each with its description where one is known. */
    fun renderDtcList() {
        if (!::dtcList.isInitialized) return
        refreshTheme()
        dtcList.removeAllViews()
        val palette = ThemeHolder.current()
        // selectedTab 0 picks storedCodes; any other value picks pendingCodes.
        val codes = if (selectedTab == 0) storedCodes else pendingCodes
        // The first true case wins: with readUnsupported set and nothing read, the screen says the
        // connection cannot read codes, not the READ CODES prompt.
        val message = when {
            readUnsupported -> "This connection cannot read trouble codes."
            obdIiUnsupported -> "Trouble codes need a generic OBD-II connection."
            !codesRead -> "Tap READ CODES to read the ECU's trouble codes."
            codes.isEmpty() -> if (selectedTab == 0) "No stored codes." else "No pending codes."
            else -> null
        }
        if (message != null) {
            dtcList.addView(text(message, 13f).also { it.setTextColor(palette.textSecondary) })
            return
        }
        for (item in codes) {
            val code = item.toString()
            // Codes missing from the table are shown bare, for example P0420 with no description.
            val description = ObdTroubleCodes.descriptionsByCode[code] as String?
            val row = text(if (description != null) "$code \u00b7 $description" else code, 14f)
            row.typeface = monoFont
            row.setTextColor(palette.textPrimary)
            row.setPadding(0, dp(6), 0, dp(6))
            dtcList.addView(row)
        }
    }

    fun readCodes() {
        viewLifecycleOwner.lifecycleScope.launch { ReadinessCoroutine(this@CodesFragment, 0).execute() }
    }

    private fun readReadiness() {
        viewLifecycleOwner.lifecycleScope.launch { ReadinessCoroutine(this@CodesFragment, 1).execute() }
    }

    private fun clearCodes() {
        // With no active data owner the tap does nothing and no job starts.
        val owner = requireConnectionManager().activeDataOwner() ?: return
        viewLifecycleOwner.lifecycleScope.launch { ClearCodesCoroutine(this@CodesFragment, owner, 1).invoke(this) }
    }

    /** Clears the ECU's codes; true when the ECU accepted the clear. */
    suspend fun clearCodesCoroutine(expectedOwner: Any): Boolean {
        val manager = requireConnectionManager()
        // Identity check: if the connection owner changed between the tap and this call, the clear
        // is not sent and false is returned.
        if (manager.activeDataOwner() !== expectedOwner) return false
        return try {
            manager.clearDtcs()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
    }

    /** Empties the readiness view back to its unread state. */
    fun resetReadiness() {
        // Can run before onCreateView, when the readiness views do not exist yet.
        if (!::readinessGrid.isInitialized) return
        readinessGrid.removeAllViews()
        readinessGrid.visibility = View.GONE
        driveCycleHint.visibility = View.GONE
        readinessStatus.text = ""
        readinessMap = null
    }

    companion object {
        /** Reads the stored and pending codes and draws them. */
        @JvmStatic
        suspend fun readCodes(screen: CodesFragment) {
            val manager = screen.requireConnectionManager()
            // The label is kept so the finally block restores it after success, failure or
            // cancellation alike.
            val label = screen.readButton.text
            screen.readButton.text = "READING\u2026"
            try {
                ObdSessionRunner(manager, screen).run()
                // Reached only when run() returns normally, so a failed read leaves the previous
                // flag value.
                screen.codesRead = true
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                FileLogger.log(LogCategory.UI, "Codes read failed: ${e.message}")
            } finally {
                screen.readButton.text = label
            }
            // Skipped on cancellation, because the rethrow leaves the function after the finally
            // block.
            screen.renderDtcList()
        }

        /** Shows the MIL state, the code count and one line per readiness monitor. */
        @JvmStatic
        fun showReadiness(host: CodesFragment, milOn: Boolean, dtcCount: Int, items: List<ReadinessItem>) {
            val palette = ThemeHolder.current()
            // Example: milOn false and dtcCount 1 gives MIL OFF · 1 code; dtcCount 3 gives MIL OFF
            // · 3 codes.
            host.readinessStatus.text = "MIL ${if (milOn) "ON" else "OFF"} \u00b7 $dtcCount code${if (dtcCount == 1) "" else "s"}"
            host.readinessStatus.setTextColor(if (milOn) palette.danger else palette.ok)
            host.readinessGrid.removeAllViews()
            var incomplete = false
            for (item in items) {
                val state = when {
                    !item.supported -> "N/A"
                    item.complete -> "READY"
                    else -> "NOT READY"
                }
                // Only supported monitors that are not complete count, so an all-N/A list keeps
                // the drive-cycle hint hidden.
                if (item.supported && !item.complete) incomplete = true
                val row = host.text("${item.name}: $state", 13f)
                row.setTextColor(
                    when {
                        !item.supported -> palette.textSecondary
                        item.complete -> palette.ok
                        else -> palette.danger
                    }
                )
                host.readinessGrid.addView(row)
            }
            // Made visible even when items is empty, leaving just the status line above an empty
            // grid.
            host.readinessGrid.visibility = View.VISIBLE
            host.driveCycleHint.visibility = if (incomplete) View.VISIBLE else View.GONE
        }
    }
}
