/*
 * Inflates the walkthrough layout and wraps its root, which must be an OnboardView; no children
 * are looked up.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import sk.kimbinogreen.kimbino.R;
import ui.screens.onboarding.component.OnboardView;

/** R.layout.walkthrough: one OnboardView, its root. */
public final class WalkthroughBinding implements ViewBinding {
    @NonNull
    private final OnboardView rootView;

    /**
     * Private, so inflate is the only way to get one.
     */
    private WalkthroughBinding(@NonNull OnboardView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public OnboardView getRoot() {
        return rootView;
    }

    @NonNull
    public static WalkthroughBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the file's root layout params are ignored and nothing is attached; a
        // root of another class fails the cast.
        View root = inflater.inflate(R.layout.walkthrough, null, false);
        return new WalkthroughBinding((OnboardView) root);
    }
}
