/*
 * Lets the user pick a start date from a list and a number of nights from 1 to 7, starting from
 * the tonight filter's current values. Choices are held in selectedDate and numberOfNights until
 * the apply button writes both into the filter inside a Realm transaction and closes the screen;
 * the back arrow closes without saving.
 */
package com.syvovan.app.activities;

import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.app.App;
import com.syvovan.app.R;
import com.syvovan.app.adapters.FilterDateAdapter;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.Filter;

import io.realm.Realm;

import java.util.Date;

public class TonightDatesActivity extends AppCompatActivity implements View.OnClickListener,
    FilterDateAdapter.OnDateSelectedListener, AdapterView.OnItemSelectedListener {

  RecyclerView dayList;
  FilterDateAdapter adapter;
  /**
   * Pending start date, written to the filter only on apply.
   */
  Date selectedDate = null;
  LinearLayout numberOfNightsBtn;
  Spinner numberOfNightsValue;
  AppCompatButton applyFiltersBtn;
  Realm realm;
  Filter filter;
  int numberOfNights;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (UserHelper.isTabletLayout(this)) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    } else if (UserHelper.isSmartphoneLayout(this)) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    UserHelper.updateAppLang(this);
    setContentView(R.layout.activity_tonight_dates);

    Toolbar toolbar = findViewById(R.id.filter_toolbar);
    toolbar.setTitle(R.string.tonight_dates_filter_title);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    Drawable upArrow = getResources().getDrawable(R.drawable.material_back);
    upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
    getSupportActionBar().setHomeAsUpIndicator(upArrow);

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Closing after the transition lets the shared element exit animation run on API 21 and
        // up; older versions just finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          finishAfterTransition();
        } else {
          finish();
        }
      }
    });

    dayList = findViewById(R.id.dayList);
    numberOfNightsBtn = findViewById(R.id.numberOfNightsBtn);
    numberOfNightsValue = findViewById(R.id.numberOfNightsValue);
    applyFiltersBtn = findViewById(R.id.applyFiltersBtn);

    // Spinner position p holds p + 1 nights, so positions 0 to 6 map to 1 to 7.
    ArrayAdapter<Integer> spinnerAdapter = new ArrayAdapter<Integer>(this, R.layout.item_tonight_spinner);
    for (int i = 0; i < 7; i++) {
      spinnerAdapter.add(i+1);
    }
    spinnerAdapter.setDropDownViewResource(R.layout.item_dropdown_spinner);
    // The listener is detached while the adapter and the first selection are set, and re-attached
    // in a second post after the selection is applied, so restoring the saved value does not count
    // as a user choice.
    numberOfNightsValue.setOnItemSelectedListener(null);
    numberOfNightsValue.setAdapter(spinnerAdapter);
    numberOfNightsValue.post(new Runnable() {
      public void run() {
        // This runs after onCreate returns, by which time filter has been assigned further down;
        // it assumes the saved nights lie in 1 to 7.
        numberOfNightsValue.setSelection(filter.getNumberOfNights()-1, false);
        numberOfNightsValue.post(new Runnable() {
          @Override public void run() {
            numberOfNightsValue.setOnItemSelectedListener(TonightDatesActivity.this);
          }
        });
      }
    });

    filter = ProductHelper.getTonightFilter();
    realm = App.getCurrentApp().getRealm();

    applyFiltersBtn.setOnClickListener(this);
    numberOfNightsBtn.setOnClickListener(this);

    adapter = new FilterDateAdapter(filter.getDate(), this);

    dayList.setLayoutManager(new LinearLayoutManager(this));
    dayList.setAdapter(adapter);

    // Both pending values start from the filter, so applying without changes writes the same
    // values back.
    selectedDate = filter.getDate();
    numberOfNights = filter.getNumberOfNights();

    applyFiltersBtn.setSupportBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
  }

  @Override public void onClick(View v) {
    if (v == applyFiltersBtn) {
      // Changes to filter are made inside a Realm write transaction, committed before the screen
      // closes.
      realm.beginTransaction();
      filter.setDate(selectedDate);
      filter.setNumberOfNights(numberOfNights);
      realm.commitTransaction();
      finish();
    } else if (v == numberOfNightsBtn) {
      // Tapping the whole row opens the spinner's dropdown.
      numberOfNightsValue.performClick();
    }
  }

  @Override public void onDateSelected(Date date) {
    selectedDate = date;
    // The adapter is told the new date and fully redrawn so the previously selected row loses its
    // highlight.
    adapter.setSelectedDate(date);
    adapter.notifyDataSetChanged();
  }

  @Override public void onItemSelected(AdapterView<?> adapterView, View view, int position,
      long id) {
    // Converts the position back to a count, e.g. position 2 gives 3 nights.
    numberOfNights = position + 1;
  }

  @Override public void onNothingSelected(AdapterView<?> adapterView) {

  }
}
