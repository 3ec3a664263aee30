/*
 * An immutable value holding a monitor name and two flags, supported and complete. equals,
 * hashCode and toString all use all three fields, so two instances with the same name and flags
 * are interchangeable as map keys.
 */
package unnamed;

public final class MonitorStatus {
  public final String name;
  public final boolean supported;
  public final boolean complete;

  public MonitorStatus(String str, boolean z, boolean z2) {
    this.name = str;
    this.supported = z;
    this.complete = z2;
  }

  /**
   * Requires a non-null name, because both equals and hashCode call methods on it. Equal names
   * with differing flags compare unequal.
   */
  public final boolean equals(Object obj) {
    if (this != obj) {
      if (!(obj instanceof MonitorStatus)) {
        return false;
      }
      MonitorStatus monitorStatus = (MonitorStatus) obj;
      if (!this.name.equals(monitorStatus.name) || this.supported != monitorStatus.supported || this.complete != monitorStatus.complete) {
        return false;
      }
      return true;
    }
    return true;
  }

  public final int hashCode() {
    // Starts from name.hashCode()*31 and folds in supported through Hashing.hashCombineBoolean.
    // The next lines add Boolean.hashCode of complete, which is 1231 for true and 1237 for false.
    int hashCodeCombineBoolean = Hashing.hashCombineBoolean(this.name.hashCode() * 31, 31, this.supported);
    Boolean valueOf = Boolean.valueOf(this.complete);
    return valueOf.hashCode() + hashCodeCombineBoolean;
  }

  public final String toString() {
    StringBuilder sb = new StringBuilder("MonitorStatus(name=");
    sb.append(this.name);
    sb.append(", supported=");
    sb.append(this.supported);
    sb.append(", complete=");
    // PaintFactory.appendField adds complete and the closing parenthesis, then returns the
    // finished string.
    return PaintFactory.appendField(sb, this.complete, ")");
  }
}
