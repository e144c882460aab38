/*
 * Loader callbacks for SignInHubActivity: creating a loader builds a zbc from the activity and
 * GoogleApiClient.getAllClients(). When loading finishes, the activity sets its result from the
 * values its static helpers return and then finishes.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.android.gms.common.api.GoogleApiClient;

final class zbw implements LoaderManager.LoaderCallbacks {

    final SignInHubActivity zba;

    public zbw(SignInHubActivity signInHubActivity, zbv ignored) {
        this.zba = signInHubActivity;
    }

    public final Loader onCreateLoader(int i, Bundle bundle) {
        return new zbc(zba, GoogleApiClient.getAllClients());
    }

    public final  void onLoadFinished(Loader loader, Object obj) {
        zba.setResult(SignInHubActivity.zba(zba), SignInHubActivity.zbb(zba));
        zba.finish();
    }

    public final  void onLoaderReset(Loader loader) {
    }
}
