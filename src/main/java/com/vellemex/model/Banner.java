/*
 * Serializable id, name and count holder. count is an int and reads 0 until it is set.
 */
package com.vellemex.model;

public class Banner extends BaseModel {
	private String id;
	private String name;
	private int count;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
