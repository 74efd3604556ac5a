package com.jd.cv.jsf.domain;

/**
 * Outcome of a recognition call, carried in each result's status field.
 */
public enum ResultStatus {
	/** 识别成功 */
	OK,
	/** 图片无法获取：url或base64数据为空或无效，不是图片，或旋转角度不是数字 */
	INVALID_INPUT,
	/** 读出了文字，但未识别出卡片或小票的关键字段 */
	NOT_RECOGNIZED
}
