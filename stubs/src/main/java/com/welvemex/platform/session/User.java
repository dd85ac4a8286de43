/*
 * Stand-in for the platform framework's session User (com.welvemex.platform.session), which no
 * registry serves.
 */
package com.welvemex.platform.session;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

public class User {

	private String id;
	private String loginName;
	private String name;
	private String nickName;
	private Integer sex;
	private BigInteger typeTag;
	private Map<String, Object> properties = new HashMap<String, Object>();

	public User(String id, String loginName, String name, String nickName, Integer sex, BigInteger typeTag) {
		this.id = id;
		this.loginName = loginName;
		this.name = name;
		this.nickName = nickName;
		this.sex = sex;
		this.typeTag = typeTag;
	}

	public String getId() {
		return id;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getName() {
		return name;
	}

	public String getNickName() {
		return nickName;
	}

	public Integer getSex() {
		return sex;
	}

	public BigInteger getTypeTag() {
		return typeTag;
	}

	public Map<String, Object> getProperties() {
		return properties;
	}

	public Object getProperty(String key) {
		return properties.get(key);
	}
}
