/*
 * Selects output files by name; kind picks which prefix or suffix test applies, and any kind above
 * 4 uses the chapters test.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class OutputFileFilter implements FileFilter {
    public final int kind;

    public OutputFileFilter(int kind) { this.kind = kind; }

    @Override
    public final boolean accept(File f) {
        // Kinds 1 and up also require a regular file; kind 0 checks the name only, so a matching
        // directory passes too.
        switch (kind) {
            case 0:
                return RegexUtils.startsWith(f.getName(), "dimemod-auto-", false) && RegexUtils.endsWith(f.getName(), ".bin", false);
            case 1:
                return f.isFile() && RegexUtils.startsWith(f.getName(), "mock_", false);
            case 2:
                return f.isFile() && RegexUtils.endsWith(f.getName(), ".run.json", true);
            case 3:
                return f.isFile() && RegexUtils.endsWith(f.getName(), ".meta.json", true);
            case 4:
                return f.isFile() && RegexUtils.endsWith(f.getName(), ".csv", true);
            default:
                return f.isFile() && RegexUtils.endsWith(f.getName(), ".chapters.txt", false);
        }
    }
}
