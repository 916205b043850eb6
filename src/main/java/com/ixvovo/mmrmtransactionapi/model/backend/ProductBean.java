/*
 * Plain holder for one product line of a transaction upload, with fields named after their wire
 * keys. Getters return an empty list or string in place of null.
 */
package com.ixvovo.mmrmtransactionapi.model.backend;

import java.util.ArrayList;
import java.util.List;

public class ProductBean {

	private List<String> category;
	private String code;
	private int quantity;
	private String title;
	/**
	 * Prices are whole ints, and an unset price reads as 0.
	 */
	private int unit_price;
	private int unit_sale_price;

	public List<String> getCategory() {
		// When unset, a fresh empty list is returned on each call, so adding to it stores nothing
		// in the bean.
		return category == null ? new ArrayList<>() : category;
	}

	public String getCode() {
		return code == null ? "" : code;
	}

	public int getQuantity() {
		return quantity;
	}

	public String getTitle() {
		return title == null ? "" : title;
	}

	public int getUnit_price() {
		return unit_price;
	}

	public int getUnit_sale_price() {
		return unit_sale_price;
	}

	public void setCategory(List<String> category) {
		this.category = category;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUnit_price(int unit_price) {
		this.unit_price = unit_price;
	}

	public void setUnit_sale_price(int unit_sale_price) {
		this.unit_sale_price = unit_sale_price;
	}
}
