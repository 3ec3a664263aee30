package unnamed

import java.util.UUID

/** A parsed protection-system box: the system id, the box version, its data and (version 1) the key ids. */
class PsshAtom(val uuid: UUID, val version: Int, val data: ByteArray, val keyIds: Array<UUID>?)
