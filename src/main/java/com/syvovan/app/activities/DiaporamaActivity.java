package com.syvovan.app.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.syvovan.app.R;
import com.syvovan.app.adapters.ProductDiaporamaAdapter;
import com.syvovan.app.helpers.ProductHelper;

/**
 * The product's ("uid" extra) pictures full screen, from the "position" one; the picture shown last
 * is the one the product page shows on return (ProductHelper's diaporama position).
 */
public class DiaporamaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diaporama);

        ViewPager pager = findViewById(R.id.diaporama_fullscreen_pager);
        pager.setAdapter(new ProductDiaporamaAdapter(ProductHelper.getProduct(getIntent().getStringExtra("uid")), false));
        pager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ProductHelper.setDiaporamaPosition(position);
            }
        });
    }
}
