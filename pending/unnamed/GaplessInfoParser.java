/*
 * Extracts encoder delay and padding from audio metadata. parseTags first tries every comment tag
 * described as iTunSMPB, then the user text frames that a type filter accepts. It hands each text
 * to parseItunesLine and stops at the first one that parses. A successful parse writes both
 * fields; otherwise they keep their earlier values, which start at -1.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GaplessInfoParser {
    /**
     * Skips a leading space and one eight-digit hex field, then captures the next two eight-digit
     * hex fields as delay and padding.
     */
    public static final Pattern ITUNES_PATTERN = Pattern.compile("^ [0-9a-fA-F]{8} ([0-9a-fA-F]{8}) ([0-9a-fA-F]{8})");
    public int encoderDelay = -1;
    public int encoderPadding = -1;

    public final boolean parseItunesLine(String str) {
        Matcher matcher = ITUNES_PATTERN.matcher(str);
        if (matcher.find()) {
            try {
                // Example: " 00000000 00000840 000001CA" gives delay 0x840 = 2112 and padding
                // 0x1CA = 458. Eight hex digits above 7FFFFFFF overflow int, throw
                // NumberFormatException and yield false.
                int parseInt = Integer.parseInt(matcher.group(1), 16);
                int parseInt2 = Integer.parseInt(matcher.group(2), 16);
                // A line where both values are zero counts as carrying no information and leaves
                // the fields untouched.
                if (parseInt > 0 || parseInt2 > 0) {
                    this.encoderDelay = parseInt;
                    this.encoderPadding = parseInt2;
                    return true;
                }
                return false;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    public final void parseTags(TagMetadata metadata) {
        metadata.getClass();
        FrozenListBuilder commentTags = FrozenList.builder();
        MetadataEntry[] entries = metadata.entries;
        for (MetadataEntry entry : entries) {
            MetadataEntry match = null;
            if (CommentTag.class.isAssignableFrom(entry.getClass())) {
                MetadataEntry comment = (MetadataEntry) CommentTag.class.cast(entry);
                if (((CommentTag) comment).description.equals("iTunSMPB")) {
                    match = comment;
                }
            }
            if (match != null) {
                commentTags.add(match);
            }
        }
        FrozenListIterator it = commentTags.build().listIterator(0);
        while (it.hasNext()) {
            if (parseItunesLine(((CommentTag) it.next()).text)) {
                // Comment tags take precedence: user text frames are consulted only when no
                // comment tag parsed.
                return;
            }
        }
        // Only frames for which this predicate, built with 2, returns true are kept.
        EntryFilter filter = new FrameTypePredicate(2);
        FrozenListBuilder userTextFrames = FrozenList.builder();
        MetadataEntry[] entries2 = metadata.entries;
        for (MetadataEntry entry : entries2) {
            MetadataEntry candidate;
            if (UserTextFrame.class.isAssignableFrom(entry.getClass())) {
                candidate = (MetadataEntry) UserTextFrame.class.cast(entry);
                if (!filter.apply(candidate)) {
                    candidate = null;
                }
            } else {
                candidate = null;
            }
            if (candidate != null) {
                userTextFrames.add(candidate);
            }
        }
        FrozenListIterator it2 = userTextFrames.build().listIterator(0);
        while (it2.hasNext()) {
            if (parseItunesLine(((UserTextFrame) it2.next()).value)) {
                return;
            }
        }
    }
}
