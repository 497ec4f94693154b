package selection

/**
 * Marks a list adapter whose rows take part in batch selection.
 */
interface BatchSelectable
