package unnamed

import java.io.File

/** The saved performance runs as SavedRun entries, over RunStore; deleting a run drops its slips too. */
class RunArchive(@Suppress("UNUSED_PARAMETER") kind: Int, runsDir: File) {
    private val store = RunStore(runsDir)

    fun listRuns(): List<SavedRun> = store.listRuns(null).map { SavedRun(it as RenderTarget) }

    fun deleteRun(run: SavedRun, slipsDir: File) {
        val id = run.run.id
        store.delete(id)
        slipsDir.listFiles { file -> file.name.startsWith(id) }?.forEach { it.delete() }
    }
}

/** A run recorded in demo mode. */
val SavedRun.isMock: Boolean get() = run.demo

/** The log file the run was taken from, else its id. */
val SavedRun.fileName: String get() = run.csvFileName ?: run.id
