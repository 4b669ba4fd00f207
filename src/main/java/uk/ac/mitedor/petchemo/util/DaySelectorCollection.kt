/*
 * Holds one selected flag per weekday, alongside the matching option view ids.
 */
package uk.ac.mitedor.petchemo.util

import uk.ac.mitedor.petchemo.R

data class DaySelectorCollection(var monday: Boolean = false, var tuesday: Boolean = false, var wednesday: Boolean = false, var thursday: Boolean = false, var friday: Boolean = false, var saturday: Boolean = false, var sunday: Boolean = false)
{
	/**
	 * These ids are declared in the body, so they are left out of the generated equals, hashCode,
	 * copy and toString.
	 */
	val mondayID = R.id.mondayOption
	val tuesdayID = R.id.tuesdayOption
	val wednesdayID = R.id.wednesdayOption
	val thursdayID = R.id.thursdayOption
	val fridayID = R.id.fridayOption
	val saturdayID = R.id.saturdayOption
	val sundayID = R.id.sundayOption
}
