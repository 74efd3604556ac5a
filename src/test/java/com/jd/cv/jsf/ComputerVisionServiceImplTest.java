/*
 * Exercises the service end to end on images drawn at run time. draw renders lines into a
 * temporary PNG, optionally turned a quarter turn, and base64 turns a file into the data form the
 * service takes. Each test passes images by file URL or base64, checks the parsed fields and
 * checks that saving returns a key. The tests need Tesseract data for eng and chi_sim and a
 * writable database, as named by the cv.* system properties or their defaults.
 */
package com.jd.cv.jsf;

import com.jd.cv.jsf.domain.ResultStatus;
import com.jd.cv.jsf.ocr.*;
import org.junit.Test;

import javax.imageio.ImageIO;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.List;

import static org.junit.Assert.*;

public class ComputerVisionServiceImplTest {

	private final ComputerVisionService service = new ComputerVisionServiceImpl();

	/** Draws the lines black on white into a temp PNG, turned 90° anticlockwise where asked. */
	static File draw(boolean turned, String... lines) throws Exception {
		// 70 px per line plus 60, so three lines give a 1200 by 270 image.
		int width = 1200, height = 70 * lines.length + 60;
		// Width and height swap when turned, so the 1200 px text run fits vertically.
		BufferedImage image = new BufferedImage(turned ? height : width, turned ? width : height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		if (turned) {
			// Translating then rotating puts a point drawn at (x, y) at (y, 1200 − x), so text
			// runs bottom to top and a clockwise rotate of "90" in the service sets it upright
			// again.
			g.translate(0, width);
			g.rotate(-Math.PI / 2);
		}
		g.setColor(Color.BLACK);
		g.setFont(new Font("SansSerif", Font.PLAIN, 44));
		for (int i = 0; i < lines.length; i++) {
			// Baselines fall at 80, 150, 220…, leaving room for the 44-point font.
			g.drawString(lines[i], 30, 70 * i + 80);
		}
		File file = File.createTempFile("image", ".png");
		ImageIO.write(image, "png", file);
		return file;
	}

	static String base64(File file) throws Exception {
		return Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath()));
	}

	@Test
	public void readsTextByUrlAndBase64() throws Exception {
		String url = draw(false, "Hello World").toURI().toString();
		assertEquals("Hello World", service.recognizeCharacter(url, "eng", null).getTexts().get(0).getText());
		String data = base64(draw(false, "中华人民共和国"));
		// type is null here, so the default chi_sim applies; spaces are dropped before comparing.
		assertEquals("中华人民共和国", service.recognizeCharacterWithBase64(data, null, null).getTexts().get(0).getText().replace(" ", ""));
	}

	@Test
	public void readsBatchAndReportsBadInput() throws Exception {
		String good = draw(false, "Batch").toURI().toString();
		// The second url names no file, so its result is INVALID_INPUT yet still carries the batch
		// uuid.
		List<CharacterRecognitionResult> results = service.recognizeCharacterInBatchModel("b-1", Arrays.asList(good, "file:/no/such.png"), null);
		assertEquals("Batch", results.get(0).getTexts().get(0).getText());
		assertEquals(ResultStatus.INVALID_INPUT, results.get(1).getStatus());
		assertEquals("b-1", results.get(1).getMeta().get("uuid"));
		assertEquals(ResultStatus.INVALID_INPUT, service.recognizeCharacterWithBase64("", null, null).getStatus());
	}

	@Test
	public void readsAndSavesIDCardSidesTurned() throws Exception {
		String front = base64(draw(true, "姓名张三", "住址北京市朝阳区建国路1号", "公民身份号码11010519900307123X"));
		// The drawn image is turned, and rotate "90" restores it before recognition.
		CardInfo card = service.recognizeIDCardWithData(front, "front", "90", null);
		assertEquals("张三", card.getName());
		assertEquals("北京市朝阳区建国路1号", card.getAddress());
		assertEquals("11010519900307123X", card.getId());
		assertNotNull(service.saveIDCardInfoWithImageData(card, front));
		String back = draw(true, "签发机关北京市公安局朝阳分局", "有效期限2016.03.07-2036.03.07").toURI().toString();
		card = service.recognizeIDCardWithUrl(back, "back", "90", null);
		assertEquals("北京市公安局朝阳分局", card.getAuthority());
		assertEquals(new SimpleDateFormat("yyyy.MM.dd").parse("2036.03.07"), card.getValid_to());
		assertNotNull(service.saveIDCardInfo(card));
		// Without rotation the text is sideways, no 有效期限 match sets valid_from, and an OK read
		// becomes NOT_RECOGNIZED.
		assertEquals(ResultStatus.NOT_RECOGNIZED, service.recognizeIDCardWithUrl(back, "back", null, null).getStatus());
	}

	@Test
	public void readsAndSavesBankCard() throws Exception {
		// The grouped number is joined into 19 digits by lines, and the later of the two dates
		// becomes valid_to.
		File file = draw(false, "中国工商银行", "6222 0202 0000 1234 567", "01/20 12/30");
		BankCardInfo card = service.recognizeBankCardWithUrl(file.toURI().toString(), null);
		assertEquals("6222020200001234567", card.getId());
		assertEquals("中国工商银行", card.getBankName());
		assertEquals(new SimpleDateFormat("MM/yy").parse("12/30"), card.getValid_to());
		assertEquals(card.getId(), service.recognizeBankCardWithData(base64(file), null).getId());
		assertNotNull(service.saveBankCardInfo(card));
	}

	@Test
	public void readsAndSavesReceipt() throws Exception {
		// The item line has no total keyword, so only the 合计 line supplies the total.
		String data = base64(draw(false, "好又多超市", "牛奶 2 12.50", "合计 25.00"));
		ReceiptInfo receipt = service.recognizeReceiptWithData(data, null);
		assertEquals("好又多超市", receipt.getShop());
		assertEquals(new BigDecimal("25.00"), receipt.getTotal());
		assertNotNull(service.saveReceiptInfo(receipt));
	}
}
