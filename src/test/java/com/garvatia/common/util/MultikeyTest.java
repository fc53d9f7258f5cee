/*
 * Checks Multikey equality for two to four keys and the prefix comparisons of isSimilar1 to
 * isSimilar3.
 */
package com.garvatia.common.util;

import junit.framework.TestCase;

public class MultikeyTest extends TestCase {

	public void testEquals() {
		// Plain Object instances compare by identity, so equality depends only on which instance
		// sits in each position.
		Object key1 = new Object();
		Object key2 = new Object();
		Object key3 = new Object();
		Object key4 = new Object();
		Object otherKey = new Object();

		Multikey multikey1;
		Multikey multikey2;

		multikey1 = new Multikey(key1, key2);
		multikey2 = new Multikey(key1, key2);
		assertEquals(multikey1, multikey2);

		multikey1 = new Multikey(key1, key2, key3);
		multikey2 = new Multikey(key1, key2, key3);
		assertEquals(multikey1, multikey2);

		multikey1 = new Multikey(key1, key2, key3, key4);
		multikey2 = new Multikey(key1, key2, key3, key4);
		assertEquals(multikey1, multikey2);

		// Each case swaps one position in turn, showing that every position takes part in equals.
		multikey2 = new Multikey(otherKey, key2, key3, key4);
		assertFalse(multikey1.equals(multikey2));

		multikey2 = new Multikey(key1, otherKey, key3, key4);
		assertFalse(multikey1.equals(multikey2));

		multikey2 = new Multikey(key1, key2, otherKey, key4);
		assertFalse(multikey1.equals(multikey2));

		multikey2 = new Multikey(key1, key2, key3, otherKey);
		assertFalse(multikey1.equals(multikey2));
	}

	public void testSimilar() {
		Object key1 = new Object();
		Object key2 = new Object();
		Object key3 = new Object();
		Object key4 = new Object();

		Multikey multikey1;
		Multikey multikey2;
		Multikey multikey3;
		Multikey multikey4;
		Multikey multikey5;

		multikey1 = new Multikey(key1, key2);
		multikey2 = new Multikey(key1, key3);
		multikey3 = new Multikey(key1, key2, key3);
		multikey4 = new Multikey(key1, key2, key4);
		multikey5 = new Multikey(key1, key2, key3, key4);
		// The two keys share only key1, which is all isSimilar1 compares.
		assertTrue(multikey1.isSimilar1(multikey2));
		// The second positions differ, key3 against key2, so similarity fails.
		assertFalse(multikey2.isSimilar2(multikey3));
		assertFalse(multikey2.isSimilar3(multikey4));
		// Both share key1 to key3, and isSimilar3 ignores the fourth key of multikey5.
		assertTrue(multikey3.isSimilar3(multikey5));
	}

}
