/*
 * Serializable list item that holds string id, name, prepare time, image URL and distance, plus
 * int type, take count and today-left count. The int fields read 0 until they are set. distance is
 * kept as a string, so any unit or formatting comes from whatever sets it.
 */
package com.vellemex.model;

public class Product extends BaseModel {
	private String productId;
	private String name;
	private String prepareTime;
	private int type;
	private int takeCount;
	private int todayLeftCount;
	private String imageUrl;
	private String distance;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrepareTime() {
		return prepareTime;
	}

	public void setPrepareTime(String prepareTime) {
		this.prepareTime = prepareTime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getTakeCount() {
		return takeCount;
	}

	public void setTakeCount(int takeCount) {
		this.takeCount = takeCount;
	}

	public int getTodayLeftCount() {
		return todayLeftCount;
	}

	public void setTodayLeftCount(int todayLeftCount) {
		this.todayLeftCount = todayLeftCount;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
}
