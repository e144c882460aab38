/*
 * Holds a user's profile as a Realm-persisted object. The profile has contact, address and account
 * strings plus five RealmList relations to Product and Place objects. Every member is a plain
 * getter or setter with no checks, so values such as null or empty strings are stored as given. On
 * a Realm-managed instance, each setter must run inside a write transaction. MigrationHandler adds
 * the openingSaleSubscriptions list when upgrading from schema version 1 and memberStatus when
 * upgrading from version 9. Field changes here therefore need a matching migration step.
 */
package com.syvovan.app.models;

import io.realm.RealmList;
import io.realm.RealmObject;

public class User extends RealmObject {

	private String   surname;
	private String   name;
	private String   birthDate;
	private String   language;
	private String   title;
	private String   password;
	private String   email;
	private String   hashtag;
	private String   postalCode;
	private String   address;
	private String   city;
	private String   country;
	private String   telephoneNumber;
	private String   mobileNumber;
	private String   currency;
	/**
	 * Added to the stored schema by the migration step from version 9, so older databases gain it
	 * there.
	 */
	private String   memberStatus;
	/**
	 * Lists of Product links, including favorites, viewed products and opening-sale subscriptions.
	 * Realm stores references, so removing an entry does not delete the Product itself.
	 */
	private RealmList<Product> favorites;
	private RealmList<Product> productViews;
	/**
	 * Both search histories hold Place objects.
	 */
	private RealmList<Place>   placeSearchHistory;
	private RealmList<Place>   productSearchHistory;
	/**
	 * Added by the migration step from version 1, which creates this list linked to the Product
	 * schema.
	 */
	private RealmList<Product> openingSaleSubscriptions;

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getHashtag() {
		return hashtag;
	}

	public void setHashtag(String hashtag) {
		this.hashtag = hashtag;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getTelephoneNumber() {
		return telephoneNumber;
	}

	public void setTelephoneNumber(String telephoneNumber) {
		this.telephoneNumber = telephoneNumber;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * On a managed object this returns Realm's live list, so adding to or removing from it changes
	 * stored data and needs a write transaction.
	 */
	public RealmList<Product> getFavorites() {
		return favorites;
	}

	/**
	 * Replaces the whole list reference rather than merging into the existing entries.
	 */
	public void setFavorites(RealmList<Product> favorites) {
		this.favorites = favorites;
	}

	public RealmList<Product> getProductViews() {
		return productViews;
	}

	public void setProductViews(RealmList<Product> productViews) {
		this.productViews = productViews;
	}

	public RealmList<Place> getPlaceSearchHistory() {
		return placeSearchHistory;
	}

	public void setPlaceSearchHistory(RealmList<Place> placeSearchHistory) {
		this.placeSearchHistory = placeSearchHistory;
	}

	public RealmList<Place> getProductSearchHistory() {
		return productSearchHistory;
	}

	public void setProductSearchHistory(RealmList<Place> productSearchHistory) {
		this.productSearchHistory = productSearchHistory;
	}

	public RealmList<Product> getOpeningSaleSubscriptions() {
		return openingSaleSubscriptions;
	}

	public void setOpeningSaleSubscriptions(RealmList<Product> openingSaleSubscriptions) {
		this.openingSaleSubscriptions = openingSaleSubscriptions;
	}

	public String getMemberStatus() {
		return memberStatus;
	}

	public void setMemberStatus(String memberStatus) {
		this.memberStatus = memberStatus;
	}
}
