/*
 * Serializable value for one recognized text region: its text, an optional confidence and its
 * java.awt.Rectangle bounds.
 */
package com.jd.cv.jsf.ocr;

import java.awt.Rectangle;
import java.io.Serializable;

public class TextArea implements Serializable {
    
	private static final long serialVersionUID = -6881107417003835529L;
	/** 文本内容 */
    private String text;
    /** 该区域识别结果的置信度 */
    private Double probability;
    /** 该文字区域的坐标 */
    private Rectangle area;

    /**
     * With a primitive argument, as in new TextArea("a", 0.9, r), Java picks this constructor over
     * the Double one because overload resolution tries matches without boxing first; the value is
     * then boxed into the field.
     */
    public TextArea(String text, double probability,
                    Rectangle area) {
        super();
        this.text = text;
        this.probability = probability;
        this.area = area;
    }
    

    /**
     * Leaves probability and area null, so getProbability() and getArea() return null for such
     * regions.
     */
    public TextArea(String text) {
		super();
		this.text = text;
	}


	public TextArea(String text, Rectangle area) {
		super();
		this.text = text;
		this.area = area;
	}

	/**
	 * The only constructor that accepts a null probability, as in new TextArea("a", null, r).
	 */
	public TextArea(String text, Double probability, Rectangle area) {
		super();
		this.text = text;
		this.probability = probability;
		this.area = area;
	}


	public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Double getProbability() {
        return probability;
    }

    public void setProbability(Double probability) {
        this.probability = probability;
    }

    public Rectangle getArea() {
        return area;
    }

    public void setArea(Rectangle area) {
        this.area = area;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

	@Override
	public String toString() {
		return getClass().getName() + "{"  +
				"text=" + text +
				", probability=" + probability +
				", area=" + area +
				"}";
	}
    
}
