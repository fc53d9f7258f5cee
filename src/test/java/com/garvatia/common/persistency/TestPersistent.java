/*
 * A fixture with an id, a name and a description fixed by the constructor; only getters follow, so
 * no field changes after creation.
 */
package com.garvatia.common.persistency;

/**
 * The persistent class of PersistentTest.
 */
public class TestPersistent extends Persistent {
	protected int id;
	protected String name;
	protected String description;

	public TestPersistent(int id, String name, String description) {
		this.id = id;
		this.name = name;
		this.description = description;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
