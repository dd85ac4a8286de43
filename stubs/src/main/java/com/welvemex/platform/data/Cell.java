/*
 * Stand-in for the platform framework's Cell (com.welvemex.platform.data), which no registry
 * serves: one named value of a Record, with a label. The value may be text or an object such as
 * a List<Record>; getData() gives its text form.
 */
package com.welvemex.platform.data;

import java.math.BigDecimal;

public class Cell {

	private String name;
	private String label;
	private Object value;

	public Cell(String name, Object value) {
		this(name, name, value);
	}

	public Cell(String name, String label, Object value) {
		this.name = name;
		this.label = label;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public String getData() {
		return value == null ? null : String.valueOf(value);
	}

	public double toDouble() {
		return new BigDecimal(getData().trim()).doubleValue();
	}

	public int toInt() {
		return new BigDecimal(getData().trim()).intValue();
	}

	@Override
	public String toString() {
		return name + "=" + getData();
	}
}
