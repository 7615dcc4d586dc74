/*
 * Makes every request this RequestManager starts a GlideRequestBuilder. as() builds one directly,
 * and asBitmap and asDrawable narrow the type of the builders the base class creates.
 */
package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The app's RequestManager (Glide's generated GlideRequests, written by hand): every request it
 * starts is a {@link GlideRequestBuilder}.
 */
public class GlideRequests extends RequestManager {
    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Builds the request with the Glide singleton for this manager's context. The casts in
        // asBitmap and asDrawable below depend on this override.
        return new GlideRequestBuilder<>(Glide.get(getContext()), this, resourceClass, getContext());
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        // The base asBitmap starts its request through as(), so the builder it returns is a
        // GlideRequestBuilder and the cast holds.
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    private Context getContext() {
        return context;
    }
}
