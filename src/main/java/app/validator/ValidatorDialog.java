/*
 * Final dialog subclass whose constructor hands the base null and zero.
 */
package app.validator;

public final class ValidatorDialog extends DialogBase {
    protected ValidatorDialog() {
        super(null, 0);
    }
}
