/*
 * Static helpers for reading XML pull-parser attributes and tags, mapping an int to a PorterDuff
 * mode, and formatting "%s" templates without failing on bad arguments.
 */
package unnamed;

import android.graphics.PorterDuff;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class XmlAttributes {
    /**
     * Scans the current tag's attributes in order and returns the first value whose name matches
     * exactly, or null if none does.
     */
    public static String findAttribute(XmlPullParser parser,
                                       String attributeName) {
        int attributeCount = parser.getAttributeCount();
        for (int i = 0;
             i < attributeCount; i++) {
            if (parser.getAttributeName(i).equals(attributeName)) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }

    /**
     * Checks the current event only and does not advance the parser.
     */
    public static boolean isEndTagNamed(XmlPullParser parser, String name)
            throws XmlPullParserException {
        return parser.getEventType() == XmlPullParser.END_TAG
                && parser.getName().equals(name);
    }

    public static boolean isStartTagNamed(XmlPullParser parser, String name)
            throws XmlPullParserException {
        return parser.getEventType() == XmlPullParser.START_TAG
                && parser.getName().equals(name);
    }

    /**
     * Only 3, 9, 14, 15 and 16 have their own modes; any other value, 5 included, gives SRC_IN.
     */
    public static PorterDuff.Mode toPorterDuffMode(int value) {
        switch (value) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
            default:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
        }
    }

    /**
     * Each "%s" in turn takes the next argument; extra arguments go in brackets at the end, and
     * unused placeholders stay as written. For example, "a %s b %s" with 1, 2, 3 gives "a 1 b 2
     * [3]", and "%s and %s" with x gives "x and %s".
     */
    public static String lenientFormat(String template, Object... args) {
        int argCount = args.length;
        int templateLength = template.length();
        // Capacity allows about 16 characters per argument on top of the template.
        StringBuilder sb = new StringBuilder(templateLength + 16 * argCount);
        int argIdx = 0;
        int pos = 0;

        for(int percentIdx = template.indexOf("%s"); argIdx < args.length && percentIdx != -1; percentIdx = template.indexOf("%s", pos)) {
            sb.append(template, pos, percentIdx);
            sb.append(lenientToString(args[argIdx]));
            pos = percentIdx + 2;
            ++argIdx;
        }

        sb.append(template, pos, template.length());
        if (argIdx < args.length) {
            String separator = " [";

            while(argIdx < args.length) {
                sb.append(separator).append(lenientToString(args[argIdx++]));
                separator = ", ";
            }

            sb.append(']');
        }

        return sb.toString();
    }

    /**
     * If toString throws, a warning is logged with the exception, and text of the form
     * "<ClassName@hexIdentityHash threw ExceptionClass>" is returned in place of the value.
     */
    public static String lenientToString(Object obj) {
        if (obj == null) {
            return "null";
        } else {
            try {
                return obj.toString();
            } catch (Exception e) {
                String objectToString = obj.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(obj));
                Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(objectToString), e);
                return "<" + objectToString + " threw " + e.getClass().getName() + ">";
            }
        }
    }
}
