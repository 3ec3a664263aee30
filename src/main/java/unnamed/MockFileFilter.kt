package unnamed

import java.io.File
import java.io.FileFilter

/** Picks the files demo mode wrote: kind 1 takes its logs ("mock_" names) with their sidecars. */
class MockFileFilter(private val kind: Int) : FileFilter {
    override fun accept(file: File): Boolean = file.isFile && file.name.startsWith("mock_")
}
