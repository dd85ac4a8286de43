/*
 * Stand-in for the platform framework's TransformerUtils (com.welvemex.platform.transformer),
 * which no registry serves.
 */
package com.welvemex.platform.transformer;

import java.util.Map;

import com.welvemex.platform.transformer.transformers.JsonToListTransformer;
import com.welvemex.platform.transformer.transformers.JsonToPropertiesTransformer;

public class TransformerUtils {

	/** A JSON object as a Map: arrays of objects become List<Record>, nested the same way. */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> jsonToProperties(String json) {
		JsonToPropertiesTransformer propTrans = new JsonToPropertiesTransformer();
		JsonToListTransformer listTrans = new JsonToListTransformer();
		propTrans.setListTrans(listTrans);
		listTrans.setPropTrans(propTrans);
		return (Map<String, Object>) propTrans.doTransformer(json);
	}
}
