/*
 * Base activity for showing one in-app message, where subclasses pass their layout and menu
 * resource ids to the final onCreate and onCreateOptionsMenu helpers. Creation applies the theme,
 * sets the layout, reads the message from the "Notification" intent extra and uses its title, then
 * resolves the primary and disabled text colors. The options menu gets one item per message
 * button, and stopping the activity announces that the message was dismissed.
 */
package com.melvarel.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syvovan.app.R;

public abstract class MainActivity extends SMBaseActivity
{
    public Menu actionBarMenu;
    public int color;
    public int disabledColor;
    public InternalInAppMessage message;

    public void initView()
    {
        ActionBar actionBar = getSupportActionBar();
        message = (InternalInAppMessage) getIntent().getSerializableExtra("Notification");

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        if (message != null) {
            setTitle(message.title);
        }
    }

    public final void onCreate(int id, Bundle savedInstanceState)
    {
        setTheme(R.style.Theme_SMTheme);
        super.onCreate(savedInstanceState);
        setContentView(id);
        initView();
        // Get colors
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.textColorPrimary, typedValue, true);
        // A zero resourceId means the theme attribute holds a literal color in data; otherwise it
        // names a color resource that must be looked up.
        if (typedValue.resourceId == 0) {
            color = typedValue.data;
        } else {
            color = getResources().getColor(typedValue.resourceId, getTheme());
        }
        disabledColor = getResources().getColor(R.color.sm_disabled, getTheme());
    }

    public final boolean superOnOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    public final void onCreateOptionsMenu(int id, Menu menu)
    {
        if (menu != null) {
            getMenuInflater().inflate(id, menu);
        }
        //add buttons on message
        if (message != null && menu != null && message.buttons != null) {
            for (int index = 0; index < message.buttons.length; index++) {
                // Each button's index is both its item id and its order, so a selected item's id
                // indexes back into message.buttons.
                menu.add(0, index, index, message.buttons[index].label);
            }
        }
        actionBarMenu = menu;
    }

    public final void superOnConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onStop()
    {
        // Every stop notifies both a local broadcast and the observer manager.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("SMEventWillDismissNotification"));
        SMManager.INSTANCE.getObserverManager().callMessageDismissed();
        super.onStop();
    }
}
