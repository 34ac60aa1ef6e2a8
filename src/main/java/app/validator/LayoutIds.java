/*
 * Holds fixed int identifiers for four named layouts.
 */
package app.validator;

public final class LayoutIds {
    public static final int dialog_integration_validator = 2131558459;
    public static final int dialog_linking_validator = 2131558460;
    public static final int integration_validator_dialog_row_item;
    public static final int linking_validator_dialog_row_item = 2131558497;

    static {
        // Set at class initialization, so callers read this field at run time instead of inlining
        // its value.
        integration_validator_dialog_row_item = 2131558477;
    }
}
