/*
 * A header row that holds only a section name; isSection always returns true.
 */
package org.obnomex.entity;

public class SectionEntity implements Item {
	private String sectionName;

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	@Override
	public boolean isSection() {
		return true;
	}
}
