/*
 * Stand-in for the Qrcode class of a QR library that no registry serves: hands on to zxing
 * core's encoder with the version and error-correction level set here. zxing picks byte mode
 * for any text outside the numeric and alphanumeric sets; no character-set hint is given, so
 * the caller's bytes go out as they are, without an ECI header.
 */
package com.swetake.util;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

public class Qrcode {

	private char errorCorrect = 'M';
	private int version = 0;

	public void setQrcodeErrorCorrect(char errorCorrect) {
		this.errorCorrect = errorCorrect;
	}

	/** Only byte mode ('B') is used by the callers; zxing chooses the mode from the content. */
	public void setQrcodeEncodeMode(char encodeMode) {
	}

	public void setQrcodeVersion(int version) {
		this.version = version;
	}

	/** The module matrix, [x][y], true for dark. */
	public boolean[][] calQrcode(byte[] content) {
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		if (version > 0) {
			hints.put(EncodeHintType.QR_VERSION, version);
		}
		try {
			ByteMatrix matrix = Encoder.encode(new String(content, StandardCharsets.ISO_8859_1),
					ErrorCorrectionLevel.valueOf(String.valueOf(errorCorrect)), hints).getMatrix();
			boolean[][] modules = new boolean[matrix.getWidth()][matrix.getHeight()];
			for (int x = 0; x < matrix.getWidth(); x++) {
				for (int y = 0; y < matrix.getHeight(); y++) {
					modules[x][y] = matrix.get(x, y) == 1;
				}
			}
			return modules;
		} catch (WriterException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}
}
