/*
 * Declares the "dinf" container box, adding only its type to ContainerBox.
 */
package app.session;

public final class DataInfoBox extends ContainerBox {

    public DataInfoBox() {
        super(new BoxHeader("dinf"));
    }
}
