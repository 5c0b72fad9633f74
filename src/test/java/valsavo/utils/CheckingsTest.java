/*
 * Feeds the VAT-number, tax-code and e-mail checks one accepted value each and a few rejected near
 * misses.
 */
package valsavo.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CheckingsTest {

	@Test
	public void partitaIvaECodiceFiscale() {
		assertTrue(Checkings.isPIvaValid("12345678903"));
		// This differs from the accepted number only in its last digit, so the check digit is
		// verified; the next case is one digit short.
		assertFalse(Checkings.isPIvaValid("12345678901"));
		assertFalse(Checkings.isPIvaValid("1234567890"));
		assertTrue(Checkings.isCodFiscValid("RSSMRA85T10A562S"));
		assertFalse(Checkings.isCodFiscValid("RSSMRA85T10A562T"));
	}

	@Test
	public void email() {
		assertTrue(Checkings.IsEmail("mario.rossi@fotolab.example"));
		assertFalse(Checkings.IsEmail("mario.rossi@fotolab"));
		assertFalse(Checkings.IsEmail("mario rossi@fotolab.example"));
	}
}
