/*
 * Declares the "moov" container box, adding only its type to ContainerBox.
 */
package app.session;

public final class MovieBox extends ContainerBox {

    public MovieBox() {
        super(new BoxHeader("moov"));
    }

}
