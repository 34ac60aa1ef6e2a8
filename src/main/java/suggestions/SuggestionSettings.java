/*
 * The three read-only settings that the three configuration classes expose.
 */
package suggestions;

import java.util.List;

public interface SuggestionSettings {
    boolean isCompact();
    boolean isLocal();
    List<String> getEntries();
}
