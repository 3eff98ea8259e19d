package fentanor;

/**
 * The kinds of change that a displayable collection or map notifies to its
 * observers.
 */
public enum ChangeType {
	CLEARED, ELEMENT_ADDED, ELEMENT_REMOVED, ELEMENT_MODIFIED
}
