/*
 * Stand-in for the platform framework's ServiceClient (com.welvemex.platform.client), which no
 * registry serves: dispatches a request by its service name to the stand-in services that
 * ServiceLoader finds; a name it does not serve gives an error response.
 */
package com.welvemex.platform.client;

import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.model.BaseModelFactory;
import com.welvemex.platform.model.RequestModel;
import com.welvemex.platform.model.ResponseModel;

public class ServiceClient {

	public static final String NO_SERVICE_CODE = "SYS00404";

	private final Map<String, Service> services = new ConcurrentHashMap<String, Service>();

	public ServiceClient() {
		for (Service service : ServiceLoader.load(Service.class)) {
			services.put(service.name(), service);
		}
	}

	/** Puts a service in place of the one of the same name. */
	public void register(Service service) {
		services.put(service.name(), service);
	}

	/** The stand-in service of that name, so a run can look at what it received. */
	public Service getService(String name) {
		return services.get(name);
	}

	public ResponseModel send(RequestModel request) {
		Service service = services.get(request.getService());
		if (service == null) {
			return ResponseModel.Builder.error(NO_SERVICE_CODE, "no such service: " + request.getService());
		}
		return service.handle(request);
	}

	public ResponseModel doRequestResponse(RequestModel request) {
		return send(request);
	}

	public ResponseModel doReqRes(String service, Dataset dataset) {
		return send(BaseModelFactory.buildRequestModel(service, dataset));
	}
}
