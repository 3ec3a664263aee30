package unnamed;

/** Small converters selected by [arity]: byte decoders, hex formatters and field accessors. */
public final class ValueDecoder implements Payload {

    /**
     * Fixed at construction; it alone picks the conversion applied to every input.
     */
    public final int arity;

    public ValueDecoder(int arity) {
        this.arity = arity;
    }

    @Override
    public final Object apply(Object input) {
        // Byte cases read from index 3 or 3..4, and a frame too short for those indexes returns
        // null instead of throwing.
        switch(arity) {
            case 0: {
                byte[] src = (byte[]) input;
                if (src.length < 5) {
                    return null;
                }
                // The two bytes at 3 and 4 are combined, then divided by 128, e.g. 256 gives 2.0.
                int raw = PidTable2.combineBytes(src[3], src[4]);
                return (double) raw / 128.0;
            }
            case 3: {
                byte[] src = (byte[]) input;
                if (src.length < 5) {
                    return null;
                }
                int raw = ObdSensors.combineBytes(src[3], src[4]);
                // Quarter steps: raw 3000 gives 750.0.
                return (double) raw / 4.0;
            }
            case 4: {
                byte[] src = (byte[]) input;
                if (src.length < 4) {
                    return null;
                }
                // The byte is centred on 128 and halved: 144 gives 8.0, 0 gives -64.0.
                return ((src[3] & 0xff) - 128.0) / (10.0 / 5.0);
            }
            case 5: {
                byte[] src = (byte[]) input;
                if (src.length < 4) {
                    return null;
                }
                // Offset of -40: byte 0 gives -40.0 and 255 gives 215.0.
                return (src[3] & 0xff) - 40.0;
            }
            case 6: {
                byte[] src = (byte[]) input;
                if (src.length < 5) {
                    return null;
                }
                int raw = ObdSensors.combineBytes(src[3], src[4]);
                // Two's-complement 16-bit value in tenths.
                int signed = (raw >= 32768) ? raw - 65536 : raw;
                // For example raw 65526 becomes -10, which returns -1.0.
                return (double) signed / 10.0;
            }
            case 7: {
                byte[] src = (byte[]) input;
                if (src.length < 4) {
                    return null;
                }
                // Halved: byte 255 gives 127.5.
                return (src[3] & 0xff) / (10.0 / 5.0);
            }
            case 8: {
                byte[] src = (byte[]) input;
                if (src.length < 5) {
                    return null;
                }
                int raw = ObdSensors.combineBytes(src[3], src[4]);
                // Thousandths: raw 12600 gives 12.6.
                return (double) raw / 1000.0;
            }
            case 9: {
                byte[] src = (byte[]) input;
                if (src.length < 5) {
                    return null;
                }
                int raw = ObdSensors.combineBytes(src[3], src[4]);
                // Raw 32768 gives 1.0.
                return (double) raw / 32768.0;
            }
            case 10: {
                byte[] src = (byte[]) input;
                // A short frame gives no value rather than an exception.
                if (src.length < 4) {
                    return null;
                }
                return (double) (src[3] & 0xff) - 40.0;
            }
            case 11: {
                byte[] src = (byte[]) input;
                if (src.length < 4) {
                    return null;
                }
                return (src[3] & 0xff) - 40.0;
            }
            case 12: {
                byte[] src = (byte[]) input;
                if (src.length < 4) {
                    return null;
                }
                return (double) (src[3] & 0xff);
            }
            case 13: {
                byte[] src = (byte[]) input;
                // One byte scaled to 0..100 %.
                if (src.length < 4) {
                    return null;
                }
                // For example 0xff gives 100.0 and 128 gives about 50.2.
                return (double) (src[3] & 0xff) * 100.0 / (double) 0xff;
            }
            case 14: {
                byte[] src = (byte[]) input;
                if (src.length < 5) {
                    return null;
                }
                int raw = ObdSensors.combineBytes(src[3], src[4]);
                return raw * 0.25;
            }
            case 15: {
                byte[] src = (byte[]) input;
                if (src.length < 5) {
                    return null;
                }
                int raw = ObdSensors.combineBytes(src[3], src[4]);
                return (double) raw / 128.0;
            }
            case 26: {
                byte[] src = (byte[]) input;
                // A null from readBits passes through as no value.
                Long raw = PidTable.readBits(16, 14, src);
                if (raw == null) {
                    return null;
                }
                return (double) raw.longValue();
            }
            case 27: {
                byte[] src = (byte[]) input;
                Number uc = PidTable.readWord(src, 2);
                if (uc == null) {
                    return null;
                }
                // 0.0592 per count, so a word of 1000 gives 59.2; cases 28 and default differ only
                // in the offset read.
                return uc.intValue() * 0.0592;
            }
            case 28: {
                byte[] src = (byte[]) input;
                Number uc = PidTable.readWord(src, 4);
                if (uc == null) {
                    return null;
                }
                return uc.intValue() * 0.0592;
            }
            // Cases 1 and 24 ignore their input.
            case 1:
                return ThemeHolder.current();
            case 16: {
                // At least three hex digits: id 0x7E8 gives "0x7E8" and 0x10 gives "0x010".
                return String.format("0x%03X", ((PidCode) input).id);
            }
            case 17:
            case 18:
            case 21: {
                // For a Byte, %X already prints the unsigned value, so -1 gives FF, as with the
                // masked form below.
                return String.format("%02X", (Byte) input);
            }
            case 2:
            case 19:
            case 20:
            case 22: {
                return String.format("%02X", ((Byte) input) & 0xff);
            }
            case 23: {
                TextHolder h = (TextHolder) input;
                return h.text;
            }
            case 24: {
                return Unit.INSTANCE;
            }
            case 25: {
                DataEntry sample = (DataEntry) input;
                // Copies four fields of the entry into a new draft.
                return new PresetDraft(sample.key, sample.name, sample.unit, sample.category);
            }
            default: {
                byte[] src = (byte[]) input;
                Number uc = PidTable.readWord(src, 6);
                if (uc == null) {
                    return null;
                }
                return uc.intValue() * 0.0592;
            }
        }
    }

}
