/*
 * Immutable record of a provider's numeric code, name, description and tag set; the constructor
 * takes the name first and the code second.
 */
package unnamed;

import java.util.Set;

public final class ProviderInfo {
    public final int code;
    public final String name;
    public final String description;
    public final Set tags;

    public ProviderInfo(String str, int i, String str2, Set set) {
        this.code = i;
        this.name = str;
        this.description = str2;
        this.tags = set;
    }
}
