/*
 * Stand-in for the platform framework's ResponseModel (com.welvemex.platform.model), which no
 * registry serves: a success flag, a return code and message, and a dataset.
 */
package com.welvemex.platform.model;

import com.welvemex.platform.data.Dataset;

public class ResponseModel {

	public static final String SUCCESS_CODE = "000";

	private boolean success;
	private String returnCode;
	private String returnMessage;
	private Dataset dataset;

	public static class Builder {
		public static ResponseModel success() {
			return new ResponseModel(true, SUCCESS_CODE, "success");
		}

		public static ResponseModel error(String code, String message) {
			return new ResponseModel(false, code, message);
		}
	}

	public ResponseModel(boolean success, String returnCode, String returnMessage) {
		this.success = success;
		this.returnCode = returnCode;
		this.returnMessage = returnMessage;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public Dataset getDataset() {
		return dataset;
	}

	public void setDataset(Dataset dataset) {
		this.dataset = dataset;
	}

	@Override
	public String toString() {
		return "{success:" + success + ",returnCode:" + returnCode + ",returnMessage:" + returnMessage
				+ ",dataset:" + dataset + "}";
	}
}
