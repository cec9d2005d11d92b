/*
 * Stand-in for Google Play services' GoogleApiClient (com.google.android.gms.common.api); not the
 * real library. Play services are not on this host: the client is built and never connects.
 */
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

    public static final class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
