/*
 * A key-value string pair with value equality over both strings, so equal pairs match in
 * hash-based collections.
 */
package com.elvovia.ad.internal.ad.beacon;

import androidx.annotation.NonNull;

public final class BeaconParam {

    @NonNull
    public final String key;
    @NonNull
    public final String value;

    public BeaconParam(@NonNull String key, @NonNull String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(o instanceof BeaconParam)) {
            return false;
        }
        final BeaconParam other = (BeaconParam)o;
        return key.equals(other.key) && value.equals(other.value);
    }

    @Override
    public int hashCode() {
        // Combines the hashes as key*31 + value. For key "a" and value "b" this is 97*31+98 =
        // 3105.
        int ret = key.hashCode();
        ret = 31 * ret;
        ret += value.hashCode();
        return ret;
    }
}
