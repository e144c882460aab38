/*
 * Holds the booking choices for one product as a process-wide singleton and answers availability
 * questions from that product's Realm-backed availabilities. The choices narrow each other in
 * order: departure city, then nights, then a specific availability (date and price). Each of the
 * setters setDepartureCityCode, setNights, setAvailability and updateTravelers posts a
 * BookOptionEvent with its own type code on a lazily created main-thread Otto bus. check()
 * validates the collected choices and reports either success or a list of string resource ids.
 */
package com.syvovan.app.helpers;

import android.content.Context;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;
import com.syvovan.app.App;
import com.syvovan.app.R;
import com.syvovan.app.models.Availability;
import com.syvovan.app.models.BookOptionEvent;
import com.syvovan.app.models.CityCode;
import com.syvovan.app.models.Product;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BookPPHelper
{
    //region Fields
    private static BookPPHelper instance;
    /**
     * Created on first use by getBookOptionSelectionDispatcherBus, so it is null until then.
     */
    private Bus bookOptionSelectionDispatcherBus;
    private Product product;
    int adults = 0;
    int children = 0;
    /**
     * Has one entry per child, in order, and is null where no birth date is chosen yet;
     * updateTravelers keeps its size equal to children.
     */
    ArrayList<Date> childrenBirthDates;
    String currency = null;
    int nights = 0;
    CityCode departureCityCode = null;
    Availability availability;
    //endregion

    //region Instance methods
    private BookPPHelper(Product product, Context context)
    {
        this.product = product;
        // Starts at two adults, no children and no duration, with the currency taken from the
        // product.
        this.adults = 2;
        this.children = 0;
        this.nights = 0;
        this.currency = product.getCurrency();
        this.departureCityCode = null;
        childrenBirthDates = new ArrayList<>();
    }

    public static BookPPHelper createInstance(Product product, Context context)
    {
        // Replaces any previous instance, so callers holding the old one keep a separate, stale
        // state.
        instance = new BookPPHelper(product, context);
        return instance;
    }

    public static BookPPHelper getInstance()
    {
        // Returns null before createInstance or after destroyInstance.
        return instance;
    }

    public static void destroyInstance()
    {
        instance = null;
    }
    //endregion

    //region Public methods
    public RealmResults<CityCode> getAvailableDepartureCities()
    {
        boolean first = true;
        boolean hasItem = false;

        // Builds one OR group over city codes, one branch per distinct departure city found in the
        // product's availabilities.
        RealmQuery<CityCode> query = App.getCurrentApp().getRealm().where(CityCode.class).beginGroup();
        RealmResults<Availability> availabilities = product.getDisponibilities().where().distinct("departureCityCode").findAll();
        for(Availability availability : availabilities)
        {
            CityCode city = availability.getCityCode();
            if(city == null)
            {
                continue;
            }
            if(first)
            {
                first = false;
            }
            else
            {
                // An OR is inserted only between conditions, never before the first one.
                query = query.or();
            }
            if(city != null)
            {
                query = query.equalTo("code", city.getCode());
                hasItem = true;
            }
        }

        query = query.endGroup();
        if(!hasItem)
        {
            // With no city added the group is empty, so a condition on a placeholder code is added
            // instead of leaving the query unrestricted by availability.
            query = query.equalTo("code", "NOT_EXISTING_CODE");
        }

        RealmResults<CityCode> results = query.sort("order", Sort.ASCENDING).findAll();
        return results;
    }

    public ArrayList<Integer> getAvailableDurations()
    {
        ArrayList<Integer> durations = new ArrayList<>();

        // Requires departureCityCode to be set; returns each distinct night count offered from
        // that city, ascending.
        RealmResults<Availability> availabilities = product.getDisponibilities().where().equalTo("departureCityCode", departureCityCode.getCode()).distinct("nights").sort("nights", Sort.ASCENDING).findAll();
        for(Availability availability : availabilities)
        {
            durations.add(availability.getNights());
        }

        return durations;
    }

    public RealmResults<Availability> getAvailableDatesAndPrices()
    {
        // Requires departureCityCode to be set and filters on the current nights value, sorted by
        // date.
        RealmResults<Availability> availabilities = product.getDisponibilities().where().equalTo("departureCityCode", departureCityCode.getCode()).equalTo("nights", nights).sort("date", Sort.ASCENDING).findAll();
        return availabilities;
    }
    //endregion

    public Product getProduct()
    {
        return product;
    }

    //region Property
    public int getAdults()
    {
        return adults;
    }

    public int getChildren()
    {
        return children;
    }

    public String getCurrency()
    {
        return currency;
    }
    public void setCurrency(String currency)
    {
        this.currency = currency;
    }

    public int getNights()
    {
        return nights;
    }

    public void setNights(int nights)
    {
        this.nights = nights;
        notifyBookOptionSelectionChanged(4);
    }

    public void resetTripDuration()
    {
        nights = 0;
        // Dropping the duration also drops the availability, since an availability only belongs to
        // one duration.
        availability = null;
    }

    public Availability getAvailability()
    {
        return availability;
    }
    public void setAvailability(Availability availability)
    {
        this.availability = availability;
        notifyBookOptionSelectionChanged(5);
    }

    public void resetAvailability()
    {
        availability = null;
    }

    public Date getReturnDate()
    {
        Calendar cal = Calendar.getInstance();
        // Requires availability to be set. The return date is the start date plus days - 1 full
        // days: for days = 8 the calendar moves 7 * 24 = 168 hours forward.
        cal.setTime(availability.getDate());
        int days = availability.getDays();

        cal.add(Calendar.HOUR, (days - 1) * 24);
        return cal.getTime();
    }

    public CityCode getDepartureCityCode()
    {
        return departureCityCode;
    }
    public void setDepartureCityCode(CityCode departureCityCode)
    {
        this.departureCityCode = departureCityCode;
        notifyBookOptionSelectionChanged(3);
    }

    public void updateTravelers(int adults, int children)
    {
        this.adults = adults;
        if (children == 0)
        {
            childrenBirthDates.clear();
        }
        else if (children < this.children)
        {
            // Fewer children than before removes entries from the end: going from 3 to 1 removes
            // the last two birth dates and keeps the first.
            while (this.children > children)
            {
                this.childrenBirthDates.remove(this.childrenBirthDates.size()-1);
                this.children--;
            }
        }
        this.children = children;
        // More children pads the list with nulls: going from 1 to 3 appends two nulls, which
        // check() later reports as missing dates.
        while (childrenBirthDates.size() < this.children){
            childrenBirthDates.add(null);
        }

        notifyBookOptionSelectionChanged(6);
    }

    public ArrayList<Date> getChildrenBirthDates()
    {
        return childrenBirthDates;
    }
    //endregion

    public void check(final OnCheckListener onCheckListener)
    {
        // Check inputs
        ArrayList<Integer> errors = new ArrayList<>();

        if(this.departureCityCode == null)
        {
            errors.add(R.string.book_error_select_departure_city);
        }

        // When no duration is chosen the availability is not checked, so at most one of these two
        // errors is added.
        if(this.nights == 0)
        {
            errors.add(R.string.book_error_select_trip_duration);
        }
        else if(this.availability == null)
        {
            errors.add(R.string.book_error_select_dates_pp);
        }

        if(this.children > 0)
        {
            boolean hasMissingBirthDate = false;
            // One error is added however many birth dates are missing.
            for(Date childBirthdate : childrenBirthDates)
            {
                if(childBirthdate == null)
                {
                    hasMissingBirthDate = true;
                }
            }
            if(hasMissingBirthDate)
            {
                errors.add(R.string.book_error_select_children_birthdates);
            }
        }

        boolean checksPassed = (errors.size() == 0);

        if(checksPassed)
        {
            // The tracking call is made only when every check passes, and before the listener
            // runs.
            TrackingHelper.getInstance().logProductAction("nextStep");
            onCheckListener.onCheckPassed();
        }
        else
        {
            onCheckListener.onCheckFailed(errors);
        }
    }

    public static interface OnCheckListener
    {
        public void onCheckPassed();

        public void onCheckFailed(ArrayList<Integer> errors);
    }

    //region dispatch booking option selection changed
    public Bus getBookOptionSelectionDispatcherBus()
    {
        if (bookOptionSelectionDispatcherBus == null)
        {
            // ThreadEnforcer.MAIN makes Otto reject posts and registrations made off the main
            // thread.
            bookOptionSelectionDispatcherBus = new Bus(ThreadEnforcer.MAIN);
        }

        return bookOptionSelectionDispatcherBus;
    }

    public void notifyBookOptionSelectionChanged(int type)
    {
        getBookOptionSelectionDispatcherBus().post(new BookOptionEvent(type));
    }

    //endregion

    public String getProfileChannelCode()
    {
        return "MOBILE";
    }
}
