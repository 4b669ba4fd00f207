/*
 * Lists three frequency choices, each carrying the text shown for it.
 */
package uk.ac.mitedor.petchemo.data

enum class MedicationFrequency(val text: String) {
    DAILY("Daily"),
    SPECIFIC("Specific Days"),
    INTERVAL("Days Interval")
}
