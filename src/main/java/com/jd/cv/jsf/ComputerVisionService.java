/*
 * Declares the remote contract for reading text from images and storing recognized cards and
 * receipts. Each recognition method takes the image either as a URL or as an encoded string, plus
 * a String-to-String extra map. The identity card methods also take side and rotation hints, and
 * the batch method takes a uuid with a list of URLs. Identity cards and bank cards each have a
 * typed result method and a generic CharacterRecognitionResult method. The save methods take a
 * typed result back and return an Integer.
 */
package com.jd.cv.jsf;

import com.jd.cv.jsf.ocr.BankCardInfo;
import com.jd.cv.jsf.ocr.CardInfo;
import com.jd.cv.jsf.ocr.CharacterRecognitionResult;
import com.jd.cv.jsf.ocr.ReceiptInfo;

import java.util.List;
import java.util.Map;

public interface ComputerVisionService {

    /**
     * @return 识别出的文本内容，识别可能出现的异常或错误，返回的异常或错误记录在status字段中
     */
    CharacterRecognitionResult recognizeCharacter(String url, String type, Map<String, String> extra);

    /**
     * 以base64编码的图片数据进行识别
     * @return 识别出的文本内容，识别可能出现的异常或错误，返回的异常或错误记录在status字段中
     */
    CharacterRecognitionResult recognizeCharacterWithBase64(String base64, String type, Map<String, String> extra);


    /**
     * @return 识别出的文本内容，识别可能出现的异常或错误，返回的异常或错误记录在status字段中
     */
    List<CharacterRecognitionResult> recognizeCharacterInBatchModel(String uuid, List<String> urls, Map<String, String> extra);

    /**
     * @return 识别出的文本内容，识别可能出现的异常或错误，返回的异常或错误记录在status字段中
     */
    CardInfo recognizeIDCardWithUrl(String url, String idcardSide, String imageRotate, Map<String, String> extra);

    /**
     * @return 识别出的文本内容，识别可能出现的异常或错误，返回的异常或错误记录在status字段中
     */
    CharacterRecognitionResult recognizeIDCardResultWithUrl(String url, String idcardSide, String imageRotate, Map<String, String> extra);
    
    /**
     * @return 识别出的文本内容，识别可能出现的异常或错误，返回的异常或错误记录在status字段中
     */
    CardInfo recognizeIDCardWithData(String imgData, String idcardSide, String imageRotate, Map<String, String> extra);
    
    /**
     * @return 识别出的文本内容，识别可能出现的异常或错误，返回的异常或错误记录在status字段中
     */
    CharacterRecognitionResult recognizeIDCardResultWithData(String imgData, String idcardSide, String imageRotate, Map<String, String> extra);

    /**
     * @return 记录id
     */
    Integer saveIDCardInfo(CardInfo card);

    /**
     * @return 记录id
     */
    Integer saveIDCardInfoWithImageData(CardInfo card, String imgData);

    /**
     * @return 识别出的文本内容
     */
    BankCardInfo recognizeBankCardWithUrl(String url, Map<String, String> extra);

    /**
     * @return 识别出的文本内容
     */
    BankCardInfo recognizeBankCardWithData(String imgData, Map<String, String> extra);

    /**
     * @return 识别出的文本内容
     */
    CharacterRecognitionResult recognizeBankCardResultWithData(String imgData, Map<String, String> extra);


    /**
     * Takes a BankCardInfo, such as one returned by the bank card recognition methods, and returns
     * an Integer, although BankCardInfo holds its own id as a String.
     */
    Integer saveBankCardInfo(BankCardInfo card);

    /**
     * @return 识别出的小票内容
     */
    ReceiptInfo recognizeReceiptWithData(String imgData, Map<String, String> extra);

    /**
     *
     * @param receipt 识别出的小票内容
     * @return 记录id
     */
    Integer saveReceiptInfo(ReceiptInfo receipt);

}
