/*
 * Each test builds one validator and checks what validate returns for valid ids in each accepted
 * format and for ids with a single mistake.
 */
package com.garvatia.common.validator;

import junit.framework.TestCase;

/**
 * One valid id and the mistakes each validator checks for.
 */
public class IDValidatorTest extends TestCase {

	public void testEU_VAT_ID() {
		EU_VAT_IDValidator validator = new EU_VAT_IDValidator();
		assertTrue(validator.validate("HU12345678"));
		// An earlier valid id must not carry over to the next call.
		assertFalse(validator.validate("XX12345678"));
		assertFalse(validator.validate("HU1234567A"));
	}

	public void testVAT_ID() {
		VAT_IDValidator validator = new VAT_IDValidator();
		// The dashed and undashed forms of the same number both pass, and so does an id with a
		// country prefix.
		assertTrue(validator.validate("12345676-1-23"));
		assertTrue(validator.validate("12345676123"));
		assertTrue(validator.validate("NL123456789B01"));
		// A changed digit in the first block, or in the middle digit, fails, as does an unknown
		// country prefix.
		assertFalse(validator.validate("12345675-1-23"));
		assertFalse(validator.validate("12345676-4-23"));
		assertFalse(validator.validate("XX123456789"));
	}

	public void testIBANAccount() {
		IBANAccountValidator validator = new IBANAccountValidator();
		assertTrue(validator.validate("DE89370400440532013000"));
		// Only the check digits differ from the valid id; the next case keeps the digits but
		// changes the country code.
		assertFalse(validator.validate("DE88370400440532013000"));
		assertFalse(validator.validate("US89370400440532013000"));
		// Malformed ids are invalid, not a crash: letters in the check digits, too few digits.
		assertFalse(validator.validate("DE8X370400440532013000"));
		assertFalse(validator.validate("DE89"));
	}

	public void testBankAccountID() {
		bankAccountIDValidator validator = new bankAccountIDValidator();
		// Two blocks with or without a dash pass, and so do three blocks; a changed last digit or
		// an unknown bank prefix fails.
		assertTrue(validator.validate("11773016-11111018"));
		assertTrue(validator.validate("1177301611111018"));
		assertTrue(validator.validate("11773016-11111018-00000000"));
		assertFalse(validator.validate("11773016-11111017"));
		assertFalse(validator.validate("99973016-11111018"));
		assertTrue(validator.getBankName("11773016-11111018").startsWith("Orsz"));
		// getBankName gives an empty string, not null, for a bank prefix it does not know.
		assertEquals("", validator.getBankName("99973016-11111018"));
	}

	public void testTaxPayerID() {
		TaxPayerIDValidator validator = new TaxPayerIDValidator();
		assertTrue(validator.validate("8412731239"));
		assertFalse(validator.validate("8412731238"));
		assertFalse(validator.validate("8A00000008"));
		// The checksum fits, but the birth date lies over a century ahead.
		assertFalse(validator.validate("8999990001"));
	}

	public void testTradeRegisterID() {
		TradeRegisterIDValidator validator = new TradeRegisterIDValidator();
		assertTrue(validator.validate("01-09-123456"));
		assertTrue(validator.validate("0109123456"));
		// A letter in the last block fails, and so does a first block of 21.
		assertFalse(validator.validate("01-09-12345X"));
		assertFalse(validator.validate("21-09-123456"));
	}

	public void testIdentityCardID() {
		IdentityCardIDValidator validator = new IdentityCardIDValidator();
		assertTrue(validator.validate("AB123456"));
		// The letters may come before or after the six digits, in either case; a string with other
		// signs fails.
		assertTrue(validator.validate("123456ab"));
		assertFalse(validator.validate("ab12!!!x"));
	}

	public void testPassportID() {
		PassportIDValidator validator = new PassportIDValidator();
		assertTrue(validator.validate("AB123456"));
		// A letter among the digits fails, and so does a digit in the letter part.
		assertFalse(validator.validate("AB12345X"));
		assertFalse(validator.validate("1B123456"));
	}
}
