/*
 * A filter destination stored in Realm under its externalId primary key, with a code, a label, a
 * rank and three product counts. Through the class, only productCount and publishedProductCount
 * can be changed. tonightProductCount can be read but not set.
 */
package com.syvovan.app.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A destination of the filters (valueCode such as "FRANCE.PROVENCE" or "EUROPE.ITALIE") with its product counts.
 */
public class Destination extends RealmObject {
    private String code;
    private String label;
    private int rank;
    private int productCount;
    private int publishedProductCount;
    private int tonightProductCount;
    /**
     * Realm keeps primary key values unique, so externalId picks out a single destination.
     */
    @PrimaryKey
    private int externalId;
    private String valueCode;
    private String valueLabel;

    public int getExternalId() { return externalId; }
    public int getProductCount() { return productCount; }
    public void setProductCount(int productCount) { this.productCount = productCount; }
    public int getPublishedProductCount() { return publishedProductCount; }
    public void setPublishedProductCount(int publishedProductCount) { this.publishedProductCount = publishedProductCount; }
    public int getTonightProductCount() { return tonightProductCount; }
    public String getValueCode() { return valueCode; }
    public String getValueLabel() { return valueLabel; }
}
