package unnamed;

/**
 * Mitsubishi ECU generations whose trouble code tables differ.
 */
public enum EcuPlatform {
    DSM_1G,
    DSM_2G,
    EVO_1_3
}
