/*
 * Shows a product's review grades as a ring chart of the general grade out of 10, plus one
 * horizontal bar per category. onCreate looks the product up from the "uid" intent extra and
 * finishes at once when it has no opinions. Otherwise it fills the general rating text and ring,
 * then calls renderChart once each for location, public areas, rooms and service. The food bar is
 * drawn only when its grade is above zero, and its whole row is hidden otherwise. renderChart
 * gives every bar the same fixed 0 to 10 axis, so bar lengths compare directly across categories.
 */
package com.syvovan.app.activities;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.appevents.AppEventsLogger;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.syvovan.app.R;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.TrackingHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.Product;

import io.brivalix.Brivalix;

import java.util.ArrayList;

public class OpinionsActivity extends AppCompatActivity {

    TextView rating;
    TextView ratingLabel;
    PieChart generalGradePie;
    HorizontalBarChart locationGradeChart;
    HorizontalBarChart publicAreaGradeChart;
    HorizontalBarChart roomGradeChart;
    HorizontalBarChart serviceGradeChart;
    HorizontalBarChart foodGradeChart;
    Toolbar toolbar;
    float scale;
    TextView locationGradeValue;
    TextView publicAreaGradeValue;
    TextView roomGradeValue;
    TextView serviceGradeValue;
    TextView foodGradeValue;
    LinearLayout foodGradeLayout;

    Product product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UserHelper.isTabletLayout(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else if (UserHelper.isSmartphoneLayout(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        UserHelper.updateAppLang(this);
        setContentView(R.layout.activity_opinions);
        toolbar = (Toolbar) findViewById(R.id.product_opinions_toolbar);
        rating = (TextView) findViewById(R.id.productRating);
        ratingLabel = (TextView) findViewById(R.id.ratingLabel);
        generalGradePie = (PieChart) findViewById(R.id.generalGradePie);
        foodGradeLayout = (LinearLayout) findViewById(R.id.foodGradeLayout);
        locationGradeChart = (HorizontalBarChart) findViewById(R.id.locationGradeChart);
        publicAreaGradeChart = (HorizontalBarChart) findViewById(R.id.publicAreaGradeChart);
        roomGradeChart = (HorizontalBarChart) findViewById(R.id.roomsGradeChart);
        serviceGradeChart = (HorizontalBarChart) findViewById(R.id.serviceGradeChart);
        foodGradeChart = (HorizontalBarChart) findViewById(R.id.foodGradeChart);
        locationGradeValue = (TextView) findViewById(R.id.locationGradeValue);
        publicAreaGradeValue = (TextView) findViewById(R.id.publicAreaGradeValue);
        roomGradeValue = (TextView) findViewById(R.id.roomsGradeValue);
        serviceGradeValue = (TextView) findViewById(R.id.serviceGradeValue);
        foodGradeValue = (TextView) findViewById(R.id.foodGradeValue);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable drawable = getResources().getDrawable(R.drawable.material_back);
        drawable.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(drawable);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the toolbar arrow through onBackPressed so it behaves exactly like the
                // system back button.
                onBackPressed();
            }
        });
        setTitle(R.string.opinions_block);

        scale = getResources().getDisplayMetrics().density;

        product = ProductHelper.getProduct(getIntent().getStringExtra("uid"));
        // With no opinions object there is nothing to draw, so the activity finishes without
        // building any chart.
        if (product.getOpinions() != null){
            int ratingLabelId = ProductHelper.getRatingLabelId(product.getOpinions().getGeneralGrade());
            // A result of -1 means the helper has no text label for this grade, so the label view
            // is hidden.
            if (ratingLabelId != -1){
                ratingLabel.setVisibility(View.VISIBLE);
                ratingLabel.setText(ratingLabelId);
            }else{
                ratingLabel.setVisibility(View.GONE);
            }
            // Concatenating with an empty string prints the float as Java formats it, so a grade
            // of 8 shows as "8.0".
            rating.setText(""+product.getOpinions().getGeneralGrade());
            float rate = product.getOpinions().getGeneralGrade();
            // Grade slice plus the remainder up to 10
            ArrayList<Entry> entries = new ArrayList<>();
            // The second argument of each Entry is its x-index, matching the two labels added
            // below. For a grade of 7.5 the slices are 7.5 and 2.5, so the colored slice covers
            // three quarters of the ring.
            entries.add(new Entry(rate, 0));
            entries.add(new Entry(10 - rate, 1));

            PieDataSet generalGradeDataSet = new PieDataSet(entries, "");
            // Returning an empty string means no number is drawn on either slice; the grade
            // appears only in the rating text view.
            generalGradeDataSet.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return "";
                }
            });
            // Colors are applied in entry order, so the grade slice takes colorPrimary and the
            // remainder is white.
            generalGradeDataSet.setColors(new int[]{getResources().getColor(R.color.colorPrimary), Color.parseColor("#ffffff")});
            // This PieData constructor takes one x-value label per entry; both are empty, so no
            // slice text appears.
            ArrayList<String> labels = new ArrayList<>();
            labels.add("");
            labels.add("");

            PieData generalGradeData = new PieData(labels, generalGradeDataSet);
            generalGradePie.setData(generalGradeData);
            generalGradePie.setDrawSliceText(false);
            // A hole radius of 90 percent of the pie leaves a thin ring instead of a filled disc.
            generalGradePie.setHoleRadius(90);
            generalGradePie.setRotationAngle(90);
            generalGradePie.setDescription("");
            generalGradePie.getLegend().setEnabled(false);
            // Taps do not highlight slices, so the ring stays a static indicator.
            generalGradePie.setHighlightPerTapEnabled(false);
            // Both axes animate over 1000 ms with linear easing.
            generalGradePie.animateXY(1000, 1000, Easing.EasingOption.Linear, Easing.EasingOption.Linear);

            renderChart(0, locationGradeChart, locationGradeValue, product.getOpinions().getLocationGrade());
            renderChart(1, publicAreaGradeChart, publicAreaGradeValue, product.getOpinions().getPublicAreaGrade());
            renderChart(2, roomGradeChart, roomGradeValue, product.getOpinions().getRoomGrade());
            renderChart(3, serviceGradeChart, serviceGradeValue, product.getOpinions().getServiceGrade());

            // A food grade of zero or less is treated as not rated, hiding the whole food row.
            if (product.getOpinions().getFoodGrade() > 0) {
                foodGradeLayout.setVisibility(View.VISIBLE);
                renderChart(4, foodGradeChart, foodGradeValue, product.getOpinions().getFoodGrade());
            }else{
                foodGradeLayout.setVisibility(View.GONE);
            }
        }else{
            finish();
        }
    }

    /**
     * Fills one category row: the text view gets the value as text, and the chart gets a single
     * bar of that length.
     */
    public void renderChart(int position, HorizontalBarChart chart, TextView valueLabel, float value){
        valueLabel.setText(""+value);
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        // A single bar at x-index 0, matched by the single empty label below.
        barEntries.add(new BarEntry(value, 0));
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        // Suppresses the value text that would otherwise be drawn beside the bar.
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "";
            }
        });
        barDataSet.setColors(new int[]{getResources().getColor(R.color.colorPrimary)});

        ArrayList<String> labels = new ArrayList<>();
        labels.add("");

        BarData data = new BarData(labels, barDataSet);
        chart.setData(data);

        chart.setDescription("");
        chart.getAxisLeft().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        // Fixing the value axis to 0 through 10 makes the bar length the grade's share of 10. For
        // example, 6.5 fills 65 percent of the range.
        chart.getAxisLeft().setAxisMinValue(0);
        chart.getAxisLeft().setAxisMaxValue(10);
        // The axes, legend, tap highlighting and double-tap zoom are all turned off, leaving a
        // plain bar on a white grid background.
        chart.getXAxis().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setDrawBorders(false);
        chart.setDrawGridBackground(true);
        chart.setGridBackgroundColor(Color.WHITE);
        chart.setVisibleYRangeMaximum(10, YAxis.AxisDependency.RIGHT);
        // The bar grows from zero over 1000 ms.
        chart.animateY(1000, Easing.EasingOption.Linear);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onStart() {
        super.onStart();
        Brivalix.getInstance().onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Brivalix.getInstance().onStop(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(getApplication());
        // The title set in onCreate from opinions_block is what gets logged as viewed content; a
        // null title logs nothing.
        if (getTitle() != null)
            TrackingHelper.getInstance().logContent(getTitle().toString());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
