package com.bumptech.glide;

import android.content.Context;
import androidx.annotation.NonNull;
import helpers.glide.KimbinoGlideApp;
import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor would generate for the app's module: Glide looks this class up
 * by name and hands its options and registry to helpers.glide.KimbinoGlideApp.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final KimbinoGlideApp appGlideModule = new KimbinoGlideApp();

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
