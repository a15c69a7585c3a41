/*
 * Plain data holder for one customer record: an integer _id and five string fields, each with a
 * getter and setter that store or return the value exactly as given, with no checks or conversion.
 */
package com.mitetia.ftcsp.proprietary.cloud.ftcsp.rest.xiamen.android.model;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Lombok generates toString, equals and hashCode from all six fields, so two instances with the
 * same values compare equal, and changing any field changes the hash code.
 */
@ToString
@EqualsAndHashCode
public class Customer {
	private int _id;
	private String name;
	private String short_name;
	private String short_enname;
	private String all_enname;
	private String nsrsbh;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShort_name() {
		return short_name;
	}

	public void setShort_name(String short_name) {
		this.short_name = short_name;
	}

	public String getShort_enname() {
		return short_enname;
	}

	public void setShort_enname(String short_enname) {
		this.short_enname = short_enname;
	}

	public String getAll_enname() {
		return all_enname;
	}

	public void setAll_enname(String all_enname) {
		this.all_enname = all_enname;
	}

	public String getNsrsbh() {
		return nsrsbh;
	}

	public void setNsrsbh(String nsrsbh) {
		this.nsrsbh = nsrsbh;
	}


}
