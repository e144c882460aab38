/*
 * Declares the paired accessors a persisted filter object must provide: a products-only flag, a
 * date, and lists of thematics and destinations. Each is read through realmGet$ and written
 * through realmSet$.
 */
package io.realm;

import com.syvovan.app.models.Destination;
import com.syvovan.app.models.Thematic;

import java.util.Date;

public interface FilterRealmProxyInterface {
    public boolean realmGet$productsOnly();
    public void realmSet$productsOnly(boolean value);
    public Date realmGet$date();
    public void realmSet$date(Date value);
    public RealmList<Thematic> realmGet$thematics();
    public void realmSet$thematics(RealmList<Thematic> value);
    public RealmList<Destination> realmGet$destinations();
    public void realmSet$destinations(RealmList<Destination> value);
}
