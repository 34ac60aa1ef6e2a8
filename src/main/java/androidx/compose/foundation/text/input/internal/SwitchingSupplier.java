/*
 * Packs four unrelated no-argument suppliers into one class, with the kind fixed at construction
 * choosing the branch. Three branches hand the source object to a static helper after casting it
 * to the type that helper expects. The last branch reads the Content-Type header from response
 * metadata and returns it parsed as a media type.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt;
import androidx.compose.material.BottomSheetScaffoldKt;
import androidx.compose.material.BottomSheetScaffoldState;

import okhttp3.MediaType;
import kotlin.jvm.functions.Function0;
import network.ResponseMetadata;

public final class SwitchingSupplier implements Function0 {
    public final int kind;
    public final Object source;

    public SwitchingSupplier(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final Object invoke() {
        Object obj;
        // Kind 0 needs a TextFieldDecoratorModifierNode, 1 a TextFieldSelectionState and 2 a
        // BottomSheetScaffoldState. Any other kind, including negative values, treats the source
        // as ResponseMetadata.
        switch (this.kind) {
            case 0:
                return TextFieldDecoratorModifierNode.a((TextFieldDecoratorModifierNode) this.source);
            case 1:
                return TextFieldSelectionState_androidKt.c((TextFieldSelectionState) this.source);
            case 2:
                return BottomSheetScaffoldKt.n((BottomSheetScaffoldState) this.source);
            default:
                // A missing header returns null straight away rather than being parsed. For
                // example, a header of "text/plain" is passed to the parser, while an absent
                // header gives null.
                String contentType = ((ResponseMetadata) this.source).headers.get("Content-Type");
                if (contentType != null) {
                    obj = MediaType.Companion.parse(contentType);
                } else {
                    obj = null;
                }
                return obj;
        }
    }
}
