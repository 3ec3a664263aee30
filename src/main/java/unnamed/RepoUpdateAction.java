package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles a selection from one of the wideband settings pickers, with actionId choosing which
 * picker it belongs to. Most branches read the current WidebandConfig from the fragment's repo and
 * write a changed copy only when the chosen value differs. They then commit the view model and
 * refresh the panels that picker needs. The argument is the selected position in every branch
 * except the channel picker, which passes a ChannelDescriptor. Each branch returns Unit.INSTANCE,
 * and a repo that has not been set throws an uninitialized-property exception.
 */
public final class RepoUpdateAction implements ItemSelectionListener {
    public final int actionId;
    public final WidebandAfrFragment settings;

    public RepoUpdateAction(WidebandAfrFragment settings, int actionId) {
        this.actionId = actionId;
        this.settings = settings;
    }

    @Override
    public final Object invoke(Object obj) {
        String model;
        // Ids 0 to 5 have their own branches; every other id is treated as the TGV side picker.
        int i = this.actionId;
        WidebandAfrFragment settings = this.settings;
        switch (i) {
            case 0:
                WidebandConfigStore widebandConfigStore = settings.repo;
                InputType inputType2 = InputType.SERIAL_USB;
                if (widebandConfigStore != null) {
                    WidebandConfig serialConfig = widebandConfigStore.loadConfig();
                    WidebandProtocol selectedSensor = (WidebandProtocol) settings.serialProtocols.get(((Integer) obj).intValue());
                    // The protocol is saved only while the source is SERIAL_USB and the choice
                    // differs, so picking the current protocol, or any protocol under another
                    // source, writes nothing.
                    if (serialConfig.source == inputType2 && serialConfig.protocol != selectedSensor) {
                        WidebandConfigStore widebandConfigStore2 = settings.repo;
                        if (widebandConfigStore2 != null) {
                            widebandConfigStore2.saveConfig(WidebandConfig.copy(serialConfig, null, null, null, 0.0d, 0.0d, false, selectedSensor, null, null, null, 4031));
                        } else {
                            // Intrinsics.throwUninitializedPropertyAccessException always throws,
                            // so the throw null after it is never reached.
                            Intrinsics.throwUninitializedPropertyAccessException("repo");
                            throw null;
                        }
                    }
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("repo");
                throw null;
            case 1:
                WidebandConfigStore widebandConfigStore3 = settings.repo;
                InputType inputType3 = InputType.SERIAL_USB;
                if (widebandConfigStore3 != null) {
                    WidebandConfig baudConfig = widebandConfigStore3.loadConfig();
                    Integer selectedBaud = (Integer) settings.baudRates.get(((Integer) obj).intValue());
                    // areEqual compares without failing on null, so a null override counts as
                    // different from any selected rate.
                    if (baudConfig.source == inputType3 && !Intrinsics.areEqual(baudConfig.baudOverride, selectedBaud)) {
                        WidebandConfigStore widebandConfigStore4 = settings.repo;
                        if (widebandConfigStore4 != null) {
                            widebandConfigStore4.saveConfig(WidebandConfig.copy(baudConfig, null, null, null, 0.0d, 0.0d, false, null, selectedBaud, null, null, 3967));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("repo");
                            throw null;
                        }
                    }
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("repo");
                throw null;
            case 2:
                ChannelDescriptor it = (ChannelDescriptor) obj;
                WidebandConfigStore widebandConfigStore5 = settings.repo;
                if (widebandConfigStore5 != null) {
                    // The channel name is saved with no comparison, then the view model is
                    // committed and the source panel refreshed.
                    widebandConfigStore5.saveConfig(WidebandConfig.copy(widebandConfigStore5.loadConfig(), null, it.name, null, 0.0d, 0.0d, true, null, null, null, null, 4061));
                    settings.getViewModel().commit();
                    settings.refreshSourcePanel();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("repo");
                throw null;
            case 3:
                // Only moves the screen to the selected step; the config is not touched.
                settings.showStep(((Integer) obj).intValue());
                return Unit.INSTANCE;
            case 4:
                WidebandConfigStore widebandConfigStore6 = settings.repo;
                if (widebandConfigStore6 != null) {
                    WidebandConfig presetConfig = widebandConfigStore6.loadConfig();
                    ControllerPreset selectedPreset = (ControllerPreset) ControllerPreset.presets.get(((Integer) obj).intValue());
                    // The save is skipped when the preset is unchanged, but the scaling panel is
                    // refreshed either way.
                    if (presetConfig.sensorType != selectedPreset) {
                        WidebandConfigStore widebandConfigStore7 = settings.repo;
                        if (widebandConfigStore7 != null) {
                            widebandConfigStore7.saveConfig(WidebandConfig.copy(presetConfig, null, null, selectedPreset, 0.0d, 0.0d, false, null, null, null, null, 4091));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("repo");
                            throw null;
                        }
                    }
                    settings.refreshScalingPanel();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("repo");
                throw null;
            case 5:
                int selectedIndex = ((Integer) obj).intValue();
                // Position 0 is the entry before the source list: it marks the view model dirty,
                // saves a copy built from the current config, commits and refreshes both panels.
                if (selectedIndex == 0) {
                    settings.getViewModel().setDirty(true);
                    WidebandConfigStore widebandConfigStore8 = settings.repo;
                    if (widebandConfigStore8 != null) {
                        widebandConfigStore8.saveConfig(WidebandConfig.copy(widebandConfigStore8.loadConfig(), null, null, null, 0.0d, 0.0d, false, null, null, null, null, 4063));
                        settings.getViewModel().commit();
                        settings.refreshSourcePanel();
                        settings.refreshScalingPanel();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("repo");
                        throw null;
                    }
                } else {
                    // Other positions are shifted by one into sourcePins; example: position 3
                    // selects sourcePins.get(2).
                    InputType selectedInputType = (InputType) settings.sourcePins.get(selectedIndex - 1);
                    WidebandConfigStore widebandConfigStore9 = settings.repo;
                    if (widebandConfigStore9 != null) {
                        WidebandConfig cfg = widebandConfigStore9.loadConfig();
                        // Dirty is set only when the source actually changes, but the config is
                        // saved and committed either way.
                        if (selectedInputType != cfg.source) {
                            settings.getViewModel().setDirty(true);
                        }
                        WidebandProtocol sensorType = WidebandProtocol.ANALOG_VIA_ECU;
                        // Every source other than SERIAL_USB gets ANALOG_VIA_ECU; for SERIAL_USB
                        // the current protocol is kept, unless it is ANALOG_VIA_ECU, in which case
                        // AEM_UEGO_SERIAL is used.
                        if (selectedInputType == InputType.SERIAL_USB) {
                            WidebandProtocol currentSensor = cfg.protocol;
                            sensorType = currentSensor == sensorType ? WidebandProtocol.AEM_UEGO_SERIAL : currentSensor;
                        }
                        // Pick the model that goes with the selected input
                        switch (selectedInputType.ordinal()) {
                            // The switch uses enum ordinals, so reordering the InputType constants
                            // changes which source gets which model; sources not listed keep the
                            // current paramId.
                            case 0:
                                model = "P15";
                                break;
                            case 1:
                                model = "P14";
                                break;
                            default:
                                model = cfg.paramId;
                                break;
                            case 4:
                                String currentModel = cfg.paramId;
                                if (currentModel != null) {
                                    // The current model is kept only if ExcludedModels.models
                                    // contains it; otherwise, or when there is no current model,
                                    // "P40" is used.
                                    boolean contains = ExcludedModels.models.contains(currentModel);
                                    String keptModel = cfg.paramId;
                                    if (!contains) {
                                        keptModel = null;
                                    }
                                    model = keptModel == null ? "P40" : keptModel;
                                    break;
                                } else {
                                    model = "P40";
                                    break;
                                }
                        }
                        WidebandConfigStore widebandConfigStore10 = settings.repo;
                        if (widebandConfigStore10 != null) {
                            // Source, model, protocol and the boolean flag set to true are written
                            // together, then the view model is committed and both panels
                            // refreshed.
                            widebandConfigStore10.saveConfig(WidebandConfig.copy(cfg, selectedInputType, model, null, 0.0d, 0.0d, true, sensorType, null, null, null, 3996));
                            settings.getViewModel().commit();
                            settings.refreshSourcePanel();
                            settings.refreshScalingPanel();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("repo");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("repo");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            default:
                String tgv = (String) settings.tgvSides.get(((Integer) obj).intValue());
                WidebandConfigStore widebandConfigStore11 = settings.repo;
                InputType inputType4 = InputType.TGV_INPUT;
                if (widebandConfigStore11 != null) {
                    WidebandConfig tgvConfig = widebandConfigStore11.loadConfig();
                    // The side is saved only while the source is TGV_INPUT and differs from the
                    // stored paramId; after saving, the view model is committed and the source
                    // panel refreshed.
                    if (tgvConfig.source == inputType4 && !Intrinsics.areEqual(tgvConfig.paramId, tgv)) {
                        WidebandConfigStore widebandConfigStore12 = settings.repo;
                        if (widebandConfigStore12 != null) {
                            widebandConfigStore12.saveConfig(WidebandConfig.copy(tgvConfig, null, tgv, null, 0.0d, 0.0d, false, null, null, null, null, 4093));
                            settings.getViewModel().commit();
                            settings.refreshSourcePanel();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("repo");
                            throw null;
                        }
                    }
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("repo");
                throw null;
        }
    }
}
