/*
 * Part of the platform stand-in: base of the stand-in back-end services. It records every request
 * it receives (a copy, as a remote server would get it, since callers reuse and change their
 * request objects after sending) and loads its seed rows from a JSON array in
 * stubs/src/main/resources.
 */
package com.welvemex.platform.client.services;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.util.StreamUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
		try (InputStream in = StandInService.class.getClassLoader().getResourceAsStream(resource)) {
			List<Record> rows = new ArrayList<Record>();
			for (JSONObject row : JSON.parseArray(StreamUtils.copyToString(in, StandardCharsets.UTF_8), JSONObject.class)) {
				rows.add(DataUtil.mapToRecord(row));
			}
			return rows;
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + resource, e);
		}
	}
}
