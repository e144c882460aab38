/*
 * Realm object holding three string lists, one per tier.
 */
package com.syvovan.app.models;

import io.realm.RealmList;
import io.realm.RealmObject;

public class VipAdvantage extends RealmObject {
	public RealmList<String> gold;
	public RealmList<String> platinum;
	public RealmList<String> silver;
}
