/*
 * Holds one administrative location as a Realm row keyed by externalId. Through the class, a
 * caller can read its identity, its value code and label, and two of its counts. Only the three
 * product counts can be written, and publishedProductCount has a setter but no getter.
 */
package com.syvovan.app.models;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

/**
 * An administrative location (country, region or city; valueCode such as "FRANCE.PROVENCE.GORDES")
 * with its product counts, as the version 8 step of MigrationHandler creates it.
 */
public class AdmLocation extends RealmObject {
    /**
     * Realm keeps primary key values unique, so externalId picks out a single location.
     */
    @PrimaryKey
    private int externalId;
    private String code;
    private String label;
    private int productCount;
    private int publishedProductCount;
    private int tonightProductCount;
    private int rank;
    /**
     * Indexed to speed up Realm queries that match on the dotted value code.
     */
    @Index
    private String valueCode;
    private String valueLabel;

    public int getExternalId() { return externalId; }
    public int getProductCount() { return productCount; }
    public void setProductCount(int productCount) { this.productCount = productCount; }
    public void setPublishedProductCount(int publishedProductCount) { this.publishedProductCount = publishedProductCount; }
    public int getTonightProductCount() { return tonightProductCount; }
    public void setTonightProductCount(int tonightProductCount) { this.tonightProductCount = tonightProductCount; }
    public String getValueCode() { return valueCode; }
    public String getValueLabel() { return valueLabel; }
}
