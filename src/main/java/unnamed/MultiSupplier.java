/*
 * Supplier whose get result depends on a kind fixed at construction. Kind 0 builds an
 * AboutFragment, 1 and 3 give the nanoTime clock in milliseconds, and 2 gives bit indexes read
 * from a system property. Kind 4 gives tuning labels for vehicle families, and any other value a
 * speech recognition Intent. The FileTarget constructor does not read its argument and selects
 * kind 2.
 */
package unnamed;

import android.content.Intent;

import java.lang.reflect.Method;
import java.util.BitSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public final class MultiSupplier implements ValueSupplier {

	public final int kind;

	public MultiSupplier(int i) {

		this.kind = i;

	}

	public MultiSupplier(FileTarget target) {

		this.kind = 2;

	}

	public final Object get() {

		int i = this.kind;

		switch (i) {

		case 0:

			return new AboutFragment();

		case 1:

		case 3:

			// Dividing nanoTime by 1,000,000 gives whole milliseconds from an arbitrary origin. It
			// fits interval timing, not wall clock time.
			return Long.valueOf(System.nanoTime() / 1000000);

		case 2:

			String property = "";

			try {

				// SystemProperties is reached through reflection. Any exception leaves property as
				// the empty string.
				Class<?> propertiesClass = Class.forName("android.os.SystemProperties");

				Method getMethod = propertiesClass.getMethod("get", String.class, String.class);

				Object value = getMethod.invoke(propertiesClass, "ro.build.backported_fixes.alias_bitset.long_list", "");

				value.getClass();

				property = (String) value;

			} catch (Exception ignored) {
			}

			List parsed = ListUtils.newBuilder();

			List<String> parts = StringUtils.split(property, new char[] {','});

			// Stops at the first entry that is not a number.
			for (String str : parts) {

				try {

					parsed.add(Long.valueOf(Long.parseLong(str)));

				} catch (NumberFormatException ignored) {

					break;

				}

			}

			// Numbers parsed before the first bad entry are kept.
			List built = ListUtils.build(parsed);

			built.getClass();

			long[] values = new long[built.size()];

			ListIterator listIterator = built.listIterator(0);

			int index = 0;

			while (true) {

				ListIterator iterator = listIterator;

				if (!iterator.hasNext()) {

					break;

				}

				int next = index + 1;

				values[index] = ((Number) iterator.next()).longValue();

				index = next;

			}

			// BitSet.valueOf treats the longs as little-endian 64-bit words, so bit k of values[w]
			// is index 64*w + k. Property "5" sets bits 0 and 2, and "0,1" sets bit 64.
			BitSet bits = BitSet.valueOf(values);

			// size() counts allocated bits, not set ones. valueOf drops trailing zero words, so
			// size is 0 when nothing was parsed or every value is 0, as with "0".
			int bitCount = bits.size();

			if (bitCount == 0) {

				return EmptySet.EMPTY;

			}

			java.util.LinkedHashSet indexSet = new java.util.LinkedHashSet(bitCount);

			int bit = 0;

			// Bit 0 is tested directly because nextSetBit only searches after it. nextSetBit
			// returns -1 when no set bit remains, which ends the loop. For "5" this adds 0, jumps
			// to 2, adds 2, then stops.
			while (bit >= 0) {

				if (bits.get(bit)) {

					indexSet.add(Integer.valueOf(bit));

				}

				// Stops before bit + 1 would overflow.
				if (bit == Integer.MAX_VALUE) {

					break;

				}

				bit = bits.nextSetBit(bit + 1);

			}

			return ChannelSets.toImmutable(indexSet);

		case 4:

			java.util.LinkedHashSet labels = new java.util.LinkedHashSet();

			// Only families whose profile's tuners give a non-null first element get a label. The
			// LinkedHashSet keeps ENTRIES order and drops repeated labels.
			for (Object entry : VehicleFamily.ENTRIES) {

				VehicleFamily ecuFamily = (VehicleFamily) entry;

				if (CollectionUtils2.firstOrNull(ObdProfiles.profileFor(ecuFamily).tuners) != null) {

					String label;

					// Ordinals 17 and 30 to 35 get fixed labels, so reordering VehicleFamily changes
					// which family gets which label.
					switch (ecuFamily.ordinal()) {

					case 17:

						label = "Nissan Consult Native Tuning";

						break;

					case 30:

						label = "Mitsubishi MUT-II Native Tuning";

						break;

					case 31:

						label = "Mitsubishi DSM MUT-II Tuning";

						break;

					case 32:

						label = "Mitsubishi DSM MUT-I Tuning";

						break;

					case 33:

						label = "Mitsubishi MUT via OBD-II Tuning";

						break;

					case 34:

						label = "Mitsubishi Evo X Mode 23 Tuning";

						break;

					case 35:

						label = "Mitsubishi ECMLink Tuning";

						break;

					default:

						// The profile make's display name plus " Tuning", so a display name "X"
						// gives "X Tuning".
						label = ObdProfiles.profileFor(ecuFamily).make.displayName.concat(" Tuning");

						break;

					}

					labels.add(label);

				}

			}

			return ChannelSets.toImmutable(labels);

        default:

                // Requests free-form US English recognition with partial results and at most 5
                // results.
                Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");

                intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");

                intent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);

                intent.putExtra("android.speech.extra.MAX_RESULTS", 5);

                intent.putExtra("android.speech.extra.LANGUAGE", Locale.US.toLanguageTag());

                // Prefer the on-device recognizer.
                intent.putExtra("android.speech.extra.PREFER_OFFLINE", true);

                // 800 ms of silence may end input, and input lasts at least 5000 ms.
                intent.putExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", 800L);

                intent.putExtra("android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS", 800L);

                intent.putExtra("android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS", 5000L);

                return intent;

		}

	}

}
