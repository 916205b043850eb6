package gms.api;

import androidx.annotation.RecentlyNonNull;

/**
 * Key made of an API, its options and a tag.
 *
 * @param <O> The API's options type.
 */
public final class ApiKey<O extends com.google.android.gms.common.api.Api.ApiOptions> {
    /** The api. */
    private final com.google.android.gms.common.api.Api<O> api;
    /** The options. */
    private final O options;
    /** The tag. */
    private final String tag;
    /** The precomputed hash code. */
    private final int hash;

    /**
     * Always false for keys built by the only constructor.
     */
    private final boolean hasOptions;

    /**
     * Initialize internal values.
     *
     * @param api the associated api object
     * @param options the options
     * @param tag the tag
     */
    private ApiKey(com.google.android.gms.common.api.Api<O> api, O options, String tag) {
        this.hasOptions = false;

        this.api = api;
        this.options = options;
        this.tag = tag;
        // The hash is computed once; api, options and tag are final, so it stays consistent with
        // equals.
        hash = com.google.android.gms.common.internal.Objects.hashCode(this.api, this.options, this.tag);
    }

    /**
     * Creates a key for the given api, options and tag.
     *
     * @param api the api
     * @param options the options
     * @param tag the APIs tag
     * @param <O> the API's options type
     * @return a new ApiKey
     */
    @RecentlyNonNull
    public static <O extends com.google.android.gms.common.api.Api.ApiOptions> ApiKey<O> create(
            @RecentlyNonNull com.google.android.gms.common.api.Api<O> api,
            O options,
            String tag) {
        return new ApiKey<>(api, options, tag);
    }

    /** Gets the name of the associated API. */
    @RecentlyNonNull
    public final String getApiName() {
        // Name comes from the api object itself.
        return api.zad();
    }

    /**
     * Compare two entries.
     *
     * @param o the second item to compare against.
     * @see Object#equals(Object)
     */
    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof ApiKey)) {
            return false;
        }
        ApiKey<?> key = (ApiKey<?>) o;
        // Equality uses the same three fields as the hash, keeping equals and hashCode in
        // agreement.
        return com.google.android.gms.common.internal.Objects.equal(this.api, key.api)
                && com.google.android.gms.common.internal.Objects.equal(this.options, key.options)
                && com.google.android.gms.common.internal.Objects.equal(this.tag, key.tag);
    }

    /**
     * Gets the hash code of this entry.
     *
     * @see Object#hashCode()
     */
    @Override
    public final int hashCode() {
        return hash;
    }
}
