/*
 * Suggestion settings built from a Builder holding a maximum count, a local flag, a list and a
 * compact flag. The constructor copies them once.
 */
package suggestions;

import java.util.ArrayList;
import java.util.List;

public final class SuggestionConfig implements SuggestionSettings {
    /**
     * Stored from the builder but not part of SuggestionSettings; it is read only through this
     * public field.
     */
    public final int maxEntries;
    public final boolean local;

    public final ArrayList entries;
    public final boolean compact;
    /**
     * The builder fields have no initializers, so they start at the Java defaults: 0, false, null
     * and false.
     */
    public static final class Builder {
        public int maxEntries;
        public boolean local;
        public ArrayList entries;
        public boolean compact;

    }
    public SuggestionConfig(Builder builder) {
        this.maxEntries = builder.maxEntries;
        this.local = builder.local;
        this.entries = builder.entries;
        this.compact = builder.compact;
    }
    @Override
    public final boolean isCompact() {
        return compact;
    }

    @Override
    public final boolean isLocal() {
        return local;
    }
    @Override
    public final List<String> getEntries() {
        return entries;
    }
}
