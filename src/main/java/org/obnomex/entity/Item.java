/*
 * Marks each list row as either a section header or a reward through isSection.
 */
package org.obnomex.entity;

/**
 * A row of the rewards list: a section header or a reward.
 */
public interface Item {
	boolean isSection();
}
