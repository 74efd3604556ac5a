/*
 * Reads text lines from an image, given by URL or base64, with Tesseract. It then pulls ID card,
 * bank card or receipt fields out of those lines with regular expressions, and writes such records
 * through JDBC. Every read method goes through recognize, which returns TextArea lines and a
 * status. The parsers flatten those lines with lines, apply find and date, and settle their own
 * status from the raw status and one key field. No state is kept between calls: each recognition
 * builds its own Tesseract, and each insert opens its own connection.
 */
package com.jd.cv.jsf;

import com.jd.cv.jsf.domain.ResultStatus;
import com.jd.cv.jsf.ocr.*;
import net.sourceforge.tess4j.*;
import net.sourceforge.tess4j.util.ImageHelper;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.*;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.Date;
import java.util.regex.*;

/**
 * ComputerVisionService on Tesseract (tess4j); infos are saved with JDBC, by default to an H2 file.
 */
public class ComputerVisionServiceImpl implements ComputerVisionService {

	@Override
	public CharacterRecognitionResult recognizeCharacter(String url, String type, Map<String, String> extra) {
		// A null or empty type falls back to the cv.language property, and no rotation is applied.
		return recognize(url, null, type, null);
	}

	@Override
	public CharacterRecognitionResult recognizeCharacterWithBase64(String base64, String type, Map<String, String> extra) {
		return recognize(null, base64, type, null);
	}

	@Override
	public List<CharacterRecognitionResult> recognizeCharacterInBatchModel(String uuid, List<String> urls, Map<String, String> extra) {
		List<CharacterRecognitionResult> results = new ArrayList<>();
		for (String url : urls) {
			CharacterRecognitionResult result = recognizeCharacter(url, null, extra);
			// The same uuid goes into every result's meta, including INVALID_INPUT ones, in list
			// order.
			result.getMeta().put("uuid", uuid);
			results.add(result);
		}
		return results;
	}

	@Override
	public CardInfo recognizeIDCardWithUrl(String url, String idcardSide, String imageRotate, Map<String, String> extra) {
		// idcardSide only picks which fields card parses; recognition uses the default language
		// and the given rotation.
		return card(recognizeIDCardResultWithUrl(url, idcardSide, imageRotate, extra), idcardSide);
	}

	@Override
	public CardInfo recognizeIDCardWithData(String imgData, String idcardSide, String imageRotate, Map<String, String> extra) {
		return card(recognizeIDCardResultWithData(imgData, idcardSide, imageRotate, extra), idcardSide);
	}

	@Override
	public CharacterRecognitionResult recognizeIDCardResultWithUrl(String url, String idcardSide, String imageRotate, Map<String, String> extra) {
		return recognize(url, null, null, imageRotate);
	}

	@Override
	public CharacterRecognitionResult recognizeIDCardResultWithData(String imgData, String idcardSide, String imageRotate, Map<String, String> extra) {
		return recognize(null, imgData, null, imageRotate);
	}

	@Override
	public CharacterRecognitionResult recognizeBankCardResultWithData(String imgData, Map<String, String> extra) {
		return recognize(null, imgData, null, null);
	}

	@Override
	public BankCardInfo recognizeBankCardWithUrl(String url, Map<String, String> extra) {
		return bankCard(recognize(url, null, null, null));
	}

	@Override
	public BankCardInfo recognizeBankCardWithData(String imgData, Map<String, String> extra) {
		return bankCard(recognizeBankCardResultWithData(imgData, extra));
	}

	@Override
	public ReceiptInfo recognizeReceiptWithData(String imgData, Map<String, String> extra) {
		CharacterRecognitionResult result = recognize(null, imgData, null, null);
		// lines drops all whitespace, so an item line such as "牛奶 2 12.50" becomes "牛奶212.50".
		String text = lines(result);
		ReceiptInfo receipt = new ReceiptInfo();
		// Without MULTILINE, ^ anchors at the text start and . stops at the first newline, so shop
		// is the whole first line read.
		receipt.setShop(find("^(.+)", text));
		// Example: "合计 25.00" becomes "合计25.00" and yields "25.00"; the amount needs exactly two
		// decimals after a keyword.
		String total = find("(?:合计|总计|TOTAL)\\D*(\\d+\\.\\d{2})", text);
		receipt.setTotal(total == null ? null : new BigDecimal(total));
		receipt.setStatus(status(result, total));
		return receipt;
	}

	@Override
	public Integer saveIDCardInfo(CardInfo card) {
		return saveIDCardInfoWithImageData(card, null);
	}

	@Override
	public Integer saveIDCardInfoWithImageData(CardInfo card, String imgData) {
		// insert binds values to placeholders by position, so this value order must follow the
		// column list.
		return insert("id_card", "id, name, address, authority, valid_from, valid_to, image", card.getId(), card.getName(),
				card.getAddress(), card.getAuthority(), card.getValid_from(), card.getValid_to(), imgData);
	}

	@Override
	public Integer saveBankCardInfo(BankCardInfo card) {
		return insert("bank_card", "id, bank_name, owner, valid_from, valid_to, uuid", card.getId(), card.getBankName(),
				card.getOwner(), card.getValid_from(), card.getValid_to(), card.getUuid());
	}

	@Override
	public Integer saveReceiptInfo(ReceiptInfo receipt) {
		return insert("receipt", "shop, total", receipt.getShop(), receipt.getTotal());
	}

	/** The fields of an ID card's side ("back", else the front) in the lines read. */
	private static CardInfo card(CharacterRecognitionResult result, String idcardSide) {
		String text = lines(result);
		CardInfo card = new CardInfo();
		// Any side other than exactly "back", null included, is parsed as the front.
		boolean back = "back".equals(idcardSide);
		if (back) {
			card.setAuthority(find("签发机关(.+)", text));
			// Example: "有效期限2016.03.07-2036.03.07" gives both dates; an end such as 长期 fails to
			// parse and leaves valid_to null while valid_from is set.
			Matcher m = Pattern.compile("有效期限(\\d{4}\\.\\d{2}\\.\\d{2})-(\\S+)").matcher(text);
			if (m.find()) {
				card.setValid_from(date("yyyy.MM.dd", m.group(1)));
				card.setValid_to(date("yyyy.MM.dd", m.group(2)));
			}
		} else {
			// Each .+ runs to the end of its line, so a name or address is everything after its
			// label on that one line.
			card.setName(find("姓名(.+)", text));
			card.setAddress(find("住址(.+)", text));
			// Takes the first run of 17 digits plus a digit or X anywhere in the text; its label
			// is not needed.
			card.setId(find("(\\d{17}[\\dX])", text));
		}
		// The key field is valid_from for the back and the id for the front.
		card.setStatus(status(result, back ? card.getValid_from() : card.getId()));
		return card;
	}

	/** A bank card's number, bank and dates in the lines read, with a new uuid. */
	private static BankCardInfo bankCard(CharacterRecognitionResult result) {
		String text = lines(result);
		BankCardInfo card = new BankCardInfo();
		// With spaces gone, "6222 0202 0000 1234 567" matches as one 19-digit number.
		card.setId(find("(\\d{16,19})", text));
		card.setBankName(find("(\\p{IsHan}+银行)", text));
		List<Date> dates = new ArrayList<>();
		// Example: "01/20 12/30" becomes "01/2012/30", which still yields 01/20 and then 12/30,
		// each parsed to the first day of that month.
		for (Matcher m = Pattern.compile("\\d{2}/\\d{2}").matcher(text); m.find(); ) {
			dates.add(date("MM/yy", m.group()));
		}
		int n = dates.size();
		// The last two dates found are taken as from and to; with only one, only valid_to is set.
		card.setValid_from(n > 1 ? dates.get(n - 2) : null);
		card.setValid_to(n > 0 ? dates.get(n - 1) : null);
		card.setUuid(UUID.randomUUID().toString());
		card.setStatus(status(result, card.getId()));
		return card;
	}

	/** The raw status where not OK, else NOT_RECOGNIZED without the key field. */
	private static ResultStatus status(CharacterRecognitionResult result, Object key) {
		// An INVALID_INPUT read is never turned into NOT_RECOGNIZED; only an OK read is checked
		// for the key.
		return result.getStatus() != ResultStatus.OK ? result.getStatus()
				: key == null ? ResultStatus.NOT_RECOGNIZED : ResultStatus.OK;
	}

	/** The lines read, each with its spaces removed, one a line. */
	private static String lines(CharacterRecognitionResult result) {
		StringBuilder text = new StringBuilder();
		for (TextArea area : result.getTexts()) {
			// Removing whitespace spares the patterns from allowing for spaces, and the newline
			// keeps .+ from running into the next line.
			text.append(area.getText().replaceAll("\\s", "")).append('\n');
		}
		return text.toString();
	}

	/** The first group of regex in text, or null. */
	private static String find(String regex, String text) {
		Matcher m = Pattern.compile(regex).matcher(text);
		// Every regex passed in needs a capturing group, since group 1 is returned; only the first
		// match counts.
		return m.find() ? m.group(1) : null;
	}

	/** The date in format, or null (such as 长期). */
	private static Date date(String format, String value) {
		try {
			// A new SimpleDateFormat per call, since that class is not thread-safe.
			return new SimpleDateFormat(format).parse(value);
		} catch (ParseException e) {
			return null;
		}
	}

	/** Inserts one row and returns its record id. */
	private static Integer insert(String table, String columns, Object... values) {
		// One ? per value, so three values give VALUES (?, ?, ?); columns must name exactly that
		// many.
		String sql = "INSERT INTO " + table + " (" + columns + ") VALUES ("
				+ String.join(", ", Collections.nCopies(values.length, "?")) + ")";
		// The default H2 URL runs schema.sql on every connect, so its statements must bear running
		// again on an existing database.
		try (Connection connection = DriverManager.getConnection(System.getProperty("cv.jdbc.url",
				"jdbc:h2:./cv;INIT=RUNSCRIPT FROM 'classpath:schema.sql'"));
				PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
			for (int i = 0; i < values.length; i++) {
				statement.setObject(i + 1, values[i]);
			}
			statement.executeUpdate();
			ResultSet keys = statement.getGeneratedKeys();
			keys.next();
			// The first generated key of the row is returned as the record id.
			return keys.getInt(1);
		} catch (SQLException e) {
			// SQL failures surface as an unchecked IllegalStateException, never as a null id.
			throw new IllegalStateException(e);
		}
	}

	/** The text lines of the image at url, else in base64 data, turned clockwise by rotate degrees first. */
	private CharacterRecognitionResult recognize(String url, String data, String type, String rotate) {
		BufferedImage image;
		try {
			// A url wins over data when both are given.
			image = url != null ? ImageIO.read(new URL(url))
					: ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(data)));
			// A null or empty rotate skips rotation; a non-numeric one throws here, and the input
			// then counts as invalid.
			if (image != null && rotate != null && !rotate.isEmpty()) {
				image = ImageHelper.rotateImage(image, Double.parseDouble(rotate));
			}
		} catch (Exception e) {
			// A bad url, null or malformed base64, or a failed rotation all land here;
			// ImageIO.read also returns null for bytes that are no image, and both cases end as
			// INVALID_INPUT with no texts.
			image = null;
		}
		ArrayList<TextArea> texts = new ArrayList<>();
		// Once an image has loaded, the status stays OK even if Tesseract finds no lines.
		CharacterRecognitionResult result = new CharacterRecognitionResult(texts, image == null ? ResultStatus.INVALID_INPUT : ResultStatus.OK);
		result.setUrl(url);
		if (image != null) {
			Tesseract tesseract = new Tesseract();
			tesseract.setDatapath(System.getProperty("cv.tessdata", "/usr/share/tesseract-ocr/5/tessdata"));
			tesseract.setLanguage(type != null && !type.isEmpty() ? type : System.getProperty("cv.language", "chi_sim"));
			// RIL_TEXTLINE makes each Word a whole text line, so each TextArea holds one trimmed
			// line with its confidence and box.
			for (Word word : tesseract.getWords(image, ITessAPI.TessPageIteratorLevel.RIL_TEXTLINE)) {
				texts.add(new TextArea(word.getText().trim(), word.getConfidence(), word.getBoundingBox()));
			}
		}
		return result;
	}
}
