/*
 * Times intervals in wall-clock milliseconds and keeps statistics over the recorded ones. Calls go
 * start, then stop, then registerTime, which folds the stopped elapsed time into min, max, total
 * and the register list. A startTime of 0 marks a stopper that is not running, so partTime and
 * stop throw before start.
 */
package com.garvatia.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Measures elapsed times and keeps statistics about the registered ones.
 *
 */
public class Stopper {

	protected String name;
	protected long startTime = 0;
	protected long elapsedTime = 0;
	/**
	 * Holds only elapsed times above zero; its size is the count used by getAverage and by the
	 * empty checks.
	 */
	protected List register = new ArrayList();
	/**
	 * Starts at the extremes so the first registered value becomes both min and max.
	 */
	protected long min = Long.MAX_VALUE;
	protected long max = Long.MIN_VALUE;
	protected long total = 0;

	public Stopper(String name) {
		if (name == null || "".equals(name)) {
			throw new IllegalArgumentException("Parameter 'name' must not be null nor empty.");
		}
		this.name = name;
	}

	/**
	 * Clears only the running interval; the statistics stay until clear.
	 */
	public void reset() {
		startTime = 0;
		elapsedTime = 0;
	}

	public void clear() {
		reset();
		register = new ArrayList();
		min = Long.MAX_VALUE;
		max = Long.MIN_VALUE;
		total = 0;
	}

	public String getName() {
		return name;
	}

	public void start() {
		startTime = System.currentTimeMillis();
		elapsedTime = 0;
	}

	public long partTime() {
		if (startTime == 0) {
			throw new IllegalStateException("Stopper '" + getName() + "' has not been started.");
		}
		return System.currentTimeMillis() - startTime;
	}

	public long stop() {
		if (startTime == 0) {
			throw new IllegalStateException("Stopper '" + getName() + "' has not been started.");
		}
		// start sets elapsedTime to 0, so each start-stop pair returns that interval's length;
		// clearing startTime then allows registerTime.
		elapsedTime += System.currentTimeMillis() - startTime;
		startTime = 0;
		return elapsedTime;
	}

	public void registerTime() {
		if (startTime != 0) {
			throw new IllegalStateException("Please stop stopper '" + getName() + "' before registering time.");
		}
		// A zero elapsed time is not listed but still updates min, max and total.
		if (elapsedTime > 0) {
			register.add(new Long(elapsedTime));
		}
		if (min > elapsedTime) {
			min = elapsedTime;
		}
		if (max < elapsedTime) {
			max = elapsedTime;
		}
		total += elapsedTime;
	}

	public double getAverage() {
		if (register.size() == 0) {
			throw new IllegalStateException("There is no registered time.");
		}
		// Example: registered 10 and 30 ms give a total of 40 over 2 items, so 20.0.
		return (double) getTotal() / register.size();
	}

	public long getMin() {
		if (register.size() == 0) {
			throw new IllegalStateException("There is no registered time.");
		}
		return min;
	}

	public long getMax() {
		if (register.size() == 0) {
			throw new IllegalStateException("There is no registered time.");
		}
		return max;
	}

	public long getTotal() {
		if (register.size() == 0) {
			throw new IllegalStateException("There is no registered time.");
		}
		return total;
	}

	public String toString() {
		if (register.size() == 0) {
			return getName() + " has no registered time.";
		}
		StringBuffer sb = new StringBuffer();
		sb.append(getName()).append(" (").append(register.size()).append(" items) ");
		sb.append("total: ").append(getTotal()).append(" ms, ");
		sb.append("min: ").append(getMin()).append(" ms, ");
		sb.append("max: ").append(getMax()).append(" ms, ");
		sb.append("avg: ").append(getAverage()).append(" ms.");
		return sb.toString();
	}
}
