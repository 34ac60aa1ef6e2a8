/*
 * Suggestion settings built from a Builder that carries only a list and a compact flag. isLocal
 * returns false for every instance, whatever the builder held.
 */
package suggestions;

import java.util.ArrayList;
import java.util.List;

public final class ListSuggestionConfig implements SuggestionSettings {
    public final ArrayList entries;
    public final boolean compact;

    public static final class Builder {
        /**
         * Stays null unless set, and getEntries then returns null.
         */
        public ArrayList entries = null;

        public boolean compact = false;

    }
    public ListSuggestionConfig(Builder builder) {
        this.entries = builder.entries;

        this.compact = builder.compact;
    }
    @Override
    public final boolean isCompact() {
        return compact;
    }

    @Override
    public final boolean isLocal() {
        // There is no local field or builder option; this value is fixed.
        return false;
    }
    @Override
    public final List<String> getEntries() {
        return entries;
    }
}
