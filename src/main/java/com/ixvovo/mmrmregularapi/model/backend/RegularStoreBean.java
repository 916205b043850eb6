/*
 * Holds a store's int id, code, name and owning brand. Getters return an empty string or a new
 * RegularBrandBean in place of null.
 */
package com.ixvovo.mmrmregularapi.model.backend;

public class RegularStoreBean {

    private RegularBrandBean brand;
    private String code;
    /**
     * A store never given an id reads 0.
     */
    private int id;
    private String name;

    /**
     * A null brand yields a new RegularBrandBean on each call, so edits to it are not kept; call
     * setBrand first to change brand data.
     */
    public RegularBrandBean getBrand() {
        return this.brand == null ? new RegularBrandBean() : this.brand;
    }

    public String getCode() {
        return this.code == null ? "" : this.code;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name == null ? "" : this.name;
    }

    public void setBrand(RegularBrandBean brand) {
        this.brand = brand;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
