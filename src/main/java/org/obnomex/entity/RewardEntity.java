/*
 * One reward row: a key, a drawable resource id, a display name and a note, with isSection always
 * false. EarnFragment also uses it for offer-wall rows, with the wall name as both key and name.
 */
package org.obnomex.entity;

public class RewardEntity implements Item {
	private String key;
	private int drawableId;
	private String rewardName;
	private String note;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getDrawableId() {
		return drawableId;
	}

	public void setDrawableId(int drawableId) {
		this.drawableId = drawableId;
	}

	public String getRewardName() {
		return rewardName;
	}

	public void setRewardName(String rewardName) {
		this.rewardName = rewardName;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	@Override
	public boolean isSection() {
		return false;
	}
}
