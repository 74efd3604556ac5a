/*
 * Serializable container for the text regions read from one image, together with the image url, a
 * ResultStatus and a String map of extra metadata.
 */
package com.jd.cv.jsf.ocr;

import com.jd.cv.jsf.domain.ResultStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CharacterRecognitionResult implements Serializable {

	private static final long serialVersionUID = 8469335100148799145L;
	
	private ArrayList<TextArea> texts;
    private ResultStatus status;
    private String url;
    private Map<String, String> meta;
    /**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Keeps the given list itself, which may be null, and starts meta as an empty HashMap.
	 */
	public CharacterRecognitionResult(ArrayList<TextArea> texts,
                                      ResultStatus status) {
        super();
        this.texts = texts;
        this.status = status;
        this.meta = new HashMap<>();
    }

    /**
     * Starts with an empty texts list and status OK but leaves meta null, so getMeta() returns
     * null until setMeta is called.
     */
    public CharacterRecognitionResult() {
        texts = new ArrayList<TextArea>();
        status = ResultStatus.OK;
    }

    public ResultStatus getStatus() {
        return status;
    }

    public void setStatus(ResultStatus status) {
        this.status = status;
    }

    public ArrayList<TextArea> getTexts() {
        return texts;
    }

    public void setTexts(ArrayList<TextArea> texts) {
        this.texts = texts;
    }

    /**
     * Appends to whatever list texts currently holds, including a list passed to the constructor
     * or to setTexts, so a caller holding that list sees the new element; if texts is null this
     * throws NullPointerException.
     */
    public void addTextArea(TextArea area) {
        texts.add(area);
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

	public Map<String, String> getMeta() {
		return meta;
	}

	public void setMeta(Map<String, String> meta) {
		this.meta = meta;
	}

	@Override
	public String toString() {
		// meta is not included.
		return getClass().getName() + "{" +
				"texts=" + texts +
				", status=" + status +
				", url=" + url +
				"}";
	}
}
