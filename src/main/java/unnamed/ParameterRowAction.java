package unnamed;

import kotlin.Unit;

public final class ParameterRowAction implements ValueSupplier {
  public final int kind;
  public final ParameterEditorRow owner;

  public ParameterRowAction(ParameterEditorRow row, int i) {
    this.kind = i;
    this.owner = row;
  }

  @Override
  public final Object get() {
    // Kind 0 refreshes, kinds 1 and 2 step by -1 and +1, and any other kind notifies the row's
    // remove callback with the row.
    switch (this.kind) {
      case 0:
        this.owner.refreshReadout();
        return Unit.INSTANCE;
      case 1:
        this.owner.stepValue(-1);
        return Unit.INSTANCE;
      case 2:
        this.owner.stepValue(1);
        return Unit.INSTANCE;
      default:
        ParameterEditorRow row = this.owner;
        row.removeAction.invoke(row);
        return Unit.INSTANCE;
    }
  }
}
