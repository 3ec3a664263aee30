/*
 * Immutable set of optional media attributes, built from a FormatBuilder and turned back into one
 * by toBuilder. Before copying the builder's fields unchanged, the constructor reconciles three
 * linked fields, frameRate, playerLevel and scanPriority, filling in whichever ones the others
 * imply. equals and hashCode cover the same fields and compare arrays by content. EMPTY is a
 * shared instance whose latitude is set to an empty list.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Objects;

public final class TrackFormat {
    public static final TrackFormat EMPTY;
    public final CharSequence accountEmail;
    public final CharSequence accountName;
    public final CharSequence description;
    public final CharSequence genre;
    public final CharSequence itemDate;
    /**
     * Stored by reference rather than copied, so this format and its builder share one array;
     * equals and hashCode compare it by content.
     */
    public final byte[] groups;
    public final Integer somatosensoryNode;
    public final Integer somatosensoryfuncId;
    public final Integer signalStrength;
    public final Integer frameRate;
    public final Boolean playerLevel;
    public final Integer playerStatus;
    /**
     * Always holds the same value as playerStatus, and equals, hashCode and toBuilder read it from
     * here.
     */
    public final Integer quality;
    public final Integer retryDelay;
    public final Integer voiceActivityType;
    public final Integer voiceProcessorState;
    public final Integer accuracy;
    public final Integer width;
    public final CharSequence responseData;
    public final CharSequence responseStatus;
    public final CharSequence responseCache;
    public final CharSequence somatosensoryTag;
    public final Integer height;
    public final Integer altitude;
    public final CharSequence somatosensoryNodeId;
    public final CharSequence somatosensoryLevel;
    public final Integer scanPriority;
    public final ImmutableList latitude;

    static {
        // Every field except latitude keeps whatever FormatBuilder starts with, so EMPTY gets an
        // empty list there instead of null.
        FormatBuilder formatBuilder = new FormatBuilder();
        ImmutableListItr emptyItr = ImmutableList.EMPTY_ITR;
        formatBuilder.latitude = RegularImmutableList.EMPTY;
        EMPTY = new TrackFormat(formatBuilder);
        Outlines.intKeys(0, 1, 2, 3, 4);
        Outlines.intKeys(5, 6, 8, 9, 10);
        Outlines.intKeys(11, 12, 13, 14, 15);
        Outlines.intKeys(16, 17, 18, 19, 20);
        Outlines.intKeys(21, 22, 23, 24, 25);
        Outlines.intKeys(26, 27, 28, 29, 30);
        Outlines.intKeys(31, 32, 33, 34, 35);
        MathUtils.alignPowerOfTwo(1000);
    }

    /**
     * Reads the builder into locals and derives any missing value among frameRate, playerLevel and
     * scanPriority from the others. The builder's own fields are left untouched.
     */
    public TrackFormat(final FormatBuilder formatBuilder) {
        Boolean playerLevel = (Boolean) formatBuilder.playerLevel;
        Integer frameRate = (Integer) formatBuilder.frameRate;
        Integer scanPriority = (Integer) formatBuilder.scanPriority;
        int code = 1;
        int mapped = 0;
        // Keeps frameRate, playerLevel and scanPriority consistent with each other
        if (playerLevel != null) {
            // A false playerLevel always forces frameRate to -1, whatever the builder held.
            if (!playerLevel) {
                frameRate = -1;
            } else if (frameRate == null || frameRate.intValue() == -1) {
                if (scanPriority != null) {
                    switch (scanPriority) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 31:
                        case 32:
                        case 33:
                        case 34:
                        case 35:
                            break;
                        case 21:
                            code = 2;
                            break;
                        case 22:
                            code = 3;
                            break;
                        case 23:
                            code = 4;
                            break;
                        case 24:
                            code = 5;
                            break;
                        case 25:
                            code = 6;
                            break;
                        // Covers 0, 20, 26 to 30 and every value outside 1 to 35.
                        default:
                            code = 0;
                            break;
                    }
                    mapped = code;
                }
                frameRate = mapped;
            }
        } else if (frameRate != null) {
            // Without playerLevel, frameRate decides it: -1 means false and any other value means
            // true.
            if (frameRate.intValue() == -1) {
                code = 0;
            }
            playerLevel = code != 0;
            // scanPriority is filled only when the builder left it null and frameRate is not -1.
            // Values 2 to 6 give 21 to 25, value 1 gives 0 because mapped starts at 0, and
            // anything else gives 20. For example, frameRate 4 yields playerLevel true and
            // scanPriority 23.
            if (code != 0 && scanPriority == null) {
                switch (frameRate) {
                    case 1:
                        break;
                    case 2:
                        mapped = 21;
                        break;
                    case 3:
                        mapped = 22;
                        break;
                    case 4:
                        mapped = 23;
                        break;
                    case 5:
                        mapped = 24;
                        break;
                    case 6:
                        mapped = 25;
                        break;
                    default:
                        mapped = 20;
                        break;
                }
                scanPriority = mapped;
            }
        }
        // The casts throw ClassCastException if a builder field holds a value of another type.
        this.accountEmail = (CharSequence)formatBuilder.accountEmail;
        this.accountName = (CharSequence)formatBuilder.accountName;
        this.description = (CharSequence)formatBuilder.description;
        this.genre = (CharSequence)formatBuilder.genre;
        this.itemDate = (CharSequence)formatBuilder.itemDate;
        this.groups = (byte[])formatBuilder.groups;
        this.somatosensoryNode = (Integer)formatBuilder.somatosensoryNode;
        this.somatosensoryfuncId = (Integer)formatBuilder.somatosensoryfuncId;
        this.signalStrength = (Integer)formatBuilder.signalStrength;
        this.frameRate = frameRate;
        this.playerLevel = playerLevel;
        this.playerStatus = (Integer)formatBuilder.playerStatus;
        this.quality = this.playerStatus;
        this.retryDelay = (Integer)formatBuilder.retryDelay;
        this.voiceActivityType = (Integer)formatBuilder.voiceActivityType;
        this.voiceProcessorState = (Integer)formatBuilder.voiceProcessorState;
        this.accuracy = (Integer)formatBuilder.accuracy;
        this.width = (Integer)formatBuilder.width;
        this.responseData = (CharSequence)formatBuilder.responseData;
        this.responseStatus = (CharSequence)formatBuilder.responseStatus;
        this.responseCache = (CharSequence)formatBuilder.responseCache;
        this.somatosensoryTag = (CharSequence)formatBuilder.somatosensoryTag;
        this.height = (Integer)formatBuilder.height;
        this.altitude = (Integer)formatBuilder.altitude;
        this.somatosensoryNodeId = (CharSequence)formatBuilder.somatosensoryNodeId;
        this.somatosensoryLevel = (CharSequence)formatBuilder.somatosensoryLevel;
        this.scanPriority = scanPriority;
        this.latitude = (ImmutableList)formatBuilder.latitude;
    }

    /**
     * Copies every field, taking playerStatus from quality and using the already reconciled
     * frameRate, playerLevel and scanPriority. Reconciling them again changes nothing, so new
     * TrackFormat(toBuilder()) equals this instance.
     */
    public final FormatBuilder toBuilder() {
        FormatBuilder formatBuilder = new FormatBuilder();
        formatBuilder.accountEmail = accountEmail;
        formatBuilder.accountName = accountName;
        formatBuilder.description = description;
        formatBuilder.genre = genre;
        formatBuilder.itemDate = itemDate;
        formatBuilder.groups = groups;
        formatBuilder.somatosensoryNode = somatosensoryNode;
        formatBuilder.somatosensoryfuncId = somatosensoryfuncId;
        formatBuilder.signalStrength = signalStrength;
        formatBuilder.frameRate = frameRate;
        formatBuilder.playerLevel = playerLevel;
        formatBuilder.playerStatus = quality;
        formatBuilder.retryDelay = retryDelay;
        formatBuilder.voiceActivityType = voiceActivityType;
        formatBuilder.voiceProcessorState = voiceProcessorState;
        formatBuilder.accuracy = accuracy;
        formatBuilder.width = width;
        formatBuilder.responseData = responseData;
        formatBuilder.responseStatus = responseStatus;
        formatBuilder.responseCache = responseCache;
        formatBuilder.height = height;
        formatBuilder.somatosensoryTag = somatosensoryTag;
        formatBuilder.altitude = altitude;
        formatBuilder.somatosensoryNodeId = somatosensoryNodeId;
        formatBuilder.somatosensoryLevel = somatosensoryLevel;
        formatBuilder.scanPriority = scanPriority;
        formatBuilder.latitude = latitude;
        return formatBuilder;
    }

    /**
     * Only an instance of exactly TrackFormat can be equal. Text fields are compared by character
     * content through TextUtils.equals, groups by array content, and the rest with Objects.equals.
     * playerStatus is covered through quality.
     */
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other != null) {
                Class otherClass = other.getClass();
                if (TrackFormat.class == otherClass) {
                    TrackFormat that = (TrackFormat) other;
                    if (TextUtils.equals(accountEmail, that.accountEmail) && TextUtils.equals(accountName, that.accountName)
                            && TextUtils.equals(description, that.description)
                            && TextUtils.equals(genre, that.genre) && TextUtils.equals(null, null) && TextUtils.equals(null, null)
                            && TextUtils.equals(itemDate, that.itemDate) && Arrays.equals(groups, that.groups)
                            && Objects.equals(somatosensoryNode, that.somatosensoryNode)
                            && Objects.equals(somatosensoryfuncId, that.somatosensoryfuncId)
                            && Objects.equals(signalStrength, that.signalStrength) && Objects.equals(frameRate, that.frameRate)
                            && Objects.equals(playerLevel, that.playerLevel) && Objects.equals(quality, that.quality)
                            && Objects.equals(retryDelay, that.retryDelay)
                            && Objects.equals(voiceActivityType, that.voiceActivityType)
                            && Objects.equals(voiceProcessorState, that.voiceProcessorState)
                            && Objects.equals(accuracy, that.accuracy)
                            && Objects.equals(width, that.width) && TextUtils.equals(responseData, that.responseData)
                            && TextUtils.equals(responseStatus, that.responseStatus)
                            && TextUtils.equals(responseCache, that.responseCache)
                            && TextUtils.equals(somatosensoryTag, that.somatosensoryTag) && Objects.equals(height, that.height)
                            && Objects.equals(altitude, that.altitude)
                            && TextUtils.equals(somatosensoryNodeId, that.somatosensoryNodeId) && TextUtils.equals(null, null)
                            && TextUtils.equals(somatosensoryLevel, that.somatosensoryLevel)
                            && Objects.equals(scanPriority, that.scanPriority) && Objects.equals(latitude, that.latitude)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The layout has 36 fixed slots; the null slots and the constant in slot 34 contribute the
        // same amount for every instance, so only the field slots tell formats apart.
        Object[] values = new Object[36];
        // Hashing the array by content matches the Arrays.equals check in equals; the array's
        // identity hash would give equal formats different hashes.
        Integer groupsHash = Arrays.hashCode(groups);
        Boolean flag = true;
        values[0] = accountEmail;
        values[1] = accountName;
        values[2] = description;
        values[3] = genre;
        values[4] = null;
        values[5] = null;
        values[6] = itemDate;
        values[7] = null;
        values[8] = null;
        values[9] = null;
        values[10] = groupsHash;
        values[11] = somatosensoryNode;
        values[12] = null;
        values[13] = somatosensoryfuncId;
        values[14] = signalStrength;
        values[15] = frameRate;
        values[16] = playerLevel;
        values[17] = null;
        values[18] = quality;
        values[19] = retryDelay;
        values[20] = voiceActivityType;
        values[21] = voiceProcessorState;
        values[22] = accuracy;
        values[23] = width;
        values[24] = responseData;
        values[25] = responseStatus;
        values[26] = responseCache;
        values[27] = somatosensoryTag;
        values[28] = height;
        values[29] = altitude;
        values[30] = somatosensoryNodeId;
        values[31] = null;
        values[32] = somatosensoryLevel;
        values[33] = scanPriority;
        values[34] = flag;
        values[35] = latitude;
        return Objects.hash(values);
    }
}
