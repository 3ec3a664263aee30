package unnamed;

import kotlin.Unit;
import java.util.List;

/**
 * Wraps a callback, transforming the value before forwarding.
 * Kinds:
 * 0, 1, 3, default: forward the Boolean unchanged
 * 2: prefix the string with "[DimeMod] "
 * 4: index of the first channel matching the value and the callback's result, else the channel count
 * 5: decode a 5-byte response from its last two bytes
 * 6: decode a 4-byte response from its last byte
 */
public final class ValueTransform implements ItemSelectionListener {
    /**
     * Selects the branch in invoke; any value other than 0 to 6 takes the default branch, which
     * forwards a Boolean.
     */
    public final int kind;
    public final ItemSelectionListener inner;

    public ValueTransform(int kind, ItemSelectionListener inner) {
        this.kind = kind;
        this.inner = inner;
    }

    @Override
    public final Object invoke(Object arg) {
        Object result = null;
        switch (this.kind) {
            // The getClass and booleanValue calls make a null argument fail with
            // NullPointerException before the callback runs.
            case 0: { Boolean flag = (Boolean) arg; flag.booleanValue();
                this.inner.invoke(flag);
                result = Unit.INSTANCE; break;
            }
            case 1: { Boolean isFav = (Boolean) arg; isFav.getClass();
                this.inner.invoke(isFav);
                result = Unit.INSTANCE; break;
            }
            case 2: { String quest = (String) arg; quest.getClass();
                this.inner.invoke("[DimeMod] ".concat(quest));
                result = Unit.INSTANCE; break;
            }
            case 3: { Boolean present = (Boolean) arg; present.getClass();
                this.inner.invoke(present);
                result = Unit.INSTANCE; break;
            }
            case 4: { Response cand = (Response) arg; cand.getClass();
                Object mode = cand.value;
                Object ext = this.inner.invoke(mode);
                // Channels are matched against the value and the callback's result joined by one
                // space, e.g. "A" and "B" give "A B".
                String joined = mode + " " + ext;
                Iterable list = SensorSeriesUtil.DEFAULT_CHANNELS;
                int idx = 0;
                for (Object o : list) {
                    // The index can only go negative if the int wraps past Integer.MAX_VALUE,
                    // which is reported as an index overflow.
                    if (idx < 0) {
                        ListUtils.throwIndexOverflow();
                        throw null;
                    }
                    if (((RegexWrapper) o).matches(joined)) {
                        result = Integer.valueOf(idx);
                        break;
                    }
                    idx = idx + 1;
                }
                // A miss returns the channel count, one past the last valid index.
                if (result == null) result = Integer.valueOf(SensorSeriesUtil.DEFAULT_CHANNELS.size());
                break;
            }
            case 5: { byte[] pkt = (byte[]) arg; pkt.getClass();
                SignalCatalog.INSTANCE.getClass();
                // Only an exact 5-byte packet decodes. Bytes 3 and 4 are read big-endian, e.g.
                // 0x01, 0x2C gives 300. Any other length returns null without calling the
                // callback.
                byte[] data = pkt.length == 5 ? ByteArrayUtils.copyOfRange(3, 5, pkt) : null;
                Double raw = null;
                if (data != null) {
                    int rawVal = ((data[0] & 255) << 8) | (data[1] & 255);
                    Object transformed = this.inner.invoke(Integer.valueOf(rawVal));
                    raw = ((Number) transformed).doubleValue();
                }
                result = raw; break;
            }
            case 6: { byte[] pkt = (byte[]) arg; pkt.getClass();
                SignalCatalog.INSTANCE.getClass();
                // Only an exact 4-byte packet decodes, and byte 3 is read unsigned (0 to 255).
                byte[] data = pkt.length == 4 ? ByteArrayUtils.copyOfRange(3, 4, pkt) : null;
                Double raw = null;
                if (data != null) {
                    int rawVal = data[0] & 255;
                    Object transformed = this.inner.invoke(Integer.valueOf(rawVal));
                    raw = ((Number) transformed).doubleValue();
                }
                result = raw; break;
            }
            default: { Boolean isFav = (Boolean) arg; isFav.getClass();
                List phrases = VoiceControlsFragment.voiceCommandPhrases;
                this.inner.invoke(isFav);
                result = Unit.INSTANCE; break;
            }
        }
        return result;
    }
}
