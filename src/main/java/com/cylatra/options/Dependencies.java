/*
 * Holds an integer mode, 0 by default, and the ordered option names an option is linked to;
 * Option.dependsOn builds one per call.
 */
package com.cylatra.options;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Dependencies {
	public Dependencies(String...optionNames){
		this(0, optionNames);
	}

	public Dependencies(int mode, String...optionNames){
		this.mode = mode;
		Collections.addAll(names, optionNames);
	}

	private int mode;
	private List<String> names = new ArrayList<>();

	public int getMode() {
		return mode;
	}

	public List<String> getNames() {
		// Returns the list itself, so a caller's edits change this object.
		return names;
	}
}
