/*
 * Stand-in for a USB pass-through adapter of the OpenPort 2.0 kind (a device, not rebuilt), written from what
 * the app's TactrixConnection, OpenportReader/OpenportParser, UsbAttWriter and IsotpSender send and read: text
 * commands ending in CR LF ("ati", "ato", "atc", "atf", "ats", "att"), each answered by an "ar" line with the
 * command's letter ("ari <version>" to ati, "aro" to ato, "arf" to atf); "atf" and "att" lines are followed by
 * the binary bytes their numbers count. On the open CAN channel (5) each "att5" transfer is one frame (a 4-byte
 * CAN id, then its data) put on a bus where the EngineComputerSim sits behind CAN id 7E0 (and the functional
 * 7DF) and answers on 7E8 as an ISO 15765 node: it reassembles requests (giving flow control to a first
 * frame), and sends its answers as single frames, or a first frame and, after the app's flow control,
 * consecutive frames. Each frame from the bus reaches the app as a binary "ar5" packet: a type byte (0), four
 * timestamp bytes, the CAN id and the eight data bytes. On the open K-line channel (4) each "att4" transfer is
 * one message on the wire: the adapter hears its own bytes back and reports them as loopback (types A0, then 0
 * with the bytes, then 60), then the EngineComputerSim's SSM answer, if any, as a received message (80, then 0
 * with the bytes, then 40), each as an "ar4" packet of a type byte and its data; the exchange takes the time
 * its bytes take at the channel's baud (ten bits a byte). The two bulk endpoints are fromHost (what the app
 * writes) and toHost (what the adapter has to send).
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;

public final class OpenportAdapterSim {
    private static final String VERSION = "OPENPORT SIM 1.0";
    private static final int KLINE_CHANNEL = 4;
    private static final int CAN_CHANNEL = 5;
    private static final int REQUEST_ID = 0x7E0;
    private static final int FUNCTIONAL_ID = 0x7DF;
    private static final int ANSWER_ID = 0x7E8;

    private final EngineComputerSim engine;
    private final long startedAt = System.currentTimeMillis();
    private final ByteArrayOutputStream heard = new ByteArrayOutputStream();
    private final ByteArrayOutputStream toSend = new ByteArrayOutputStream();
    private final ArrayDeque<byte[]> framesAfterFlowControl = new ArrayDeque<>();
    private int openChannel = -1;
    private int baud = 4800;
    /** Nothing reaches the app before this time: the K-line exchange is still on the wire. */
    private long readyAt;
    private ByteArrayOutputStream request;
    private int requestLength;
    private int requestSequence;

    public OpenportAdapterSim(EngineComputerSim engine) {
        this.engine = engine;
    }

    /** The app's bulk OUT transfer: commands, with their binary bytes, may come in any pieces. */
    public synchronized void fromHost(byte[] data, int offset, int length) {
        heard.write(data, offset, length);
        byte[] bytes = heard.toByteArray();
        int pos = 0;
        while (true) {
            while (pos < bytes.length && (bytes[pos] == '\r' || bytes[pos] == '\n')) pos++;
            int end = pos;
            while (end < bytes.length && bytes[end] != '\n') end++;
            if (end == bytes.length) break;
            String[] words = new String(bytes, pos, end - pos, StandardCharsets.US_ASCII).trim().split(" +");
            int binary = binaryLength(words);
            if (bytes.length - (end + 1) < binary) break;
            command(words, Arrays.copyOfRange(bytes, end + 1, end + 1 + binary));
            pos = end + 1 + binary;
        }
        heard.reset();
        heard.write(bytes, pos, bytes.length - pos);
        notifyAll();
    }

    /** The app's bulk IN transfer: what is waiting (up to length bytes), or -1 when nothing came within timeoutMs. */
    public synchronized int toHost(byte[] buffer, int offset, int length, int timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (true) {
            long now = System.currentTimeMillis();
            if (toSend.size() > 0 && now >= readyAt) break;
            if (now >= deadline) return -1;
            try {
                wait((toSend.size() > 0 ? Math.min(deadline, readyAt) : deadline) - now);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return -1;
            }
        }
        byte[] waiting = toSend.toByteArray();
        int count = Math.min(length, waiting.length);
        System.arraycopy(waiting, 0, buffer, offset, count);
        toSend.reset();
        toSend.write(waiting, count, waiting.length - count);
        return count;
    }

    /** "atf<ch> type flags maskLength patternLength flowControlLength" and "att<ch> length flags" carry binary bytes. */
    private static int binaryLength(String[] words) {
        String name = words[0];
        try {
            if (name.startsWith("att") && words.length >= 2) return Integer.parseInt(words[1]);
            if (name.startsWith("atf") && words.length >= 6) {
                return Integer.parseInt(words[3]) + Integer.parseInt(words[4]) + Integer.parseInt(words[5]);
            }
        } catch (NumberFormatException ignored) {
            // A malformed count carries no binary bytes; the command is refused below.
        }
        return 0;
    }

    private void command(String[] words, byte[] binary) {
        String name = words[0];
        if (name.length() < 3 || !name.startsWith("at")) {
            reply("are unknown command " + name);
            return;
        }
        char letter = name.charAt(2);
        int channel = name.length() > 3 && name.substring(3).matches("[0-9]+") ? Integer.parseInt(name.substring(3)) : -1;
        switch (letter) {
            case 'i':
                reply("ari " + VERSION);
                return;
            case 'o':
                openChannel = channel;
                if (words.length >= 3 && words[2].matches("[0-9]+")) baud = Integer.parseInt(words[2]);
                reply("aro");
                return;
            case 'c':
                if (channel == openChannel) openChannel = -1;
                request = null;
                framesAfterFlowControl.clear();
                reply("arc");
                return;
            case 'f':
            case 's':
                reply(channel == openChannel ? "ar" + letter : "are channel not open");
                return;
            case 't':
                if (channel != openChannel) {
                    reply("are channel not open");
                } else if (channel == CAN_CHANNEL && binary.length >= 5) {
                    canFrame((binary[0] & 0xFF) << 24 | (binary[1] & 0xFF) << 16 | (binary[2] & 0xFF) << 8 | (binary[3] & 0xFF),
                            Arrays.copyOfRange(binary, 4, binary.length));
                } else if (channel == KLINE_CHANNEL && binary.length > 0) {
                    kLineMessage(binary);
                }
                return;
            default:
                reply("are unknown command " + name);
        }
    }

    private void reply(String line) {
        byte[] text = (line + "\r\n").getBytes(StandardCharsets.US_ASCII);
        toSend.write(text, 0, text.length);
    }

    /** One message on the K-line: its loopback, then the engine computer's SSM answer. */
    private void kLineMessage(byte[] message) {
        packet(KLINE_CHANNEL, 0xA0, new byte[0]);
        packet(KLINE_CHANNEL, 0, message);
        packet(KLINE_CHANNEL, 0x60, new byte[0]);
        byte[] answer = engine.answerSsmPacket(message);
        int bytesOnWire = message.length;
        if (answer != null) {
            packet(KLINE_CHANNEL, 0x80, new byte[0]);
            packet(KLINE_CHANNEL, 0, answer);
            packet(KLINE_CHANNEL, 0x40, new byte[0]);
            bytesOnWire += answer.length;
        }
        readyAt = System.currentTimeMillis() + bytesOnWire * 10_000L / baud;
    }

    /** An "ar" packet of the channel: the type byte, then the data. */
    private void packet(int channel, int type, byte[] data) {
        byte[] head = {'a', 'r', (byte) ('0' + channel), (byte) (1 + data.length), (byte) type};
        toSend.write(head, 0, head.length);
        toSend.write(data, 0, data.length);
    }

    /** One frame on the bus: the engine computer's ISO 15765 side. */
    private void canFrame(int id, byte[] data) {
        if (id != REQUEST_ID && id != FUNCTIONAL_ID) return;
        int type = (data[0] & 0xF0) >> 4;
        if (type == 0) {
            int length = data[0] & 0x0F;
            if (length >= 1 && length < data.length) answer(Arrays.copyOfRange(data, 1, 1 + length));
        } else if (type == 1 && data.length == 8 && id == REQUEST_ID) {
            requestLength = (data[0] & 0x0F) << 8 | (data[1] & 0xFF);
            request = new ByteArrayOutputStream();
            request.write(data, 2, 6);
            requestSequence = 1;
            toBus(new byte[]{0x30, 0, 0});
        } else if (type == 2 && request != null && (data[0] & 0x0F) == requestSequence) {
            request.write(data, 1, Math.min(data.length - 1, requestLength - request.size()));
            requestSequence = (requestSequence + 1) & 0x0F;
            if (request.size() == requestLength) {
                byte[] whole = request.toByteArray();
                request = null;
                answer(whole);
            }
        } else if (type == 3 && (data[0] & 0x0F) == 0) {
            while (!framesAfterFlowControl.isEmpty()) toBus(framesAfterFlowControl.poll());
        }
    }

    private void answer(byte[] message) {
        byte[] answer = engine.answer(message);
        if (answer == null) return;
        if (answer.length <= 7) {
            byte[] single = new byte[1 + answer.length];
            single[0] = (byte) answer.length;
            System.arraycopy(answer, 0, single, 1, answer.length);
            toBus(single);
            return;
        }
        byte[] first = new byte[8];
        first[0] = (byte) (0x10 | answer.length >> 8);
        first[1] = (byte) answer.length;
        System.arraycopy(answer, 0, first, 2, 6);
        framesAfterFlowControl.clear();
        for (int offset = 6, sequence = 1; offset < answer.length; offset += 7, sequence = (sequence + 1) & 0x0F) {
            byte[] next = new byte[1 + Math.min(7, answer.length - offset)];
            next[0] = (byte) (0x20 | sequence);
            System.arraycopy(answer, offset, next, 1, next.length - 1);
            framesAfterFlowControl.add(next);
        }
        toBus(first);
    }

    /** A frame from 7E8, padded to eight data bytes, as the adapter hands it to the app. */
    private void toBus(byte[] data) {
        long time = System.currentTimeMillis() - startedAt;
        byte[] frame = new byte[16];
        for (int i = 0; i < 4; i++) frame[i] = (byte) (time >> (24 - 8 * i));
        frame[6] = (byte) (ANSWER_ID >> 8);
        frame[7] = (byte) ANSWER_ID;
        System.arraycopy(data, 0, frame, 8, data.length);
        packet(CAN_CHANNEL, 0, frame);
    }
}
