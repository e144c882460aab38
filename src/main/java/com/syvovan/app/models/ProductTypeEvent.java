package com.syvovan.app.models;

/**
 * Posted on ProductHelper's pager bus when the product display mode changes.
 */
public class ProductTypeEvent {
    private final int productType;

    public ProductTypeEvent(int productType) {
        this.productType = productType;
    }

    public int getProductType() {
        return productType;
    }
}
