/*
 * A clickable title row for a product screen that starts a detail activity for the product. The
 * constructors inflate nothing: one of the three init methods must run to inflate a layout, set
 * the title and add it as a child. setBlockType picks which activity onClick starts, with WEBVIEW
 * as the default, and every branch passes the product uid as the "uid" extra.
 */
package com.syvovan.app.views;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syvovan.app.R;
import com.syvovan.app.activities.ContentBlockActivity;
import com.syvovan.app.activities.DontMissActivity;
import com.syvovan.app.activities.ExperienceActivity;
import com.syvovan.app.activities.OpinionsActivity;
import com.syvovan.app.activities.ProductDetailWeLoveActivity;
import com.syvovan.app.activities.TransportActivity;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.models.ContentBlock;
import com.syvovan.app.models.Product;

public class ContentBlockItemView extends LinearLayout implements View.OnClickListener {

    TextView blockTitle;
    View blockSeparator;
    View blockSeparator2;
    RelativeLayout ratingLayout;
    TextView rating;
    TextView ratingLabel;

    /**
     * Used both to start the next activity and to set its transition animation.
     */
    AppCompatActivity activity;
    /**
     * Set only by the ContentBlock version of init; the WEBVIEW branch of onClick reads its name,
     * so rows built from a plain title need a different block type.
     */
    ContentBlock contentBlock;
    Product product;

    BlockType blockType = BlockType.WEBVIEW;

    public ContentBlockItemView(Context context) {
        super(context);
    }

    public ContentBlockItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentBlockItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ContentBlockItemView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle,defStyleRes);
    }


    /**
     * Capitalises only the first character and leaves the rest as given, so "we love" becomes "We
     * love". charAt(0) throws on an empty title, so the title must be non-empty. The layout is
     * inflated without a parent, so its root's layout_ attributes are dropped and addView gives it
     * this LinearLayout's default params. Each init call adds another child.
     */
    public void init(AppCompatActivity activity, Product product, String weloveContentTitle, boolean showSeparator) {
        this.activity = activity;
        this.product = product;
        View rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.item_content_block, null);
        blockTitle = rootView.findViewById(R.id.blockTitle);
        blockSeparator = rootView.findViewById(R.id.blockSeparator);

        if(!showSeparator) {
            blockSeparator.setVisibility(GONE);
        }

        String contentTitle = Character.toString(weloveContentTitle.charAt(0)).toUpperCase() + weloveContentTitle.substring(1);

        blockTitle.setText(contentTitle);
        blockTitle.setOnClickListener(this);
        this.addView(rootView);
    }

    /**
     * Adds the general grade and a rating label under the title. The first separator is always
     * hidden. When showSeparator is false, the title loses its compound drawables and the second
     * separator is hidden. product.getOpinions() must be non-null.
     */
    public void initOpinionsBlock(AppCompatActivity activity, Product product, String weloveContentTitle, boolean showSeparator) {
        this.activity = activity;
        this.product = product;
        View rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.item_opinions_content_block, null);
        blockTitle = rootView.findViewById(R.id.blockTitle);
        blockSeparator = rootView.findViewById(R.id.blockSeparator);
        blockSeparator2 = rootView.findViewById(R.id.blockSeparator2);
        rating = rootView.findViewById(R.id.productRating);
        ratingLabel = rootView.findViewById(R.id.productRatingLabel);
        ratingLayout = rootView.findViewById(R.id.ratingLayout);

        blockSeparator.setVisibility(GONE);

        if(!showSeparator) {
            blockTitle.setCompoundDrawables(null, null, null, null);
            blockSeparator2.setVisibility(GONE);
        }

        String contentTitle = Character.toString(weloveContentTitle.charAt(0)).toUpperCase() + weloveContentTitle.substring(1);

        blockTitle.setText(contentTitle);
        blockTitle.setOnClickListener(this);
        // The rating area and the title share this listener, and onClick ignores which view was
        // tapped, so both open the same screen.
        ratingLayout.setOnClickListener(this);

        // Shows the grade in bold and colour followed by "/10"; for example, a grade of 8 renders
        // as a bold 8 then "/10".
        rating.setText(Html.fromHtml("<b><font color=\"#333333\">" + product.getOpinions().getGeneralGrade() + "</font></b>/10"));
        int ratingLabelId = ProductHelper.getRatingLabelId(product.getOpinions().getGeneralGrade());
        // A label id of -1 means the grade has no label text, so the label view is hidden instead
        // of left blank.
        if(ratingLabelId != -1) {
            ratingLabel.setVisibility(View.VISIBLE);
            ratingLabel.setText(ratingLabelId);
        } else {
            ratingLabel.setVisibility(View.GONE);
        }

        this.addView(rootView);
    }

    /**
     * Lowercases the whole name and then capitalises its first character, so "OUR ROOMS" becomes
     * "Our rooms". The length check lets an empty name through as an empty title.
     */
    public void init(final AppCompatActivity activity, Product product, ContentBlock contentBlock, boolean showSeparator) {
        this.activity = activity;
        this.product = product;
        this.contentBlock = contentBlock;
        View rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.item_content_block, null);
        blockTitle = rootView.findViewById(R.id.blockTitle);
        blockSeparator = rootView.findViewById(R.id.blockSeparator);

        if(!showSeparator) {
            blockSeparator.setVisibility(GONE);
        }

        String contentTitle = contentBlock.getName().toLowerCase();
        if(contentTitle.length() > 0) {
            contentTitle = Character.toString(contentTitle.charAt(0)).toUpperCase() + contentTitle.substring(1);
        }

        blockTitle.setText(contentTitle);
        blockTitle.setOnClickListener(this);
        this.addView(rootView);
    }

    public void setBlockType(BlockType type) {
        this.blockType = type;
    }

    @Override
    public void onClick(View v) {
        if(blockType == BlockType.WEBVIEW) {
            Intent intent = new Intent(this.getContext(), ContentBlockActivity.class);
            intent.putExtra("uid", product.getUid());
            intent.putExtra("name", contentBlock.getName());
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(R.anim.slide_in, R.anim.compress);
        } else if(blockType == BlockType.WELOVE) {
            Intent intent = new Intent(this.activity, ProductDetailWeLoveActivity.class);
            intent.putExtra("uid", product.getUid());
            intent.putExtra("type", "we_love");
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(R.anim.slide_in, R.anim.compress);
        } else if(blockType == BlockType.CONDITIONS) {
            Intent intent = new Intent(this.activity, ProductDetailWeLoveActivity.class);
            intent.putExtra("uid", product.getUid());
            intent.putExtra("type", "conditions");
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(R.anim.slide_in, R.anim.compress);
        } else if(blockType == BlockType.SERVICES) {
            Intent intent = new Intent(activity, ProductDetailWeLoveActivity.class);
            intent.putExtra("uid", product.getUid());
            intent.putExtra("type", "services");
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(R.anim.slide_in, R.anim.compress);
        } else if(blockType == BlockType.EXPERIENCE) {
            Intent intent = new Intent(activity, ExperienceActivity.class);
            intent.putExtra("uid", product.getUid());
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(R.anim.slide_in, R.anim.compress);
        } else if(blockType == BlockType.DONTMISS) {
            Intent intent = new Intent(activity, DontMissActivity.class);
            intent.putExtra("uid", product.getUid());
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(R.anim.slide_in, R.anim.compress);
        } else if(blockType == BlockType.TRANSPORT) {
            Intent intent = new Intent(activity, TransportActivity.class);
            intent.putExtra("uid", product.getUid());
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(R.anim.slide_in, R.anim.compress);
        } else if(blockType == BlockType.OPINIONS) {
            Intent intent = new Intent(activity, OpinionsActivity.class);
            intent.putExtra("uid", product.getUid());
            this.activity.startActivity(intent);
            this.activity.overridePendingTransition(R.anim.slide_in, R.anim.compress);
        }
    }

    /**
     * Selects which activity onClick opens; a value with no branch in onClick does nothing on tap.
     */
    public enum BlockType {
        WEBVIEW,
        WELOVE,
        SERVICES,
        CONDITIONS,
        TRANSPORT,
        DONTMISS,
        EXPERIENCE,
        OPINIONS
    }

}
