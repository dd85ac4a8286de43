/*
 * Stand-in for the platform framework's UserHolder (com.welvemex.platform.model), which no
 * registry serves: the calling user with its channel, IP and properties.
 */
package com.welvemex.platform.model;

import java.util.HashMap;
import java.util.Map;

import com.welvemex.platform.session.User;

public class UserHolder {

	private User user;
	private String channel;
	private String ip;
	private Map<String, Object> properties = new HashMap<String, Object>();

	public UserHolder(User user, String channel, String ip) {
		this.user = user;
		this.channel = channel;
		this.ip = ip;
	}

	public User getUser() {
		return user;
	}

	public String getChannel() {
		return channel;
	}

	public String getIp() {
		return ip;
	}

	public Map<String, Object> getProperties() {
		return properties;
	}

	public Object getProperty(String key) {
		return properties.get(key);
	}
}
