/*
 * Lists the six channel kinds; the constants carry no fields or behavior.
 */
package unnamed;

public enum ChannelType {

    RPM,
    BOOST,
    BOOST_TARGET,
    AFR,
    FBKC,
    TPS;
}
