/*
 * Describes a main thematic category as a Realm object, keyed by an integer external id and
 * carrying codes, labels, product counts and a display position. Accessors are plain field reads
 * and writes with no checks.
 */
package com.syvovan.app.models;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class MainThematic extends RealmObject {

    /**
     * As the Realm primary key, externalId must be unique among stored MainThematic rows; writing
     * a second object with the same id through an update-style copy replaces the existing row
     * rather than adding one.
     */
    @PrimaryKey
    private int externalId;

    private String code;
    private String label;
    private int productCount;
    private int publishedProductCount;
    private int position;

    /**
     * Indexed so Realm queries that filter on valueCode avoid a full scan.
     */
    @Index
    private String valueCode;
    private String valueLabel;

    public int getExternalId() {
        return externalId;
    }

    public void setExternalId(int externalId) {
        this.externalId = externalId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public String getValueCode() {
        return valueCode;
    }

    public void setValueCode(String valueCode) {
        this.valueCode = valueCode;
    }

    public String getValueLabel() {
        return valueLabel;
    }

    public void setValueLabel(String valueLabel) {
        this.valueLabel = valueLabel;
    }

    public int getPublishedProductCount() {
        return publishedProductCount;
    }

    public void setPublishedProductCount(int publishedProductCount) {
        this.publishedProductCount = publishedProductCount;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
