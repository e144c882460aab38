/*
 * A filter thematic stored in Realm under its externalId primary key, with a code, a label, two
 * product counts, and a value code and value label. Unlike Destination, it has no rank and no
 * tonight count, and its value code and label can be set through the class.
 */
package com.syvovan.app.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A thematic of the filters (valueCode such as "SEA") with its product counts.
 */
public class Thematic extends RealmObject {
    @PrimaryKey
    private int externalId;
    private String code;
    private String label;
    private int productCount;
    private int publishedProductCount;
    private String valueCode;
    private String valueLabel;

    public int getExternalId() { return externalId; }
    public int getProductCount() { return productCount; }
    public void setProductCount(int productCount) { this.productCount = productCount; }
    public int getPublishedProductCount() { return publishedProductCount; }
    public void setPublishedProductCount(int publishedProductCount) { this.publishedProductCount = publishedProductCount; }
    public String getValueCode() { return valueCode; }
    public void setValueCode(String valueCode) { this.valueCode = valueCode; }
    public String getValueLabel() { return valueLabel; }
    public void setValueLabel(String valueLabel) { this.valueLabel = valueLabel; }
}
