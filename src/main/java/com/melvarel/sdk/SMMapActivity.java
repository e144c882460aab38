/*
 * Shows a Google map for the current message, turns on the my-location layer when location
 * permission allows, and offers the message's buttons through the options menu. onCreate sets the
 * map layout and requests the map asynchronously. onMapReady then stores the map, checks or
 * requests coarse and fine location, and enables zoom controls. The permission-result callback
 * toggles the location layer, so it relies on onMapReady having set googleMap first. Selecting a
 * menu item runs the matching button's action and closes the screen.
 */
package com.melvarel.sdk;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.snackbar.Snackbar;
import com.syvovan.app.R;

/**
 * Internal use only
 */
public class SMMapActivity extends MainActivity implements OnMapReadyCallback {
	/**
	 * Null until onMapReady runs; onRequestPermissionsResult dereferences it.
	 */
	public GoogleMap googleMap;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(R.layout.activity_map, savedInstanceState);

		final MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
		mapFragment.getMapAsync(this);
	}

	@Override
	public final boolean onCreateOptionsMenu(final Menu menu) {
		super.onCreateOptionsMenu(R.menu.menu_map, menu);

		return true;
	}

	@Override
	public final void onMapReady(final GoogleMap map) {
		// Handed to the snackbar's action listener together with the permissions and the request
		// code.
		final PushManager smManager = new PushManager(27);
		final String[] permissions  = new String[] { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION };

		this.googleMap = map;

        final View thisView  = this.findViewById(R.id.map);
        // Request code read from resources; onRequestPermissionsResult compares against the same
        // value.
        final int permission = this.getResources().getInteger(R.integer.sm_permission_request_location);

        int targetSdkVersion;
        try {
            targetSdkVersion = this.getPackageManager().getApplicationInfo(this.getPackageName(), 0).targetSdkVersion;
        } catch (Exception e) {
            // When the lookup fails, 0 skips the runtime check below, so hasPermission stays true.
            targetSdkVersion = 0;
        }

        /*
          Check if the permission was granted at runtime and enable the location.
          It will request all the permissions that weren't granted
         */
        // If the app's targetSdk is greater than 22, the OS checks the permissions
        boolean hasPermission = true;
        if (targetSdkVersion > 22) {
            for (final String perm : permissions) {
                // All permissions must be granted; a single denial makes this false.
                hasPermission = hasPermission && (ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED);
            }
        }

        if (hasPermission) // permission is automatically granted on sdk<=22 upon installation
            this.googleMap.setMyLocationEnabled(true);
        else {
            // check if we should show a user reason why the permission are needed
            boolean shouldShowRE = false;
            for (final String perm : permissions) {
                // The rationale is shown if any one permission calls for it.
                shouldShowRE = shouldShowRE || ActivityCompat.shouldShowRequestPermissionRationale(this, perm);
            }

            if (shouldShowRE) {
                final Snackbar sb = Snackbar.make(thisView, R.string.sm_permission_explanation_location, Snackbar.LENGTH_INDEFINITE);
                sb.setAction("OK", new PermissionRationaleListener(smManager, this, permissions, permission));
                sb.show();
            } else
                ActivityCompat.requestPermissions(this, permissions, permission);
        }

		// Zoom controls are enabled whatever the permission outcome.
		this.googleMap.getUiSettings().setZoomControlsEnabled(true);

		if (this.message != null && this.message.markers != null) {
			final LatLngBounds.Builder builder = new LatLngBounds.Builder();
			
			if (this.message.markers.length > 0) {
				// Messages carrying markers are not handled and fail here
				throw new NullPointerException();
			}
		}

	}

	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
		final int itemId = item.getItemId();
		
		if (itemId == android.R.id.home) {
			finish();
			return true;
		}
		// The menu item id is used directly as an index into the message's buttons.
		if (this.message != null)
			new BitmapHelper(0).onButtonClick(this, this.message.buttons[itemId], this.message);
		
		finish();
		
		// Delegates to the parent even after finish has been called.
		return superOnOptionsItemSelected(item);
	}

	@Override
	public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        final int permission = this.getResources().getInteger(R.integer.sm_permission_request_location);
        // Enabled when the request code matches and either the first or the second result is
        // granted. For example, coarse granted and fine denied still enables the layer.
        this.googleMap.setMyLocationEnabled((requestCode == permission && grantResults.length > 0) &&
                                            (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED));
	}
}
