/*
 * Serializable holder for one recognized bank card: bank name, owner, validity dates, a uuid, a
 * String id and a ResultStatus, each reached through its own getter and setter.
 */
package com.jd.cv.jsf.ocr;

import com.jd.cv.jsf.domain.ResultStatus;

import java.io.Serializable;
import java.util.Date;

public class BankCardInfo implements Serializable{

	private static final long serialVersionUID = 9022980661990528741L;

	private String id;
	
	private String bankName;
	
	private String owner;
	
	/**
	 * Both validity dates are stored and returned as the very Date objects the caller passes, so
	 * changing such a Date later changes this record too.
	 */
	private Date valid_from;
	private Date valid_to;

	private String uuid;
	private ResultStatus status;

	/**
	 * 持卡人信息，可能为空。
	 */
	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	/**
	 * 有效期结束日期，可能为空。
	 */
	public Date getValid_to() {
		return valid_to;
	}

	public void setValid_to(Date valid_to) {
		this.valid_to = valid_to;
	}
	
	public String getUuid() {
		return uuid;
	}

	public Date getValid_from() {
		return valid_from;
	}

	public void setValid_from(Date valid_from) {
		this.valid_from = valid_from;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public ResultStatus getStatus() {
		return status;
	}

	public void setStatus(ResultStatus status) {
		this.status = status;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	
}
