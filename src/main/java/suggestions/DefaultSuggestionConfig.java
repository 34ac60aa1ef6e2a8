/*
 * Suggestion settings copied from a mutable Builder. The constructor reads the builder's three
 * public fields once, and the getters return those stored values.
 */
package suggestions;

import java.util.List;

public final class DefaultSuggestionConfig implements SuggestionSettings {
    public final boolean local;
    public final List<String> entries;
    public final boolean compact;

    /**
     * Unless changed, local starts true, compact false and entries null, so getEntries returns
     * null for a default builder.
     */
    public static final class Builder {
        public boolean local = true;
        public List<String> entries = null;
        public boolean compact = false;

    }
    public DefaultSuggestionConfig(Builder builder) {
        this.local = builder.local;
        // The builder's list reference is stored as is. Later changes to that list show through
        // getEntries.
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
