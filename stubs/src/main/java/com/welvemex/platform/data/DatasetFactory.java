/*
 * Stand-in for the platform framework's DatasetFactory (com.welvemex.platform.data), which no
 * registry serves.
 */
package com.welvemex.platform.data;

public class DatasetFactory {

	public static Dataset buildDataset() {
		return new Dataset();
	}

	public static Dataset buildDataset(Record record) {
		return new Dataset().add(record);
	}

	/** A dataset whose one record holds names[i] = values[i]. */
	public static Dataset buildDatasetByRecord(String[] names, Object[] values) {
		Record record = new Record();
		for (int i = 0; i < names.length; i++) {
			record.put(names[i], values[i]);
		}
		return buildDataset(record);
	}

	public static Record buildRecord() {
		return new Record();
	}

	public static Cell buildCell(String name, Object value) {
		return new Cell(name, value);
	}

	public static Cell buildCell(String name, String label, Object value) {
		return new Cell(name, label, value);
	}
}
