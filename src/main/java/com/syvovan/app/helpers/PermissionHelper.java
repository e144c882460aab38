/*
 * Asks for one runtime permission per helper, keeping one helper per permission name in a static
 * map so every caller for that permission shares the same settings and Otto bus. requestPermission
 * stores the activity and request code, then stops if the permission is already granted or an
 * explanation dialog is shown, and otherwise asks the system. The activity must forward its
 * permission result to onRequestPermissionsResult, which posts a PermissionEvent carrying the
 * granted flag on the bus. No event is posted when the permission was already granted or the
 * dialog's negative button is used.
 */
package com.syvovan.app.helpers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;
import com.syvovan.app.R;
import com.syvovan.app.models.PermissionEvent;

import java.util.HashMap;

public class PermissionHelper
{
    //region Fields
    private static HashMap<String, PermissionHelper> instances = new HashMap<>();

    String permission;
    Bus bus;
    /**
     * These hold string resource ids; zero means not set.
     */
    int explanationTitle;
    int explanationContent;
    int explanationPositiveAction;
    int explanationNegativeAction;

    int requestCode;
    Activity activity;
    //endregion

    //region Static
    public static PermissionHelper getInstance(String permission)
    {
        if (!instances.containsKey(permission))
        {
            instances.put(permission, new PermissionHelper(permission));
        }

        return instances.get(permission);
    }

    private PermissionHelper(String permission)
    {
        this.permission = permission;
        // ThreadEnforcer.MAIN makes Otto reject posts and registrations made off the main thread.
        bus = new Bus(ThreadEnforcer.MAIN);
    }

    public void setExplanationMessages(int title, int content, int positiveAction, int negativeAction)
    {
        this.explanationTitle = title;
        this.explanationContent = content;
        this.explanationPositiveAction = positiveAction;
        this.explanationNegativeAction = negativeAction;
    }

    public void requestPermission(Activity activity, int requestCode)
    {
        this.activity = activity;
        // The request code is stored so that onRequestPermissionsResult can ignore results
        // belonging to other requests.
        this.requestCode = requestCode;

        if (isPermissionGranted(activity) || showGeolocationPermissionExplanationIfNeeded())
        {
            return;
        }

        askPermission();
    }

    public Bus getBus()
    {
        return bus;
    }

    public boolean isPermissionGranted(Activity activity)
    {
        return (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED);
    }
    //endregion

    //region Private methods
    private boolean showGeolocationPermissionExplanationIfNeeded()
    {
        boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        // The dialog is shown only when the system asks for a rationale and all four text ids are
        // non-zero; otherwise the permission is requested directly.
        if (shouldShowRequestPermissionRationale && explanationTitle != 0 && explanationContent != 0 && explanationPositiveAction != 0 && explanationNegativeAction != 0)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
            builder.setTitle(explanationTitle).setMessage(explanationContent);
            builder.setPositiveButton(explanationPositiveAction, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int id)
                {
                    // Accepting the explanation goes on to the system request with the stored
                    // activity and request code.
                    askPermission();
                }
            });
            builder.setNegativeButton(explanationNegativeAction, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int id)
                {
                    dialog.dismiss();
                }
            });

            builder.show();
            return true;
        }

        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        if (requestCode == this.requestCode)
        {
            int permissionIndex = -1;
            // The permission is looked up case-insensitively in the returned array, and nothing is
            // posted if it is absent.
            for (int i = 0; i < permissions.length; i++)
            {
                if (permissions[i].equalsIgnoreCase(permission))
                {
                    permissionIndex = i;
                    break;
                }
            }

            if (permissionIndex != -1)
            {
                bus.post(new PermissionEvent(permission, (grantResults[permissionIndex] == PackageManager.PERMISSION_GRANTED)));
            }
        }
    }

    private void askPermission()
    {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }
    //endregion
}
