/*
 * Describes one downloadable resource by its URL, an optional cache path and its pixel size. Value
 * equality lets resources sit in hash sets and be compared by equals. isPermanent is not passed
 * in; the constructor derives it from whether a cache path exists.
 */
package com.elvovia.ad.internal.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * The information about a downloadable resource.
 */
public final class Resource {

    @NonNull
    public final String url;
    @Nullable
    public final String cachePath;
    public final boolean isPermanent;
    public final int width;
    public final int height;

    public Resource(@NonNull String url,
                    @Nullable String cachePath,
                    int width,
                    int height) {
        this.url = url;
        this.cachePath = cachePath;
        // Permanent exactly when a cache path is present, so these two fields always agree.
        this.isPermanent = (cachePath != null);
        this.width = width;
        this.height = height;
    }

    @NonNull
    @Override
    public String toString() {
        // Leaves out cachePath; isPermanent only shows whether one is set.
        return "Resource{" +
                ", url='" + url + '\'' +
                ", isPermanent=" + isPermanent +
                ", width=" + width +
                ", height=" + height +
                '}';
    }


    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof Resource)) {
            return false;
        }
        Resource obj = (Resource)o;
        // Compares every field. url must be non-null or this throws NullPointerException, while a
        // null cachePath on both sides counts as equal.
        return url.equals(obj.url) &&
                ((cachePath == null && obj.cachePath == null) || Objects.equals(cachePath, obj.cachePath)) &&
                isPermanent == obj.isPermanent &&
                width == obj.width &&
                height == obj.height;
    }

    @Override
    public int hashCode() {
        int result = 31 + url.hashCode();
        result = 31 * result + (cachePath != null ? cachePath.hashCode() : 0);
        result = 31 * result + (isPermanent ? 1 : 0);
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }
}
