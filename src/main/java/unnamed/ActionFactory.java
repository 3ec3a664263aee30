package unnamed;

import com.ecupulse.app.R;

import java.io.File;

import kotlin.Unit;

/**
 * The ECU definitions screen's actions and lazily built values; kind picks one. 0 picks a logger
 * XML, 1 picks a ROM image, 2 removes the saved DimeMod descriptor, 8 removes the imported
 * definitions; 3 gives the application context, 4 and 5 the screen's typefaces, 6 the DimeMod
 * descriptor store and 7 the imported definitions file.
 */
public final class ActionFactory implements ValueSupplier {
    public final EcuDefinitionsFragment fragment;
    public final int kind;

    public ActionFactory(EcuDefinitionsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object get() {
        EcuDefinitionsFragment f = this.fragment;
        switch (kind) {
            case 0:
                f.importLauncher.launch(new String[]{"text/xml", "application/xml", "*/*"});
                return Unit.INSTANCE;
            case 1:
                f.romImportLauncher.launch(new String[]{"application/octet-stream", "*/*"});
                return Unit.INSTANCE;
            case 2:
                ((RomDescriptorImporter) f.dimeModStore.getValue()).descriptorFile.delete();
                f.lastDimeModStatus = null;
                f.refreshDimeModStatus();
                f.showSnackbar("DimeMod import removed");
                return Unit.INSTANCE;
            case 3:
                return f.requireContext().getApplicationContext();
            case 4:
            case 5:
                return FontLoader.load(f.requireContext(), R.font.titillium_web);
            case 6:
                return new RomDescriptorImporter(f.requireContext());
            case 7:
                return new File(f.requireContext().getFilesDir(), "ecu_definitions_custom.xml");
            default:
                ((File) f.fileState.getValue()).delete();
                f.refreshEcuStatus();
                f.showSnackbar("Imported definitions removed");
                return Unit.INSTANCE;
        }
    }
}
