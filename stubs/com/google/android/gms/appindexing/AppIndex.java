/*
 * Stand-in for Google Play services' AppIndex (com.google.android.gms.appindexing); not the real
 * library. Only the API name the code adds to its GoogleApiClient.
 */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {

    public static final Api API = new Api("AppIndex.API");

    private AppIndex() {
    }
}
