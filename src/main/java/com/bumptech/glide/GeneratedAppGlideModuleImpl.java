package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.GlideRequests;

import com.alsavel.instadownload.utils.MyAppGlideModule;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor would generate for MyAppGlideModule (this build runs no
 * processor): Glide finds this class by name, applies the app's module and builds GlideRequests.
 * It sits in Glide's package because GeneratedAppGlideModule is package-private.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyAppGlideModule appGlideModule;

    /**
     * The context goes unused. Glide creates this class by reflection through a constructor taking
     * a Context, so the signature must stay.
     */
    GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new MyAppGlideModule();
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
        // Left to MyAppGlideModule: whether Glide also reads GlideModules from the manifest.
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // Empty: no library GlideModule is excluded.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Glide builds every RequestManager as a GlideRequests.
        return GlideRequests::new;
    }
}
