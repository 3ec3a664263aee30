/*
 * Immutable comment value with a language, a description and a text, registered with the base
 * class under the id "COMM". Equality and hashing cover those three fields, and toString prints
 * them after the id.
 */
package unnamed;

import java.util.Objects;

public final class CommentFrame extends NamedBase
{
    public final String language;
    public final String description;
    public final String text;
    
    public CommentFrame(final String language, final String description, final String text) {
        super("COMM");
        this.language = language;
        this.description = description;
        this.text = text;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Only an object of exactly this class can be equal. This frame's language and description
        // must be non-null, since equals is called on them, while text may be null.
        if (o != null && CommentFrame.class == o.getClass()) {
            final CommentFrame commentFrame = (CommentFrame)o;
            return this.description.equals(commentFrame.description) && this.language.equals(commentFrame.language) && Objects.equals(this.text, commentFrame.text);
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        final int n = CompatUtil.hashCombineString(CompatUtil.hashCombineString(527, 31, this.language), 31, this.description);
        final String text = this.text;
        // A null text adds 0 to the hash, which matches Objects.equals treating two null texts as
        // equal.
        return n + ((text != null) ? text.hashCode() : 0);
    }
    
    @Override
    public final String toString() {
        return this.id + ": language=" + this.language + ", description=" + this.description + ", text=" + this.text;
    }
}
