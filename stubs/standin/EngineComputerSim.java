/*
 * Stand-in for a car's engine computer (a device, not rebuilt): it answers OBD-II requests
 * (services 01 with its readiness PID 01, 03, 04, 07 and 09 (VIN and calibration id), MUT's A0, service 22 identifiers and service 23 memory when asked to,
 * a Subaru ECM's service 22 support bitmap, ROM id and signals, and SSM's init and address reads, over CAN and as K-line packets) from a small live engine
 * state, so that the app's adapter and protocol code can run without a car. Used behind AtAdapterSim and OpenportAdapterSim.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class EngineComputerSim {
    /** PIDs of service 01 that this engine reports. */
    private static final int[] PIDS = {0x04, 0x05, 0x0B, 0x0C, 0x0D, 0x0E, 0x0F, 0x10, 0x11, 0x42};
    /** Readiness byte C: the catalyst, evaporative, O2 sensor and O2 heater monitors this engine runs. */
    private static final int MONITORS = 0x01 | 0x04 | 0x20 | 0x40;

    private final String vin;
    private final List<String> storedCodes = new ArrayList<>();
    private final List<String> pendingCodes = new ArrayList<>();
    private double throttlePct;
    private double speedKph;
    private double coolantC = 88.0;
    private double intakeC = 30.0;
    private Integer mutId;
    private String calibrationId;
    /** Readiness byte D: the monitors not complete since the codes were last cleared. */
    private int incompleteMonitors;
    private String subaruRomId;
    private String ssmEcuId;
    private int[] ssmCapabilities;
    private final java.util.Map<Integer, byte[]> identifiers = new java.util.HashMap<>();
    private final java.util.Map<Integer, Byte> memory = new java.util.HashMap<>();

    public EngineComputerSim(String vin) {
        if (vin.length() != 17) {
            throw new IllegalArgumentException("A VIN has 17 characters: " + vin);
        }
        this.vin = vin;
    }

    public synchronized void setThrottle(double percent) {
        throttlePct = Math.max(0.0, Math.min(100.0, percent));
    }

    public synchronized void setSpeed(double kph) {
        speedKph = Math.max(0.0, Math.min(255.0, kph));
    }

    public synchronized void setTemperatures(double coolant, double intake) {
        coolantC = coolant;
        intakeC = intake;
    }

    /**
     * Makes the computer also answer MUT requests over OBD-II (service A0, one RAM location each) as
     * a Mitsubishi ECU whose id locations FE and FF hold ecuId.
     */
    public synchronized void answerMut(int ecuId) {
        mutId = ecuId;
    }

    /**
     * Makes the computer answer service 22 as a Subaru ECM (on 7E0): the support bitmap blocks from
     * 1000 (bit 31 announcing the next block), its ROM id (F182, ten hex digits) and these signals
     * from its state: MAF voltage (10A1), learned ignition timing (10A5, none learned), accelerator
     * pedal (10A6) and oil temperature (10E7, 5 °C above the coolant).
     */
    public synchronized void answerSubaruMode22(String romId) {
        subaruRomId = romId;
    }

    private static final int[] SUBARU_DIDS = {0x10A1, 0x10A5, 0x10A6, 0x10E7};

    private byte[] subaruIdentifier(int did) {
        if (did == 0xF182) {
            int[] id = new int[5];
            for (int i = 0; i < 5; i++) id[i] = Integer.parseInt(subaruRomId.substring(i * 2, i * 2 + 2), 16);
            return identifier(did, id);
        }
        if (did >= 0x1000 && did % 0x20 == 0) {
            long bits = 0;
            boolean known = false;
            for (int supported : SUBARU_DIDS) {
                if (supported > did && supported < did + 0x20) bits |= 1L << (0x1F - (supported - did - 1));
                if (supported >= did + 0x20) bits |= 1L;
                known |= supported > did;
            }
            return known ? identifier(did, (int) (bits >> 24) & 0xFF, (int) (bits >> 16) & 0xFF, (int) (bits >> 8) & 0xFF, (int) bits & 0xFF) : null;
        }
        switch (did) {
            case 0x10A1: return identifier(did, (int) Math.round(mafGramsPerSecond()));
            case 0x10A5: return identifier(did, 0x7F);
            case 0x10A6: return identifier(did, (int) Math.round(throttlePct));
            case 0x10E7: return identifier(did, (int) Math.round(coolantC + 45.0));
            default: return null;
        }
    }

    private static byte[] identifier(int did, int... data) {
        byte[] reply = new byte[3 + data.length];
        reply[0] = 0x62;
        reply[1] = (byte) (did >> 8);
        reply[2] = (byte) did;
        for (int i = 0; i < data.length; i++) reply[3 + i] = (byte) Math.max(0, Math.min(255, data[i]));
        return reply;
    }

    /**
     * Makes the computer answer SSM requests (as sent over CAN) as a Subaru ECU: the init (AA) with EA, three
     * SSM id bytes, its ECU id (ten hex digits) and these capability bytes, and the address reads (A8, a mode
     * byte, then three bytes an address) with E8 and a byte an address: the engine speed times 4 at 0x0E..0x0F,
     * else the memory that answerMemory fills (0 where none is set).
     */
    public synchronized void answerSsm(String ecuId, int... capabilities) {
        ssmEcuId = ecuId;
        ssmCapabilities = capabilities;
    }

    private byte[] ssmInit() {
        byte[] reply = new byte[9 + ssmCapabilities.length];
        reply[0] = (byte) 0xEA;
        reply[1] = (byte) 0xA2;
        reply[2] = 0x10;
        reply[3] = 0x11;
        for (int i = 0; i < 5; i++) reply[4 + i] = (byte) Integer.parseInt(ssmEcuId.substring(i * 2, i * 2 + 2), 16);
        for (int i = 0; i < ssmCapabilities.length; i++) reply[9 + i] = (byte) ssmCapabilities[i];
        return reply;
    }

    private byte[] ssmRead(byte[] request) {
        byte[] reply = new byte[1 + (request.length - 2) / 3];
        reply[0] = (byte) 0xE8;
        int quarterRpm = (int) Math.round(rpm() * 4.0);
        for (int i = 1; i < reply.length; i++) {
            int address = (request[i * 3 - 1] & 0xFF) << 16 | (request[i * 3] & 0xFF) << 8 | (request[i * 3 + 1] & 0xFF);
            reply[i] = address == 0x0E ? (byte) (quarterRpm >> 8) : address == 0x0F ? (byte) quarterRpm
                    : memory.getOrDefault(address, (byte) 0);
        }
        return reply;
    }

    /**
     * An SSM packet as sent on the K-line (80, destination 10, source F0, length, payload, then the low byte of the
     * sum of the bytes before it) answered as the ECU sends it back (80 F0 10 ...): the init (BF) with FF and the
     * ids that AA gets, the address reads (A8) as over CAN; null when SSM is not answered or the packet is not whole.
     */
    public synchronized byte[] answerSsmPacket(byte[] packet) {
        if (ssmEcuId == null || packet.length < 6 || (packet[0] & 0xFF) != 0x80 || packet[1] != 0x10 || (packet[2] & 0xFF) != 0xF0
                || packet.length != (packet[3] & 0xFF) + 5 || checksum(packet, packet.length - 1) != packet[packet.length - 1]) {
            return null;
        }
        int command = packet[4] & 0xFF;
        byte[] body = command == 0xBF ? ssmInit()
                : command == 0xA8 && packet.length >= 10 ? ssmRead(java.util.Arrays.copyOfRange(packet, 4, packet.length - 1)) : null;
        if (body == null) return null;
        if (command == 0xBF) body[0] = (byte) 0xFF;
        byte[] reply = new byte[body.length + 5];
        reply[0] = (byte) 0x80;
        reply[1] = (byte) 0xF0;
        reply[2] = 0x10;
        reply[3] = (byte) body.length;
        System.arraycopy(body, 0, reply, 4, body.length);
        reply[reply.length - 1] = checksum(reply, reply.length - 1);
        return reply;
    }

    private static byte checksum(byte[] bytes, int count) {
        int sum = 0;
        for (int i = 0; i < count; i++) sum += bytes[i] & 0xFF;
        return (byte) sum;
    }

    /** Makes the computer answer service 23 (23, 3 address bytes, length) with data from address on; other bytes read 0. */
    public synchronized void answerMemory(int address, int... data) {
        for (int i = 0; i < data.length; i++) memory.put(address + i, (byte) data[i]);
    }

    /** Makes the computer answer service 22 (read data by identifier) for did with the given data bytes. */
    public synchronized void answerIdentifier(int did, int... data) {
        byte[] reply = new byte[3 + data.length];
        reply[0] = 0x62;
        reply[1] = (byte) (did >> 8);
        reply[2] = (byte) did;
        for (int i = 0; i < data.length; i++) reply[3 + i] = (byte) data[i];
        identifiers.put(did, reply);
    }

    /** Makes the computer answer service 09 PID 04 with this calibration id. */
    public synchronized void setCalibrationId(String calId) {
        calibrationId = calId;
    }

    /** Adds a stored trouble code such as "P0133"; pending=true files it as pending instead. */
    public synchronized void addTroubleCode(String code, boolean pending) {
        (pending ? pendingCodes : storedCodes).add(code);
    }

    public synchronized List<String> storedCodes() {
        return new ArrayList<>(storedCodes);
    }

    public synchronized double rpm() {
        return 800.0 + throttlePct * 60.0;
    }

    private double loadPct() {
        return Math.min(100.0, 18.0 + throttlePct * 0.82);
    }

    private double mapKpa() {
        return 30.0 + throttlePct * 0.71;
    }

    private double mafGramsPerSecond() {
        return rpm() * mapKpa() / 10000.0;
    }

    /**
     * The answer to one request (service byte first), or null when the computer does not answer
     * it (the adapter then reports NO DATA).
     */
    public synchronized byte[] answer(byte[] request) {
        if (request.length == 0) {
            return null;
        }
        int service = request[0] & 0xFF;
        switch (service) {
            case 0x01:
                return request.length >= 2 ? currentData(request[1] & 0xFF) : null;
            case 0x03:
                return troubleCodes(0x43, storedCodes);
            case 0x07:
                return troubleCodes(0x47, pendingCodes);
            case 0x04:
                storedCodes.clear();
                pendingCodes.clear();
                // A clear resets the monitors: they report again after a drive cycle.
                incompleteMonitors = MONITORS;
                return new byte[]{0x44};
            case 0x09:
                return request.length < 2 ? null : (request[1] & 0xFF) == 0x02 ? vehicleId()
                        : (request[1] & 0xFF) == 0x04 && calibrationId != null ? calibration() : null;
            case 0x22: {
                if (request.length < 3) return null;
                int did = (request[1] & 0xFF) << 8 | (request[2] & 0xFF);
                byte[] subaru = subaruRomId != null ? subaruIdentifier(did) : null;
                return subaru != null ? subaru : identifiers.get(did);
            }
            case 0x23: {
                if (memory.isEmpty() || request.length < 5) return null;
                int address = (request[1] & 0xFF) << 16 | (request[2] & 0xFF) << 8 | (request[3] & 0xFF);
                byte[] reply = new byte[1 + (request[4] & 0xFF)];
                reply[0] = 0x63;
                for (int i = 1; i < reply.length; i++) reply[i] = memory.getOrDefault(address + i - 1, (byte) 0);
                return reply;
            }
            case 0xAA:
                return ssmEcuId != null ? ssmInit() : null;
            case 0xA8:
                return ssmEcuId != null && request.length >= 5 ? ssmRead(request) : null;
            case 0xA0:
                return mutId != null && request.length >= 2 ? mutLocation(request[1] & 0xFF) : null;
            default:
                return null;
        }
    }

    private byte[] currentData(int pid) {
        if (pid % 0x20 == 0) {
            return supportBitmap(pid);
        }
        switch (pid) {
            // MIL and stored-code count, then the continuous monitors (all run and complete), then the others.
            case 0x01: return reply(pid, (storedCodes.isEmpty() ? 0 : 0x80) | Math.min(storedCodes.size(), 0x7F), 0x07, MONITORS, incompleteMonitors);
            case 0x04: return reply(pid, (int) Math.round(loadPct() * 255.0 / 100.0));
            case 0x05: return reply(pid, (int) Math.round(coolantC + 40.0));
            case 0x0B: return reply(pid, (int) Math.round(mapKpa()));
            case 0x0C: {
                int quarterRpm = (int) Math.round(rpm() * 4.0);
                return reply(pid, quarterRpm >> 8, quarterRpm & 0xFF);
            }
            case 0x0D: return reply(pid, (int) Math.round(speedKph));
            case 0x0E: return reply(pid, (int) Math.round((10.0 + throttlePct * 0.2 + 64.0) * 2.0));
            case 0x0F: return reply(pid, (int) Math.round(intakeC + 40.0));
            case 0x10: {
                int centiGrams = (int) Math.round(mafGramsPerSecond() * 100.0);
                return reply(pid, centiGrams >> 8, centiGrams & 0xFF);
            }
            case 0x11: return reply(pid, (int) Math.round(throttlePct * 255.0 / 100.0));
            case 0x42: {
                int millivolts = 14100;
                return reply(pid, millivolts >> 8, millivolts & 0xFF);
            }
            default: return null;
        }
    }

    /** E0, the location, then its byte: RPM (0x21, 31.25 rpm a step), throttle (0x17), the id (FE, FF); other RAM reads 0. */
    private byte[] mutLocation(int location) {
        int value = location == 0x21 ? (int) Math.round(rpm() / 31.25)
                : location == 0x17 ? (int) Math.round(throttlePct * 255.0 / 100.0)
                : location == 0xFE ? mutId >> 8 : location == 0xFF ? mutId & 0xFF : 0;
        return new byte[]{(byte) 0xE0, (byte) location, (byte) value};
    }

    /** Bit n (from the top) of the 4 bytes says PID base+1+n is supported. */
    private byte[] supportBitmap(int base) {
        long bits = 0;
        for (int pid : PIDS) {
            if (pid > base && pid <= base + 0x20) {
                bits |= 1L << (0x20 - (pid - base));
            }
        }
        boolean more = false;
        for (int pid : PIDS) {
            more |= pid > base + 0x20;
        }
        if (more) {
            bits |= 1L;
        }
        if (bits == 0 && base != 0) {
            return null;
        }
        return reply(base, (int) (bits >> 24) & 0xFF, (int) (bits >> 16) & 0xFF, (int) (bits >> 8) & 0xFF, (int) bits & 0xFF);
    }

    private static byte[] reply(int pid, int... data) {
        byte[] out = new byte[2 + data.length];
        out[0] = 0x41;
        out[1] = (byte) pid;
        for (int i = 0; i < data.length; i++) {
            out[2 + i] = (byte) Math.max(0, Math.min(255, data[i]));
        }
        return out;
    }

    /** Service reply, the code count, then two bytes per code (P0133 is 01 33). */
    private static byte[] troubleCodes(int reply, List<String> codes) {
        byte[] out = new byte[2 + codes.size() * 2];
        out[0] = (byte) reply;
        out[1] = (byte) codes.size();
        for (int i = 0; i < codes.size(); i++) {
            String code = codes.get(i);
            int system = "PCBU".indexOf(code.charAt(0));
            int value = Integer.parseInt(code.substring(1), 16);
            out[2 + i * 2] = (byte) ((system << 6) | (value >> 8));
            out[3 + i * 2] = (byte) value;
        }
        return out;
    }

    /** 49 04, one id, then the id in 16 bytes padded with zeros. */
    private byte[] calibration() {
        byte[] out = new byte[3 + 16];
        out[0] = 0x49;
        out[1] = 0x04;
        out[2] = 0x01;
        byte[] ascii = calibrationId.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(ascii, 0, out, 3, Math.min(16, ascii.length));
        return out;
    }

    private byte[] vehicleId() {
        byte[] ascii = vin.getBytes(StandardCharsets.US_ASCII);
        byte[] out = new byte[3 + ascii.length];
        out[0] = 0x49;
        out[1] = 0x02;
        out[2] = 0x01;
        System.arraycopy(ascii, 0, out, 3, ascii.length);
        return out;
    }
}
