/*
 * Holds a channel map keyed by channelId, which is built from the descriptor at construction and
 * replaced by fetchEntries. It turns that map into DataEntry objects carrying one converter per
 * unit, picked by both storage type and unit type.
 */
package unnamed

import java.io.Serializable

// The converters a DIME channel's units map to: scale and offset for stored values, else the
// unit's formula.
typealias LinearConversion2 = Linear
typealias OffsetConversion = Linear
typealias FormulaConversion = FormulaSpec

class UnitConversionTable(
    @JvmField
    val source: DimeModDescriptor,
    val profile: FrameExchange,
    flags: RuntimeFlags?,
) {
    /**
     * Volatile, so the map swapped in by fetchEntries is visible to other threads; for duplicate
     * ids, associateBy keeps the last channel.
     */
    @Volatile
    var entries: Map<String, DimeModChannel> = EntryBuilder.build(source, flags)
        .associateBy { it.channelId }

    fun buildEntries(): ArrayList<DataEntry> = entries.values.map { channel ->
        val type = channel.storage
        // Float32 storage and other storage get separate fixed scale and offset pairs; any other
        // unit becomes a formula from its symbol, sized and labelled by the storage type.
        val converters = channel.conversions.mapValues { (_, value) ->
            when {
                type == DataType.FLOAT32 && value == UnitType.IDENTITY -> LinearConversion2()
                type == DataType.FLOAT32 && value == UnitType.FAHRENHEIT -> LinearConversion2(1.8, 32.0)
                type == DataType.FLOAT32 && value == UnitType.PRESSURE_BAR -> LinearConversion2(0.001333333333)
                type == DataType.FLOAT32 && value == UnitType.PRESSURE_PSI -> LinearConversion2(0.0193384)
                type == DataType.FLOAT32 && value == UnitType.PERCENT -> LinearConversion2(100.0)
                type == DataType.FLOAT32 && value == UnitType.COMPENSATION -> LinearConversion2(100.0, -100.0)
                type != DataType.FLOAT32 && value == UnitType.IDENTITY -> OffsetConversion(1.0)
                type != DataType.FLOAT32 && value == UnitType.PLUS_ONE -> OffsetConversion(1.0, 1.0)
                type != DataType.FLOAT32 && value == UnitType.SIXTEENTH -> OffsetConversion(0.0625)
                type != DataType.FLOAT32 && value == UnitType.NONZERO -> FormulaConversion("min(1,x)", type.size, type.label)
                else -> FormulaConversion(value.symbol, type.size, type.label)
            }
        }
        // The first unit key supplies the default unit and converter, so a channel with no
        // conversions throws NoSuchElementException here.
        DataEntry(channel.channelId, channel.channelName, channel.address, type.size, converters.getValue(channel.conversions.keys.first()), channel.conversions.keys.first(), converters)
    }.toCollection(ArrayList())

    suspend fun fetchEntries(): Serializable {
        // When the reading returns null, the map becomes empty and the returned list is empty.
        entries = SsmProtocol.readSensorReading(source, profile)
            ?.let { EntryBuilder.build(source, it) }?.associateBy { it.channelId }.orEmpty()
        return buildEntries()
    }
}
