/*
 * Serializable record of one order entry, with string ids and texts and an int status that
 * defaults to 0. MainActivityGroup builds a list of these through RecordListActivity.orderInfo and
 * ships it to RecordListActivity as an intent extra.
 */
package com.vellemex.model;

public class OrderInfo extends BaseModel {
	private String orderId;
	private String deadline;
	private String title;
	private String sn;
	private int status;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
