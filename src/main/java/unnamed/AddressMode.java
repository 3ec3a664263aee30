package unnamed;

/**
 * Layout of a Mitsubishi Mode 23 read request: ADDR3_LEN sends 23, three address bytes and the
 * length; PREFIX01_ADDR3_LEN puts 01 before the address, and the reply may echo that 01.
 */
public enum AddressMode {
    ADDR3_LEN,
    PREFIX01_ADDR3_LEN
}
