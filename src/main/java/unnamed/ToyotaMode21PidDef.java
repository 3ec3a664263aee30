/*
 * Value pairing a PID number with its id, name, unit and an ItemSelectionListener held as parse.
 * equals compares all five fields and expects this instance's reference fields to be non-null.
 * hashCode folds pid, id, name and unit through three CompatUtil.hashCombineString calls, passing
 * 31 each time, then adds parse's hash.
 */
package unnamed;

public final class ToyotaMode21PidDef {
  public final int pid;
  public final String id;
  public final String name;
  public final String unit;
  public final ItemSelectionListener parse;

  public ToyotaMode21PidDef(
      int pid, String id, String name, String unit, ItemSelectionListener parse) {
    this.pid = pid;
    this.id = id;
    this.name = name;
    this.unit = unit;
    this.parse = parse;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ToyotaMode21PidDef)) return false;
    ToyotaMode21PidDef that = (ToyotaMode21PidDef) o;
    return pid == that.pid
        && id.equals(that.id)
        && name.equals(that.name)
        && unit.equals(that.unit)
        && parse.equals(that.parse);
  }

  @Override
  public final int hashCode() {
    int hash =
        CompatUtil.hashCombineString(
            CompatUtil.hashCombineString(CompatUtil.hashCombineString(Integer.hashCode(pid) * 31, 31, id), 31, name), 31, unit);
    return parse.hashCode() + hash;
  }

  @Override
  public final String toString() {
    // Produces, for example, "ToyotaMode21PidDef(pid=12, id=rpm, name=Engine speed, unit=rpm,
    // parse=…)".
    StringBuilder s = new StringBuilder("ToyotaMode21PidDef(pid=").append(pid);
    s.append(", id=").append(id);
    s.append(", name=").append(name);
    s.append(", unit=").append(unit);
    s.append(", parse=").append(parse);
    s.append(")");
    return s.toString();
  }
}
