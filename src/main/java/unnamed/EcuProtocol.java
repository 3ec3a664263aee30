/*
 * Lists the ECU connection protocols a user can choose from. Each constant carries a short label
 * and a longer note on the vehicles, diagnostic connector wiring, cable and typical request rate.
 */
package unnamed;

public enum EcuProtocol {
    /**
     * Constants are declared in display order. Moving one changes ordinal() and the order of
     * values(), which breaks anything that stores or compares ordinals.
     */
    AUTO("Automatic", "Infer from VIN / probe the cable"),
    MUT_I_1G("1G DSM / Evo I\u2013III \u00b7 MUT-I 1953 baud",
            "1990-94 Eclipse/Talon/Laser, Galant VR-4, 3000GT 91-93, Evo I\u2013III. 12-pin ALDL connector: pin 1 = data, pin 10 grounded to enter diagnostics. FTDI K-line cable on USB-OTG."),
    MUT_II_DSM_2G("2G DSM / 3000GT 94-99 \u00b7 MUT-II 15625 baud",
            "1995-99 Eclipse/Talon, 3000GT/Stealth 94-99. OBD-II connector: pin 7 K-line, pin 1 MUST be grounded. FTDI K-line cable (Openport 1.3, ECMLink cable, VAG-KKL + pin-1 jumper)."),
    MUT_II_EVO ("Evo IV\u2013IX / 4G63 2001-07 \u00b7 MUT-II/III 15625 baud",
            "Evo IV\u2013IX and 2001-07 Lancer/Ralliart. OBD-II connector: pin 7 K-line, pin 1 MUST be grounded. FTDI K-line cable (Openport 1.3M/U, or VAG-KKL + pin-1 jumper). 100-190 req/s."),
    MUT_OBD_A0("MUT via OBD-II (ELM/STN) \u00b7 service $A0",
            "USDM OBD-II Mitsubishis (96+ DSM/3000GT, 03-06 Evo VIII/IX): standard ISO 9141-2 K-line + the MUT table through service $A0. Any ELM327/STN Bluetooth adapter. ~8-10 req/s."),
    EVO_X_CAN("Evo X / 2008+ CAN \u00b7 Mode $23 RAM + OBD-II",
            "Evo X, Ralliart, 2008+ Lancer. OBD-II over CAN (any ELM/STN or Openport 2.0). Mode $23 RAM logging needs a ROM with the community Mode 23 patch (EcuFlash/Golden/Tephra ROMs).");

    /**
     * A single helper instance created when the enum class initializes.
     */
    public static final RomIdCodec Companion = new RomIdCodec(3);

    EcuProtocol(String label, String description) {
    }

}
