package com.cylatra.options;

/**
 * Is responsible for holding key-value pair and resolve() logic
 * @param <T>
 *            store value type
 * @param <E>
 *            resolved value type
 */
abstract class Option<T, E> {
	private String name;
	private T value;
	private int states;
	private Dependencies dependencies;

	/**
	 * states is the number of choices reported by getStates. setStates can replace it later, so it
	 * is not fixed at construction.
	 */
	Option(String name, T value, int states) {
		this.name = name;
		this.value = value;
		this.states = states;
	}

	/**
	 * Maps the stored value to what callers use, and runs again on every call.
	 */
	public abstract E resolve();

    public void setStates(int states) {
        this.states = states;
    }

    public String getName() {
        return name;
    }

    public int getStates() {
        return states;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public Dependencies getDependencies() {
		return dependencies;
	}

    /**
     * Replaces any earlier dependency list rather than adding to it. Returns this so the call can
     * follow construction.
     */
    protected Option<T, E> dependsOn(String...names){
        dependencies = new Dependencies(names);
        return this;
    }
}
