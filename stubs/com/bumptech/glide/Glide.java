// Stand-in for Glide's entry point: with(...) gives a RequestManager made by the app's generated module.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public class Glide {
    private static Glide glide;
    private final GeneratedAppGlideModule module;

    private Glide(GeneratedAppGlideModule module) {
        this.module = module;
    }

    // Looks the app's generated module up by name, as the library does
    private static synchronized Glide get() {
        if (glide == null) {
            try {
                glide = new Glide((GeneratedAppGlideModule) Class.forName("com.bumptech.glide.GeneratedAppGlideModuleImpl")
                        .getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                // Glide goes on without a generated module; this stub fails instead.
                throw new IllegalStateException(e);
            }
        }
        return glide;
    }

    public static RequestManager with(Context context) {
        Glide glide = get();
        // Glide keeps one manager per screen; here each call builds a new one.
        Lifecycle lifecycle = new Lifecycle() {};
        RequestManagerTreeNode treeNode = new RequestManagerTreeNode() {};
        return glide.module.build(glide, lifecycle, treeNode, context);
    }

    public static RequestManager with(Activity activity) {
        return with((Context) activity);
    }

    public static RequestManager with(Fragment fragment) {
        return with(fragment.getContext());
    }
}
