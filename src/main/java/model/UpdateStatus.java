/*
 * Immutable pair of strings set once in the constructor. AboutMeClickListener compares both to
 * choose between opening the store and checking again.
 */
package model;

/**
 * A step of the About screen's update check: status names the step, result carries the check's
 * result code once it completed.
 */
public final class UpdateStatus {

	public final String status;
	public final String result;

	public UpdateStatus(final String status, final String result) {
		this.status = status;
		this.result = result;
	}
}
