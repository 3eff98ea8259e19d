package fentanor;

/**
 * The update argument that a displayable collection or map passes to its
 * observers.
 */
public interface ChangeNotification {
	public ChangeType getType();
}
