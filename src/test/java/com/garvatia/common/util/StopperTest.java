/*
 * Times two sleeps of 10 ms and checks the statistics; stopping before any start must throw
 * IllegalStateException.
 */
package com.garvatia.common.util;

import junit.framework.TestCase;

public class StopperTest extends TestCase {

	public void testStatistics() throws InterruptedException {
		Stopper stopper = new Stopper("test");
		for (int i = 0; i < 2; i++) {
			stopper.start();
			Thread.sleep(10);
			stopper.stop();
			stopper.registerTime();
		}
		assertEquals(2, stopper.register.size());
		assertTrue(stopper.getMin() <= stopper.getMax());
		// With exactly two times registered, the minimum and maximum are those two, so their sum
		// is the total and half of it is the average.
		assertEquals(stopper.getMin() + stopper.getMax(), stopper.getTotal());
		assertEquals(stopper.getTotal() / 2.0, stopper.getAverage(), 0.0);
	}

	public void testStopBeforeStart() {
		try {
			new Stopper("test").stop();
			fail("It should have thrown an IllegalStateException.");
		} catch (IllegalStateException e) {
			// test success
		}
	}
}
