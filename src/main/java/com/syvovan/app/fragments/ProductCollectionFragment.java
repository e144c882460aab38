/*
 * Shows one scoped collection of products as a list or a map in a single child container, or as
 * both side by side when the inflated layout has no single collection frame. Each static factory
 * puts one scope key into the arguments, and onCreate turns the first key it finds into one scope
 * field. The display methods then check those fields in the same priority order to pick matching
 * child fragment factories. Between onResume and onPause the fragment listens on a bus for
 * product-type events and rebuilds its children when the list/map mode changes.
 */
package com.syvovan.app.fragments;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.syvovan.app.R;
import com.syvovan.app.helpers.PlaceHelper;
import com.syvovan.app.helpers.ProductHelper;
import com.syvovan.app.models.Destination;
import com.syvovan.app.models.MainThematic;
import com.syvovan.app.models.Place;
import com.syvovan.app.models.ProductTypeEvent;
import com.syvovan.app.models.Thematic;

public class ProductCollectionFragment extends Fragment{

	/**
	 * Scope fields, filled by onCreate from the arguments. Since onCreate reads only the first key
	 * it finds, at most one of them leaves its default, and anything left unset falls through to
	 * the all-offers children.
	 */
	String historyType;
    MainThematic mainThematic;
    Place place;
    boolean showFilteredResults=false;
    boolean aroundMe=false;
    /**
     * Three states: null means no tonight scope, TRUE selects tonight offers and FALSE selects
     * not-tonight offers.
     */
    Boolean tonight=null;
    /**
     * The last mode shown, where 0 is list and 1 is map; -1 means nothing has been shown yet, so
     * the first onResume rebuilds unless the helper also reports -1.
     */
    int display=-1;
    /**
     * Set in onCreateView, which runs before onResume and before the bus can deliver events, so
     * both read the right layout.
     */
    boolean isTab=false;
    
    public static ProductCollectionFragment createInstance(Destination destination) {
		ProductCollectionFragment fragment  = new ProductCollectionFragment();
		Bundle args = new Bundle();
        // A null destination leaves the bundle empty, so onCreate sets no scope and the all-offers
        // children are used.
        if(destination!=null)args.putString("destination", destination.getValueCode());
        fragment.setArguments(args);
        return fragment;
	}
    
    public static ProductCollectionFragment createInstance(Thematic thematic) {
    	ProductCollectionFragment fragment  = new ProductCollectionFragment();
		Bundle args = new Bundle();
        if(thematic!=null)args.putString("thematic", thematic.getValueCode());
        fragment.setArguments(args);
        return fragment;
	}
    
    /**
     * No arguments are set here, so getArguments is null and onCreate skips every branch.
     */
    public static ProductCollectionFragment createAllOffersInstance(){
		ProductCollectionFragment fragment  = new ProductCollectionFragment();
		return fragment;
	}
    
    public static ProductCollectionFragment createTonightOffersInstance(){
    	Log.d("ProductCollectionFragment","");
		ProductCollectionFragment fragment  = new ProductCollectionFragment();
		Bundle args = new Bundle();
        args.putBoolean("tonight", true);
        fragment.setArguments(args);
        return fragment;
	}
    
    /**
     * Storing false, not leaving the key out, makes tonight FALSE rather than null, which selects
     * the not-tonight factories.
     */
    public static ProductCollectionFragment createNotTonightOffersInstance(){
		ProductCollectionFragment fragment  = new ProductCollectionFragment();
		Bundle args = new Bundle();
        args.putBoolean("tonight", false);
        fragment.setArguments(args);
        return fragment;
	}
    
    
    /**
     * Only the external id is stored, and onCreate looks the thematic up again by it. If the
     * lookup finds nothing, mainThematic stays null and the all-offers children are shown.
     */
    public static ProductCollectionFragment createInstance(MainThematic thematic) {
    	ProductCollectionFragment fragment  = new ProductCollectionFragment();
		Bundle args = new Bundle();
        if(thematic!=null)args.putInt("main_thematic_id", thematic.getExternalId());
        fragment.setArguments(args);
        return fragment;
	}
    
    public static ProductCollectionFragment createInstance(String type) {
    	ProductCollectionFragment fragment  = new ProductCollectionFragment();
		Bundle args = new Bundle();
        if(type!=null)args.putString("history_type", type);
        fragment.setArguments(args);
        return fragment;
	}
    
    public static ProductCollectionFragment createFilteredResultsInstance() {
    	ProductCollectionFragment fragment  = new ProductCollectionFragment();
		Bundle args = new Bundle();
		args.putBoolean("show_filtered_results", true);
        fragment.setArguments(args);
        return fragment;
	}
    
    public static ProductCollectionFragment createAroundMeInstance() {
    	ProductCollectionFragment fragment  = new ProductCollectionFragment();
		Bundle args = new Bundle();
		args.putBoolean("around_me", true);
        fragment.setArguments(args);
        return fragment;
	}
    
    public static ProductCollectionFragment createInstance(Place place){
    	ProductCollectionFragment fragment  = new ProductCollectionFragment();
		Bundle args = new Bundle();
		if(place!=null)args.putString("place_uid", place.getUid());
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_product_collection, container, false);
		// Tablet layouts have no single collection frame and show list and map side by side
		isTab=root.findViewById(R.id.productCollectionFrame)==null;
		return root;
	}

	/**
	 * Otto calls this only while registered, between onResume and onPause. On a phone, type 0
	 * shows the list, type 1 shows the map, and any other value updates display without changing
	 * the children. On a tablet both panes are rebuilt for every event.
	 */
	@Subscribe
    public void productTypeChanged(ProductTypeEvent event) {
    	display=event.getProductType();
    	if(isTab)displayListAndMap();
    	else{
    		if(event.getProductType()==0)displayList(true);
    		else if(event.getProductType()==1)displayMap(true);
    	}
	}
    
    /**
     * Both frames are replaced in one transaction, so list and map always show the same scope. The
     * first field that is set wins, in the order thematic, history type, place, filtered results,
     * around me, tonight.
     */
    public void displayListAndMap(){
    	FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if(mainThematic!=null){
            ft.replace(R.id.productListFrame, ProductListFragment.createInstance(mainThematic));
            ft.replace(R.id.productMapFrame, ProductMapFragment.createInstance(mainThematic));
        } else if(historyType!=null){
            ft.replace(R.id.productListFrame, ProductListFragment.createInstance(historyType));
            ft.replace(R.id.productMapFrame, ProductMapFragment.createInstance(historyType));
        } else if(place!=null){
            ft.replace(R.id.productListFrame, ProductListFragment.createInstance(place));
            ft.replace(R.id.productMapFrame, ProductMapFragment.createInstance(place));
        } else if(showFilteredResults){
        	ft.replace(R.id.productListFrame, ProductListFragment.createFilteredResultsInstance());
            ft.replace(R.id.productMapFrame, ProductMapFragment.createFilteredResultsInstance());
        } else if(aroundMe){
        	ft.replace(R.id.productListFrame, ProductListFragment.createAroundMeInstance());
            ft.replace(R.id.productMapFrame, ProductMapFragment.createAroundMeInstance());
        } else if(tonight!=null){
            if(tonight){
                ft.replace(R.id.productListFrame, ProductListFragment.createTonightOffersInstance());
                ft.replace(R.id.productMapFrame, ProductMapFragment.createTonightOffersInstance());
            }else{
                ft.replace(R.id.productListFrame, ProductListFragment.createNotTonightOffersInstance());
                ft.replace(R.id.productMapFrame, ProductMapFragment.createNotTonightOffersInstance());
            }
        }else{
            ft.replace(R.id.productListFrame, ProductListFragment.createAllOffersInstance());
            ft.replace(R.id.productMapFrame, ProductMapFragment.createAllOffersInstance());
        }
        ft.commit();
    }

    public void displayList(boolean animate){
    	FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The flip animation runs only when the caller asks for it and the fragment is resumed.
        // onResume passes false, so restoring a screen never flips. The last two animators apply
        // only when the transaction is popped.
        if(animate&&isResumed())ft.setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out,
        		R.animator.card_flip_left_in, R.animator.card_flip_left_out);
        if(mainThematic!=null){
            ft.replace(R.id.productCollectionFrame, ProductListFragment.createInstance(mainThematic));
        } else if(historyType!=null){
            ft.replace(R.id.productCollectionFrame, ProductListFragment.createInstance(historyType));
        } else if(place!=null){
            ft.replace(R.id.productCollectionFrame, ProductListFragment.createInstance(place));
        } else if(showFilteredResults){
            ft.replace(R.id.productCollectionFrame, ProductListFragment.createFilteredResultsInstance());
        }else if(aroundMe){
        	ft.replace(R.id.productCollectionFrame, ProductListFragment.createAroundMeInstance());
        }else if(tonight!=null){
            if(tonight){
                ft.replace(R.id.productCollectionFrame, ProductListFragment.createTonightOffersInstance());
            }else{
                ft.replace(R.id.productCollectionFrame, ProductListFragment.createNotTonightOffersInstance());
            }

        }else{
            ft.replace(R.id.productCollectionFrame, ProductListFragment.createAllOffersInstance());
        }
        ft.commit();
    }

    /**
     * Keeps the same scope priority as displayList, so switching between list and map never
     * changes the products in scope.
     */
    public void displayMap(boolean animate){
    	FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if(animate&&isResumed())ft.setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out,
        		R.animator.card_flip_left_in, R.animator.card_flip_left_out);
        if(mainThematic!=null){
            ft.replace(R.id.productCollectionFrame, ProductMapFragment.createInstance(mainThematic));
        } else if(historyType!=null){
            ft.replace(R.id.productCollectionFrame, ProductMapFragment.createInstance(historyType));
        } else if(place!=null){
            ft.replace(R.id.productCollectionFrame, ProductMapFragment.createInstance(place));
        } else if(showFilteredResults){
            ft.replace(R.id.productCollectionFrame, ProductMapFragment.createFilteredResultsInstance());
        }else if(aroundMe){
        	ft.replace(R.id.productCollectionFrame, ProductMapFragment.createAroundMeInstance());
        }
        else if(tonight!=null){
            if(tonight){
                ft.replace(R.id.productCollectionFrame, ProductMapFragment.createTonightOffersInstance());
            }else{
                ft.replace(R.id.productCollectionFrame, ProductMapFragment.createNotTonightOffersInstance());
            }
        }else{
            ft.replace(R.id.productCollectionFrame, ProductMapFragment.createAllOffersInstance());
        }
        ft.commit();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The else-if chain reads only one key, in a fixed priority order. A bundle holding both
		// history_type and place_uid gets only historyType.
		if(getArguments()!=null){
			// The default of 0 is never used, because the key is known to be present.
			if(getArguments().containsKey("main_thematic_id"))
				mainThematic=ProductHelper.getRealm().where(MainThematic.class).
        			equalTo("externalId",getArguments().getInt("main_thematic_id",0)).findFirst();
			else if(getArguments().containsKey("history_type"))
        		historyType=getArguments().getString("history_type", null);
			else if(getArguments().containsKey("show_filtered_results"))
        		showFilteredResults=getArguments().getBoolean("show_filtered_results", false);
        	else if(getArguments().containsKey("place_uid"))
        		place=PlaceHelper.getPlace(getArguments().getString("place_uid"));
        	else if(getArguments().containsKey("around_me"))
        		aroundMe=getArguments().getBoolean("around_me", false);
        	else if(getArguments().containsKey("tonight"))
        		tonight=getArguments().getBoolean("tonight", false);
		}
	}
    
    /**
     * Catches up with a mode changed while paused. For example, if display is 0 and the helper now
     * reports 1, displayMap(false) replaces the list without animation. If the modes match, the
     * existing children are kept.
     */
    @Override
	public void onResume() {
		super.onResume();
		// Registered here and unregistered in onPause, so events never reach a paused fragment and
		// the bus never holds a reference to it after it leaves the screen.
		ProductHelper.getPagerProductTypeDispatcherBus().register(this);
		if(isTab){
			if(display!=ProductHelper.getCurrentProductDisplayMode())displayListAndMap();
		}else{
			if(display!=ProductHelper.getCurrentProductDisplayMode()){
				if(ProductHelper.getCurrentProductDisplayMode()==0)displayList(false);
				else if(ProductHelper.getCurrentProductDisplayMode()==1)displayMap(false);
			}
		}
		// Recorded on every resume, even when nothing was rebuilt, so the next comparison uses the
		// mode now on screen.
		display=ProductHelper.getCurrentProductDisplayMode();
	}
    
    @Override
	public void onPause() {
		super.onPause();
		ProductHelper.getPagerProductTypeDispatcherBus().unregister(this);
	}
    
    /**
     * Only calls through to the superclass; nothing needs releasing here, since the bus
     * registration is removed in onPause.
     */
    @Override
	public void onDestroy(){
		super.onDestroy();
	}
}
