/*
 * Shows a product's experience text: its subtitle, its author, and an HTML intro and body rendered
 * in a WebView. Only the product uid travels in the fragment arguments. onCreate looks the product
 * up through ProductHelper, which has to happen before onCreateView calls updateDisplay.
 */
package com.syvovan.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvovan.app.R;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.models.Product;

public class ExperienceFragment extends Fragment {
    Product product;
    TextView title;
    TextView author;
    WebView content;

    public static ExperienceFragment createInstance(Product product) {
        ExperienceFragment fragment = new ExperienceFragment();
        Bundle args = new Bundle();
        // Only the uid is stored, so the fragment can rebuild its product from arguments after
        // recreation.
        args.putString("uid",product.getUid());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_experience,container,false);

        title = (TextView)view.findViewById(R.id.experienceTitle);
        author = (TextView)view.findViewById(R.id.experienceAuthor);
        content = (WebView)view.findViewById(R.id.experienceContent);

        updateDisplay();

        return view;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        product = ProductHelper.getProduct(getArguments().getString("uid",null));
    }

    public void updateDisplay() {
        title.setText(product.getExperience().getSubtitle());
        author.setText(product.getExperience().getAuthor());
        // Intro and body are inserted into the markup as-is, separated by two line breaks.
        String html = "<!doctype html><html><head><link href=\"experience.css\" media=\"all\" rel=\"stylesheet\" type=\"text/css\" /></head><body><div>" + product.getExperience().getIntro() + "<br/><br/>" + product.getExperience().getBody() + "</div></body></html>";
        // The asset base URL lets the relative experience.css link load from the app's assets.
        content.loadDataWithBaseURL("file:///android_asset/",html,"text/html","UTF-8","");
        // A color of 0 is fully transparent, so the layout behind the WebView shows through.
        content.setBackgroundColor(0);
    }
}
