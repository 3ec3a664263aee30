/*
 * Both modes append the decoded bytes to one shared text buffer, cut it at the first CR or LF,
 * trim each line and take the first decimal number on it. A nonzero mode keeps only values from 7
 * to 23 as the first WidebandFrame value and drops everything else without a frame. Mode 0 sorts
 * each number: 888 and above is a sentinel fault, the lambda span fills the second value, the
 * voltage span fills the first, and anything else becomes an out-of-range fault frame. Text with
 * no line end stays buffered for the next call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Parses numeric wideband readings from lines of serial text.
 *
 * Owns an incomplete-line buffer, so an incomplete serial line can survive
 * across calls.
 */
public final class SerialAfrParser implements StreamDecoder {
    public static final Range2 LAMBDA_RANGE = new Range2(0.55, 2.0);
    public static final Range2 VOLTAGE_RANGE = new Range2(5.0, 25.0);

    /**
     * Only the text after the last line end survives a call, and it is capped after each pass.
     */
    private final StringBuilder buffer = new StringBuilder(256);

    private final int mode;
    private final RegexWrapper numberPattern;

    public SerialAfrParser(int mode) {
        this.mode = mode;
        // Optional minus, digits, then an optional fraction, with no exponent: in "1e3" only "1"
        // matches, and ".5" yields "5".
        this.numberPattern = new RegexWrapper("-?\\d+(?:\\.\\d+)?");
    }

    /**
     * Parse raw serial bytes into zero or more wideband frames.
     *
     * Keeps incomplete trailing text in the buffer for the next call.
     */
    @Override
    public final List decode(byte[] data, int len) {
        if (this.mode != 0) {
            if (len > 0) {
                // A multibyte UTF-8 character split across two calls decodes to replacement
                // characters in each half.
                this.buffer.append(new String(data, 0, len, Charsets.UTF_8));
                List frames = new ArrayList(2);
                while (true) {
                    int crIdx = StringUtils.indexOfChar((CharSequence) this.buffer, '\r', 6);
                    int lfIdx = StringUtils.indexOfChar((CharSequence) this.buffer, '\n', 6);

                    int sepIdx;
                    if (crIdx < 0 && lfIdx < 0) {
                        break;
                    } else {
                        if (crIdx < 0) {
                            sepIdx = lfIdx;
                        } else if (lfIdx < 0) {
                            sepIdx = crIdx;
                        } else {
                            // The earlier separator wins, so "14.7\r\n" gives "14.7" and then an
                            // empty line for the LF, which is skipped.
                            sepIdx = Math.min(crIdx, lfIdx);
                        }
                    }

                    String line = StringUtils.trim(this.buffer.substring(0, sepIdx)).toString();
                    // sepIdx + 1 removes the separator along with the line.
                    this.buffer.delete(0, sepIdx + 1);
                    if (line.length() == 0) {
                        continue;
                    }

                    Matcher matcher = this.numberPattern.pattern.matcher(line);
                    // find(0) searches from the start of the line and only the first number
                    // counts: "V 12.5 / 3" yields 12.5.
                    RegexMatch match = matcher.find(0) ? new RegexMatch(matcher, line) : null;
                    if (match == null) {
                        continue;
                    }

                    String numStr = match.matcher.group();
                    Double val = NumberParser.parseDouble(numStr);
                    if (val != null) {
                        double value = val;
                        // Unlike mode 0, a value of 6.9 or 24 gives no frame at all rather than a
                        // fault frame.
                        if (value >= 7.0 && value <= 23.0) {
                            frames.add(new WidebandFrame(val, null, ParseStatus.NORMAL, 0, null, 116));
                        }
                    }
                }

                // Only unterminated text can reach this cap; 1500 buffered characters lose the
                // first 1244, which leaves the last 256.
                if (this.buffer.length() > 1024) {
                    this.buffer.delete(0, this.buffer.length() - 256);
                }
                return frames;
            } else {
                return EmptyList.INSTANCE;
            }
        }
        if (len <= 0) {
            return EmptyList.INSTANCE;
        }
        this.buffer.append(new String(data, 0, len, Charsets.UTF_8));
        List frames = new ArrayList(2);
        while (true) {
            int crIdx = StringUtils.indexOfChar((CharSequence) this.buffer, '\r', 6);
            int lfIdx = StringUtils.indexOfChar((CharSequence) this.buffer, '\n', 6);
            int sepIdx;
            if (crIdx < 0 && lfIdx < 0) {
                break;
            } else {
                if (crIdx < 0) {
                    sepIdx = lfIdx;
                } else if (lfIdx < 0) {
                    sepIdx = crIdx;
                } else {
                    sepIdx = Math.min(crIdx, lfIdx);
                }
            }

            String line = StringUtils.trim(this.buffer.substring(0, sepIdx)).toString();
            this.buffer.delete(0, sepIdx + 1);

            if (line.length() == 0) {
                continue;
            }

            String numberText = StringUtils.removePrefix(line, "AFR=");
            Matcher found = this.numberPattern.pattern.matcher(numberText);
            RegexMatch match = found.find() ? new RegexMatch(found, numberText) : null;
            if (match == null) {
                continue;
            }

            String numStr = match.matcher.group();
            Double val = NumberParser.parseDouble(numStr);
            if (val != null) {
                double value = val;
                // The sentinel test comes first, so 999 gives a FAULT frame whose detail is
                // "sentinel:999.0", built from the double's string form.
                if (value >= 888.0) {
                    frames.add(new WidebandFrame(null, null, ParseStatus.FAULT, 0, "sentinel:" + value, 52));
                } else if (LAMBDA_RANGE.contains(val)) {
                    frames.add(new WidebandFrame(null, val, ParseStatus.NORMAL, 0, null, 116));
                } else if (VOLTAGE_RANGE.contains(val)) {
                    frames.add(new WidebandFrame(val, null, ParseStatus.NORMAL, 0, null, 116));
                } else {
                    frames.add(new WidebandFrame(null, null, ParseStatus.FAULT, 0, "out-of-range:" + value, 52));
                }
            }

        }

        if (this.buffer.length() > 1024) {
            this.buffer.delete(0, this.buffer.length() - 256);
        }
        return frames;
    }
}
