package unnamed;

import kotlin.ranges.IntRange;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public final class SimPersona {
    public static final int BASE_FLAGS = 0;
    public static final List ALL;
    public final String id;
    public final String label;
    public final String vin;
    public final byte[] romIdBytes;
    public final String internalIdAscii;
    public final String obdCalId;
    public final int internalIdAddress;
    public final int initHeader;
    public final int engineCode;
    public final List storedDtcs;
    public final List pendingDtcs;
    public final String defaultScenarioId;
    public final boolean supportsKline;
    public final boolean supportsCan;
    public final String layoutRomId;
    public final boolean supportsHybridCan;
    public final char obdProtocolDigit;
    public final boolean hasCanBus;
    public final boolean ssmNeedsBackToBackBytes;
    public final Integer ssmMaxReadAddresses;
    public final MitsubishiSimProfile mitsubishi;
    public final boolean ssmAnswers;
    public final Set mode22Dids;
    public final Set extraObdPids;

    public final String toString() {
        String romIdText = Arrays.toString(this.romIdBytes);
        StringBuilder builder = TextBuilders.start("SimPersona(id=", this.id, ", label=", this.label, ", vin=");
        TextBuilders.appendParts(builder, this.vin, ", romIdBytes=", romIdText, ", internalIdAscii=");
        TextBuilders.appendParts(builder, this.internalIdAscii, ", obdCalId=", this.obdCalId, ", internalIdAddress=");
        IntAppender.appendInts(builder, this.internalIdAddress, ", capabilityByteCount=97, initHeader=", this.initHeader, ", engineCode=");
        return builder.append(this.engineCode).append(", storedDtcs=").append(this.storedDtcs).append(", pendingDtcs=").append(this.pendingDtcs)
                .append(", defaultScenarioId=").append(this.defaultScenarioId).append(", supportsKline=").append(this.supportsKline).append(", supportsCan=")
                .append(this.supportsCan).append(", layoutRomId=").append(this.layoutRomId).append(", supportsHybridCan=").append(this.supportsHybridCan)
                .append(", obdProtocolDigit=").append(this.obdProtocolDigit).append(", hasCanBus=").append(this.hasCanBus)
                .append(", ssmNeedsBackToBackBytes=").append(this.ssmNeedsBackToBackBytes).append(", ssmMaxReadAddresses=").append(this.ssmMaxReadAddresses)
                .append(", mitsubishi=").append(this.mitsubishi).append(", ssmAnswers=").append(this.ssmAnswers).append(", mode22Dids=").append(this.mode22Dids)
                .append(", extraObdPids=").append(this.extraObdPids).append(")").toString();
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof SimPersona && ((SimPersona) o).id.equals(this.id);
    }

    @Override
    public final int hashCode() {
        return this.id.hashCode();
    }

    static {
        ElmInitializer romIds = new ElmInitializer(21);
        SimPersona sti08 = new SimPersona("sti08", "2008 STI · EJ257 · SSM K-line", "JF1GR89658L827455", ElmInitializer.buildRomId(romIds, 116, 18, 89, 112, 7), "AE5I910V", "AE5I910V", 0, 17, null, null, true, false, '\u0000', null, null, null, 33529280);
        SimPersona wrx15 = new SimPersona("wrx15", "2015 WRX · FA20DIT · SSM CAN", "JF1VA1C60F9800321", ElmInitializer.buildRomId(romIds, 46, 20, 68, 96, 6), null, "LHE930", 163, 15, null, null, false, true, '\u0000', null, null, null, 33529024);
        SimPersona brz13 = new SimPersona("brz13", "2013 BRZ · FA20 · SSM CAN", "JF1ZC6B10D1600123", ElmInitializer.buildRomId(romIds, 47, 64, 80, 48, 5), "ZA1JA01B", "ZA1JA01B", 0, 9, null, null, false, true, '\u0000', null, null, null, 33525184);
        SimPersona na10 = new SimPersona("na10", "2010 Impreza 2.5i · NA · SSM K-line", "JF1GE6A60AH505050", ElmInitializer.buildRomId(romIds, 166, 98, 144, 48, 7), "A0ZJB1C4", "A0ZJB1C4", 0, 1, null, null, true, false, '\u0000', null, null, null, 33525184);
        SimPersona volvo12 = new SimPersona("volvo12", "2012 Volvo S60 · Generic OBD-II", "YV1622FS4C2050505", ElmInitializer.buildRomId(romIds, 0, 0, 0, 0, 0), null, "31336125AA", 0, 0, ListUtils.singletonList("P0420"), ListUtils.singletonList("P0171"), false, false, '\u0000', null, null, null, 33547200);
        SimPersona toyota14 = new SimPersona("toyota14", "2014 Toyota Tundra · Enhanced OBD", "5TFDW5F14EX345678", ElmInitializer.buildRomId(romIds, 0, 0, 0, 0, 0), null, "89663-0C471", 0, 0, ListUtils.singletonList("P0301"), null, false, false, '\u0000', null, null, null, 33549248);
        byte[] crosstrekRomId = ElmInitializer.buildRomId(romIds, 132, 20, 62, 112, 7);
        SimPersona crosstrek2013 = new SimPersona("crosstrek2013", "2013 Crosstrek · FB20 · SSM CAN (unknown ROM → sibling alias)", "JF2GTAJC5D2812345", crosstrekRomId, null, "AVBH102", 0, 9, null, null, false, true, '\u0000', null, null, null, 33492416);
        kotlin.collections.builders.SetBuilder channelSet = new kotlin.collections.builders.SetBuilder();
        CollectionUtils.addAll(channelSet, new IntRange(4097, 4106));
        channelSet.add(Integer.valueOf(4125));
        channelSet.add(Integer.valueOf(4126));
        channelSet.addAll(ListUtils.listOf(new Integer[]{Integer.valueOf(4130), Integer.valueOf(4132), Integer.valueOf(4156), Integer.valueOf(4157), Integer.valueOf(4193), Integer.valueOf(4195), Integer.valueOf(4232), Integer.valueOf(4233)}));
        channelSet.addAll(ListUtils.listOf(new Integer[]{Integer.valueOf(4257), Integer.valueOf(4259), Integer.valueOf(4261), Integer.valueOf(4262), Integer.valueOf(4270), Integer.valueOf(4273), Integer.valueOf(4274)}));
        CollectionUtils.addAll(channelSet, new IntRange(4276, 4282));
        channelSet.add(Integer.valueOf(4284));
        channelSet.add(Integer.valueOf(4286));
        channelSet.add(Integer.valueOf(4289));
        channelSet.add(Integer.valueOf(4318));
        channelSet.add(Integer.valueOf(4319));
        channelSet.addAll(ListUtils.listOf(new Integer[]{Integer.valueOf(4323), Integer.valueOf(4325), Integer.valueOf(4327)}));
        CollectionUtils.addAll(channelSet, new IntRange(4332, 4335));
        channelSet.add(Integer.valueOf(4336));
        channelSet.add(Integer.valueOf(4337));
        CollectionUtils.addAll(channelSet, new IntRange(4363, 4366));
        channelSet.add(Integer.valueOf(4372));
        channelSet.add(Integer.valueOf(4385));
        CollectionUtils.addAll(channelSet, new IntRange(4404, 4407));
        channelSet.addAll(ListUtils.listOf(new Integer[]{Integer.valueOf(4453), Integer.valueOf(4454), Integer.valueOf(4468), Integer.valueOf(4469)}));
        channelSet.addAll(ListUtils.listOf(new Integer[]{Integer.valueOf(4546), Integer.valueOf(4548), Integer.valueOf(4549), Integer.valueOf(4550), Integer.valueOf(4552), Integer.valueOf(4554), Integer.valueOf(4556), Integer.valueOf(4558), Integer.valueOf(4560)}));
        CollectionUtils.addAll(channelSet, new IntRange(4562, 4567));
        channelSet.add(Integer.valueOf(4569));
        channelSet.add(Integer.valueOf(4570));
        CollectionUtils.addAll(channelSet, new IntRange(4572, 4574));
        channelSet.add(Integer.valueOf(4579));
        channelSet.add(Integer.valueOf(4580));
        CollectionUtils.addAll(channelSet, new IntRange(4593, 4597));
        CollectionUtils.addAll(channelSet, new IntRange(4654, 4660));
        channelSet.add(Integer.valueOf(4682));
        channelSet.add(Integer.valueOf(4684));
        channelSet.add(Integer.valueOf(4709));
        channelSet.add(Integer.valueOf(4710));
        CollectionUtils.addAll(channelSet, new IntRange(4724, 4732));
        channelSet.add(Integer.valueOf(4734));
        channelSet.add(Integer.valueOf(4735));
        channelSet.add(Integer.valueOf(4769));
        channelSet.add(Integer.valueOf(4770));
        channelSet.add(Integer.valueOf(4814));
        Set impreza15Mode22 = channelSet.build();
        SimPersona impreza15 = new SimPersona("impreza15", "2015 Impreza 2.0i · FB20 · no SSM (OBD-II + Mode $22)", "JF1GPAA60F0000001", ElmInitializer.buildRomId(romIds, 146, 20, 63, 0, 7), null, "EB1J100A", 0, 9, null, null, false, true, '\u0000', null, impreza15Mode22, ByteArrayUtils.setOf(new Integer[]{3, 36, 52, 73, 83, 92}), 4165056);
        SimPersona wrx12 = new SimPersona("wrx12", "2012 WRX · EJ255 · SSM K-line + CAN", "JF1GR7E60CG500712", ElmInitializer.buildRomId(romIds, 129, 18, 88, 112, 7), "AE5K611L", "AE5K611L", 162, 17, null, null, true, true, '\u0000', null, null, null, 33459392);
        byte[] outbackRomId = ElmInitializer.buildRomId(romIds, 47, 18, 121, 86, 6);
        ALL = ListUtils.listOf(new SimPersona[]{sti08, wrx15, brz13, na10, volvo12, toyota14, crosstrek2013, wrx12,
                new SimPersona("obxt05", "2005 Outback XT · EJ255 · SSM K-line (pre-CAN)", "4S4BP67C654300001", outbackRomId, "A2WC522S", "A2WC522S", 0, 17, null, null, true, false, '5', null, null, null, 31559040),
                impreza15,
                new SimPersona("evox12", "2012 Evo X GSR · Mode 23 + OBD CAN", "JA32W8FV3CU012345", ElmInitializer.buildRomId(romIds, 0, 0, 0, 0, 0), null, "58010005", 0, 0, null, null, false, false, '6', new MitsubishiSimProfile("58010005", false, null, 0, 0, 510), null, null, 31322048),
                new SimPersona("evoxunk", "Evo X · unknown ROM 58010099 (alias probe)", "JA32W8FV5DU054321", ElmInitializer.buildRomId(romIds, 0, 0, 0, 0, 0), null, "58010099", 0, 0, null, null, false, false, '6', new MitsubishiSimProfile("58010099", false, null, 0, 0, 504), null, null, 31322048),
                new SimPersona("evo9", "2006 Evo IX · MUT $A0 / MUT-II serial", "JA3AH86F76U012345", ElmInitializer.buildRomId(romIds, 0, 0, 0, 0, 0), null, "88590015", 0, 0, null, null, false, false, '3', new MitsubishiSimProfile(null, true, MutTable.EVO, 15625, 58547, 15), null, null, 31322048),
                new SimPersona("dsm97", "1997 Eclipse GSX · 2G DSM MUT-II", "4A3AK54F5VE012345", ElmInitializer.buildRomId(romIds, 0, 0, 0, 0, 0), null, "E932", 0, 0, null, null, false, false, '3', new MitsubishiSimProfile(null, true, MutTable.DSM, 15625, 14917, 15), null, null, 31322048),
                new SimPersona("dsm92", "1992 Talon TSi · 1G DSM MUT-I 1953", "4E3CT64U1NE012345", ElmInitializer.buildRomId(romIds, 0, 0, 0, 0, 0), null, "E931", 0, 0, null, null, false, false, '3', new MitsubishiSimProfile(null, false, MutTable.DSM, 1953, 4660, 15), null, null, 31322048)});
    }

    // Each set bit of defaults selects the built-in value of the matching field instead of the given one.
    public SimPersona(String id, String label, String vin, byte[] romIdBytes, String internalIdAscii, String obdCalId, int initHeader, int engineCode, List storedDtcs, List pendingDtcs, boolean supportsKline, boolean supportsCan, char obdProtocolDigit, MitsubishiSimProfile mitsubishi, Set mode22Dids, Set extraObdPids, int defaults) {
        Integer maxReadAddresses = 40;
        List emptyList = EmptyListValue.INSTANCE;
        Set extraPids = (defaults & 0x1000000) != 0 ? EmptySetValue.INSTANCE : extraObdPids;
        int idAddress = (defaults & 0x40) != 0 ? 8196 : 8192;
        int header = (defaults & 0x100) != 0 ? 162 : initHeader;
        int engine = (defaults & 0x200) != 0 ? 17 : engineCode;
        List stored = (defaults & 0x400) != 0 ? emptyList : storedDtcs;
        List pending = (defaults & 0x800) == 0 ? pendingDtcs : emptyList;
        boolean kline = (defaults & 0x2000) != 0 ? false : supportsKline;
        boolean can = (defaults & 0x4000) != 0 ? false : supportsCan;
        String layout = (0x8000 & defaults) != 0 ? null : "91243E4107";
        boolean hybridCan = (0x10000 & defaults) == 0;
        char protocolDigit = (0x20000 & defaults) != 0 ? '6' : obdProtocolDigit;
        boolean canBus = (defaults & 0x40000) != 0;
        boolean backToBack = (defaults & 0x80000) == 0;
        Integer maxRead = (defaults & 0x100000) != 0 ? null : maxReadAddresses;
        MitsubishiSimProfile mitsubishiConfig = (defaults & 0x200000) != 0 ? null : mitsubishi;
        boolean answers = (defaults & 0x400000) != 0;
        Set dids = (defaults & 0x800000) != 0 ? null : mode22Dids;
        this.id = id;
        this.label = label;
        this.vin = vin;
        this.romIdBytes = romIdBytes;
        this.internalIdAscii = internalIdAscii;
        this.obdCalId = obdCalId;
        this.internalIdAddress = idAddress;
        this.initHeader = header;
        this.engineCode = engine;
        this.storedDtcs = stored;
        this.pendingDtcs = pending;
        this.defaultScenarioId = "street";
        this.supportsKline = kline;
        this.supportsCan = can;
        this.layoutRomId = layout;
        this.supportsHybridCan = hybridCan;
        this.obdProtocolDigit = protocolDigit;
        this.hasCanBus = canBus;
        this.ssmNeedsBackToBackBytes = backToBack;
        this.ssmMaxReadAddresses = maxRead;
        this.mitsubishi = mitsubishiConfig;
        this.ssmAnswers = answers;
        this.mode22Dids = dids;
        this.extraObdPids = extraPids;
    }
}
