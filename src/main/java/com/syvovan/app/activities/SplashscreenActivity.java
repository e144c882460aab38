package com.syvovan.app.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.syvovan.app.R;
import com.syvovan.app.clients.SyvovanApiClient;
import com.syvovan.app.helpers.AppRaterHelper;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.ProductUpdaterHelper;
import com.syvovan.app.helpers.UserHelper;

/**
 * Loads the catalogue (ProductUpdaterHelper's chain) in the user's language, and sets up the app rater
 * (AppRaterHelper) from the settings the static host serves, then opens the offers,
 * or the login screen when no user is signed in. Started after a login or a change of language or
 * currency; a "force_locale" extra sets the language first.
 */
public class SplashscreenActivity extends AppCompatActivity implements ProductUpdaterHelper.OnProductUpdaterCompletedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String forcedLocale = getIntent().getStringExtra("force_locale");
        if (forcedLocale == null) UserHelper.updateAppLang(this);
        else UserHelper.updateAppLang(this, forcedLocale);

        setContentView(R.layout.activity_splashscreen);

        // The app rater's settings, stored for the rate dialog that the offers screen may show
        SyvovanApiClient.getInstance().updateAppRaterSettings((requestSuccessful, settings) -> {
            if (requestSuccessful) AppRaterHelper.getInstance().updateSettings(getApplicationContext(), settings);
            AppRaterHelper.getInstance().initAppRater(getApplicationContext());
        });

        ProductUpdaterHelper updater = new ProductUpdaterHelper(this);
        updater.setOnProductUpdaterCompletedListener(this);
        updater.startUpdate();
    }

    @Override
    public void onProductUpdaterCompleted() {
        if (isFinishing())
            return;
        Intent intent;
        if (UserHelper.getCurrentUser() != null) {
            ProductHelper.setCurrentProductDisplayMode(0);
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        finish();
    }
}
