/*
 * Part of the platform stand-in: base of the stand-in back-end services. It records every request
 * it receives (a copy, as a remote server would get it, since callers reuse and change their
 * request objects after sending) and loads its seed rows from a JSON array in
 * stubs/src/main/resources.
 */
package com.welvemex.platform.client.services;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.welvemex.platform.client.Service;
import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.data.Record;
import com.welvemex.platform.model.RequestModel;
import com.welvemex.platform.model.ResponseModel;
import com.welvemex.platform.util.DataUtil;

public abstract class StandInService implements Service {

	private final List<RequestModel> received = Collections.synchronizedList(new ArrayList<RequestModel>());

	@Override
	public ResponseModel handle(RequestModel request) {
		RequestModel copy = new RequestModel(request.getService(), copy(request.getDataset()));
		copy.setUserHolder(request.getUserHolder());
		received.add(copy);
		return serve(copy);
	}

	/** A copy of the dataset's properties and records (cell values are shared). */
	private static Dataset copy(Dataset dataset) {
		if (dataset == null) {
			return null;
		}
		Dataset copy = Dataset.Builder.create();
		copy.putAll(dataset.getPropertiesObject());
		for (Record record : dataset.getRecords()) {
			copy.add(record == null ? null : DataUtil.mapToRecord(record.toMap()));
		}
		return copy;
	}

	protected abstract ResponseModel serve(RequestModel request);

	public List<RequestModel> getReceived() {
		return received;
	}

	/** The rows of a JSON array resource, each object as a record. */
	protected static List<Record> loadRows(String resource) {
		InputStream in = StandInService.class.getClassLoader().getResourceAsStream(resource);
		try {
			List<Record> rows = new ArrayList<Record>();
			for (Object row : JSON.parseArray(new String(readAll(in), "UTF-8"))) {
				rows.add(DataUtil.mapToRecord(JSON.parseObject(row.toString())));
			}
			return rows;
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + resource, e);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
