package unnamed;

import java.io.BufferedWriter;

/** A FileLogger job by kind: 4 flushes the open part file, 5 closes it (diagnostic mode switched off). */
public final class TaggedTask implements Runnable {
    public final int kind;

    public TaggedTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 4) {
            BufferedWriter out = FileLogger.writer;
            if (out != null) {
                try {
                    out.flush();
                } catch (Exception ignored) {
                }
            }
        } else if (kind == 5 && FileLogger.writer != null) {
            try {
                FileLogger.writer.close();
            } catch (Exception ignored) {
            }
            FileLogger.writer = null;
            FileLogger.partNumber++;
        }
    }
}
