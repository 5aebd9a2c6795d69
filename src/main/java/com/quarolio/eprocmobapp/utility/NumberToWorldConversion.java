/*
 * Spells a BigDecimal in English words. doItNew writes the sign and hands the whole part to
 * wholeInWords, which takes three-digit groups from the right and names each with belowThousand
 * and its scale word. Each digit of the fraction is then read out singly.
 */
package com.quarolio.eprocmobapp.utility;

import java.math.BigDecimal;
import java.math.BigInteger;

/*AMOUNT IN WORDS, e.g. 1250.5 -> "One Thousand Two Hundred Fifty Point Five"*/
public class NumberToWorldConversion {

	private static final String[] UNITS = { "Zero", "One", "Two", "Three", "Four", "Five", "Six",
			"Seven", "Eight", "Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen",
			"Sixteen", "Seventeen", "Eighteen", "Nineteen" };
	private static final String[] TENS = { "", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty",
			"Seventy", "Eighty", "Ninety" };
	private static final String[] SCALES = { "", "Thousand", "Million", "Billion", "Trillion" };

	/**
	 * Integer part in groups of three digits (up to 15 digits), then each digit of the fraction.
	 */
	public String doItNew(BigDecimal amount) {
		StringBuilder words = new StringBuilder();
		if (amount.signum() < 0) {
			words.append("Minus ");
			amount = amount.negate();
		}
		BigInteger whole = amount.toBigInteger();
		words.append(wholeInWords(whole));
		// stripTrailingZeros drops zeros after the point, so 2.50 reads "Two Point Five" and 2.00
		// gives no point at all.
		String fraction = amount.stripTrailingZeros().toPlainString();
		int point = fraction.indexOf('.');
		if (point >= 0) {
			words.append(" Point");
			for (char digit : fraction.substring(point + 1).toCharArray()) {
				words.append(' ').append(UNITS[digit - '0']);
			}
		}
		return words.toString();
	}

	private String wholeInWords(BigInteger whole) {
		if (whole.signum() == 0) {
			return UNITS[0];
		}
		String text = "";
		BigInteger thousand = BigInteger.valueOf(1000);
		// Example 1000005: the groups 5, 0 and 1 give "Five", nothing for the zero group, then
		// "One Million", which is put in front to make "One Million Five".
		for (int scale = 0; whole.signum() > 0; scale++) {
			int group = whole.mod(thousand).intValue();
			whole = whole.divide(thousand);
			if (group != 0) {
				String part = belowThousand(group) + (SCALES[scale].length() > 0 ? " " + SCALES[scale] : "");
				text = text.length() > 0 ? part + " " + text : part;
			}
		}
		return text;
	}

	private String belowThousand(int number) {
		String text = "";
		if (number >= 100) {
			text = UNITS[number / 100] + " Hundred";
			number %= 100;
		}
		if (number > 0) {
			// Example 42: TENS[4] "Forty" plus UNITS[2] "Two"; 215 becomes "Two Hundred", then
			// "Fifteen".
			String rest = number < 20 ? UNITS[number]
					: TENS[number / 10] + (number % 10 > 0 ? " " + UNITS[number % 10] : "");
			text = text.length() > 0 ? text + " " + rest : rest;
		}
		return text;
	}
}
