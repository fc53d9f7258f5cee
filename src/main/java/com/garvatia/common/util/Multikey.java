/*
 * Combines up to four objects into one value whose equals and hashCode cover all four positions,
 * so it can key hash-based maps. Constructors with fewer arguments leave the remaining positions
 * null, and the isSimilar methods compare only a leading prefix of the positions.
 */
package com.garvatia.common.util;

/**
 * An object that can be used as a map key made of two to four values.
 *
 */
public class Multikey {

	protected Object key1 = null;
	protected Object key2 = null;
	protected Object key3 = null;
	protected Object key4 = null;

	/**
	 * Leaves key3 and key4 null, so it equals a four-argument key whose last two arguments are
	 * null.
	 */
	public Multikey(Object key1, Object key2) {
		this.key1 = key1;
		this.key2 = key2;
	}

	public Multikey(Object key1, Object key2, Object key3) {
		this.key1 = key1;
		this.key2 = key2;
		this.key3 = key3;
	}

	public Multikey(Object key1, Object key2, Object key3, Object key4) {
		this.key1 = key1;
		this.key2 = key2;
		this.key3 = key3;
		this.key4 = key4;
	}

	public Object getKey1() {
		return key1;
	}

	public Object getKey2() {
		return key2;
	}

	public Object getKey3() {
		return key3;
	}

	public Object getKey4() {
		return key4;
	}

	/**
	 * Setters change the results of equals and hashCode, so a key altered after being stored in a
	 * hash-based map is no longer reliably found there.
	 */
	public void setKey1(Object key1) {
		this.key1 = key1;
	}

	public void setKey2(Object key2) {
		this.key2 = key2;
	}

	public void setKey3(Object key3) {
		this.key3 = key3;
	}

	public void setKey4(Object key4) {
		this.key4 = key4;
	}

	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Multikey)) return false;
		final Multikey multikey = (Multikey) o;
		// A position matches when both values are null or the stored value's equals accepts the
		// other one.
		if (key1 != null ? !key1.equals(multikey.key1) : multikey.key1 != null) return false;
		if (key2 != null ? !key2.equals(multikey.key2) : multikey.key2 != null) return false;
		if (key3 != null ? !key3.equals(multikey.key3) : multikey.key3 != null) return false;
		if (key4 != null ? !key4.equals(multikey.key4) : multikey.key4 != null) return false;
		return true;
	}

	/**
	 * Compares only key1; positions 2 to 4 are ignored, so (a, b) and (a, c) are similar.
	 */
	public boolean isSimilar1(Object o) {
		if (this == o) return true;
		if (!(o instanceof Multikey)) return false;
		final Multikey multikey = (Multikey) o;
		if (key1 != null ? !key1.equals(multikey.key1) : multikey.key1 != null) return false;
		return true;
	}

	public boolean isSimilar2(Object o) {
		if (this == o) return true;
		if (!(o instanceof Multikey)) return false;
		final Multikey multikey = (Multikey) o;
		if (key1 != null ? !key1.equals(multikey.key1) : multikey.key1 != null) return false;
		if (key2 != null ? !key2.equals(multikey.key2) : multikey.key2 != null) return false;
		return true;
	}

	public boolean isSimilar3(Object o) {
		if (this == o) return true;
		if (!(o instanceof Multikey)) return false;
		final Multikey multikey = (Multikey) o;
		if (key1 != null ? !key1.equals(multikey.key1) : multikey.key1 != null) return false;
		if (key2 != null ? !key2.equals(multikey.key2) : multikey.key2 != null) return false;
		if (key3 != null ? !key3.equals(multikey.key3) : multikey.key3 != null) return false;
		return true;
	}

	/**
	 * Folds the hashes as ((h1*29+h2)*29+h3)*29+h4, with null as 0, so keys equal under equals get
	 * the same hash; int overflow simply wraps.
	 */
	public int hashCode() {
		int result;
		result = (key1 != null ? key1.hashCode() : 0);
		result = 29 * result + (key2 != null ? key2.hashCode() : 0);
		result = 29 * result + (key3 != null ? key3.hashCode() : 0);
		result = 29 * result + (key4 != null ? key4.hashCode() : 0);
		return result;
	}

}
