/*
 * Shows one product's detail screen: a photo slideshow or static map, a price card, advantage
 * lists and content blocks, and it routes taps to booking, sharing or sub-screens. onCreate looks
 * up the cached product from the "uid" extra and paints the toolbar and slideshow at once. About
 * 700 ms later it calls init, which picks the product to display and draws the rest. A detail
 * request to SyvovanApiClient runs alongside; its callback replaces originalProduct and may chain
 * a related-product request. Two fields drive all rendering: originalProduct is the product as
 * loaded, and product is the variant on screen, which moves to relatedProduct when transport is
 * not chosen. updateDisplay is the common redraw that every callback and the transport toggle
 * call, and it draws content only once isRefreshing is false.
 */
package com.syvovan.app.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.syvovan.app.App;
import com.syvovan.app.R;
import com.syvovan.app.adapters.ProductDiaporamaAdapter;
import com.syvovan.app.clients.SyvovanApiClient;
import com.syvovan.app.helpers.AppRaterHelper;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.helpers.TrackingHelper;
import com.syvovan.app.helpers.UserHelper;
import com.syvovan.app.models.AddedValue;
import com.syvovan.app.models.ContentBlock;
import com.syvovan.app.models.Product;
import com.syvovan.app.views.AdvantageView;
import com.syvovan.app.views.ContentBlockItemView;
import com.viewpagerindicator.CirclePageIndicator;

import io.brivalix.Brivalix;
import io.brivalix.models.Segment;
import io.realm.RealmList;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ProductDetailActivity extends AppCompatActivity implements SyvovanApiClient.SyvovanProductDetailRequestListener, View.OnClickListener, OnMapReadyCallback, SyvovanApiClient.SyvovanOpeningSaleListener, SyvovanApiClient.SyvovanRelatedProductRequestListener {

    ViewPager diaporamaPager;
    CirclePageIndicator diaporamaIndicator;
    FloatingActionButton pagerSwitcherBtn;
    MapFragment staticMapFragment;
    RelativeLayout staticMapLayout;
    TextView reductionPercentValue, prePriceLabel, priceValue, postPriceLabel;
    ViewGroup productPriceLayout;
    LinearLayout productExclusiveOfferLayout, productFlightIncludedLayout, transportationOptionLayout;
    ViewGroup productReductionPercentLayout;
    /**
     * Views whose ids end in PP are looked up in whichever top card was inflated. Later code tests
     * prePriceLabelPP for null to choose between two ways of filling the price card, so these
     * fields may legitimately be null.
     */
    TextView toolbarProductName, toolbarProductDestination, prePriceLabelPP, priceValuePP, postPriceLabelPP, productPostReductionLabelPP;
    RelativeLayout withoutTransportationBtn, withTransportationBtn;
    TextView withoutTransportationLabel, withTransportationLabel;
    LinearLayout productDetailContent;
    LinearLayout topCardLayout, topCardWrapper;
    ImageView withoutTransportationRadio, withTransportationRadio;
    ProgressWheel loadingView;
    /**
     * Static blocks of the hotel layout; updateContentDisplay wires them to onClick only in the
     * non-PCK branch, and each opens a sub-screen for the displayed product.
     */
    TextView weLoveBlock, roomBlock,servicesBlock, conditionsBlock, howtogoBlock, experienceBlock, customerServiceBlock, dontMissBlock;
    /**
     * Created lazily and kept, so repeated calls to displayOpinionsBlock for the hotel layout add
     * it to hotelBlocksLayout at most once.
     */
    ContentBlockItemView  opinionsBlock;
    Button staticMapBtn;
    CardView customerServiceCard;
    Toolbar toolbar;
    LinearLayout hotelBlocksLayout, productBlocksLayout;
    AppCompatButton showBookingPage;
    LinearLayout advantagesLayout, eliteAdvantagesLayout;
    /**
     * Null until onCreateOptionsMenu runs; updateFavoriteState does nothing while it is null, so
     * early calls from updateDisplay are harmless.
     */
    MenuItem favoriteIcon;
    ImageView moreAdvantagesBtn;
    ImageView eliteMoreAdvantagesBtn;
    Drawable checkDrawable;

    /**
     * True while the photo pager is visible and the static map is hidden; pagerSwitcherBtn flips
     * it in onClick.
     */
    boolean isShowingDiaporama = true;
    /**
     * True while fresh detail data is awaited; updateDisplay draws the content blocks only when it
     * is false, so a partial cached product never gets its content rendered.
     */
    boolean isRefreshing;
    boolean isRefreshingRelatedProduct;
    /**
     * Whether the flight-included variant is selected; displayAdvantages uses it to add departure
     * cities and transport added values, and onRelatedProductReceived uses it to decide whether to
     * switch the displayed product.
     */
    boolean withTransport = false;
    /**
     * Guards track so the analytics events fire once per activity instance, even though both init
     * and updateDisplay call it.
     */
    boolean wasTracked = false;
    /**
     * Set by share and consumed in onResume: the first resume after the share chooser shows the
     * rate dialog once, then the flag is cleared.
     */
    boolean hasShared = false;
    /**
     * True when the product's publishing status is "PLANNED"; the booking button then subscribes
     * to the opening sale instead of opening the booking page, and the price card is hidden.
     */
    boolean isPlanned;

    /**
     * The product currently shown; it is either originalProduct or relatedProduct, and the
     * transport buttons and related-product callback switch it.
     */
    Product product;
    /**
     * The product as looked up or as last delivered by the detail request; it supplies the
     * toolbar, slideshow, map, favorites, sharing and the with-flights price.
     */
    Product originalProduct;
    /**
     * Only set when originalProduct names a related product, either from its cached copy in init
     * or from the related-product request; null otherwise, which several price branches test.
     */
    Product relatedProduct;
    GoogleMap staticGoogleMap;

    /**
     * Both are -1 when the intent carries no range; they are passed unchanged to BookActivity for
     * hotels only.
     */
    long checkinDateFrom, checkinDateTo;
    /**
     * One-shot request to open booking as soon as data allows; each path that honours it clears it
     * first, so the booking page opens once.
     */
    boolean openBookImmediately;

    /**
     * Slideshow period in milliseconds: 5000 ms per page.
     */
    private final int diapoInterval = 5000;
    /**
     * Bound to the main looper, so diapoRunner runs on the UI thread where the pager may be
     * touched.
     */
    private final Handler diapoHandler = new Handler(Looper.getMainLooper());

    /**
     * Moves the pager one page right and reposts itself every diapoInterval, giving an endless 5 s
     * cycle. onStart starts it and onStop removes it.
     */
    Runnable diapoRunner = new Runnable() {
        @Override
        public void run() {
            diaporamaPager.arrowScroll(View.FOCUS_RIGHT);
            diapoHandler.postDelayed(this, diapoInterval);
        }
    };

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches the started state. Sub-screens opened through it that finish with
     * RESULT_OK send the user straight on to the booking page.
     */
    ActivityResultLauncher<Intent> startForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
        result -> {
            if (result.getResultCode() == RESULT_OK) {
                showBookingPage();
            }
        });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablet layouts lock to landscape and phone layouts to portrait; if neither helper
        // matches, the requested orientation is left unchanged.
        if (UserHelper.isTabletLayout(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (UserHelper.isSmartphoneLayout(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Runs before setContentView, so any locale change it makes applies to the layout about to
        // be inflated.
        UserHelper.updateAppLang(this);
        setContentView(R.layout.activity_product_detail);

        toolbar = findViewById(R.id.product_detail_toolbar);
        // An empty title keeps the action bar title from drawing over the custom name and
        // destination views inside the toolbar.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.material_back);

        // SRC_ATOP paints white over the arrow's opaque pixels only, keeping its shape.
        upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // finishAfterTransition plays the shared-element return transition where one exists,
        // instead of closing abruptly.
        toolbar.setNavigationOnClickListener(v -> finishAfterTransition());
        if (UserHelper.getCurrentUser().getMemberStatus() != null && UserHelper.getCurrentUser().getMemberStatus().equals("PLATINUM")) {
        }

        // Looked up by the "uid" extra in locally held products; null when it is not found, which
        // the branch further down handles by finishing.
        originalProduct = ProductHelper.getProduct(getIntent().getStringExtra("uid"));
        product = originalProduct;

        topCardWrapper = findViewById(R.id.top_card_wrapper);
        // Subtype "PP" without "FLIGHT_INCLUDED" transport gets the prepack top card; every other
        // case, including a null product, gets the standard card. Inflation must happen before the
        // findViewById calls below, because the card's views only exist once it is added to
        // topCardWrapper at index 0.
        if (originalProduct != null && originalProduct.getSubtype().equals("PP") && (originalProduct.getTransportation() == null || !originalProduct.getTransportation().equalsIgnoreCase("FLIGHT_INCLUDED"))) {
            CardView topCard = (CardView) getLayoutInflater().inflate(R.layout.product_top_card_prepack, null);
            topCardWrapper.addView(topCard, 0);
        } else {
            CardView topCard = (CardView) getLayoutInflater().inflate(R.layout.product_top_card, null);
            topCardWrapper.addView(topCard, 0);
        }

        topCardLayout = findViewById(R.id.top_card_layout);
        productExclusiveOfferLayout = findViewById(R.id.productExclusiveOfferLayout);
        productReductionPercentLayout = findViewById(R.id.productReductionPercentLayout);
        productPriceLayout = findViewById(R.id.productPriceLayout);
        productFlightIncludedLayout = findViewById(R.id.productFlightIncludedLayout);
        transportationOptionLayout = findViewById(R.id.transportationOptionLayout);

        toolbarProductName = findViewById(R.id.toolbar_product_name);
        toolbarProductDestination = findViewById(R.id.toolbar_product_destination);
        diaporamaPager = findViewById(R.id.diaporama_pager);
        // Keeps two pages on each side of the current one alive, so the auto-advancing slideshow
        // does not rebuild photos at each step.
        diaporamaPager.setOffscreenPageLimit(2);
        diaporamaPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires for every page change, including the automatic ones from diapoRunner, so
                // "swipePhoto" is logged every 5 s while the screen is visible.
                TrackingHelper.getInstance().logProductAction("swipePhoto");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        diaporamaIndicator = findViewById(R.id.diaporama_indicator);
        // The framework fragment manager is used because MapFragment is a platform fragment, not
        // an androidx one.
        staticMapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.static_map);
        staticMapLayout = findViewById(R.id.static_map_layout);
        staticMapBtn = findViewById(R.id.static_map_btn);
        reductionPercentValue = findViewById(R.id.productReductionPercentValue);
        prePriceLabel = findViewById(R.id.productPrePriceLabel);
        postPriceLabel = findViewById(R.id.productPostPriceLabel);
        priceValue = findViewById(R.id.productPriceValue);

        prePriceLabelPP = findViewById(R.id.productPrePriceLabelPP);
        postPriceLabelPP = findViewById(R.id.productPostPriceLabelPP);
        priceValuePP = findViewById(R.id.productPriceValuePP);
        productPostReductionLabelPP = findViewById(R.id.productPostReductionLabelPP);

        withTransportationBtn = (RelativeLayout) findViewById(R.id.withTransportationBtn);
        withoutTransportationBtn = (RelativeLayout) findViewById(R.id.withoutTransportationBtn);
        withTransportationRadio = (ImageView) findViewById(R.id.withTransportationRadio);
        withoutTransportationRadio = (ImageView) findViewById(R.id.withoutTransportationRadio);

        loadingView = (ProgressWheel) findViewById(R.id.progress_wheel);
        productDetailContent = (LinearLayout) findViewById(R.id.product_detail_content);
        advantagesLayout = findViewById(R.id.advantages);
        moreAdvantagesBtn = (ImageView) findViewById(R.id.more_advantages_btn);
        eliteAdvantagesLayout = findViewById(R.id.elite_advantages);
        eliteMoreAdvantagesBtn = (ImageView) findViewById(R.id.elite_more_advantages_btn);

        pagerSwitcherBtn = (FloatingActionButton) findViewById(R.id.pagerSwitcherBtn);
        hotelBlocksLayout = (LinearLayout) findViewById(R.id.hotelBlocks);
        productBlocksLayout = (LinearLayout) findViewById(R.id.productBlocks);
        weLoveBlock = (TextView) findViewById(R.id.weLoveBlock);
        roomBlock = (TextView) findViewById(R.id.roomBlock);
        servicesBlock = (TextView) findViewById(R.id.servicesBlock);
        conditionsBlock = (TextView) findViewById(R.id.conditionsBlock);
        howtogoBlock = (TextView) findViewById(R.id.howtogoBlock);
        experienceBlock = (TextView) findViewById(R.id.experienceBlock);
        dontMissBlock = (TextView) findViewById(R.id.dontMissBlock);
        customerServiceCard = (CardView) findViewById(R.id.customerServiceCard);
        customerServiceBlock = (TextView) findViewById(R.id.customerServiceBlock);
        showBookingPage = (AppCompatButton) findViewById(R.id.showBookingPage);
        checkDrawable = getResources().getDrawable(R.drawable.check);
        withoutTransportationLabel = findViewById(R.id.withoutTransportationLabel);
        withTransportationLabel = findViewById(R.id.withTransportationLabel);

        // The switcher button may be absent from the inflated layout, so it is wired only when
        // found; it starts on the location icon because the pager is shown first.
        if (pagerSwitcherBtn != null) {
            pagerSwitcherBtn.setOnClickListener(this);
            pagerSwitcherBtn.setImageDrawable(getResources().getDrawable(R.drawable.locationfloat));
        }

        this.isShowingDiaporama = true;

        // On API 22 and lower the booking button gets its primary-colour tint through the support
        // tint list explicitly.
        if (Build.VERSION.SDK_INT <= 22) {
            showBookingPage.setSupportBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        }


        String openType = getIntent().getStringExtra("action");
        // Case-insensitive: "book" or "BOOK" both request the booking page to open immediately.
        openBookImmediately = openType != null && openType.equalsIgnoreCase("book");

        checkinDateFrom = getIntent().getLongExtra("checkin_date_from", -1);
        checkinDateTo = getIntent().getLongExtra("checkin_date_to", -1);
        // Without a cached product the spinner is shown, content is hidden and the activity
        // finishes.
        if (product == null) {
            Log.d("ProductDetailActivity", "product not found");

            isRefreshing = true;
            loadingView.setVisibility(View.VISIBLE);
            loadingView.spin();

            if (productDetailContent != null) {
                productDetailContent.setVisibility(View.GONE);
            }
            finish();
        } else {
            // The toolbar and slideshow are drawn at once; the heavier init runs 700 ms later on a
            // Handler bound to this main thread's looper.
            updateMinimalData();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    init();
                }
            }, 700);
        }

        // Issued on every onCreate path; the answer arrives in onProductDetailReceived or
        // onProductFailedToReceive.
        SyvovanApiClient.getInstance().requestProductDetail(originalProduct, this);
    }

    public void init() {
        // Records this product in the user's viewing history before anything else in init.
        ProductHelper.addToUserHistory(originalProduct);

        isPlanned = originalProduct.getPublishingStatus().equalsIgnoreCase("PLANNED");
        // For a planned sale the subscription list is refreshed; the answer sets the booking
        // button label in onOpeningSaleSubscriptionsReceived.
        if (isPlanned) {
            // Get openingsale data
            SyvovanApiClient.getInstance().refreshOpeningSaleSubscriptions(this);
        }

        // A flight-included product is shown as-is with transport on. Otherwise a cached related
        // product becomes the displayed one while withTransport stays false.
        if (originalProduct.isFlightsIncluded()) {
            withTransport = true;
        } else {
            if (originalProduct.getRelatedProductId() != null &&
                    originalProduct.getRelatedProduct() != null) {
                relatedProduct = originalProduct.getRelatedProduct();
                product = relatedProduct;
            }
        }

        // The map loads asynchronously; onMapReady places the marker once it is ready.
        staticMapFragment.getMapAsync(this);

        // A product with no pictures is treated as incomplete: spinner on and content hidden.
        // updateDisplay then draws only the price card, because isRefreshing is true, and the
        // detail is requested again.
        if (originalProduct.getPictures().size() == 0) {
            isRefreshing = true;

            loadingView.setVisibility(View.VISIBLE);
            loadingView.spin();
            if (productDetailContent != null) {
                productDetailContent.setVisibility(View.GONE);
            }

            updateDisplay();

            SyvovanApiClient.getInstance().requestProductDetail(originalProduct, this);
        } else {
            // With pictures the cached data is drawn in full. A pending book action for a sale
            // that is not planned opens booking right away; otherwise a fresh detail is requested
            // to refresh the cached data.
            isRefreshing = false;
            track();
            updateDisplay();
            updateContentDisplay();
            if (openBookImmediately && !isPlanned) {
                openBookImmediately = false;
                showBookingPage();
            } else {
                SyvovanApiClient.getInstance().requestProductDetail(originalProduct, this);
            }
        }
    }

    public void track() {
        if (!wasTracked) {
            Segment segment = new Segment();
            // Type "PCK" gets a "p" prefix: a PCK product with external id 1234 is sent as
            // "p1234", any other type as "1234".
            String product_id = originalProduct.getType().equalsIgnoreCase("PCK")?  "p" : "";
            product_id += originalProduct.getExternalId();
            segment.put("hotel_id", product_id);
            segment.put("hotel_country", originalProduct.getCountry());
            // City comes from the location's subregion and region from its region; getLocation is
            // used here without a null check.
            segment.put("hotel_city", originalProduct.getLocation().getSubRegion());
            segment.put("hotel_region", originalProduct.getLocation().getRegion());
            Brivalix.getInstance().recordEvent("hotel.detail", segment);

            // Google Analytics receives a screen view for the product page and a Hotel/View event
            // labelled with the product name.
            Tracker mTracker = App.getCurrentApp().getDefaultTracker();
            mTracker.setScreenName("Fiche produit");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("Hotel")
                    .setAction("View")
                    .setLabel(originalProduct.getName())
                    .build());

            // This third log is built from the displayed product, not originalProduct. The region
            // is added only when location and region are both present. Any exception is printed
            // and swallowed, so wasTracked is still set and tracking is not retried.
            try {
                Hashtable<String, String> logData = new Hashtable<String, String>();
                logData.put("USER_ACTION_ID", "3");
                logData.put("PRODUCT_ID", "" + product.getExternalId());
                logData.put("PRODUCT_NAME", product.getName());
                logData.put("PRODUCT_DESTINATION_COUNTRY", product.getCountry());
                if (product.getLocation() != null && product.getLocation().getRegion() != null) {
                    logData.put("PRODUCT_DESTINATION_REGION", product.getLocation().getRegion());
                }
                TrackingHelper.getInstance().sendMelvarelEvent(logData);
            } catch (Exception e) {
                e.printStackTrace();
            }

            wasTracked = true;
        }
    }

    /**
     * NFD decomposition splits accented letters into a base letter plus combining marks, and the
     * regex then deletes the marks: "Hôtel" becomes "Hotel".
     */
    public static String stripAccents(String str) {
        return Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
    }

    public void onStart() {
        super.onStart();
        // The check avoids posting a second runner on a restart, which would make the slideshow
        // advance twice per interval.
        if (!diapoHandler.hasCallbacks(diapoRunner)) {
            diapoHandler.postDelayed(diapoRunner, diapoInterval);
        }
        Brivalix.getInstance().onStart(this);
    }

    public void onStop() {
        super.onStop();
        // Removing the runner stops auto-advance while the screen is not visible; onStart posts it
        // again.
        diapoHandler.removeCallbacks(diapoRunner);
        Brivalix.getInstance().onStop(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(getApplication());

        // Syncs the pager to the position held in ProductHelper; smoothScroll false jumps there
        // without animating through the pages in between.
        int diapoPosition = ProductHelper.getDiaporamaPosition();
        if (diapoPosition != this.diaporamaPager.getCurrentItem()) {
            diaporamaPager.setCurrentItem(diapoPosition, false);
        }

        // Only the first resume after a share shows the rate dialog, because the flag is cleared
        // before showing it.
        if (hasShared) {
            hasShared = false;
            AppRaterHelper.getInstance().showRateDialog(this);
        }

        TrackingHelper.getInstance().setCurrentScreen(this, "PRODUCT");


    }

    @Override
    public void onDestroy() {
        // Resets the shared slideshow position so the next detail screen starts on the first
        // photo.
        ProductHelper.setDiaporamaPosition(0);
        super.onDestroy();
    }
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_product_detail, menu);

        // Captured here so updateFavoriteState can paint the heart; calls made before the menu
        // exists do nothing.
        favoriteIcon = menu.findItem(R.id.favorite_btn);
        updateFavoriteState();

        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Share and favorite are handled here; up navigation goes through the toolbar listener set in
     * onCreate. Returning true marks every item as consumed after super has run.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share_btn) {
            share();
        } else if (item.getItemId() == R.id.favorite_btn) {
            // Toggles the favorite status of originalProduct, then repaints the heart from the new
            // state.
            ProductHelper.changeFavoriteStatus(originalProduct, false);
            updateFavoriteState();
        }

        super.onOptionsItemSelected(item);
        return true;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }
    public TextView getToolbarProductNameView() {
        return toolbarProductName;
    }
    public TextView getToolbarProductDestinationView() {
        return toolbarProductDestination;
    }
    public CirclePageIndicator getDiaporamaCircleIndicator() {
        return diaporamaIndicator;
    }

    /**
     * Opens the system chooser with a plain-text share. The subject is the product name, and the
     * text is a web link built from the device language, a "product" or "hotel" path chosen by
     * type "PCK", and the external id.
     */
    public void share() {
        TrackingHelper.getInstance().logProductAction("shareProduct");
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, originalProduct.getName());
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://www.travel-deals.example/" + Locale.getDefault().getLanguage() + "/" + (originalProduct.getType().equalsIgnoreCase("PCK")? "product" : "hotel") + "/" +  originalProduct.getExternalId());
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_by)));

        // Set after the chooser starts so the next onResume, when the user returns, shows the rate
        // dialog.
        hasShared = true;
    }

    /**
     * Acts only for type "PCK". For subtype "PP" the two option labels come from the product's
     * titles, falling back to "Hôtel" and "Hôtel + Vol" when a title is empty. They are underlined
     * only in the prepack card, where prePriceLabelPP exists.
     */
    public void updateTransportationTitles(){
        if (originalProduct.getType().equalsIgnoreCase("PCK")) { //PP only
            Log.d("ProductDetailActivity", "withoutTransportation label : " + (originalProduct.getTitleWithoutTransportation() != null? originalProduct.getTitleWithoutTransportation() : "NULL"));

            if (originalProduct.getSubtype().equals("PP")){
                if(withoutTransportationLabel != null){
                    withoutTransportationLabel.setText(!TextUtils.isEmpty(originalProduct.getTitleWithoutTransportation())? originalProduct.getTitleWithoutTransportation() : "Hôtel");
                    withTransportationLabel.setText(!TextUtils.isEmpty(originalProduct.getTitleWithTransportation())? originalProduct.getTitleWithTransportation() : "Hôtel + Vol");

                    if(prePriceLabelPP != null){
                        withoutTransportationLabel.setPaintFlags(withoutTransportationLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        withTransportationLabel.setPaintFlags(withTransportationLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    }
                }
            }

            // Both transport buttons are wired for every PCK product whose card has them, not only
            // for subtype "PP".
            if (withTransportationBtn != null) {
                withTransportationBtn.setOnClickListener(this);
                withoutTransportationBtn.setOnClickListener(this);
            }
        }
    }

    /**
     * Hides the spinner, then branches on the displayed product's type, which after a transport
     * switch may differ from originalProduct's.
     */
    public void updateContentDisplay() {
        loadingView.stopSpinning();
        loadingView.setVisibility(View.GONE);

        updateTransportationTitles();

        // The package branch builds its blocks dynamically in displayContentBlocks and shows the
        // customer service card only when contact info is non-empty and not the literal text
        // "null".
        if (product.getType().equalsIgnoreCase("PCK")) { //PP only
            productBlocksLayout.setVisibility(View.VISIBLE);
            hotelBlocksLayout.setVisibility(View.GONE);
            productDetailContent.setVisibility(View.VISIBLE);
            displayAdvantages(true, true);

            displayContentBlocks();

            if (!TextUtils.isEmpty(product.getContactInfo()) && !product.getContactInfo().equalsIgnoreCase("null")) {
                customerServiceCard.setVisibility(View.VISIBLE);
                customerServiceBlock.setOnClickListener(this);
            } else {
                customerServiceCard.setVisibility(View.GONE);
            }

            showBookingPage.setOnClickListener(this);
            staticMapBtn.setOnClickListener(this);

            productDetailContent.requestLayout();
        } else { //HOTELS
            // The hotel layout is made visible before displayOpinionsBlock runs below, because
            // that method only inserts the opinions block when hotelBlocksLayout is visible.
            productBlocksLayout.setVisibility(View.GONE);
            hotelBlocksLayout.setVisibility(View.VISIBLE);

            staticMapBtn.setOnClickListener(this);
            weLoveBlock.setOnClickListener(this);
            roomBlock.setOnClickListener(this);
            servicesBlock.setOnClickListener(this);
            conditionsBlock.setOnClickListener(this);
            howtogoBlock.setOnClickListener(this);
            experienceBlock.setOnClickListener(this);

            // "Don't miss" appears only when there is at least one recommended activity.
            if (product.getRecommendedActivities().size() > 0) {
                dontMissBlock.setVisibility(View.VISIBLE);
                dontMissBlock.setOnClickListener(this);
            } else {
                dontMissBlock.setVisibility(View.GONE);
            }

            customerServiceCard.setVisibility(View.GONE);
            showBookingPage.setOnClickListener(this);
            displayAdvantages(true, true);
            displayOpinionsBlock();

            productDetailContent.setVisibility(View.VISIBLE);
            productDetailContent.requestLayout();
        }
    }

    /**
     * Redraws the toolbar texts and replaces the slideshow adapter with a new one built from
     * originalProduct; updateDisplay calls it on every redraw.
     */
    public void updateMinimalData() {
        toolbarProductName.setText(originalProduct.getName());
        toolbarProductDestination.setText(originalProduct.getDestinationName());

        ProductDiaporamaAdapter diaporamaAdapter = new ProductDiaporamaAdapter(originalProduct, true);
        diaporamaAdapter.setActivity(this);
        diaporamaPager.setAdapter(diaporamaAdapter);

        // The indicator is rebound to the pager so its dots follow the new adapter's page count.
        diaporamaIndicator.setViewPager(diaporamaPager);
    }

    public void updateDisplay() {

        String currencySymbol = UserHelper.getCurrencySymbol(originalProduct.getCurrency());
        // Recomputed because originalProduct may have been replaced by the freshly fetched product
        // since init.
        isPlanned = originalProduct.getPublishingStatus().equalsIgnoreCase("PLANNED");

        updateMinimalData();

        updateFavoriteState();

        if (originalProduct.isFlightsIncluded()) {
            // Converts 64 dp to pixels, with +0.5f rounding to the nearest pixel: at density 2.0
            // that gives 128.5, truncated to 128. The margin is applied as a right margin on the
            // top card for flight-included products.
            int paddingInPx = (int)((64) * getResources().getDisplayMetrics().density + 0.5f); // 64dp;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)topCardLayout.getLayoutParams();
            params.setMargins(0, 0, paddingInPx, 0);
            topCardLayout.setLayoutParams(params);
        }

        // Content is drawn only once fresh data has arrived; while isRefreshing is true only the
        // price card below is updated.
        if (!isRefreshing) {
            track();
            updateContentDisplay();
        }

        // A planned sale hides every price-related view and, on phones, the whole top card, and
        // the booking button invites the user to subscribe.
        if (isPlanned){
            if (transportationOptionLayout != null) transportationOptionLayout.setVisibility(View.GONE);
            if (productExclusiveOfferLayout != null) productExclusiveOfferLayout.setVisibility(View.GONE);
            if (productReductionPercentLayout != null) productReductionPercentLayout.setVisibility(View.GONE);
            if (productFlightIncludedLayout != null ) productFlightIncludedLayout.setVisibility(View.GONE);
            if (!UserHelper.isTabletLayout(this) && topCardWrapper != null ) topCardWrapper.setVisibility(View.GONE);

            showBookingPage.setText(R.string.upcoming_sale_subscribe);
        } else {
            // The discount percent and pre-price label come from the displayed product; an empty
            // pre-label falls back to the "price from" string.
            reductionPercentValue.setText(getString(R.string.discount_percent, product.getDiscount()));
            if (TextUtils.isEmpty(product.getPricePreLabel())) {
                prePriceLabel.setText(R.string.price_from);
            } else {
                prePriceLabel.setText(product.getPricePreLabel());
            }
            // Prepack card: the PP views show originalProduct's with-flights price, and priceValue
            // shows the related product's own price when one exists. postPriceLabel is first set
            // from originalProduct, then overwritten by the related product's label when a related
            // product exists.
            if(prePriceLabelPP != null) {
                if (TextUtils.isEmpty(originalProduct.getPricePreLabel())) {
                    prePriceLabelPP.setText(R.string.price_from);
                } else {
                    prePriceLabelPP.setText(originalProduct.getPricePreLabel());
                }
                if (TextUtils.isEmpty(originalProduct.getPricePostLabel())) {
                    postPriceLabel.setText(R.string.ttc_pp);
                } else {
                    postPriceLabel.setText(originalProduct.getPricePostLabel());
                }
                if (relatedProduct != null){
                    if (!TextUtils.isEmpty(originalProduct.getPricePostLabelWithTransportation())) {
                        postPriceLabelPP.setText(originalProduct.getPricePostLabelWithTransportation());
                    } else {
                        postPriceLabelPP.setText(R.string.ttc_pp);
                    }
                }
                priceValuePP.setText(getString(R.string.price_with_currency, originalProduct.getPriceWithFlights(), currencySymbol));
                if (relatedProduct != null){
                    postPriceLabel.setText(relatedProduct.getPricePostLabel());
                    priceValue.setText(getString(R.string.price_with_currency, relatedProduct.getPrice(), currencySymbol));
                }

            } else {
                // Standard card: when the displayed product is originalProduct and a related
                // product exists, the with-flights price and label are shown; otherwise the
                // displayed product's plain price and label.
                postPriceLabel.setText(product == originalProduct && relatedProduct != null? product.getPricePostLabelWithTransportation() : product.getPricePostLabel());
                priceValue.setText(getString(R.string.price_with_currency, (product == originalProduct && relatedProduct != null)?  product.getPriceWithFlights() : product.getPrice() , currencySymbol));
            }

            // The pre-discount amount is struck through only when the related product is
            // displayed. Otherwise the text is emptied; the strike flag is left set, but with no
            // text nothing is drawn.
            if (productPostReductionLabelPP != null) {
                if (product == relatedProduct){
                    productPostReductionLabelPP.setText(getString(R.string.price_with_currency, product.getAmountBeforeDiscount(), currencySymbol));
                    productPostReductionLabelPP.setPaintFlags(productPostReductionLabelPP.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    productPostReductionLabelPP.setText("");
                }
            }
            if (productExclusiveOfferLayout != null) {
                productExclusiveOfferLayout.setVisibility(originalProduct.isExclusiveOffer()? View.VISIBLE: View.GONE);
            }
            // The reduction percent badge and the exclusive-offer badge are shown in turn: exactly
            // one of them is visible for a given product.
            productReductionPercentLayout.setVisibility(originalProduct.isExclusiveOffer()? View.GONE: View.VISIBLE);
            if (productFlightIncludedLayout != null ) {
                productFlightIncludedLayout.setVisibility(originalProduct.isFlightsIncluded()? View.VISIBLE: View.GONE);
            }
        }
    }

    /**
     * collapsed caps regular advantages at three and shows a "more" button; openEliteAdvantages
     * caps the elite list at three in the same way. Each call rebuilds both containers from
     * scratch.
     */
    public void displayAdvantages(boolean collapsed, boolean openEliteAdvantages) {

        // Both containers are emptied first so repeated calls, such as a "more" tap or a transport
        // switch, do not stack duplicate rows.
        advantagesLayout.removeAllViewsInLayout();
        eliteAdvantagesLayout.removeAllViewsInLayout();

        // The stay-length row appears only while originalProduct is displayed and its duration
        // text is non-empty and not the literal "null".
        if (product == originalProduct && !TextUtils.isEmpty(product.getDurationDescription()) && !product.getDurationDescription().equalsIgnoreCase("null")) {
            AdvantageView durationView = new AdvantageView(this);
            durationView.initBold(this, getResources().getString(R.string.stay_length, product.getDurationDescription()));
            advantagesLayout.addView(durationView);
        }
        // Departure cities are listed only with transport selected and when the text is non-empty
        // and not "null".
        if (withTransport && !TextUtils.isEmpty(product.getDepartureCities()) && !product.getDepartureCities().equalsIgnoreCase("null")) {
            AdvantageView departureView = new AdvantageView(this);
            departureView.init(this, product.getDepartureCities(), R.drawable.plane);
            advantagesLayout.addView(departureView);
        }

        final RealmList<AddedValue> advantages = product.getAdvantages();
        // Collapsed shows the first min(3, size) advantages; expanded shows all of them.
        for (int i = 0; (collapsed)? (i < 3 && i < advantages.size()) : (i < advantages.size()); i++) {
            final AddedValue value = advantages.get(i);
            AdvantageView advantageView = new AdvantageView(this);
            advantageView.init(this, value);
            advantagesLayout.addView(advantageView);
        }
        int totalColumns = advantages.size();
        int transportationValuesCount = product.getTransportationAddedValues().size();
        // Transport values are added only with transport on, and, when collapsed, only if fewer
        // than three regular advantages leave room. With 2 advantages and 4 transport values
        // collapsed, the loop stops once 2 + i reaches 3, so one transport value is added.
        if (withTransport && product.getTransportationAddedValues().size() > 0 && (!collapsed || advantages.size() < 3)) {
            final RealmList<AddedValue> transportationAddedValues = product.getTransportationAddedValues();
            for (int i = 0; (collapsed)? (totalColumns+i < 3 && i < transportationAddedValues.size()) : (i < transportationAddedValues.size()); i++) {
                final AddedValue value = transportationAddedValues.get(i);
                AdvantageView advantageView = new AdvantageView(this);
                advantageView.init(this, value);
                advantagesLayout.addView(advantageView);
            }
        }
        if (collapsed) {
            // The "more" button appears when the total exceeds three: 2 advantages plus 4
            // transport values gives 6, so it is shown. Transport values are not counted when
            // transport is off. A tap redraws with everything expanded.
            if (advantages.size() + ((!withTransport)? 0 : transportationValuesCount) > 3) {
                moreAdvantagesBtn.setVisibility(View.VISIBLE);
                moreAdvantagesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrackingHelper.getInstance().logProductAction("moreContent");
                        displayAdvantages(false, openEliteAdvantages);
                    }
                });
            } else {
                moreAdvantagesBtn.setVisibility(View.GONE);
            }
        } else {
            moreAdvantagesBtn.setVisibility(View.GONE);
        }

        //Elite advantages
        if (UserHelper.getCurrentUser().getMemberStatus() != null && (UserHelper.getCurrentUser().getMemberStatus().equals("SILVER") || UserHelper.getCurrentUser().getMemberStatus().equals("GOLD") || UserHelper.getCurrentUser().getMemberStatus().equals("PLATINUM"))){
            List<String> advantagesToShow = new ArrayList<>();

            if (UserHelper.getCurrentUser().getMemberStatus().equals("SILVER") && product.vipAdvantages.silver != null && product.vipAdvantages.silver.size() > 0){
                advantagesToShow = product.vipAdvantages.silver;
            } else if (UserHelper.getCurrentUser().getMemberStatus().equals("GOLD") && product.vipAdvantages.gold != null && product.vipAdvantages.gold.size() > 0){
                advantagesToShow = product.vipAdvantages.gold;
            } else if (UserHelper.getCurrentUser().getMemberStatus().equals("PLATINUM") && product.vipAdvantages.platinum != null && product.vipAdvantages.platinum.size() > 0){
                advantagesToShow = product.vipAdvantages.platinum;
            }

            // With openEliteAdvantages true at most three elite rows are drawn; with false all of
            // them are.
            for (int i = 0; (openEliteAdvantages)? (i < 3 && i < advantagesToShow.size()) : (i < advantagesToShow.size()); i++) {
                final String advantage = advantagesToShow.get(i);

                AdvantageView advantageView = new AdvantageView(this);
                // Only the first non-null row is built with the header flag set, so the elite
                // header appears once, above the first advantage.
                if (i == 0 && advantage != null) {
                    advantageView.initWithEliteHeader(advantage, R.drawable.check_elite, true);
                } else {
                    advantageView.initWithEliteHeader(advantage, R.drawable.check_elite, false);
                }
                eliteAdvantagesLayout.addView(advantageView);
            }
            if (openEliteAdvantages){
                if ( advantagesToShow.size() > 3) {
                    eliteMoreAdvantagesBtn.setVisibility(View.VISIBLE);
                    // A tap keeps the regular list's collapsed state and redraws with the elite
                    // list uncapped.
                    eliteMoreAdvantagesBtn.setOnClickListener(view -> displayAdvantages(collapsed, false));
                } else {
                    eliteMoreAdvantagesBtn.setVisibility(View.GONE);
                }
            } else {
                eliteMoreAdvantagesBtn.setVisibility(View.GONE);
            }

        }
    }

    public void displayContentBlocks() {
        // Rebuilt on each content redraw; removing every view first keeps the block list from
        // growing.
        productBlocksLayout.removeAllViews();
        Log.d("displayContentBlocks", product.getSubtype());
        int index = 0; // 1 when the package blocks precede the content blocks
        // Subtype "PP" gets a fixed sequence: opinions first, then we-love, conditions, services,
        // experience and don't-miss, each only when it has data, and a transport block always. The
        // last argument to init is true once any earlier block has been added.
        if (product.getSubtype().equals("PP")) {
            boolean hasOpinionBlock = displayOpinionsBlock();
            if (product.getExperience() != null && product.getExperience().getWhatWeLove().size() > 0) {
                ContentBlockItemView view = new ContentBlockItemView(this);
                view.init(this, product, getResources().getString(R.string.we_love_block), hasOpinionBlock);
                view.setBlockType(ContentBlockItemView.BlockType.WELOVE);
                productBlocksLayout.addView(view);
                hasOpinionBlock = true;
            }
            if (product.getConditions().size() > 0) {
                ContentBlockItemView view = new ContentBlockItemView(this);
                view.init(this, product, getResources().getString(R.string.conditions_block), hasOpinionBlock);
                view.setBlockType(ContentBlockItemView.BlockType.CONDITIONS);
                productBlocksLayout.addView(view);
                hasOpinionBlock = true;
            }
            if (product.getServices().size()> 0) {
                ContentBlockItemView view = new ContentBlockItemView(this);
                view.init(this, product, getResources().getString(R.string.services_block), hasOpinionBlock);
                view.setBlockType(ContentBlockItemView.BlockType.SERVICES);
                productBlocksLayout.addView(view);
                hasOpinionBlock = true;
            }
            if (product.getExperience() != null && product.getExperience().getBody() != null &&  product.getExperience().getBody().length() > 0) {
                ContentBlockItemView view = new ContentBlockItemView(this);
                view.init(this, product, getResources().getString(R.string.experience_block), hasOpinionBlock);
                view.setBlockType(ContentBlockItemView.BlockType.EXPERIENCE);
                productBlocksLayout.addView(view);
                hasOpinionBlock = true;
            }
            if (product.getRecommendedActivities().size() > 0) {
                ContentBlockItemView view = new ContentBlockItemView(this);
                view.init(this, product, getResources().getString(R.string.dont_miss), hasOpinionBlock);
                view.setBlockType(ContentBlockItemView.BlockType.DONTMISS);
                productBlocksLayout.addView(view);
                hasOpinionBlock = true;
            }
            ContentBlockItemView view = new ContentBlockItemView(this);
            view.init(this, product, getResources().getString(R.string.transport_block), hasOpinionBlock);
            view.setBlockType(ContentBlockItemView.BlockType.TRANSPORT);
            productBlocksLayout.addView(view);
            // index 1 records that package blocks precede the generic content blocks, so even the
            // first content block is told a block comes before it.
            index = 1;
        }

        RealmList<ContentBlock> contentBlocks = product.getContentBlocks();
        for (int i = 0; i < contentBlocks.size(); i++) {
            ContentBlock contentBlock = contentBlocks.get(i);
            ContentBlockItemView view = new ContentBlockItemView(this);
            // Without package blocks the first content block gets false and the rest true: three
            // blocks give false, true, true.
            boolean hasPreviousBlock = (i > 0 || index != 0 ) && (i < contentBlocks.size());
            view.init(this, product, contentBlock, hasPreviousBlock);
            productBlocksLayout.addView(view);
        }
    }

    public boolean displayOpinionsBlock(){
        // Opinions are shown only with at least 5 opinions and a general grade of at least 7.5; 12
        // opinions graded 7.4 return false.
        if (product.getOpinions() != null && product.getOpinions().getOpinionCount() >= 5 && product.getOpinions().getGeneralGrade() >= 7.5){
            // When the related product is displayed, or there is none, the single kept
            // opinionsBlock is created once and placed at the top of the hotel layout, but only if
            // that layout is visible.
            if (product == relatedProduct || relatedProduct == null) {
                if (opinionsBlock == null) {
                    opinionsBlock = new ContentBlockItemView(this);
                    opinionsBlock.initOpinionsBlock(this, product, getResources().getString(R.string.opinions_block), true);
                    opinionsBlock.setBlockType(ContentBlockItemView.BlockType.OPINIONS);
                    if (hotelBlocksLayout.getVisibility() == View.VISIBLE) {
                        hotelBlocksLayout.addView(opinionsBlock, 0);
                    }
                }
            } else {
                // When originalProduct is displayed while a related product exists, a fresh block
                // is inserted at the top of the package blocks, built with the flag false.
                ContentBlockItemView opinionsBlock = new ContentBlockItemView(this);
                opinionsBlock.initOpinionsBlock(this, product, getResources().getString(R.string.opinions_block), false);
                opinionsBlock.setBlockType(ContentBlockItemView.BlockType.OPINIONS);
                productBlocksLayout.addView(opinionsBlock, 0);
            }
            // Returns true whenever the thresholds are met, even if no view was newly added;
            // displayContentBlocks uses this to flag the blocks that follow.
            return true;
        } else {
            return false;
        }
    }
    @Override
    public void onProductDetailReceived(Product product) {
        isRefreshing = false;
        // The parameter named product shadows the field, so only originalProduct is replaced here;
        // the displayed product field is left as it was.
        originalProduct = product;
        updateTransportationTitles();

        if (product.isFlightsIncluded()) {
            Log.d("ProductDetailActivity", "product has flight included");
            withTransport = true;
        }

        // A related id that is non-empty and not the literal "null" triggers the related request,
        // and the redraw is deferred to onRelatedProductReceived; otherwise the redraw happens
        // now.
        if (!TextUtils.isEmpty(originalProduct.getRelatedProductId()) && !originalProduct.getRelatedProductId().equals("null")) {
            Log.d("ProductDetailActivity", "product related -> " + originalProduct.getRelatedProductId());
            isRefreshingRelatedProduct = true;
            SyvovanApiClient.getInstance().requestRelatedProduct(originalProduct, this);
        } else {
            updateDisplay();
        }

        // A pending book action is honoured here once data is fresh, but not while finishing or
        // for a planned sale, and only once.
        if (openBookImmediately && !isFinishing() && !originalProduct.getPublishingStatus().equalsIgnoreCase("PLANNED")) {
            openBookImmediately = false;
            showBookingPage();
        }
    }

    /**
     * Retry requests details for the original product and shows the spinner meanwhile.
     */
    @Override
    public void onProductFailedToReceive(int errorCode, String reason) {
        // The indefinite snackbar stays until tapped or dismissed; a success after the retry lands
        // in onProductDetailReceived again.
        Snackbar.make(toolbar, R.string.check_internet_connection, Snackbar.LENGTH_INDEFINITE).setAction(R.string.retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.spin();
                productDetailContent.setVisibility(View.GONE);
                SyvovanApiClient.getInstance().requestProductDetail(originalProduct, ProductDetailActivity.this);
            }
        }).show();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity, so every view registered with this listener must have its
        // own branch below.
        if (v == pagerSwitcherBtn) {
            // Flips between slideshow and static map and swaps the button icon to offer the other
            // view; only the switch to the map is logged.
            this.isShowingDiaporama = !this.isShowingDiaporama;
            if (isShowingDiaporama) {
                pagerSwitcherBtn.setImageDrawable(getResources().getDrawable(R.drawable.locationfloat));
                diaporamaPager.setVisibility(View.VISIBLE);
                diaporamaIndicator.setVisibility(View.VISIBLE);
                staticMapLayout.setVisibility(View.GONE);
            } else {
                pagerSwitcherBtn.setImageDrawable(getResources().getDrawable(R.drawable.picturefloat));
                diaporamaPager.setVisibility(View.GONE);
                diaporamaIndicator.setVisibility(View.GONE);
                staticMapLayout.setVisibility(View.VISIBLE);
                TrackingHelper.getInstance().logProductAction("locationMap");
            }
        } else if (v == staticMapBtn) {
            // Opens the fullscreen map for the displayed product's uid with type "normal".
            Intent intent = new Intent(ProductDetailActivity.this, FullscreenMapActivity.class);
            intent.putExtra("uid", product.getUid());
            intent.putExtra("type", "normal");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.compress);

        } else if (v == weLoveBlock) {
            // We-love, services and conditions open the same activity, told apart by the "type"
            // extra. Sub-screens go through startForResult so a RESULT_OK return opens booking.
            Intent weLoveIntent = new Intent(ProductDetailActivity.this, ProductDetailWeLoveActivity.class);
            weLoveIntent.putExtra("uid", product.getUid());
            weLoveIntent.putExtra("type", "we_love");
            startForResult.launch(weLoveIntent);
            overridePendingTransition(R.anim.slide_in, R.anim.compress);

            TrackingHelper.getInstance().logProductAction("we_love");
        }
        else if (v== servicesBlock) {
            Intent servicesIntent = new Intent(ProductDetailActivity.this, ProductDetailWeLoveActivity.class);
            servicesIntent.putExtra("uid", product.getUid());
            servicesIntent.putExtra("type", "services");
            startForResult.launch(servicesIntent);
            overridePendingTransition(R.anim.slide_in, R.anim.compress);

            TrackingHelper.getInstance().logProductAction("services");
        }
        else if (v== conditionsBlock) {
            Intent conditionsIntent = new Intent(ProductDetailActivity.this, ProductDetailWeLoveActivity.class);
            conditionsIntent.putExtra("uid", product.getUid());
            conditionsIntent.putExtra("type", "conditions");
            startForResult.launch(conditionsIntent);
            overridePendingTransition(R.anim.slide_in, R.anim.compress);

            TrackingHelper.getInstance().logProductAction("conditions");
        }
        else if (v == experienceBlock) {
            Intent howtogoIntent = new Intent(ProductDetailActivity.this, ExperienceActivity.class);
            howtogoIntent.putExtra("uid", product.getUid());
            startForResult.launch(howtogoIntent);
            overridePendingTransition(R.anim.slide_in, R.anim.compress);

            TrackingHelper.getInstance().logProductAction("experience");
        }
        else if (v == dontMissBlock) {
            Intent dontMissIntent = new Intent(ProductDetailActivity.this, DontMissActivity.class);
            dontMissIntent.putExtra("uid", product.getUid());
            startForResult.launch(dontMissIntent);
            overridePendingTransition(R.anim.slide_in, R.anim.compress);

            TrackingHelper.getInstance().logProductAction("dont_miss");
        }
        else if (v == roomBlock) {
            Intent roomBlockIntent = new Intent(ProductDetailActivity.this, ProductRoomsActivity.class);
            roomBlockIntent.putExtra("uid", product.getUid());
            startForResult.launch(roomBlockIntent);
            overridePendingTransition(R.anim.slide_in, R.anim.compress);

            TrackingHelper.getInstance().logProductAction("chambres");
        }
        else if (v == howtogoBlock) {
            Intent howtogoIntent = new Intent(ProductDetailActivity.this, HowToGoActivity.class);
            howtogoIntent.putExtra("uid", product.getUid());
            startForResult.launch(howtogoIntent);
            overridePendingTransition(R.anim.slide_in, R.anim.compress);

            TrackingHelper.getInstance().logProductAction("how_to_go");
        } else if (v == customerServiceBlock) {
            // ACTION_DIAL opens the dialer with the number filled in, without placing the call, so
            // no call permission is needed.
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            Log.d("ProductDetailActivity", product.getContactInfo());
            callIntent.setData(Uri.parse("tel:"+product.getContactInfo()));
            startActivity(callIntent);

            TrackingHelper.getInstance().logProductAction("customerCare");
        } else if (v == showBookingPage) {
            // For a planned sale the button subscribes the displayed product to the opening sale;
            // otherwise it logs the action and opens booking.
            if (isPlanned) {
                SyvovanApiClient.getInstance().subscribeOpeningSale(product, this);
            } else {
                TrackingHelper.getInstance().logProductAction("availability");
                showBookingPage();
            }
        } else if (v == withTransportationBtn) {
            // Selecting transport styles the buttons and radios, recolours the two prices only in
            // the prepack card, shows originalProduct and redraws.
            Log.e("ProductDetailActivity", "withTransportationbtn clicked");
            withTransportationBtn.setBackgroundColor(getResources().getColor(R.color.white));
            withoutTransportationBtn.setBackgroundColor(getResources().getColor(R.color.greyTopCardPP));
            withTransportationRadio.setImageResource(R.drawable.check_selected);
            withoutTransportationRadio.setImageResource(R.drawable.check_noselected);
            withTransportationLabel.setTextColor(getResources().getColor(R.color.greyDarkText));
            withoutTransportationLabel.setTextColor(getResources().getColor(R.color.greyDarkText));

            if(prePriceLabelPP != null){
                priceValue.setTextColor(getResources().getColor(R.color.greyDarkText));
                priceValuePP.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
            this.withTransport = true;
            product = originalProduct;
            updateDisplay();
            TrackingHelper.getInstance().logProductAction("hotelsFlight");
        } else if (v == withoutTransportationBtn) {
            Log.e("ProductDetailActivity", "withoutTransportationbtn clicked");

            withTransportationBtn.setBackgroundColor(getResources().getColor(R.color.greyTopCardPP));
            withoutTransportationBtn.setBackgroundColor(getResources().getColor(R.color.white));
            withTransportationRadio.setImageResource(R.drawable.check_noselected);
            withoutTransportationRadio.setImageResource(R.drawable.check_selected);
            withTransportationLabel.setTextColor(getResources().getColor(R.color.greyDarkText));
            withoutTransportationLabel.setTextColor(getResources().getColor(R.color.greyDarkText));

            if(prePriceLabelPP != null) {
                priceValue.setTextColor(getResources().getColor(R.color.colorPrimary));
                priceValuePP.setTextColor(getResources().getColor(R.color.greyDarkText));
            }

            // Without transport the related product is shown when present; otherwise the displayed
            // product is left as it is.
            this.withTransport = false;
            this.product = (relatedProduct != null)? relatedProduct : product;
            updateDisplay();
            TrackingHelper.getInstance().logProductAction("hotelsOnly");
        } else {
            // Any other view that reaches this listener gets a short "unimplemented feature"
            // snackbar.
            Snackbar.make(toolbar, getResources().getString(R.string.unimplemented_feature), Snackbar.LENGTH_SHORT).show();
        }
    }

    public void showBookingPage() {
        Map<String, String> dimensions = new HashMap<>();
        // Type "PCK" books through BookPPActivity with only the uid; hotels go to BookActivity
        // with the uid and the check-in range, where -1 means no range was given.
        if (product.getType().equalsIgnoreCase("PCK") ) { // PACK
            Intent bookingIntent = new Intent(ProductDetailActivity.this, BookPPActivity.class);
            bookingIntent.putExtra("uid", product.getUid());
            dimensions.put("Hotel ID", "" + product.getExternalId());

            startActivity(bookingIntent);
            overridePendingTransition(R.anim.slide_in, R.anim.compress);
        } else { // HOTEL
            Intent bookingIntent = new Intent(ProductDetailActivity.this, BookActivity.class);
            bookingIntent.putExtra("uid", product.getUid());
            bookingIntent.putExtra("checkin_date_from", checkinDateFrom);
            bookingIntent.putExtra("checkin_date_to", checkinDateTo);
            dimensions.put("Hotel ID", "" + product.getExternalId());

            startActivity(bookingIntent);
            overridePendingTransition(R.anim.slide_in, R.anim.compress);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.staticGoogleMap = googleMap;
        // The map is a static preview: all gestures and the map toolbar are disabled, and taps go
        // through staticMapBtn instead.
        this.staticGoogleMap.getUiSettings().setAllGesturesEnabled(false);
        this.staticGoogleMap.getUiSettings().setMapToolbarEnabled(false);
        // The default zoom of 9 is replaced by the location's zoom text when it parses: "12" gives
        // 12f, while "abc" leaves 9.
        float mapZoomLevel = 9f;
        if (originalProduct.getLocation() != null) {
            try {
                mapZoomLevel = Float.parseFloat(originalProduct.getLocation().getZoomLevel());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // A marker with the custom pin sits at the product's coordinates, and the camera jumps
        // there without animation.
        LatLng position = new LatLng(originalProduct.getLatitude(), originalProduct.getLongitude());
        Marker productMarker = this.staticGoogleMap.addMarker(new MarkerOptions().position(position).title(originalProduct.getName()));
        productMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.hotelpin));
        this.staticGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, mapZoomLevel));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse of the slide-in/compress pair used when this screen opened other
        // screens.
        overridePendingTransition(R.anim.decompress, R.anim.slide_left_out);
    }

    public void updateFavoriteState() {
        if (favoriteIcon != null) {
            // Tablet and phone layouts use different heart drawables, each in a selected and an
            // unselected form, chosen from originalProduct's favorite state.
            if (ProductHelper.isProductInFavorite(originalProduct)) {
                if (UserHelper.isTabletLayout(this)) {
                    favoriteIcon.setIcon(R.drawable.heartselected);
                } else {
                    favoriteIcon.setIcon(R.drawable.heartselected2);
                }
            } else {
                if (UserHelper.isTabletLayout(this)) {
                    favoriteIcon.setIcon(R.drawable.heartnoselected);
                } else {
                    favoriteIcon.setIcon(R.drawable.heartnoselected2);
                }
            }
        }
    }

    @Override
    public void onOpeningSaleSubscriptionsReceived() {
        // The result arrives asynchronously, so the label is skipped if the activity is already
        // finishing.
        if (!isFinishing()) {
            if (ProductHelper.isAlreadySubscribedToOpeningSale(originalProduct)) {
                showBookingPage.setText(R.string.upcoming_sale_subscribed);
            } else {
                showBookingPage.setText(R.string.upcoming_sale_subscribe);
            }
        }
    }

    @Override
    public void onOpeningsaleSubscriptionsFailedToReceive(String reason) {
        if (!isFinishing()) {
            Snackbar.make(toolbar, reason, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRelatedProductReceived(Product relatedProduct) {
        this.relatedProduct = relatedProduct;
        // The new related product is displayed only when transport is off, so a user on the
        // flight-included option keeps it.
        if(!withTransport) this.product = relatedProduct;
        updateDisplay();
    }

    @Override
    public void onRelatedProductFailedToReceive(int errorCode, String reason) {
        Snackbar.make(toolbar, R.string.check_internet_connection, Snackbar.LENGTH_INDEFINITE).setAction(R.string.retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.spin();
                productDetailContent.setVisibility(View.GONE);
                // Retries only the related-product request; the main detail is kept, and success
                // lands in onRelatedProductReceived.
                SyvovanApiClient.getInstance().requestRelatedProduct(originalProduct, ProductDetailActivity.this);
            }
        }).show();
    }

    /**
     * Shows a one-button dialog using the elite_info title and text; the OK button has no listener
     * and only dismisses it.
     */
    public void onHelpClick(View view) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.elite_info_title)
                .setMessage(R.string.elite_info_text)
                .setNegativeButton(R.string.ok, null)
                .create();
        dialog.show();
    }
}
